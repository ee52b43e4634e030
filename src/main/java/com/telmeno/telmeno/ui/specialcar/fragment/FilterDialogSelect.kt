/*
 * Handles a filter dialog choice: it sets the shared committed-selection flag, closes and forgets
 * the fragment's filter dialog, then passes the item id, converted to Int, to the view model.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import com.telmeno.telmeno.model.SelectItemBean
import kotlin.jvm.internal.Ref

internal class FilterDialogSelect(
    private val selectionCommitted: Ref.BooleanRef,
    private val fragment: SpecialCarNormalDataStreamFragment
) : (SelectItemBean<Any>) -> Unit {
    override fun invoke(item: SelectItemBean<Any>) {
        selectionCommitted.element = true
        fragment.filterDialog?.dismiss()
        fragment.filterDialog = null
        fragment.mViewModel.clickFilterSelectItem(item.id.toInt())
    }
}
