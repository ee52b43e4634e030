/*
 * Lists OTG vehicle software versions with a brand icon, a title and version lines.
 * isManagementMode is fixed when the adapter is built. Browse mode shows the latest version, the
 * purchase text and a plain next arrow. Management mode hides those, shows an uninstall icon and
 * routes taps to onUninstallClick. Every view's visibility is set on each bind, so reused holders
 * carry nothing over.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.databinding.ItemSpecialCarOtgVehicleVersionBinding
import com.telmeno.telmeno.model.otg.OtgVehicleVersionItem
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class SpecialCarOtgVehicleVersionAdapter(
    private val isManagementMode: Boolean = false,
) : BaseQuickAdapter<OtgVehicleVersionItem, BaseBindViewHolder<ItemSpecialCarOtgVehicleVersionBinding>>() {

    /** 管理模式下点击卸载按钮时回调 */
    var onUninstallClick: ((OtgVehicleVersionItem) -> Unit)? = null

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseBindViewHolder<ItemSpecialCarOtgVehicleVersionBinding> {
        return BaseBindViewHolder(
            ItemSpecialCarOtgVehicleVersionBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemSpecialCarOtgVehicleVersionBinding>,
        position: Int,
        item: OtgVehicleVersionItem?
    ) {
        item ?: return
        val binding = holder.binding
        // The title prefers localizedTitle and falls back to a display form of vehicleModel. The
        // icon is always derived from vehicleModel.
        binding.ivBrand.setBackgroundResource(CommonManager.getBrandIcon(item.vehicleModel))
        binding.tvBrand.text = item.localizedTitle ?: CommonManager.formatBrandForDisplay(item.vehicleModel)
        // A blank version is replaced by the home_temp_line placeholder: both "" and "  " show the
        // placeholder, while "1.2" is formatted as is.
        binding.tvCurrentVersion.text = context.getString(
            R.string.otg_current_version_format,
            item.currentVersion.takeIf { it.isNotBlank() } ?: context.getString(R.string.home_temp_line)
        )
        binding.tvLatestVersion.text = context.getString(
            R.string.otg_latest_version_format,
            item.latestVersion.takeIf { it.isNotBlank() } ?: context.getString(R.string.home_temp_line)
        )
        binding.tvSupportModels.text = context.getString(
            R.string.otg_supported_vehicle_models_format,
            item.supportModels.takeIf { it.isNotBlank() } ?: context.getString(R.string.home_temp_line)
        )

        val purchaseText = item.purchaseDisplayText
        binding.tvPurchaseInfo.text = purchaseText
        // Purchase text is hidden in management mode or when it is blank.
        binding.tvPurchaseInfo.visibility =
            if (!isManagementMode && purchaseText.isNotBlank()) View.VISIBLE else View.GONE
        // The colour is set even while the view is hidden: blue if the item is owned, yellow
        // otherwise.
        binding.tvPurchaseInfo.setTextColor(
            ContextCompat.getColor(
                context,
                if (item.isOwned) R.color.item_state_blue else R.color.item_state_yellow
            )
        )

        // The latest version appears only outside management mode. Supported models are shown in
        // both modes.
        binding.tvLatestVersion.visibility =
            if (!isManagementMode) View.VISIBLE else View.GONE
        binding.tvSupportModels.visibility = View.VISIBLE

        val resId = if (isManagementMode) R.drawable.ic_download_uninstall else R.drawable.ic_next_gray
        binding.ivNext.setImageResource(resId)
        // The uninstall description is present only when the icon acts as a button. Otherwise it
        // is cleared to null.
        binding.ivNext.contentDescription = if (isManagementMode) {
            binding.ivNext.context.getString(R.string.uninstall)
        } else null
        // onUninstallClick is read when the tap happens, so it may be assigned after binding, and
        // a null callback makes taps do nothing. Outside management mode the listener is removed,
        // so the arrow has no click handler.
        if (isManagementMode) {
            binding.ivNext.setOnClickListener { onUninstallClick?.invoke(item) }
        } else {
            binding.ivNext.setOnClickListener(null)
        }
    }
}
