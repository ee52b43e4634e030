/*
 * Shows basic-info items as one-line text rows, extending BaseQuickAdapter directly rather than
 * the project's BaseRecyclerViewAdapter. onCreateViewHolder inflates the row binding and wraps it
 * in BaseBindViewHolder, and onBindViewHolder writes the text.
 */
package com.telmeno.telmeno.ui.report.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.databinding.ItemBasicInfoBinding
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class ReportBasicInfoAdapter : BaseQuickAdapter<BasicInfoItem, BaseBindViewHolder<ItemBasicInfoBinding>>() {

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemBasicInfoBinding>,
        position: Int,
        item: BasicInfoItem?
    ) {
        item?.run bean@{
            holder.binding.run {
                // Title and content are joined with one space, so title "Model" and content "X1"
                // give "Model X1". A null item keeps the old text.
                tvTitle.text = "${this@bean.title} ${this@bean.content}"
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseBindViewHolder<ItemBasicInfoBinding> {
        val itemView = ItemBasicInfoBinding.inflate(LayoutInflater.from(context), parent, false)
        val baseBindViewHolder: BaseBindViewHolder<ItemBasicInfoBinding> = BaseBindViewHolder(itemView)
        return baseBindViewHolder
    }

}
