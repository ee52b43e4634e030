/*
 * Binds fault-code groups as rows, each row owning a nested list of that group's fault entries.
 * The row adapter fills the title and entry count, then passes the group's items to the nested
 * adapter held by the row's ViewHolder. Each ViewHolder builds its nested RecyclerView once, when
 * it is created. It also relays clicks from the nested list through onItemSubClickListener as a
 * pair of indexes: the group's data index and the entry's index.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemSpecialCarFaultCodeListBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter
import com.telmeno.baselibrary.framework.adapter.BaseViewHolder
import com.telmeno.baselibrary.utils.getColorFromResource

/**
 * Each row is one ISBean group. The row's dtcItems become the nested list's data.
 */
class SpecialCarFaultCodeListAdapter : BaseRecyclerViewAdapter<SpecialCarCommonBean.DataBean.ISBean, ItemSpecialCarFaultCodeListBinding>() {

    /**
     * Called with the clicked view, the group's data index (the adapter position minus the header
     * count) and the entry's index within the nested list.
     */
    var onItemSubClickListener: ((View, Int, Int) -> Unit)? = null

    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemSpecialCarFaultCodeListBinding {
        return ItemSpecialCarFaultCodeListBinding.inflate(layoutInflater, parent, false)
    }

    override fun onCreateDefViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(getViewBinding(layoutInflater, parent, viewType))
    }

    override fun onBindDefViewHolder(holder: BaseBindViewHolder<ItemSpecialCarFaultCodeListBinding>, item: SpecialCarCommonBean.DataBean.ISBean?, position: Int) {
        // A null item returns without binding, so a recycled row keeps whatever it showed before.
        item ?: return
        (holder as? ViewHolder)?.apply {
            binding.tvTitle.text = item.lb ?: ""
            // A null dtcItems list counts as 0 faults.
            binding.tvFaultNum.text = (item.dtcItems?.size ?: 0).toString()
            listAdapter.apply {
                setData(item.dtcItems)
            }
        }
    }

    /**
     * Inner class, so its click handler can read the outer adapter's onItemSubClickListener and
     * headerLayoutCount.
     */
    inner class ViewHolder(binding: ItemSpecialCarFaultCodeListBinding) : BaseBindViewHolder<ItemSpecialCarFaultCodeListBinding>(binding) {
        /**
         * Each row holder has its own nested adapter, which is reused whenever the holder is
         * rebound to another group.
         */
        val listAdapter by lazy { SpecialCarFaultCodeDetailsAdapter() }
        init {
            binding.itemRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                divider(getColorFromResource(R.color.transparent), context.dpToPx(10), false)
                adapter = listAdapter
            }
            listAdapter.setOnItemClickListener { view, i ->
                val adapterPositionNew = adapterPosition
                // NO_POSITION means the row is being removed or its layout is pending, so the
                // click is dropped.
                if (adapterPositionNew != RecyclerView.NO_POSITION) {
                    onItemSubClickListener?.invoke(view, adapterPositionNew - headerLayoutCount, i)
                }
            }
        }
    }
}
