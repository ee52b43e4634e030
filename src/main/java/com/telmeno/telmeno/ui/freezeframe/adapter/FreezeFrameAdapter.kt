/*
 * Shows freeze-frame data as a list of groups, where each row has an optional fault-code title
 * above a nested list of PID readings. Each ViewHolder's init sets up its inner RecyclerView:
 * background, padding, layout manager, divider and a FreezeFrameSubAdapter. It chooses these from
 * isReport and the group list as it stands at that moment. Binding fills the title and hands the
 * group's pidList to that holder's sub-adapter. Taps on inner rows are passed up through
 * onItemSubClickListener as a group index and a PID index.
 */
package com.telmeno.telmeno.ui.freezeframe.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemFreezeFrameListBinding
import com.telmeno.telmeno.model.pid.FreezeFrameGroupBean
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter
import com.telmeno.baselibrary.framework.adapter.BaseViewHolder
import com.telmeno.baselibrary.utils.DisplayUtil
import com.telmeno.baselibrary.utils.getColorFromResource
import unnamed.LogTextFormatter

class FreezeFrameAdapter(
    val mContext: Context,
    private val isReport: Boolean = false
) : BaseRecyclerViewAdapter<FreezeFrameGroupBean, ItemFreezeFrameListBinding>() {


    /**
     * Receives the tapped inner view, the group index with header rows subtracted, and the PID's
     * position in its group; stays null until the host sets it.
     */
    var onItemSubClickListener: ((View?, Int, Int) -> Unit)? = null

    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemFreezeFrameListBinding {
        return ItemFreezeFrameListBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemFreezeFrameListBinding>,
        item: FreezeFrameGroupBean?,
        position: Int
    ) {
        if (item == null) return

        // Only holders built by onCreateDefViewHolder are filled; any other holder type is left
        // untouched.
        if (holder is ViewHolder) {
            // Groups without a fault code have no title row
            if (item.code == null) {
                holder.binding.llTitle.gone()
            } else {
                holder.binding.llTitle.visible()
            }
            val labelStr = holder.string(R.string.fault_code_colon)
            // A null code is formatted with an empty string, but the title row is hidden in that
            // case anyway.
            val code = LogTextFormatter.format(labelStr, item.code?.code ?: "")
            holder.binding.tvTitle.text = code
            // Each holder keeps one sub-adapter, so rebinding a recycled holder swaps in the new
            // PID list instead of building a new adapter.
            holder.listAdapter.setData(item.pidList)
        }

    }

    override fun onCreateDefViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(getViewBinding(layoutInflater, viewGroup, viewType))
    }

    inner class ViewHolder(binding: ItemFreezeFrameListBinding) :
        BaseBindViewHolder<ItemFreezeFrameListBinding>(binding) {
        /**
         * Both flags are computed from the outer list once, when the holder is constructed and
         * before init runs; the size check short-circuits, so data[0] is read only when there is
         * exactly one group. Example: isReport true and one group with a null code gives
         * isSingleReport true, which the sub-adapter takes as its three-column switch.
         */
        private val isSingleReport =
            isReport && data.size == 1 && data[0].code == null
        private val isSingleItem =
            (data.size == 1) && (data[0].code == null)
        val listAdapter: FreezeFrameSubAdapter by lazy {
            FreezeFrameSubAdapter(mContext, isSingleReport, isSingleItem)
        }

        init {
            binding.itemRecyclerView.apply {

                // Three cases: a single untitled group outside a report, any other non-report
                // list, and every report list.
                if ((data.size == 1) && (data[0].code == null) && !isReport) {
                    setBackgroundResource(R.drawable.shape_ffffff_radius6)
                } else if (!isReport) {
                    setBackgroundResource(R.drawable.bg_white_rounded)
                } else {
                    setBackgroundResource(R.drawable.bg_white_rounded_stroke)
                }
                if (isSingleReport) {
                    setPadding(0, 0, 0, 0)
                } else {
                    setPadding(DisplayUtil.dpToPx(16), 0, DisplayUtil.dpToPx(16), 0)
                }
                layoutManager = LinearLayoutManager(context)
                divider(getColorFromResource(R.color.clr_line_color), context.dpToPx(1), false)
                // 设置Adapter
                adapter = listAdapter.apply {
                    setOnItemClickListener { itemView, subPosition ->
                        val position: Int = this@ViewHolder.adapterPosition
                        // The holder's position is read at tap time, and the tap is dropped unless
                        // both indices are valid; header rows are subtracted so the index lines up
                        // with the data list.
                        if (subPosition != RecyclerView.NO_POSITION && position != RecyclerView.NO_POSITION) {
                            onItemSubClickListener?.invoke(
                                itemView,
                                position - this@FreezeFrameAdapter.headerLayoutCount,
                                subPosition
                            )
                        }
                    }

                }
            }

        }

    }

}
