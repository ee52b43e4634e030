/*
 * Shows vehicle detail data as a list of titled groups, each holding its own vertical list of text
 * rows. Callers replace all the content through setMultiGroupData or setPidData, and both trigger
 * a full rebind. Each bound group sets up its nested RecyclerView with a fresh SubAdapter over
 * that group's values.
 */
package com.telmeno.telmeno.ui.obd.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemVehicleDetailPidBinding
import com.telmeno.telmeno.databinding.ItemVehicleDetailRowBinding
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.utils.getColorFromResource

class VehicleDetailAdapter : RecyclerView.Adapter<VehicleDetailAdapter.GroupVH>() {

    /**
     * This list is owned by the adapter; callers' lists are copied into it, so later changes to
     * them are not seen.
     */
    private val groups = mutableListOf<PidGroup>()

    fun setMultiGroupData(data: List<PidGroup>) {
        groups.clear()
        groups.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Replaces all groups with a single group. For example, a title and three values give one
     * titled block of three rows.
     */
    fun setPidData(title: String?, values: List<String>) {
        groups.clear()
        groups.add(PidGroup(title, values))
        notifyDataSetChanged()
    }

    class GroupVH(val binding: ItemVehicleDetailPidBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupVH {
        val binding = ItemVehicleDetailPidBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupVH(binding)
    }

    override fun getItemCount() = groups.size

    override fun onBindViewHolder(holder: GroupVH, position: Int) {

        val group = groups[position]
        holder.binding.tvGroupTitle.text = group.title ?: ""


        // A new layout manager and SubAdapter are assigned on every bind, so a recycled group
        // holder always shows the rows of the group at its current position.
        holder.binding.rvSubList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SubAdapter(group.values)
            divider(
                    getColorFromResource(R.color.clr_line_color),
                    dpToPx(context, 1),
                    false
            )
        }
    }

    /**
     * Keeps the reference to the list it was given and has no update method. To change its rows,
     * the outer group has to be rebound.
     */
    class SubAdapter(private val subItems: List<String>) : RecyclerView.Adapter<SubAdapter.VH>() {

        class VH(val binding: ItemVehicleDetailRowBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val binding = ItemVehicleDetailRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(binding)
        }

        override fun getItemCount() = subItems.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.binding.textView.text = subItems[position]

        }
    }
}
