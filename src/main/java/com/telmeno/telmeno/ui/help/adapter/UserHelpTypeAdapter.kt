/*
 * Binds UserHelpTypeItem rows for a BaseQuickAdapter list, sharing the row layout
 * ItemUserHelpBinding with the device adapter. Each row gets its binding when created, and each
 * bind writes the item's icon and title resource into it.
 */
package com.telmeno.telmeno.ui.help.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.databinding.ItemUserHelpBinding
import com.telmeno.telmeno.ui.help.model.UserHelpTypeItem
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class UserHelpTypeAdapter : BaseQuickAdapter<UserHelpTypeItem, BaseBindViewHolder<ItemUserHelpBinding>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseBindViewHolder<ItemUserHelpBinding> {
        // The parent is given for layout params only, and the list attaches the row itself.
        val binding = ItemUserHelpBinding.inflate(LayoutInflater.from(context), parent, false)
        return BaseBindViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemUserHelpBinding>,
        position: Int,
        item: UserHelpTypeItem?
    ) {
        // Null items are skipped with no reset of the recycled views.
        item ?: return
        holder.binding.ivIcon.setImageResource(item.iconRes)
        holder.binding.tvTitle.setText(item.titleRes)
    }
}
