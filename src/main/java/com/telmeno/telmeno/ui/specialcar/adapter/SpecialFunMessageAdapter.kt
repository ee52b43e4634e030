/*
 * Binds SpecialCarCommonBean.DataBean.ISBean items to message rows. onCreateViewHolder inflates
 * ItemSpecialFunMessageBinding, with attaching to the parent left to the RecyclerView.
 * onBindViewHolder writes each item's lb into tvContent, using empty text when lb is null.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.databinding.ItemSpecialFunMessageBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class SpecialFunMessageAdapter :
    BaseQuickAdapter<SpecialCarCommonBean.DataBean.ISBean, BaseBindViewHolder<ItemSpecialFunMessageBinding>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): BaseBindViewHolder<ItemSpecialFunMessageBinding> {
        return BaseBindViewHolder(
            ItemSpecialFunMessageBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false,
            ),
        )
    }

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemSpecialFunMessageBinding>,
        position: Int,
        item: SpecialCarCommonBean.DataBean.ISBean?,
    ) {
        // When the item is null the bind is skipped, and the recycled row keeps whatever text it
        // showed before.
        item ?: return
        with(holder.binding) {
            tvContent.text = item.lb.orEmpty()
        }
    }
}
