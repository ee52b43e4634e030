/*
 * Shows one SelectItemBean of a VehicleL per row, with the content as the name and the vehicle's
 * VIN beneath it. setSelect rewrites isSelect on every item and redraws the whole list, so
 * afterwards at most one row is selected.
 */
package com.telmeno.telmeno.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemSelectCarBinding
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.baselibrary.ext.color
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter

/**
 * 选择车辆列表：车名和 VIN，选中的一行以蓝色显示。
 */
class SelectCarAdapter : BaseRecyclerViewAdapter<SelectItemBean<VehicleL>, ItemSelectCarBinding>() {

    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemSelectCarBinding {
        return ItemSelectCarBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemSelectCarBinding>,
        item: SelectItemBean<VehicleL>?,
        position: Int
    ) {
        item ?: return
        // One colour is chosen per bind and applied to both texts, so a recycled row is always
        // reset.
        val textColor = holder.binding.name.color(
            if (item.isSelect) R.color.cmTextColorBlue else R.color.cmTextColorPrimary
        )
        holder.binding.name.text = item.content
        holder.binding.name.setTextColor(textColor)
        holder.binding.content.text = item.data?.vin ?: ""
        holder.binding.content.setTextColor(textColor)
    }

    /**
     * Only the row at position stays selected.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelect(position: Int) {
        // A position outside the list, such as -1, clears every selection.
        data.forEachIndexed { index, item -> item.isSelect = index == position }
        notifyDataSetChanged()
    }
}
