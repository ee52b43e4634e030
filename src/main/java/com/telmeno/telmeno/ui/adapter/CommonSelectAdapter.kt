/*
 * Binds SelectItemBean rows that each have an optional title, a content line and a checkbox. The
 * selection flag stored on each item drives both the checkbox and the text colors.
 */
package com.telmeno.telmeno.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemCommonSelectBinding
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.baselibrary.ext.color
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter

class CommonSelectAdapter<T>: BaseRecyclerViewAdapter<SelectItemBean<T>, ItemCommonSelectBinding>() {
    private var selectedPosition = -1

    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemCommonSelectBinding {
        val binding = ItemCommonSelectBinding.inflate(layoutInflater, parent, false)
        return binding
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemCommonSelectBinding>,
        item: SelectItemBean<T>?,
        position: Int
    ) {
        item ?: return
        val titleView = holder.binding.titleText
        // The title view is hidden when the title is null or empty. Its text is still reset, so a
        // recycled row drops the previous item's title.
        if (item.title.isNullOrEmpty()) {
            titleView.gone()
        } else {
            titleView.visible()
        }
        titleView.text = item.title ?: ""
        // Selected items draw their title and content in cmTextColorBlue and the rest in
        // cmTextColorPrimary. This adapter only reads isSelect, so whoever toggles it must also
        // rebind the rows for the colors and checkbox to change.
        titleView.setTextColor(if (item.isSelect) {
            titleView.color(R.color.cmTextColorBlue)
        } else {
            titleView.color(R.color.cmTextColorPrimary)
        })
        val contentView = holder.binding.contentText
        contentView.text = item.content ?: ""
        contentView.setTextColor(if (item.isSelect) {
            contentView.color(R.color.cmTextColorBlue)
        } else {
            contentView.color(R.color.cmTextColorPrimary)
        })
        // The checkbox mirrors isSelect on every bind, so it cannot drift from the item's flag
        // after recycling.
        holder.binding.checkBox.isChecked = item.isSelect
    }
}
