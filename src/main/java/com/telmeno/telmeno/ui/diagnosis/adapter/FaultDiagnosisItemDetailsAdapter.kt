/*
 * Binds each fault-code definition in the details list to a row showing the code, its definition
 * text passed through checkLineFeed, and an icon chosen by the fault type.
 */
package com.telmeno.telmeno.ui.diagnosis.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemFaultDiagnosisDetailsBinding
import com.telmeno.telmeno.ext.checkLineFeed
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter

class FaultDiagnosisItemDetailsAdapter:BaseRecyclerViewAdapter<ReadCodesDefineKtxBean.Data,ItemFaultDiagnosisDetailsBinding>() {

    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemFaultDiagnosisDetailsBinding =
        ItemFaultDiagnosisDetailsBinding.inflate(layoutInflater, parent, false)

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemFaultDiagnosisDetailsBinding>,
        item: ReadCodesDefineKtxBean.Data?,
        position: Int
    ) {
        // A null item leaves the recycled row unchanged.
        item?:return

        holder.binding.apply {
            // A null code or definition sets empty text, so a recycled row never keeps the
            // previous item's text.
            tvFaultCode.text = item.code ?: ""
            tvFaultDefinition.text = item.define?.checkLineFeed() ?: ""

            // Any type other than 0 or 1, including negative or unknown values, falls through to
            // the permanent icon.
            val resId = when (item.type) {
                0 -> R.drawable.ic_fault_type_current   // 当前
                1 -> R.drawable.ic_fault_type_pending  // 待定
                else -> R.drawable.ic_fault_type_permanent
            }

            ivFaultType.setBackgroundResource(resId)
        }
    }

}
