/*
 * Shows each readiness-monitor entry as a list row. A view holder wraps an inflated
 * ItemReadStateBinding, and binding turns the entry's numeric status into a label and a matching
 * text color, with the entry name beside them.
 */
package com.telmeno.telmeno.ui.verification.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemReadStateBinding
import com.telmeno.baselibrary.ext.color
import com.telmeno.baselibrary.ext.setClickEffect
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.dal.CommonBean
import com.chad.library.adapter4.BaseQuickAdapter

class ReadyStateAdapter :
    BaseQuickAdapter<CommonBean.SinceDTCsData, BaseBindViewHolder<ItemReadStateBinding>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseBindViewHolder<ItemReadStateBinding> {
        return BaseBindViewHolder(
            ItemReadStateBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemReadStateBinding>,
        position: Int,
        item: CommonBean.SinceDTCsData?
    ) {
        // A null item returns at once, so the row keeps whatever text and color it showed before.
        item ?: return
        holder.itemView.setClickEffect()
        // The default color stays in place for any status other than 1, 2 or 3, and such rows get
        // an empty label.
        var color = holder.color(R.color.cmTextColor)
        // Status selects the label and the color together. For example, 2 gives the complete
        // string in cmTextColorBlue, and 3 gives the uncomplete string in clr_D22138.
        val stateText = when (item.status) {
            1 -> {
                color = holder.color(R.color.cmTextColorSecondary)
                holder.string(R.string.ready_state_nonsupport)
            }

            2 -> {
                color = holder.color(R.color.cmTextColorBlue)
                holder.string(R.string.ready_state_complete)
            }

            3 -> {
                color = holder.color(R.color.clr_D22138)
                holder.string(R.string.ready_state_uncomplete)
            }

            else -> {
                ""
            }
        }
        holder.binding.tvReadyState.text = stateText
        holder.binding.tvReadyState.setTextColor(color)
        holder.binding.tvReadyTitle.text = item.name.toString()
    }
}
