/*
 * Shows MenuItem values as home menu cells for a BaseQuickAdapter. onCreateViewHolder inflates
 * ItemHomeMenuBinding into a BaseBindViewHolder, and onBindViewHolder sets the item's icon as the
 * cell background and its name as the title.
 */
package com.telmeno.telmeno.ui.main.homepage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.databinding.ItemHomeMenuBinding
import com.telmeno.telmeno.model.main.MenuItem
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class HomeMenuAdapter : BaseQuickAdapter<MenuItem, BaseBindViewHolder<ItemHomeMenuBinding>>() {
    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemHomeMenuBinding>, position: Int, item: MenuItem?
    ) {
        // A null item skips binding, leaving the recycled cell's previous content in place.
        if (null == item) return
        holder.binding.menuBg.setBackgroundResource(item.iconRes)
        holder.binding.menuTitle.setText(item.name)
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): BaseBindViewHolder<ItemHomeMenuBinding> {
        val binding = ItemHomeMenuBinding.inflate(LayoutInflater.from(context), parent, false)
        return BaseBindViewHolder(binding)
    }

}
