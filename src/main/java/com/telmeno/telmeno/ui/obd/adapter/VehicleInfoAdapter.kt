/*
 * Shows a list of vehicle info entries, one row per item, each row displaying only the entry's
 * pidName. Rows are inflated and held through a view-binding holder, so binding reaches tvName
 * directly without a view lookup.
 */
package com.telmeno.telmeno.ui.obd.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.databinding.ItemVehicleInfoBinding
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.dal.AdvancedAllVehicleInfoBean
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * 车辆信息列表：每行一个信息项的名称，点击进入详情。
 */
class VehicleInfoAdapter :
    BaseQuickAdapter<AdvancedAllVehicleInfoBean.Data, BaseBindViewHolder<ItemVehicleInfoBinding>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseBindViewHolder<ItemVehicleInfoBinding> {
        // parent is passed only for layout params; the RecyclerView adds the row itself, so
        // attaching here would give the view a parent twice.
        return BaseBindViewHolder(ItemVehicleInfoBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemVehicleInfoBinding>,
        position: Int,
        item: AdvancedAllVehicleInfoBean.Data?
    ) {
        // A null item or null pidName shows an empty string, which also clears text left over from
        // a recycled row.
        holder.binding.tvName.text = item?.pidName ?: ""
    }
}
