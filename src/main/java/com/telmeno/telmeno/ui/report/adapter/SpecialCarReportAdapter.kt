/*
 * Shows groups of special-car report entries, each with a title and a nested list. The nested list
 * is filled by a `SpecialCarReportSubAdapter`, one per view holder. `isSystem` picks which list of
 * the item feeds the nested adapter (`isList` or `dtcItems`) and is also passed to it.
 * `onCreateDefViewHolder` makes every holder the custom `ViewHolder`, which sets up the nested
 * list once. Taps inside a nested list reach `onItemSubClickListener` as the view, the outer row
 * index and the inner position.
 */
package com.telmeno.telmeno.ui.report.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemSpecialCarFaultCodeList2Binding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter
import com.telmeno.baselibrary.framework.adapter.BaseViewHolder
import com.telmeno.baselibrary.utils.getColorFromResource

class SpecialCarReportAdapter(private val isSystem: Boolean = false) :
    BaseRecyclerViewAdapter<SpecialCarCommonBean.DataBean.ISBean, ItemSpecialCarFaultCodeList2Binding>() {

    /**
     * Arguments are the tapped view, the outer index with header rows subtracted, and the position
     * in the nested list.
     */
    var onItemSubClickListener: ((View, Int, Int) -> Unit)? = null

    override fun getViewBinding(
        layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): ItemSpecialCarFaultCodeList2Binding {
        return ItemSpecialCarFaultCodeList2Binding.inflate(layoutInflater, parent, false)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemSpecialCarFaultCodeList2Binding>,
        item: SpecialCarCommonBean.DataBean.ISBean?,
        position: Int
    ) {
        item ?: return


        (holder as? ViewHolder)?.run {
            binding.tvTitle.setText(item.lb ?: "")
            if (isSystem) {
                listAdapter.setData(item.isList)
            } else {
                listAdapter.setData(item.dtcItems)
            }
        }
    }

    /**
     * Overridden so each row holder is the inner `ViewHolder`, which owns the nested adapter.
     */
    override fun onCreateDefViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return ViewHolder(getViewBinding(layoutInflater, parent, viewType))
    }

    inner class ViewHolder(binding: ItemSpecialCarFaultCodeList2Binding) :
        BaseBindViewHolder<ItemSpecialCarFaultCodeList2Binding>(binding) {


        /**
         * Each holder keeps one nested adapter for its whole life; each bind only replaces that
         * adapter's data.
         */
        val listAdapter: SpecialCarReportSubAdapter by lazy {
            SpecialCarReportSubAdapter(isSystem)
        }

        /**
         * Runs once per holder, not per bind, so the divider decoration and click listener are not
         * added again when the holder is reused.
         */
        init {
            binding.itemRecyclerView.apply {
                setBackgroundResource(R.drawable.bg_white_rounded_stroke)
                setPadding(0, 0, 0, 0)
                layoutManager = LinearLayoutManager(context)
                divider(
                    getColorFromResource(R.color.clr_line_color),
                    context.dpToPx(1),
                    false
                )
                adapter = listAdapter
                listAdapter.setOnItemClickListener { view, position ->
                    if (position != -1) {
                        // The outer position is read when the tap happens, so it matches the row
                        // the holder shows now. For example, an `adapterPosition` of 3 with one
                        // header gives index 2.
                        val index = this@ViewHolder.adapterPosition - headerLayoutCount
                        onItemSubClickListener?.invoke(view, index, position)
                    }
                }
            }
        }
    }
}
