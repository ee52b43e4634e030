/*
 * Shows SelectItemBean entries whose type is a SpecialCarFunctionType, using a BaseQuickAdapter.
 * onCreateViewHolder inflates ItemSpecialFuncListBinding into a BaseBindViewHolder, and
 * onBindViewHolder sets an optional icon and the item's content text.
 */
package com.telmeno.telmeno.ui.main.homepage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.databinding.ItemSpecialFuncListBinding
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.main.SpecialCarFunctionType
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class SpecialFuncAdapter :
    BaseQuickAdapter<SelectItemBean<out SpecialCarFunctionType>, BaseBindViewHolder<ItemSpecialFuncListBinding>>() {
    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemSpecialFuncListBinding>,
        position: Int,
        item: SelectItemBean<out SpecialCarFunctionType>?
    ) {
        // A null item returns early, so the recycled row keeps its old content.
        if (null == item) return
        // iconRes may be null; in that case the background is cleared so a reused row does not
        // keep the previous item's icon.
        item.iconRes?.also {
            holder.binding.ivFunc.setBackgroundResource(it)
        } ?: holder.binding.ivFunc.setBackground(null)
        holder.binding.tvFuncName.setText(item.content)
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): BaseBindViewHolder<ItemSpecialFuncListBinding> {
        val binding =
            ItemSpecialFuncListBinding.inflate(LayoutInflater.from(context), parent, false)
        return BaseBindViewHolder(binding)
    }

}
