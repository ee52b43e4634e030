/*
 * Shows a two-level scan list in which category header rows group the system rows below them, and
 * each row's type comes from the bean's itemType. The constructor flags choose between two modes,
 * set for the adapter's lifetime. With resultFlag, system rows show the final result: a status dot
 * and the fault count. Without it, rows follow curSysState through an animated scan indicator.
 * Every bind first sets each row's padding and margins from its neighbours' types.
 * setAnimationPaused forces a rebind so that rows in the scanning state either freeze or restart
 * their animation.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.content.Context
import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemSpecialCarAutoScanCategoryBinding
import com.telmeno.telmeno.databinding.ItemSpecialCarAutoScanSystemBinding
import com.telmeno.telmeno.ext.clearApng
import com.telmeno.telmeno.ext.playApng
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.ext.dp
import com.telmeno.baselibrary.ext.dp2px
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.chad.library.adapter4.BaseMultiItemAdapter
import unnamed.LogTextFormatter

/**
 * is3310Device only changes the system-row background and hides the connector line in result mode.
 */
class SpecialCarFaultCodeScanAdapter(
    private val resultFlag: Boolean = false,
    private val is3310Device: Boolean = false
) : BaseMultiItemAdapter<SpecialCarCommonBean.DataBean.ISBean>() {

    /**
     * Read during the bind of scanning rows (curSysState 0). It is changed only through
     * setAnimationPaused, which rebinds every row.
     */
    private var animationPaused = false

    init {
        addItemType(TYPE_CATEGORY, object : OnMultiItemAdapterListener<SpecialCarCommonBean.DataBean.ISBean, ItemCategoryVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemCategoryVH {
                val binding = ItemSpecialCarAutoScanCategoryBinding.inflate(LayoutInflater.from(context), parent, false)
                return ItemCategoryVH(binding)
            }

            override fun onBind(holder: ItemCategoryVH, position: Int, item: SpecialCarCommonBean.DataBean.ISBean?) {
                item ?: return
                // Spacing is set before content on every bind, because recycled holders carry the
                // margins and padding of the row they showed before.
                applyDesignSpacing(holder, position)
                holder.binding.apply {
                    moduleText.text = item.lb.orEmpty()
                    // The background is cleared on each bind so that category rows stay flat even
                    // when a holder is reused.
                    root.background = null
                }
            }
        })

        addItemType(TYPE_SYSTEM, object : OnMultiItemAdapterListener<SpecialCarCommonBean.DataBean.ISBean, ItemSystemVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemSystemVH {
                val binding = ItemSpecialCarAutoScanSystemBinding.inflate(LayoutInflater.from(context), parent, false)
                return ItemSystemVH(binding)
            }

            override fun onBind(holder: ItemSystemVH, position: Int, item: SpecialCarCommonBean.DataBean.ISBean?) {
                item ?: return
                applyDesignSpacing(holder, position)
                val binding = holder.binding
                binding.apply {

                    tvTitle.text = item.lb.orEmpty()


                    val clContent = binding.clSystemContent
                    val rootLayout = binding.root
                    // Result mode uses a blue card, with a different drawable for 3310 devices.
                    // Live-scan mode uses the secondary button background.
                    if (resultFlag) {
                        val prevItemType =
                            if (position > 0) this@SpecialCarFaultCodeScanAdapter.getItem(position - 1)?.itemType else null
                        val nextItemType =
                            if (position < itemCount - 1) this@SpecialCarFaultCodeScanAdapter.getItem(position + 1)?.itemType else null



                        rootLayout.background = null
                        clContent.setBackgroundResource(
                            if (is3310Device) R.drawable.card_style_bg_8_blue else R.drawable.btn_blue_r8_selector
                        )
                    } else {
                        rootLayout.background = null
                        clContent.setBackgroundResource(R.drawable.shape_btn_secondary_r8_click_primary_normal)
                    }

                    // All indicators are hidden and the status text is reset before the mode
                    // branches, because holders are reused. Each branch then reveals only what its
                    // state needs.
                    ivLoadAnim.gone()
                    ivDot.gone()
                    ivLine.gone()
                    tvStatus.text = LogTextFormatter.concat(context.getString(R.string.number_of_faults), "0")


                    if (resultFlag) {
                        // Result rows let long system names wrap up to 6 lines. During a scan,
                        // names are kept to one line.
                        tvTitle.maxLines = 6
                    } else {
                        tvTitle.maxLines = 1
                    }

                    // A null or blank fault level hides the label entirely instead of showing an
                    // empty prefix.
                    val faultLevelText = item.faultLevel?.trim().orEmpty()
                    if (faultLevelText.isEmpty()) {
                        tvFaultLevel.gone()
                    } else {
                        tvFaultLevel.visible()
                        tvFaultLevel.text =context.getString(R.string.failure_level)+faultLevelText
                    }

                    if (resultFlag) {
                        binding.ivDot.visible()
                        if (!is3310Device) {
                            binding.ivLine.visible()
                        } else {
                            binding.ivLine.gone()
                        }
                        // The dot shows the normal icon when dtcItems is null or empty and the
                        // fail icon otherwise. For example, 3 entries give the fail icon and the
                        // text "number of faults" followed by 3.
                        binding.ivDot.setBackgroundResource(
                            if (item.dtcItems.isNullOrEmpty()) {
                                R.drawable.ic_fault_status_normal
                            } else {
                                R.drawable.ic_fault_status_fail
                            }
                        )
                        binding.tvStatus.text = "${context.getString(R.string.number_of_faults)}${item.dtcItems?.size ?: 0}"
                        binding.tvStatus.visible()
                    } else {
                        // Values other than 0, 1 and 2 leave the row with the defaults set above:
                        // no spinner, no dot and the default status text.
                        when (item.curSysState) {
                            0 -> { //正在扫描
                                binding.ivLoadAnim.visible()
                                // When paused, the current drawable is only stopped. The view
                                // stays visible and frozen rather than being cleared.
                                if (animationPaused) {
                                    pauseRotation(binding.ivLoadAnim)
                                } else {
                                    startRotationAnimation(binding.ivLoadAnim)
                                }
                            }
                            1 -> { //扫描完成
                                // Clearing the spinner before showing the dot stops a finished row
                                // from keeping the animation its holder ran for an earlier row.
                                this@SpecialCarFaultCodeScanAdapter.stopRotate(binding.ivLoadAnim)
                                binding.ivDot.visible()
                                binding.ivDot.setBackgroundResource(
                                    if (item.dtcItems.isNullOrEmpty()) {
                                        R.drawable.ic_fault_status_normal
                                    } else {
                                        R.drawable.ic_fault_status_fail
                                    }
                                )
                                binding.tvStatus.text =
                                    "${context.getString(R.string.number_of_faults)}${item.dtcItems?.size ?: 0}"
                                binding.tvStatus.visible()
                            }
                            2 -> {
                                binding.ivLoadAnim.visible()
                                stopRotate(binding.ivLoadAnim)
                            }
                        }
                    }
                }
            }
        }).onItemViewType { position, list ->
            list[position].itemType
        }
    }

    /**
     * Derives top and bottom padding from whether this row and its neighbours are categories or
     * systems. Out-of-range neighbours and missing items count as type -1. Holders whose layout
     * params are not MarginLayoutParams are left untouched.
     */
    private fun applyDesignSpacing(holder: RecyclerView.ViewHolder, position: Int) {
        val layoutParams =
            holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val currentType = getItem(position)?.itemType ?: -1
        val prevType = if (position > 0) getItem(position - 1)?.itemType else -1
        val nextType = if (position < itemCount - 1) getItem(position + 1)?.itemType else -1

        // Margins are zeroed first, so a branch that sets nothing still clears values left by a
        // recycled row.
        layoutParams.topMargin = 0
        layoutParams.bottomMargin = 0

        val horizontal = 16f.dp2px()
        var top = 0.dp()
        var bottom = 0.dp()
        val section = 0.dp()
        val categoryGap = 10f.dp2px()

        // Top padding is categoryGap for the first row, for any category, and for a system whose
        // previous row is a category or a system. A system after an unknown type keeps top padding
        // of 0.dp().
        when {
            position == 0 -> {
                top = categoryGap
                layoutParams.topMargin = section
            }
            currentType == TYPE_CATEGORY -> {
                top = categoryGap
                layoutParams.topMargin = section
            }
            currentType == TYPE_SYSTEM && prevType == TYPE_CATEGORY -> {
                top = categoryGap
                layoutParams.topMargin = section
            }
            currentType == TYPE_SYSTEM && prevType == TYPE_SYSTEM -> {
                top = categoryGap
                layoutParams.topMargin = 0
            }
        }

        when {
            // Example list [Category, System, System, Category]. Row 0 gets bottom padding because
            // a system follows it. Row 1 gets none, because another system follows. Row 2 gets it
            // because a category follows. Row 3 gets it because it is last.
            position == itemCount - 1 -> {
                bottom = categoryGap
                layoutParams.bottomMargin = 0
            }
            currentType == TYPE_CATEGORY && nextType == TYPE_SYSTEM -> {
                bottom = categoryGap
                layoutParams.bottomMargin = section
            }
            // && binds tighter than ||, so this reads: any category, or a system followed by a
            // category.
            currentType == TYPE_CATEGORY || currentType == TYPE_SYSTEM && nextType == TYPE_CATEGORY -> {
                bottom = categoryGap
                layoutParams.bottomMargin = section
            }
        }

        // The params are assigned back so that the changed margins are applied to the view.
        holder.itemView.layoutParams = layoutParams
        // Horizontal padding is a fixed 16dp on both sides. Only the vertical padding changes per
        // row.
        holder.itemView.setPadding(horizontal, top, horizontal, bottom)
    }

    class ItemCategoryVH(val binding: ItemSpecialCarAutoScanCategoryBinding) : RecyclerView.ViewHolder(binding.root)
    class ItemSystemVH(val binding: ItemSpecialCarAutoScanSystemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * These must match the itemType values the data carries, since onItemViewType returns
         * itemType directly.
         */
        const val TYPE_CATEGORY = 0
        const val TYPE_SYSTEM = 1
    }

    /**
     * This does nothing when the drawable does not implement Animatable.
     */
    private fun pauseRotation(view: ImageView) {
        (view.drawable as? Animatable)?.stop()
    }

    private fun startRotationAnimation(view: ImageView) {
        view.visible()
        view.playApng(R.raw.anim_special_car_scan)
    }
    /**
     * The animated image is cleared as well as hidden, so that a detached or finished row does not
     * keep running it.
     */
    private fun stopRotate(view: ImageView) {
        view.clearApng()
        view.gone()
    }

    /**
     * A system row that scrolls off screen has its animation stopped. When the row is bound again
     * in state 0, the animation restarts.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is ItemSystemVH) {
            stopRotate(holder.binding.ivLoadAnim)
        }
    }

    /**
     * Returns early when the state is unchanged, to avoid a needless full rebind. Otherwise every
     * row is rebound so that the scanning rows apply the new paused state.
     */
    fun setAnimationPaused(paused: Boolean) {
        if (animationPaused == paused) return
        animationPaused = paused
        notifyDataSetChanged()
    }
}
