/*
 * Shows a list of string pairs as label and value rows. The first element of each pair fills the
 * title and the second fills the value, with no formatting.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.telmeno.telmeno.databinding.ItemSpecialCarSfdBinding
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class SpecialCarSFDAdapter :
    BaseQuickAdapter<Pair<String, String>, BaseBindViewHolder<ItemSpecialCarSfdBinding>>() {

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemSpecialCarSfdBinding>,
        position: Int,
        item: Pair<String, String>?
    ) {
        // Null pairs are skipped.
        item ?: return
        val binding = holder.binding
        binding.tvTitle.text = item.first
        binding.tvValue.text = item.second
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseBindViewHolder<ItemSpecialCarSfdBinding> {
        // Inflates with parent.context rather than the context parameter, so the row takes the
        // parent view's theme.
        val binding =
            ItemSpecialCarSfdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseBindViewHolder(binding)
    }
}
