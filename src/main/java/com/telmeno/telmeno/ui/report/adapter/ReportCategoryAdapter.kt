/*
 * Renders report categories as rows of an icon and a name. Each bean also carries a list of
 * Parcelable entries, which this adapter never reads. Rows are inflated unattached in
 * getViewBinding and filled in onBindDefViewHolder.
 */
package com.telmeno.telmeno.ui.report.adapter

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.databinding.ItemReportCategoryBinding
import com.telmeno.telmeno.ui.report.model.ReportCategoryBean
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter

class ReportCategoryAdapter : BaseRecyclerViewAdapter<ReportCategoryBean<List<Parcelable>>,ItemReportCategoryBinding>() {

    override fun getViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemReportCategoryBinding {
        return ItemReportCategoryBinding.inflate(layoutInflater,parent,false)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemReportCategoryBinding>,
        item: ReportCategoryBean<List<Parcelable>>?,
        position: Int
    ) {
        // A null item skips binding, so a reused row keeps its previous icon and name. The bean
        // label reaches item fields that the binding's name view would shadow.
        item?.run bean@{
            holder.binding.run {
                icon.setImageResource(this@bean.drawableRes)
                name.text = this@bean.name
            }
        }
    }
}
