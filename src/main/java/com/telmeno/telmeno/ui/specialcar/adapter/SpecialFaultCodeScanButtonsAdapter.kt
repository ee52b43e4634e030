/*
 * Renders the scan action buttons, one row per BSBean. The id chooses the leading icon, and the
 * trimmed lb is the label.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemSpecialCarAutoScanActionBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class SpecialFaultCodeScanButtonsAdapter :
    BaseQuickAdapter<SpecialCarCommonBean.DataBean.BSBean, BaseBindViewHolder<ItemSpecialCarAutoScanActionBinding>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): BaseBindViewHolder<ItemSpecialCarAutoScanActionBinding> {
        val view = ItemSpecialCarAutoScanActionBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return BaseBindViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemSpecialCarAutoScanActionBinding>,
        position: Int,
        item: SpecialCarCommonBean.DataBean.BSBean?,
    ) {
        // Null items are skipped.
        item ?: return
        val binding = holder.binding
        val leftIcon = binding.leftIcon
        // The icon view is always made visible, even when an id with no icon leaves it empty.
        leftIcon.visible()
        // Id 1 gets the deep-detection icon and id 2 the fast one. Any other id sets a null
        // drawable, so a reused row does not keep the previous item's icon.
        when (item.id) {
            1 -> leftIcon.setImageResource(R.drawable.ic_special_car_deep_dect)
            2 -> leftIcon.setImageResource(R.drawable.ic_special_car_fast_dect)
            else -> leftIcon.setImageDrawable(null)
        }
        // The label is trimmed, and a null lb shows as "".
        binding.nameText.text = item.lb?.trim() ?: ""
    }
}
