/*
 * Binds each SelectItemBean of a VehicleL into one my-car row. The bean's content is the name, and
 * the VIN is blank when the vehicle or its VIN is null. The select icon shows only while isSelect
 * is true. A null item leaves the recycled row as it was.
 */
package com.telmeno.telmeno.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.databinding.ItemMyCarBinding
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter

/**
 * 我的车辆列表：车名、VIN，当前连接的车辆显示选中标记。
 */
class MyCarAdapter : BaseRecyclerViewAdapter<SelectItemBean<VehicleL>, ItemMyCarBinding>() {

    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemMyCarBinding {
        return ItemMyCarBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemMyCarBinding>,
        item: SelectItemBean<VehicleL>?,
        position: Int
    ) {
        item ?: return
        holder.binding.carName.text = item.content
        holder.binding.vin.text = item.data?.vin ?: ""
        // Both branches set the visibility, so a recycled row never keeps a stale check mark.
        if (item.isSelect) holder.binding.selectIcon.visible() else holder.binding.selectIcon.gone()
    }
}
