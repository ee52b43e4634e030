/*
 * Shows a list of SelectItemBean rows in one of two layouts, a divider row or a block row, and
 * every row uses the same layout at any given time. The init block registers both layouts under
 * the ordinal of their ItemStyle. The view-type selector returns currentStyle's ordinal for every
 * position, so the matching listener inflates and binds each row. setItemStyle swaps currentStyle
 * and rebinds the whole list. Both binders read the item's left icon, right icon and content, and
 * each adds one extra rule: the block binder uses the selection flag, and the divider binder uses
 * the row position.
 */
package com.telmeno.telmeno.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.databinding.ItemCommonBlockBinding
import com.telmeno.telmeno.databinding.ItemCommonItemBinding
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseMultiItemAdapter

/**
 * 通用样式Adapter
 * 支持两种样式切换：
 * 1. 分界样式（类型0）：通用分界样式，支持左边图标、名称和右边图标
 * 2. 块状样式（类型1）：通用块状样式，支持左边图标、名称和右边图标
 */
class CommonItemAdapter<T> : BaseMultiItemAdapter<SelectItemBean<T>>() {
    
    /**
     * 当前选中的样式类型
     */
    private var currentStyle: ItemStyle = ItemStyle.BLOCK_LAYOUT
    
    /**
     * 样式枚举
     */
    enum class ItemStyle {
        /**
         * Each ordinal serves as a view type id. The same ordinals go to addItemType and to
         * onItemViewType, so reordering the constants changes the ids but keeps both sides
         * consistent.
         */
        DIVIDER_LINE,           // 分界样式
        BLOCK_LAYOUT       // 块状样式
    }

    init {
        // 添加分界样式
        addItemType(ItemStyle.DIVIDER_LINE.ordinal, object : OnMultiItemAdapterListener<SelectItemBean<T>, BaseBindViewHolder<ItemCommonItemBinding>> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): BaseBindViewHolder<ItemCommonItemBinding> {
                // attachToRoot is false because the RecyclerView attaches the row itself.
                val binding = ItemCommonItemBinding.inflate(LayoutInflater.from(context), parent, false)
                return BaseBindViewHolder(binding)
            }

            override fun onBind(
                holder: BaseBindViewHolder<ItemCommonItemBinding>,
                position: Int,
                item: SelectItemBean<T>?
            ) {
                // A null item is skipped without touching the row's views.
                item ?: return
                bindDividerStyle(holder, position, item)
            }

        })
        
        // 添加块状样式
        addItemType(ItemStyle.BLOCK_LAYOUT.ordinal, object : OnMultiItemAdapterListener<SelectItemBean<T>, BaseBindViewHolder<ItemCommonBlockBinding>> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): BaseBindViewHolder<ItemCommonBlockBinding> {
                val binding = ItemCommonBlockBinding.inflate(LayoutInflater.from(context), parent, false)
                return BaseBindViewHolder(binding)
            }

            override fun onBind(
                holder: BaseBindViewHolder<ItemCommonBlockBinding>,
                position: Int,
                item: SelectItemBean<T>?
            ) {
                item ?: return
                bindBlockStyle(holder, position, item)
            }

        })
        // 设置多样式选择器
        onItemViewType { position, list ->
            currentStyle.ordinal
        }
    }

    /**
     * 绑定块状样式
     */
    private fun bindBlockStyle(holder: BaseBindViewHolder<ItemCommonBlockBinding>, position: Int, item: SelectItemBean<T>) {
        val binding = holder.binding

        // 设置左边图标
        item.iconRes?.let { iconRes ->
            binding.leftIcon.visible()
            binding.leftIcon.setImageResource(iconRes)
        } ?: run {
            binding.leftIcon.gone()
        }

        item.rightIconRes?.let { iconRes ->
            binding.rightIcon.visible()
            binding.rightIcon.setImageResource(iconRes)
        } ?: run {
            binding.rightIcon.gone()
        }

        // The arrow shows only when the item is unselected and has no right icon. For example,
        // isSelect false with rightIconRes null shows it, while a selected item or one with a
        // right icon hides it.
        if (!item.isSelect && item.rightIconRes == null) {
            binding.nextIcon.visible()
        } else {
            binding.nextIcon.gone()
        }

        // 设置名称
        binding.nameText.text = item.content
    }
    
    /**
     * 绑定分界样式
     */
    private fun bindDividerStyle(holder: BaseBindViewHolder<ItemCommonItemBinding>, position: Int, item: SelectItemBean<T>) {
        val binding = holder.binding

        // 设置左边图标
        item.iconRes?.let { iconRes ->
            binding.leftIcon.visible()
            binding.leftIcon.setImageResource(iconRes)
        } ?: run {
            binding.leftIcon.gone()
        }

        item.rightIconRes?.let { iconRes ->
            binding.rightIcon.visible()
            binding.rightIcon.setImageResource(iconRes)
        } ?: run {
            binding.rightIcon.gone()
        }
        
        // 设置名称
        binding.nameText.text = item.content
        
        // 控制线条显示：最后一个item的线条隐藏
        val isLastItem = position == items.size - 1
        // With 3 items, positions 0 and 1 show the separator line, and position 2 (items.size - 1)
        // hides it.
        if (isLastItem) {
            binding.lineView.gone()
        } else {
            binding.lineView.visible()
        }
    }

    /**
     * 切换样式
     */
    fun setItemStyle(style: ItemStyle) {
        // Every row uses this style, so all rows must be bound again. The view-type selector is
        // queried anew and each row comes back in the other layout.
        currentStyle = style
        notifyDataSetChanged() // 重新绑定所有item
    }
}
