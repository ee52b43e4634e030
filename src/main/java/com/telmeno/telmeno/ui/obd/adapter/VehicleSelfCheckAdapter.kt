/*
 * Shows each diagnostic step as a row, swapping the row's icon for an animated loader while its
 * type is the one currently running. Two adapter-wide flags drive binding. setCurrentRunningType
 * sets the running type and rebinds every row. setAllCompleted sets the completion flag and
 * rebinds only when it changes; that flag shows the connector lines and enables the rows. A
 * recycled holder has its animation cleared, so a reused view does not keep playing it.
 */
package com.telmeno.telmeno.ui.obd.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemVehicleSelfCheckBinding
import com.telmeno.telmeno.ext.clearApng
import com.telmeno.telmeno.ext.playApng
import com.telmeno.telmeno.model.obd.DiagnosticItem
import com.telmeno.telmeno.model.obd.DiagnosticType
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.invisible
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class VehicleSelfCheckAdapter :
    BaseQuickAdapter<DiagnosticItem, BaseBindViewHolder<ItemVehicleSelfCheckBinding>>() {

    /**
     * While false, every row root is disabled and no line shows. Once true, every root is enabled
     * and rows whose item has showArrow show their line.
     */
    private var isAllCompleted = false

    /**
     * Compared by equality with each item's type during binding. Null matches no row unless an
     * item's own type is also null.
     */
    private var currentRunningType: DiagnosticType? = null


    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseBindViewHolder<ItemVehicleSelfCheckBinding> {
        val binding = ItemVehicleSelfCheckBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return BaseBindViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemVehicleSelfCheckBinding>,
        position: Int,
        item: DiagnosticItem?
    ) {
        // BaseQuickAdapter passes a nullable item. A null item leaves the row exactly as it was
        // last bound.
        item ?: return
        val binding = holder.binding

        binding.apply {
            ivDot.setImageResource(item.iconRes)
            tvTitle.text = item.title
            tvStatus.text = item.subtitle

            val type = item.type
            val runningType = currentRunningType

            // Both branches set the visibility of both views, so a reused row never keeps the
            // loader or the hidden dot from another item.
            if (type == runningType) {
                ivLoadAnim.visible()
                startRotationAnimation(ivLoadAnim)
                // Invisible rather than gone keeps the dot's space in the layout while the loader
                // covers it.
                ivDot.invisible()
            } else {
                ivLoadAnim.gone()
                ivDot.visible()
            }


            // Before completion no row shows a line. After completion only items with showArrow
            // show one.
            val showLine = isAllCompleted && item.showArrow
            ivLine.visibility = if (showLine) View.VISIBLE else View.GONE

            root.isEnabled = isAllCompleted
        }
    }

    private fun startRotationAnimation(view: ImageView) {
        view.visibility = View.VISIBLE
        view.playApng(R.raw.anim_special_car_scan)
    }

    private fun stopRotate(view: ImageView){
        view.clearApng()
        view.visibility = View.GONE
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BaseBindViewHolder<*>) {
            // The is check cannot see the generic argument, so this cast relies on
            // onCreateViewHolder only ever building ItemVehicleSelfCheckBinding holders.
            val binding = (holder as? BaseBindViewHolder<ItemVehicleSelfCheckBinding>)?.binding
            if (binding != null) {
                stopRotate(binding.ivLoadAnim)
            }
        }
    }


    /**
     * The equality guard skips rebinding when the value is unchanged. An empty list sends no
     * notification.
     */
    fun setAllCompleted(completed: Boolean) {
        if (isAllCompleted != completed) {
            isAllCompleted = completed
            if (itemCount > 0) {
                notifyItemRangeChanged(0, itemCount)
            }
        }
    }

    /**
     * Rebinds every row on each call, even when the type is unchanged, so the previously running
     * row goes back to its dot.
     */
    fun setCurrentRunningType(type: DiagnosticType?) {
        this.currentRunningType = type

        notifyDataSetChanged()
    }

}
