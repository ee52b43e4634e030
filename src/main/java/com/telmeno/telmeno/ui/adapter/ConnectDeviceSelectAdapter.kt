/*
 * Lists devices as single-choice rows that show a name and an id. A row click marks that item as
 * the only selected one, rebinds the list and then forwards the click. The isSelect flag on each
 * item holds the selection state, and binding reads it to set the checkbox and the text colors.
 */
package com.telmeno.telmeno.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemConnectDeviceSelectBinding
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.baselibrary.ext.color
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter
import com.telmeno.baselibrary.framework.adapter.BaseViewHolder

class ConnectDeviceSelectAdapter<T>: BaseRecyclerViewAdapter<SelectItemBean<T>, ItemConnectDeviceSelectBinding>() {

    private var selectedPosition = -1

    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemConnectDeviceSelectBinding {
        val binding = ItemConnectDeviceSelectBinding.inflate(layoutInflater, parent, false)
        return binding
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemConnectDeviceSelectBinding>,
        item: SelectItemBean<T>?,
        position: Int
    ) {
        item ?: return
        val nameView = holder.binding.titleText
        nameView.text = item.content ?: ""
        // Selected rows use cmTextColorPrimary and the rest use cmTextColorSecondary, so the
        // chosen device stands out against the dimmed ones.
        nameView.setTextColor(if (item.isSelect) {
            nameView.color(R.color.cmTextColorPrimary)
        } else {
            nameView.color(R.color.cmTextColorSecondary)
        })
        val contentView = holder.binding.contentText
        // The second line shows the item's id, with an empty string when the id is null.
        contentView.text = item.id ?: ""
        contentView.setTextColor(if (item.isSelect) {
            contentView.color(R.color.cmTextColorPrimary)
        } else {
            contentView.color(R.color.cmTextColorSecondary)
        })
        holder.binding.checkBox.isChecked = item.isSelect

    }

    override fun bindViewClickListener(holder: BaseViewHolder) {
        super.bindViewClickListener(holder)
        // The handler is installed only if a listener is already set when this runs. It replaces
        // the itemView click listener, so the selection always updates before the listener is
        // called.
        onItemClickListener?.let { listener ->
            holder.itemView.setOnClickListener { view: View ->
                val position = holder.adapterPosition
                // NO_POSITION means the holder is not currently tied to an item, for example while
                // it is being removed, so the click is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                // Header rows come before the data in adapter positions. With one header, adapter
                // position 3 maps to data[2], and that same index is passed to the listener.
                val realPosition = position - headerLayoutCount
                setSelectedItem(data[realPosition])

                listener.invoke(holder.itemView, realPosition)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedItem(item: SelectItemBean<T>) {
        // Every item's flag is cleared first so that at most one stays selected. All rows are then
        // rebound because the previously selected row's position is not tracked.
        for (bean in data) {
            bean.isSelect = false
        }
        item.isSelect = true
        notifyDataSetChanged()
    }

}
