/*
 * Shows a list of image strings, one per row. Glide loads each string into the row's ImageView,
 * and there is a single view type.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.telmeno.telmeno.databinding.ItemSpecialCarImageBinding
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter

class SpecialCarPictureAdapter :
    BaseQuickAdapter<String, BaseBindViewHolder<ItemSpecialCarImageBinding>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): BaseBindViewHolder<ItemSpecialCarImageBinding> {
        val view = ItemSpecialCarImageBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return BaseBindViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemSpecialCarImageBinding>,
        position: Int,
        item: String?,
    ) {
        // A null entry returns early and starts no load.
        item ?: return
        val binding = holder.binding
        // Glide is bound to the adapter's context. Loading into the same ImageView again replaces
        // that view's earlier request, which matters when rows are reused.
        Glide.with(context)
            .load(item).into(binding.specialIvImg)
    }
}
