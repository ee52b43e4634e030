/*
 * Binds UserHelpDeviceItem rows for a BaseQuickAdapter list. onCreateViewHolder inflates one
 * ItemUserHelpBinding per row and wraps it in a BaseBindViewHolder. onBindViewHolder then writes
 * the item's icon and device name into that holder's binding.
 */
package com.telmeno.telmeno.ui.help.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.databinding.ItemUserHelpBinding
import com.telmeno.telmeno.ui.help.model.UserHelpDeviceItem
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class UserHelpDeviceAdapter : BaseQuickAdapter<UserHelpDeviceItem, BaseBindViewHolder<ItemUserHelpBinding>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseBindViewHolder<ItemUserHelpBinding> {
        // attachToRoot is false because the list attaches the row itself, while passing the parent
        // still applies its layout params.
        val binding = ItemUserHelpBinding.inflate(LayoutInflater.from(context), parent, false)
        return BaseBindViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemUserHelpBinding>,
        position: Int,
        item: UserHelpDeviceItem?
    ) {
        // A null item returns before any view is touched, so the row keeps whatever it last
        // showed.
        item ?: return
        holder.binding.ivIcon.setImageResource(item.iconRes)
        holder.binding.tvTitle.setText(item.deviceName)
    }
}
