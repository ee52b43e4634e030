/*
 * Binds fault-code ISBean items into cards that show the code, an optional status line, an
 * optional fault-level line and a definition line. isWhiteBg picks one of two card backgrounds.
 * The status and level rows are hidden whenever their source text is empty, so each card only
 * shows the lines that have data.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemSpecialCarFaultCodeBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter

/**
 * isWhiteBg is read on every bind, so changing it affects only rows bound after the change.
 */
class SpecialCarFaultCodeDetailsAdapter(
    var isWhiteBg: Boolean = false
) : BaseRecyclerViewAdapter<SpecialCarCommonBean.DataBean.ISBean, ItemSpecialCarFaultCodeBinding>() {

    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): ItemSpecialCarFaultCodeBinding = ItemSpecialCarFaultCodeBinding.inflate(
        layoutInflater, parent, false
    )

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemSpecialCarFaultCodeBinding>,
        item: SpecialCarCommonBean.DataBean.ISBean?,
        position: Int,
    ) {
        item ?: return
        val binding = holder.binding
        if (isWhiteBg) {
            binding.root.setBackgroundResource(R.drawable.btn_secondary_r8_selector)
        } else {
            binding.root.setBackgroundResource(R.drawable.card_style_bg_8_blue)
        }
        binding.tvSpecialCarFaultCode.text = item.did ?: ""
        // 故障码status
        if (item.stat.isNullOrEmpty()) {
            gone(binding.llFaultCodeStatus)
        } else {
            visible(binding.llFaultCodeStatus)
            binding.tvFaultCodeStatusValue.text = binding.root.context.getString(R.string.dtc_status) +
                    (item.stat ?: "")
        }
        // Trimming first means a level of only spaces, such as "  ", becomes empty and hides the
        // level row.
        val faultLevel = (item.faultLevel?.trim() ?: "").toString()
        // 故障码faultLevel
        if (faultLevel.isEmpty()) {
            gone(binding.llFaultCodeLevel)
        } else {
            visible(binding.llFaultCodeLevel)
            binding.tvFaultCodeLevelValue.text = binding.root.context.getString(R.string.failure_level) +
                    faultLevel
        }
        // 故障码definition
        binding.tvFaultCodeDefinitionValue.text = binding.root.context.getString(R.string.dtc_definition) +
                (item.dde ?: "")
    }
}
