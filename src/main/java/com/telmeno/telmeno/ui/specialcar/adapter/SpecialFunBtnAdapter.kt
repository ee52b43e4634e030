/*
 * Binds SpecialCarCommonBean.DataBean.BSBean items to button rows. onCreateViewHolder inflates
 * ItemSpecialFunBtnBinding without attaching it to the parent, because the RecyclerView attaches
 * the row itself. onBindViewHolder then writes each item's lb into btnContent, showing an empty
 * label when lb is null.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.databinding.ItemSpecialFunBtnBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class SpecialFunBtnAdapter :
    BaseQuickAdapter<SpecialCarCommonBean.DataBean.BSBean, BaseBindViewHolder<ItemSpecialFunBtnBinding>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): BaseBindViewHolder<ItemSpecialFunBtnBinding> {
        return BaseBindViewHolder(
            ItemSpecialFunBtnBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false,
            ),
        )
    }

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemSpecialFunBtnBinding>,
        position: Int,
        item: SpecialCarCommonBean.DataBean.BSBean?,
    ) {
        // A null item returns before any view is touched, so a recycled row keeps the label from
        // its last bind.
        item ?: return
        with(holder.binding) {
            btnContent.text = item.lb.orEmpty()
        }
    }
}
