/*
 * Binds the basic-function menu items of a special-car screen into a RecyclerView, highlighting
 * one selected row and switching every cell between a portrait and a landscape size. DiffUtil
 * matches rows by id when a list is submitted, and the selectedPosition and landscape setters
 * trigger only the rebinds they need. Each bind first reapplies the size rules from
 * applyWindowLayout, then sets the selected or normal style, the icon found from menuTypeId and
 * menuFunId, and the trimmed label.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.specialcar.SpecialCarMenuIconManager
import com.telmeno.telmeno.databinding.ItemSpecialCarBasicFuncBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.R as BaseLibR
import com.telmeno.baselibrary.ext.color
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseDifferAdapter

/**
 * 专车诊断基础功能适配器，横屏与竖屏使用不同的条目尺寸。
 */
class SpecialCarBasicFuncAdapter :
    BaseDifferAdapter<SpecialCarCommonBean.DataBean.MainItemsBean, BaseBindViewHolder<ItemSpecialCarBasicFuncBinding>>(DIFF_CALLBACK) {

    companion object {
        /**
         * Two items count as the same row when their ids are equal, so two null ids also match;
         * equals then decides whether a matched row is rebound.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<SpecialCarCommonBean.DataBean.MainItemsBean> =
            object : DiffUtil.ItemCallback<SpecialCarCommonBean.DataBean.MainItemsBean>() {
                override fun areItemsTheSame(
                    oldItem: SpecialCarCommonBean.DataBean.MainItemsBean,
                    newItem: SpecialCarCommonBean.DataBean.MainItemsBean,
                ): Boolean = oldItem.id == newItem.id

                override fun areContentsTheSame(
                    oldItem: SpecialCarCommonBean.DataBean.MainItemsBean,
                    newItem: SpecialCarCommonBean.DataBean.MainItemsBean,
                ): Boolean = oldItem == newItem
            }
    }

    /**
     * Starts at 0, so the first row shows as selected until another position is set; setting the
     * current value again does nothing.
     */
    var selectedPosition: Int = 0
        set(position) {
            val old = field
            if (old == position) return
            field = position
            // The old index may lie outside a list that has shrunk, e.g. 5 with only 3 items, so
            // it is redrawn only while still in range; the new index is checked the same way.
            if (old in 0 until items.size) {
                notifyItemChanged(old)
            }
            if (field in items.indices) {
                notifyItemChanged(field)
            }
        }

    /**
     * Changing the mode rebinds every row, because cell sizes are only written during bind.
     */
    var landscape: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): BaseBindViewHolder<ItemSpecialCarBasicFuncBinding> =
        BaseBindViewHolder(
            ItemSpecialCarBasicFuncBinding.inflate(LayoutInflater.from(context), parent, false),
        )

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemSpecialCarBasicFuncBinding>,
        position: Int,
        item: SpecialCarCommonBean.DataBean.MainItemsBean?,
    ) {
        val bean = item ?: return
        val binding = holder.binding
        // Sizes are rewritten on every bind since a recycled holder may still carry the other
        // orientation's layout.
        applyWindowLayout(binding)
        // Example: with selectedPosition 2, row 2 gets the selected shape and white text while
        // every other row gets the normal shape and primary text colour.
        if (selectedPosition == position) {
            binding.rootView.setBackgroundResource(R.drawable.shape_basic_fun_selected)
            binding.commonTvName.setTextColor(context.color(R.color.cmTextColorWhite))
        } else {
            binding.rootView.setBackgroundResource(R.drawable.shape_basic_fun_normal)
            binding.commonTvName.setTextColor(context.color(R.color.cmTextColorPrimary))
        }

        // When no icon is found the drawable is cleared, so a recycled row never keeps the
        // previous item's image.
        binding.commonIv.visible()
        val iconRes = SpecialCarMenuIconManager.getMenuIcon(bean.menuTypeId, bean.menuFunId)
        if (iconRes == null) {
            binding.commonIv.setImageDrawable(null)
        } else {
            binding.commonIv.setImageResource(iconRes)
        }

        // A null label shows as empty text.
        binding.commonTvName.text = bean.lb?.trim().orEmpty()
    }

    private fun applyWindowLayout(binding: ItemSpecialCarBasicFuncBinding) {
        // The cast needs rootView to be the item's root view, otherwise it throws
        // ClassCastException.
        val landscapeWidthParams = binding.rootView.layoutParams as RecyclerView.LayoutParams
        // Landscape cells fill the list width with wrap-content height and a dp_6 horizontal
        // margin; portrait cells wrap their width at a fixed dp_81 height with no margin.
        landscapeWidthParams.width = if (landscape) {
            RecyclerView.LayoutParams.MATCH_PARENT
        } else {
            RecyclerView.LayoutParams.WRAP_CONTENT
        }
        landscapeWidthParams.height = if (landscape) {
            RecyclerView.LayoutParams.WRAP_CONTENT
        } else {
            binding.dimenSize(BaseLibR.dimen.dp_81)
        }
        val itemMargin = if (landscape) binding.dimenSize(BaseLibR.dimen.dp_6) else 0
        landscapeWidthParams.setMargins(itemMargin, 0, itemMargin, 0)
        // Start and end are written too, so the horizontal margin holds after layout direction is
        // resolved.
        landscapeWidthParams.marginStart = itemMargin
        landscapeWidthParams.marginEnd = itemMargin
        binding.rootView.layoutParams = landscapeWidthParams

        // Portrait cells keep at least dp_81 width, giving a dp_81 square with the height above;
        // landscape cells drop that minimum but keep at least dp_72 height and dp_4 padding.
        val cellSize = if (landscape) 0 else binding.dimenSize(BaseLibR.dimen.dp_81)
        binding.rootView.minimumWidth = cellSize
        binding.rootView.minimumHeight = if (landscape) binding.dimenSize(BaseLibR.dimen.dp_72) else 0
        binding.rootView.gravity = if (landscape) Gravity.CENTER else Gravity.CENTER_HORIZONTAL
        val padding = if (landscape) binding.dimenSize(BaseLibR.dimen.dp_4) else 0
        binding.rootView.setPadding(padding, padding, padding, padding)

        // This cast expects the icon to sit inside a LinearLayoutCompat; the icon is dp_28 square
        // without top offset in landscape, dp_30 square pushed down by dp_12 in portrait.
        val iconParams = binding.commonIv.layoutParams as LinearLayoutCompat.LayoutParams
        val iconSize = binding.dimenSize(if (landscape) BaseLibR.dimen.dp_28 else BaseLibR.dimen.dp_30)
        iconParams.width = iconSize
        iconParams.height = iconSize
        iconParams.topMargin = if (landscape) 0 else binding.dimenSize(BaseLibR.dimen.dp_12)
        binding.commonIv.layoutParams = iconParams

        val textPadding = if (landscape) 0 else binding.dimenSize(BaseLibR.dimen.dp_4)
        binding.commonTvName.setPadding(textPadding, textPadding, textPadding, textPadding)
    }

    /**
     * Converts a dimension resource to whole pixels for the current density through the root
     * view's resources.
     */
    private fun ItemSpecialCarBasicFuncBinding.dimenSize(@DimenRes resId: Int): Int =
        rootView.resources.getDimensionPixelSize(resId)

}
