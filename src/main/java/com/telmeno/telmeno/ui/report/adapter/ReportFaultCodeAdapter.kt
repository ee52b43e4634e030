/*
 * Binds fault-code entries into rows showing the code, its definition text and a severity label
 * with a matching colour and icon. Rows are inflated unattached in getViewBinding and filled in
 * onBindDefViewHolder. There, the bean's level selects one of three styled levels or a plain
 * fallback, and the fallback hides the icon.
 */
package com.telmeno.telmeno.ui.report.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemReportFaultCodeBinding
import com.telmeno.telmeno.ext.checkLineFeed
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.telmeno.ui.report.model.ReportFaultCodeBean
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter
import com.telmeno.baselibrary.utils.getColorFromResource
import com.telmeno.baselibrary.utils.getStringFromResource

class ReportFaultCodeAdapter :
    BaseRecyclerViewAdapter<ReportFaultCodeBean<ReadCodesDefineKtxBean.Data>, ItemReportFaultCodeBinding>() {

    override fun getViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemReportFaultCodeBinding {
        return ItemReportFaultCodeBinding.inflate(layoutInflater,parent,false)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemReportFaultCodeBinding>,
        item: ReportFaultCodeBean<ReadCodesDefineKtxBean.Data>?,
        position: Int
    ) {
        item?.run bean@{
            holder.binding.run {
                // Both views are reset to visible first because rows are recycled. A row last
                // bound to an unrecognised level has its icon gone, and without this reset a
                // Level1 to Level3 item reusing that row would show no icon.
                level.visible()
                levelImage.visible()
                code.text = this@bean.code
                // A null define sets null text through the safe call, so the row's previous
                // definition is cleared.
                define.text = this@bean.define?.checkLineFeed()
                when(this@bean.level) {
                    ReportFaultCodeBean.Level.Level1 -> {
                        // The level digit is appended straight after the failure_level string, and
                        // no separator is added here.
                        level.text = getStringFromResource(R.string.failure_level) + "1"
                        level.setTextColor(getColorFromResource(R.color.reportLevel1))
                        levelImage.setImageResource(R.drawable.ic_level_1)
                    }
                    ReportFaultCodeBean.Level.Level2 -> {
                        level.text = getStringFromResource(R.string.failure_level) + "2"
                        level.setTextColor(getColorFromResource(R.color.reportLevel2))
                        levelImage.setImageResource(R.drawable.ic_level_2)
                    }
                    ReportFaultCodeBean.Level.Level3 -> {
                        level.text = getStringFromResource(R.string.failure_level) + "3"
                        level.setTextColor(getColorFromResource(R.color.reportLevel3))
                        levelImage.setImageResource(R.drawable.ic_level_3)
                    }
                    else -> {
                        level.text = getStringFromResource(R.string.failure_level)
                        level.setTextColor(getColorFromResource(R.color.cmTextColor))
                        levelImage.gone()
                    }
                }
            }
        }
    }
}
