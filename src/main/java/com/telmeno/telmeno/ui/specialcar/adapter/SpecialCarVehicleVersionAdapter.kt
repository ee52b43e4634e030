/*
 * Shows each ISBean as a titled block. The trimmed lb becomes the heading, and the entries of va,
 * one per line, become the body. A missing field shows as empty text rather than keeping a reused
 * row's old content.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.telmeno.telmeno.databinding.ItemSpecialCarVehicleVersionBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class SpecialCarVehicleVersionAdapter :
    BaseQuickAdapter<SpecialCarCommonBean.DataBean.ISBean, BaseBindViewHolder<ItemSpecialCarVehicleVersionBinding>>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseBindViewHolder<ItemSpecialCarVehicleVersionBinding> {
        val binding = ItemSpecialCarVehicleVersionBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return BaseBindViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemSpecialCarVehicleVersionBinding>,
        position: Int,
        item: SpecialCarCommonBean.DataBean.ISBean?
    ) {
        item ?: return
        val binding = holder.binding
        // Trimming drops surrounding whitespace from the label, and a null label shows as "".
        binding.tvTitle.text = item.lb?.trim() ?: ""
        // For example, va of ["A", "B"] shows as two lines, "A" then "B". A null va shows as "".
        binding.tvContent.text = item.va?.joinToString("\n") ?: ""
    }
}
