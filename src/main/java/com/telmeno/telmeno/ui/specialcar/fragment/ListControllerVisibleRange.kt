/*
 * Forwards a visible range, given as start, end and a list of indices, to the view model and
 * returns its Boolean result unchanged.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import com.telmeno.telmeno.ui.specialcar.viewmodel.DataStreamViewModel

internal class ListControllerVisibleRange(
    private val viewModel: DataStreamViewModel
) : (Int, Int, List<Int>) -> Boolean {
    override fun invoke(start: Int, end: Int, indices: List<Int>): Boolean =
        viewModel.updateVisibleRange(
            start,
            end,
            indices
        )
}
