/*
 * Binds each ISBean into an ItemSpecialMenuRootBinding tile. The icon from
 * SpecialCarMenuIconManager is applied as the view's background, which Android scales to the view
 * bounds. The help icon and the trimmed lb title follow the same rules as the other menu adapters.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.specialcar.SpecialCarMenuIconManager
import com.telmeno.telmeno.databinding.ItemSpecialMenuRootBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean.DataBean.ISBean
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class SpecialMenuRootAdapter : BaseQuickAdapter<ISBean, BaseBindViewHolder<ItemSpecialMenuRootBinding>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseBindViewHolder<ItemSpecialMenuRootBinding> {
        return BaseBindViewHolder(ItemSpecialMenuRootBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemSpecialMenuRootBinding>,
        position: Int,
        item: ISBean?
    ) {
        // A null item returns early, leaving the recycled tile unchanged.
        val bean = item ?: return
        holder.binding.apply {
            val fallbackIcon = SpecialCarMenuIconManager.getMenuIcon(
                menuType = bean.menuTypeId,
                functionId = bean.menuFunId
            )
            if (fallbackIcon != null) {
                rootMenuIv.setBackgroundResource(fallbackIcon)
            } else {
                // Clearing the background stops a reused tile from keeping the previous bean's
                // icon.
                rootMenuIv.setBackgroundDrawable(null)
            }
            // orEmpty runs before trim, so a null lb still gives an empty title.
            rootMenuTitle.text = bean.lb.orEmpty().trim()
            // The help icon shows if either menuHelpName or videoList has content; otherwise it is
            // hidden and cleared.
            val hasHelpVideo = !bean.menuHelpName.isNullOrEmpty() || !bean.videoList.isNullOrEmpty()
            if (hasHelpVideo) {
                rootIvRight.visible()
                rootIvRight.setImageResource(R.drawable.ic_common_help_blue)
            } else {
                rootIvRight.gone()
                rootIvRight.setImageDrawable(null)
            }
        }
    }
}
