/*
 * Binds vehicle brand rows for a brand selection list: each row shows the title, a brand icon
 * chosen from vehicleModel, a status text coloured by purchase state, and a description rendered
 * from HTML.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.databinding.ItemSpecialBrandSelectBinding
import com.telmeno.telmeno.ext.convertToHtml
import com.telmeno.telmeno.model.goods.VehicleItemState
import com.telmeno.telmeno.model.goods.VehicleItemUI
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * 品牌选择列表适配器：已安装/已购买/免费/按量状态 + Html 描述。
 */
class SpecialCarBrandSelectAdapter : BaseQuickAdapter<VehicleItemUI, BaseBindViewHolder<ItemSpecialBrandSelectBinding>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): BaseBindViewHolder<ItemSpecialBrandSelectBinding> {
        val binding = ItemSpecialBrandSelectBinding.inflate(LayoutInflater.from(context), parent, false)
        return BaseBindViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemSpecialBrandSelectBinding>,
        position: Int,
        item: VehicleItemUI?,
    ) {
        val vehicle = item ?: return
        val binding = holder.binding
        binding.brandName.text = vehicle.title

        val displayText = vehicle.displayText
        // Holds a colour resource id, not a hex value: installed rows are green, purchased blue,
        // free or priced yellow. The when covers every state, so a new VehicleItemState value
        // needs a branch here.
        val colorHex = when (vehicle.state) {
            VehicleItemState.INSTALLED -> R.color.item_state_green
            VehicleItemState.PURCHASED -> R.color.item_state_blue
            VehicleItemState.FREE, VehicleItemState.PRICE -> R.color.item_state_yellow
        }
        val mIconRes = CommonManager.getBrandIcon(vehicle.vehicleModel)
        // The icon is set as the view background, so it is stretched to the view's bounds.
        binding.brandIcon.setBackgroundResource(mIconRes)

        binding.brandStatus.apply {
            text = displayText
            setTextColor(ContextCompat.getColor(this@SpecialCarBrandSelectAdapter.context, colorHex))
        }

        // The description is first turned into HTML text, then parsed in compact mode, which
        // separates block elements by a single line break.
        binding.brandDesc.text = HtmlCompat.fromHtml(
            vehicle.description.convertToHtml(),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
    }
}
