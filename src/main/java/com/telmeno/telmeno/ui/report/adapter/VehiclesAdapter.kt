/*
 * Fills item_vehicle rows from VehicleL entries, showing the vehicle name and a VIN line with a
 * localized label in front; null name or vin show as empty text.
 */
package com.telmeno.telmeno.ui.report.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemVehicleBinding
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter
import com.telmeno.baselibrary.utils.getStringFromResource
import unnamed.LogTextFormatter

class VehiclesAdapter : BaseRecyclerViewAdapter<VehicleL, ItemVehicleBinding>() {
  override fun getViewBinding(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    viewType: Int
  ): ItemVehicleBinding {
    return ItemVehicleBinding.inflate(layoutInflater, parent, false)

  }

  override fun onBindDefViewHolder(
    holder: BaseBindViewHolder<ItemVehicleBinding>,
    item: VehicleL?,
    position: Int
  ) {
    item ?: return
    holder.binding.run {
      tvName.text = item.name ?: ""
      // A missing vin passes an empty string, so the row still shows the label on its own.
      tvVin.text = LogTextFormatter.concat(getStringFromResource(R.string.vin_colon), item.vin ?: "")
    }
  }
}
