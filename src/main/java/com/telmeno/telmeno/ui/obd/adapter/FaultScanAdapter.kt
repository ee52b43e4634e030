/*
 * Shows an OBD fault scan as one list of section headers and fault-code rows. Each FaultScanItem
 * is routed by the view-type listener to the header or code binder, and each binder inflates its
 * own view binding. Headers and codes each carry an integer type that picks a color or an icon.
 * Two display flags are read at bind time. Only showFaultLevel can be changed after construction,
 * and changing it rebinds every row.
 */
package com.telmeno.telmeno.ui.obd.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemFaultScanCodeBinding
import com.telmeno.telmeno.databinding.ItemFaultScanHeaderBinding
import com.telmeno.telmeno.ui.obd.viewmodel.FaultScanItem
import com.telmeno.baselibrary.ext.color
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.chad.library.adapter4.BaseMultiItemAdapter

class FaultScanAdapter(
        showFaultLevel: Boolean = false,
        showNextArrow: Boolean = true
) : BaseMultiItemAdapter<FaultScanItem>() {
    /**
     * Changing this rebinds the whole list so every code row shows or hides its level label.
     * Setting the same value again does nothing.
     */
    var showFaultLevel = showFaultLevel
        set(value) {
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }
    /**
     * Only set from the constructor, so the arrow setting is fixed for the life of the adapter.
     */
    private var showNextArrow = showNextArrow

    init {
        addItemType(TYPE_HEADER, object : OnMultiItemAdapterListener<FaultScanItem, HeaderVH> {
            override fun onBind(holder: HeaderVH, position: Int, item: FaultScanItem?) {
                // The listener is registered for TYPE_HEADER, but the item is nullable, so
                // anything that is not a Header leaves the holder unbound.
                if (item !is FaultScanItem.Header) return
                val b = holder.binding
                val ctx = holder.itemView.context
                b.tvHeaderTitle.text = item.title
                b.tvHeaderCount.text = item.count.toString()
                // Header type 0 is drawn red and 1 yellow; any other value, for example 2, gets
                // the secondary text color. The same color goes to both the title and the count.
                val colorRes = when (item.type) {
                    0 -> ctx.color(R.color.item_state_red)
                    1 -> ctx.color(R.color.item_state_yellow)
                    else -> ctx.color(R.color.cmTextColorSecondary)
                }
                b.tvHeaderTitle.setTextColor(colorRes)
                b.tvHeaderCount.setTextColor(colorRes)
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): HeaderVH {
                return HeaderVH(
                        ItemFaultScanHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
                )
            }
        })
        addItemType(TYPE_CODE, object : OnMultiItemAdapterListener<FaultScanItem, CodeVH> {
            override fun onBind(holder: CodeVH, position: Int, item: FaultScanItem?) {
                if (item !is FaultScanItem.Code) return
                val b = holder.binding
                val ctx = holder.itemView.context
                b.tvFaultCode.text = item.code.code
                // The flag is read on every bind, so this branch follows the current value after
                // the setter has called notifyDataSetChanged.
                if (this@FaultScanAdapter.showFaultLevel) {
                    b.tvFaultLevel.visible()
                    // For level 3 the label reads as the failure_level string followed by "3". For
                    // a null level or level 0 the suffix is empty, so only the label text shows.
                    val levelVal = item.code.level?.takeIf { it != 0 }?.toString() ?: ""
                    b.tvFaultLevel.text = ctx.getString(R.string.failure_level) + levelVal
                } else {
                    b.tvFaultLevel.gone()
                }
                b.tvFaultDefinition.text = item.code.define ?: ""
                // Code type 0 uses the current icon and 1 the pending icon; every other value
                // falls through to the permanent icon.
                b.ivFaultType.setBackgroundResource(
                        when (item.type) {
                            0 -> R.drawable.ic_fault_type_current
                            1 -> R.drawable.ic_fault_type_pending
                            else -> R.drawable.ic_fault_type_permanent
                        }
                )
                if (this@FaultScanAdapter.showNextArrow) b.ivLine.visible() else b.ivLine.gone()
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): CodeVH {
                return CodeVH(
                        ItemFaultScanCodeBinding.inflate(LayoutInflater.from(context), parent, false)
                )
            }
        }).onItemViewType(
                object : OnItemViewTypeListener<FaultScanItem> {
                    // This when has no else branch, so adding another FaultScanItem subtype will
                    // not compile until it is mapped to a view type here.
                    override fun onItemViewType(position: Int, list: List<FaultScanItem>): Int {
                        return when (list[position]) {
                            is FaultScanItem.Header -> TYPE_HEADER
                            is FaultScanItem.Code -> TYPE_CODE
                        }
                    }
                }
        )
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_CODE = 1
    }

    class HeaderVH(val binding: ItemFaultScanHeaderBinding) : RecyclerView.ViewHolder(binding.root)
    class CodeVH(val binding: ItemFaultScanCodeBinding) : RecyclerView.ViewHolder(binding.root)
}
