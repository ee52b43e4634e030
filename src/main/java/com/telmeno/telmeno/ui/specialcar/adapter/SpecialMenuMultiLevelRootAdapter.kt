/*
 * Binds each ISBean into an ItemSpecialMenuAllSystemBinding row, using the same icon lookup, help
 * test and trimmed lb label as SpecialMenuMultiLevelContentAdapter but with a different help
 * drawable. All image and visibility states are reset on both branches because the base adapter
 * reuses rows.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.specialcar.SpecialCarMenuIconManager
import com.telmeno.telmeno.databinding.ItemSpecialCarMenuAllSystemBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean.DataBean.ISBean
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class SpecialMenuMultiLevelRootAdapter : BaseQuickAdapter<ISBean, BaseBindViewHolder<ItemSpecialCarMenuAllSystemBinding>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseBindViewHolder<ItemSpecialCarMenuAllSystemBinding> {
        return BaseBindViewHolder(ItemSpecialCarMenuAllSystemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemSpecialCarMenuAllSystemBinding>,
        position: Int,
        item: ISBean?
    ) {
        // A null item returns early without touching the row.
        val bean = item ?: return
        holder.binding.apply {
            commonIvLeft.visible()
            val fallbackIcon = SpecialCarMenuIconManager.getMenuIcon(
                menuType = bean.menuTypeId,
                functionId = bean.menuFunId
            )
            // When there is no icon mapping, commonIvLeft stays visible with no drawable, so the
            // row keeps its icon slot rather than collapsing it.
            if (fallbackIcon != null) {
                commonIvLeft.setImageResource(fallbackIcon)
            } else {
                commonIvLeft.setImageDrawable(null)
            }

            val menuName = bean.lb?.trim().orEmpty()
            commonTvName.text = menuName

            // The help icon shows when either menuHelpName or videoList is non-empty; with both
            // empty or null it is hidden and its drawable cleared.
            val hasHelpVideo = !bean.menuHelpName.isNullOrEmpty() || !bean.videoList.isNullOrEmpty()
            if (hasHelpVideo) {
                commonIvHelp.visible()
                commonIvHelp.setImageResource(R.drawable.ic_special_car_item_help)
            } else {
                commonIvHelp.gone()
                commonIvHelp.setImageDrawable(null)
            }
            commonTvName.text = bean.lb?.trim().orEmpty()
        }
    }
}
