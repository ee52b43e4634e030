/*
 * Returns the fragment's current view epoch, read fresh at each call.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

internal class ListControllerViewEpoch(
    private val fragment: SpecialCarNormalDataStreamFragment
) : () -> Int {
    override fun invoke(): Int = fragment.viewEpoch
}
