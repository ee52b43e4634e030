/*
 * Binds freeze-frame report entries, whose values are strings, into rows showing name, value and
 * unit. The base adapter calls getViewBinding to inflate a row without attaching it to the parent,
 * then calls onBindDefViewHolder to fill it.
 */
package com.telmeno.telmeno.ui.report.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.databinding.ItemReportFreezeFrameBinding
import com.telmeno.telmeno.ui.report.model.ReportFreezeFrameBean
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter

class FreezeFrameReportAdapter : BaseRecyclerViewAdapter<ReportFreezeFrameBean<String>, ItemReportFreezeFrameBinding>() {

    override fun getViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemReportFreezeFrameBinding {
        return ItemReportFreezeFrameBinding.inflate(layoutInflater,parent,false)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemReportFreezeFrameBinding>,
        item: ReportFreezeFrameBean<String>?,
        position: Int
    ) {
        // The bean label is needed because the binding's views are also named name, value and unit
        // and would shadow the item's fields. A null item leaves the recycled row's old texts in
        // place.
        item?.run bean@{
            holder.binding.run {
                name.text = this@bean.name
                value.text = this@bean.value
                unit.text = this@bean.unit
            }
        }
    }
}
