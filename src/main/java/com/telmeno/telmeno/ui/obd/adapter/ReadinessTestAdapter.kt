/*
 * Shows one row per readiness monitor, with up to two status columns: since codes were cleared,
 * and this drive cycle. Two private flags decide which columns are visible. Rows read the flags at
 * bind time, and setColumnVisibility rebinds all rows when either flag changes. Both columns map
 * integer status codes to the shared status icons.
 */
package com.telmeno.telmeno.ui.obd.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemReadinessTestBinding
import com.telmeno.telmeno.model.obd.ReadinessItem
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class ReadinessTestAdapter : BaseQuickAdapter<ReadinessItem, BaseBindViewHolder<ItemReadinessTestBinding>>() {

    /**
     * Both columns start visible until setColumnVisibility is called.
     */
    private var showSinceColumn = true
    private var showCycleColumn = true

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemReadinessTestBinding>,
        position: Int,
        item: ReadinessItem?
    ) {
        item?.let { data ->
            holder.binding.apply {
                tvItemName.text = data.name ?: ""

                // The visibility is set on every bind because the holders are recycled. A row
                // bound while a column was hidden would otherwise keep that state.
                ivSinceStatus.visibility = if (showSinceColumn) View.VISIBLE else View.GONE
                ivCycleStatus.visibility = if (showCycleColumn) View.VISIBLE else View.GONE

                // A hidden column's image is not updated, so it may keep a stale icon until the
                // column is shown again and the row is rebound.
                if (showSinceColumn) {
                    ivSinceStatus.setImageResource(getStatusIcon(data.sinceClearedStatus))
                }
                if (showCycleColumn) {
                    ivCycleStatus.setImageResource(getStatusIcon(data.thisCycleStatus))
                }
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseBindViewHolder<ItemReadinessTestBinding> {
        val binding = com.telmeno.telmeno.databinding.ItemReadinessTestBinding.inflate(
            android.view.LayoutInflater.from(context),
            parent,
            false
        )
        return BaseBindViewHolder(binding)
    }

    private fun getStatusIcon(status: Int?): Int {
        // A null status counts as 1, so it shows the not-supported icon. Status 2 shows the normal
        // icon, and any other value, such as 0 or 3, shows the fail icon. This mapping differs
        // from MonitorGroupAdapter's, where 0 is normal.
        return when (status ?: 1) {
            2 -> R.drawable.ic_fault_status_normal
            1 -> R.drawable.ic_fault_status_no_support
            else -> R.drawable.ic_fault_status_fail
        }
    }

    fun setColumnVisibility(showSince: Boolean, showCycle: Boolean) {
        // The change is worked out before the fields are overwritten. Calling with the current
        // values, for example (true, true) at start, skips the full rebind.
        val changed = showSinceColumn != showSince || showCycleColumn != showCycle
        showSinceColumn = showSince
        showCycleColumn = showCycle
        if (changed) {
            notifyDataSetChanged()
        }
    }
}
