/*
 * Fills one row of a vehicle model list from a VehicleModelItemBean: title and content are set as
 * plain text, carModels is rendered from HTML, and an icon picked by vehicleModel becomes the row
 * background. The base adapter calls getViewBinding to inflate each row and onBindDefViewHolder to
 * fill it for a position.
 */
package com.telmeno.telmeno.ui.download.adapter

import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.databinding.ItemVehicleModelListBinding
import com.telmeno.telmeno.model.download.VehicleModelItemBean
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter

class VehicleModelListAdapter : BaseRecyclerViewAdapter<VehicleModelItemBean, ItemVehicleModelListBinding>() {
    override fun getViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemVehicleModelListBinding {
        return ItemVehicleModelListBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemVehicleModelListBinding>,
        item: VehicleModelItemBean?,
        position: Int
    ) {
        // A null item returns before any view is touched.
        item ?: return
        holder.binding.apply {
            tvSpecialBrand.text = item.title
            // Legacy mode parses carModels as HTML, so its tags show as styling rather than
            // literal text.
            val carModels: Spanned = HtmlCompat.fromHtml(item.carModels, HtmlCompat.FROM_HTML_MODE_LEGACY)
            tvSpecialBrandDesc.text = carModels

            tvSpecialBrandStatus.text = item.content

            val icon = CommonManager.getBrandIcon(item.vehicleModel)
            // The resource id from CommonManager is set as the view's background, not as its image
            // source.
            ivSpecialBrand.setBackgroundResource(icon)
        }
    }
}
