/*
 * Binds each ISBean into an ItemCommonBlockBinding row: a left icon looked up from menuTypeId and
 * menuFunId, a right help icon, and the trimmed lb text. Rows are recycled by the base adapter, so
 * each view's image and visibility are set on both branches rather than left over from the
 * previous bean.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.specialcar.SpecialCarMenuIconManager
import com.telmeno.telmeno.databinding.ItemCommonBlockBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean.DataBean.ISBean
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class SpecialMenuMultiLevelContentAdapter : BaseQuickAdapter<ISBean, BaseBindViewHolder<ItemCommonBlockBinding>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseBindViewHolder<ItemCommonBlockBinding> {
        return BaseBindViewHolder(ItemCommonBlockBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemCommonBlockBinding>,
        position: Int,
        item: ISBean?
    ) {
        // A null item returns early and leaves the recycled row as it was.
        val bean = item ?: return
        holder.binding.apply {
            leftIcon.visible()
            val fallbackIcon = SpecialCarMenuIconManager.getMenuIcon(
                menuType = bean.menuTypeId,
                functionId = bean.menuFunId
            )
            // With no icon mapping the left icon is cleared and hidden, so no stale icon from a
            // reused row stays on screen.
            if (fallbackIcon != null) {
                leftIcon.setImageResource(fallbackIcon)
                leftIcon.visible()
            } else {
                leftIcon.setImageDrawable(null)
                leftIcon.gone()
            }
            // Either source is enough to show the help icon, e.g. menuHelpName null but a
            // videoList with one entry still shows it.
            val hasHelpVideo = !bean.menuHelpName.isNullOrEmpty() || !bean.videoList.isNullOrEmpty()
            if (hasHelpVideo) {
                rightIcon.visible()
                rightIcon.setImageResource(R.drawable.ic_common_help_blue)
            } else {
                rightIcon.gone()
                rightIcon.setImageDrawable(null)
            }
            // A null lb gives an empty label, and "  ABS " shows as "ABS".
            val itemText = bean.lb?.trim().orEmpty()
            nameText.setText(itemText)
        }
    }
}
