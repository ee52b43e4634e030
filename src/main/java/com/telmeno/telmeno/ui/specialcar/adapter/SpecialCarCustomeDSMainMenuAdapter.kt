/*
 * Binds main menu items to rows of an icon and a name, where the icon is looked up by the item's
 * id and drawn as the view background.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.common.specialcar.SpecialCarMenuIconManager
import com.telmeno.telmeno.databinding.ItemEngineInspectionFuncListBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class SpecialCarCustomeDSMainMenuAdapter (
    ) : BaseQuickAdapter<SpecialCarCommonBean.DataBean.MainItemsBean, BaseBindViewHolder<ItemEngineInspectionFuncListBinding>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): BaseBindViewHolder<ItemEngineInspectionFuncListBinding> {
        // Inflates with the parent's context and layout params but without adding the view to the
        // parent, as RecyclerView requires.
        val binding = ItemEngineInspectionFuncListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseBindViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemEngineInspectionFuncListBinding>,
        position: Int,
        item: SpecialCarCommonBean.DataBean.MainItemsBean?,
    ) {

        val listItem = item ?: return
        val binding = holder.binding
        binding.apply {
            // When no icon exists for this id the background is cleared, so a recycled row does
            // not keep an earlier item's icon.
            val iconRes = SpecialCarMenuIconManager.get3310DiagnosticMainMenuIcon(listItem.id)
            if (iconRes == null) {
                ivFunc.background = null
            } else {
                ivFunc.setBackgroundResource(iconRes)
            }
            // Surrounding whitespace is trimmed, and a null label shows as empty text.
            tvFuncName.text = listItem.lb?.trim().orEmpty()
        }
    }

}
