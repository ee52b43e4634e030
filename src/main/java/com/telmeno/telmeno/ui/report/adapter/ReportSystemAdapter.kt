/*
 * Shows one row per `ReportSystemBean`, with its date and seven system status icons. For each
 * system, `onBindDefViewHolder` passes the matching image view and status pair to
 * `setSystemImage`. `setSystemImage` turns the pair's boolean into a normal or abnormal drawable.
 */
package com.telmeno.telmeno.ui.report.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemReportAnalyzeBinding
import com.telmeno.telmeno.ui.report.model.ReportSystemBean
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter

class ReportSystemAdapter :
    BaseRecyclerViewAdapter<ReportSystemBean<String>, ItemReportAnalyzeBinding>() {

    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemReportAnalyzeBinding {
        return ItemReportAnalyzeBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemReportAnalyzeBinding>,
        item: ReportSystemBean<String>?,
        position: Int
    ) {
        // A null item leaves the recycled row unchanged.
        item ?: return

        holder.binding.run {
            date.setText(item.date)
            setSystemImage(startingSystem, item.startingSystem)
            setSystemImage(ignitionSystem, item.ignitionSystem)
            setSystemImage(intakeSystem, item.intakeSystem)
            setSystemImage(powerSystem, item.powerSystem)
            setSystemImage(networkSystem, item.networkSystem)
            setSystemImage(coolingSystem, item.coolingSystem)
            setSystemImage(emissionSystem, item.emissionSystem)
        }
    }

    private fun setSystemImage(
        view: AppCompatImageView,
        status: Pair<String, Boolean>?
    ) {
        // Only a non-null pair whose second value is false is shown as abnormal; a null status
        // counts as normal. For example, `Pair("x", false)` gives `ic_abnormal`. The pair's string
        // is not used here.
        val drawable = if (status == null || status.second) {
            R.drawable.ic_normal
        } else {
            R.drawable.ic_abnormal
        }
        view.setImageResource(drawable)
    }
}
