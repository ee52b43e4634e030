/*
 * Row click handler that sends the view model's chart command for the clicked real-time value.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import com.telmeno.telmeno.model.RealTimeValueBean

internal class DataAdapterItemClick(
    private val fragment: SpecialCarNormalDataStreamFragment
) : (RealTimeValueBean) -> Unit {
    override fun invoke(item: RealTimeValueBean) {
        fragment.mViewModel.sendChartCmd(item)
    }
}
