/*
 * Renders the progress of a per-system fault scan, one row per ISBean, keyed on curSysState. Each
 * bind first resets every view to a neutral default, then reveals only what the state needs. State
 * 0 shows the rotating APNG loading animation. State 1 shows a status dot and a fault-count label.
 * State 2 ends with the animation cleared and hidden. The APNG is started in
 * startRotationAnimation and stopped in stopRotate, and stopRotate also runs from onViewRecycled,
 * so a row leaving the screen does not keep playing.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemSpecialCarAutoScanningSystemBinding
import com.telmeno.telmeno.ext.clearApng
import com.telmeno.telmeno.ext.playApng
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class SpecialCarFaultCodeScanningAdapter(val mContext: Context) :
    BaseQuickAdapter<SpecialCarCommonBean.DataBean.ISBean, BaseBindViewHolder<ItemSpecialCarAutoScanningSystemBinding>>() {

    private val faultNormalColor by lazy { mContext.getColor(R.color.clr_fault_scan_status_normal) }
    private val faultExceptionColor by lazy { mContext.getColor(R.color.clr_fault_scan_status_exception) }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseBindViewHolder<ItemSpecialCarAutoScanningSystemBinding> {
        val binding = ItemSpecialCarAutoScanningSystemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return BaseBindViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemSpecialCarAutoScanningSystemBinding>,
        position: Int,
        item: SpecialCarCommonBean.DataBean.ISBean?
    ) {
        // Null items are skipped, leaving the row as it was last bound.
        item ?: return
        val binding = holder.binding
        // Holders are reused, so the animation, dot, count text and title colour from an earlier
        // item are cleared here. Without this, a row that last showed state 1 would keep its dot
        // and count when rebound to a state 0 item.
        binding.ivLoadAnim.gone()
        binding.ivDot.gone()
        binding.tvStatus.gone()
        binding.tvStatus.text = ""
        val color = context.getColor(R.color.cmTextColorPrimary)
        binding.tvTitle.setTextColor(color)
        binding.ivDot.setBackgroundResource(R.drawable.ic_fault_status_normal)
        // Any curSysState other than 0, 1 or 2 leaves only the title visible, because of the reset
        // above.
        when (item.curSysState) {
            0 -> {
                binding.ivLoadAnim.visible()
                startRotationAnimation(binding.ivLoadAnim)
            }

            1 -> {
                // Clears a finished system's animation before showing its result.
                binding.ivLoadAnim.stopRotate()
                binding.ivDot.visible()
                // A null dtcItems list and an empty one both count as no faults and get the normal
                // dot.
                if (item.dtcItems.isNullOrEmpty()) {
                    binding.ivDot.setBackgroundResource(R.drawable.ic_fault_status_normal)
                } else {
                    binding.ivDot.setBackgroundResource(R.drawable.ic_fault_status_fail)
                }
                // The label text is followed directly by the count: three dtcItems show the label
                // then "3", and a null list shows "0".
                binding.tvStatus.text =
                    context.getString(R.string.number_of_faults) + (item.dtcItems?.size ?: 0)
                binding.tvStatus.visible()
            }

            2 -> {
                binding.ivLoadAnim.visible()
                // stopRotate sets GONE after the visible() call above, so this state ends with the
                // animation hidden.
                binding.ivLoadAnim.stopRotate()
            }

        }
        binding.tvTitle.text = item.lb ?: ""
    }

    /**
     * Sets the view to VISIBLE itself before playing the raw APNG, so it can be called on a hidden
     * view.
     */
    private fun startRotationAnimation(view: ImageView) {
        view.visibility = View.VISIBLE
        view.playApng(R.raw.anim_special_car_scan)
    }

    /**
     * Clears the APNG before hiding it, so playback does not continue on a view that is GONE.
     */
    private fun ImageView.stopRotate() {
        clearApng()
        visibility = View.GONE
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BaseBindViewHolder<*>) {
            // The cast is unchecked; only the binding's ivLoadAnim is used, to stop the animation
            // of the recycled row.
            val binding = (holder as? BaseBindViewHolder<ItemSpecialCarAutoScanningSystemBinding>)?.binding
            binding?.ivLoadAnim?.stopRotate()
        }
    }
}
