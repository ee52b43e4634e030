/*
 * Renders each UserMenuGroup as one card whose container is rebuilt on every bind, with one
 * inflated row per menu item and inset 1dp dividers between rows. onCreateViewHolder inflates only
 * the empty group layout. onBindViewHolder sets the card's top spacing, clears the container and
 * refills it from the group's items, wiring each row's click to that item's action.
 */
package com.telmeno.telmeno.ui.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemUserInfoGroupBinding
import com.telmeno.telmeno.databinding.LayoutUserInfoItemBinding
import com.telmeno.baselibrary.ext.dp
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class UserInfoGroupAdapter : BaseQuickAdapter<UserMenuGroup, BaseBindViewHolder<ItemUserInfoGroupBinding>>() {

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemUserInfoGroupBinding>,
        position: Int,
        item: UserMenuGroup?
    ) {
        // A null item leaves the holder as it was.
        item ?: return

        val context = holder.itemView.context
        val binding = holder.binding
        // Falls back to full width and wrapped height when the root has no RecyclerView params.
        val layoutParams = binding.root.layoutParams as? RecyclerView.LayoutParams
            ?: RecyclerView.LayoutParams(-1, -2)

        // Both branches assign the margin because recycled holders keep old values. Position 0
        // gets 0 and later groups get 16dp, so space appears only between groups.
        if (position > 0) {
            layoutParams.topMargin = dp(16)
        } else {
            layoutParams.topMargin = 0
        }

        binding.root.layoutParams = layoutParams

        val container = binding.contentView
        // Recycled holders still hold the rows of a previous group, so without clearing, the rows
        // would pile up.
        container.removeAllViews()

        val inflater = LayoutInflater.from(context)
        item.items.forEachIndexed { index, menuItem ->
            val itemBinding = LayoutUserInfoItemBinding.inflate(inflater, container, false)
            // 绑定数据
            itemBinding.ivIcon.setImageResource(menuItem.iconRes)
            itemBinding.tvName.text = menuItem.title
            itemBinding.root.onClick {
                menuItem.action()
            }

            container.addView(itemBinding.root)

            // 加分割线（只有中间才加）
            if (index < item.items.size - 1) {
                // Dividers go only between rows: three items give two dividers, and one item gives
                // none.
                val divider = View(context).apply {
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        dp(1)
                    ).apply {
                        val margin = dp(16)
                        setMargins(margin, 0, margin, 0)
                    }

                    this.layoutParams = params
                    setBackgroundColor(context.getColor(R.color.clr_line_color))
                }
                container.addView(divider)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseBindViewHolder<ItemUserInfoGroupBinding> {
        return BaseBindViewHolder(ItemUserInfoGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
