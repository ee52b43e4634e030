/*
 * Renders selectable PID rows and tracks which ones the user has chosen, with the constructor's
 * type deciding how each row looks. In the list and special-car modes, only the full name is
 * shown, and every row has a check icon. In the chart and dashboard modes, the short name is shown
 * as well, and non-numeric items hide the icon. Selection is stored in each item's isSelect flag.
 * setSelected changes one flag and resubmits the whole list, and getAllSelectList reads the flags
 * back in list order.
 */
package com.telmeno.telmeno.ui.realtimedata.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemCommonPidSelectBinding
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter

/**
 * type is expected to be one of the companion constants; any value other than TYPE_LIST_PID or
 * TYPE_SPECIAL_CAR, such as 1, 3 or 7, takes the chart/dashboard branch.
 */
class RealTimePidSelectAdapter(private val type: Int) : BaseRecyclerViewAdapter<RealTimeValueBean, ItemCommonPidSelectBinding>() {

    /**
     * 列表类型
     */
    companion object {
        const val TYPE_LIST_PID = 0

        const val TYPE_CHART_PID = 1

        const val TYPE_SPECIAL_CAR = 2

        const val TYPE_CLASSIC_DASHBOARD_PID = 3
    }

    override fun getViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemCommonPidSelectBinding {
        return ItemCommonPidSelectBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindDefViewHolder(holder: BaseBindViewHolder<ItemCommonPidSelectBinding>, item: RealTimeValueBean?, position: Int) {
        // An early return leaves a recycled row showing the previous item's text, icon and colors.
        if (item == null) return

        val iconImage: ImageView = holder.binding.iconImage
        val showText: TextView = holder.binding.showText
        val contentText: TextView = holder.binding.contentText
        val rootView: View = holder.binding.root

        // Null names become empty strings, so a rebound row never keeps stale text.
        showText.text = item.simpleName ?: ""
        contentText.text = item.fullName ?: ""

        if (type == TYPE_LIST_PID || type == TYPE_SPECIAL_CAR) {
            // 通用PID列表
            showText.gone()
            if (item.isSelect) {
                iconImage.setImageResource(R.drawable.ic_choice_selected)
                showText.setTextColor(rootView.context.getColor(R.color.cmTextColorBlue))
                contentText.setTextColor(rootView.context.getColor(R.color.cmTextColorBlue))
            } else {
                iconImage.setImageResource(R.drawable.ic_choice_unselect)
                showText.setTextColor(rootView.context.getColor(R.color.cmTextColorPrimary))
                contentText.setTextColor(rootView.context.getColor(R.color.cmTextColorPrimary))
            }
        } else {
            // 波形图/仪表盘pid列表
            showText.visible()
            // A non-numeric item is always drawn in the primary color, even when its isSelect is
            // true.
            if (!item.isNumericType) {
                // 非数值变量不显示checkBox
                iconImage.setVisibility(View.GONE)
                showText.setTextColor(rootView.context.getColor(R.color.cmTextColorPrimary))
                contentText.setTextColor(rootView.context.getColor(R.color.cmTextColorPrimary))
            } else {
                // Visibility is restored here because a recycled holder may have been hidden by a
                // non-numeric item earlier.
                iconImage.setVisibility(View.VISIBLE)
                if (item.isSelect) {
                    iconImage.setImageResource(R.drawable.ic_choice_selected)
                    showText.setTextColor(rootView.context.getColor(R.color.cmTextColorBlue))
                    contentText.setTextColor(rootView.context.getColor(R.color.cmTextColorBlue))
                } else {
                    iconImage.setImageResource(R.drawable.ic_choice_unselect)
                    showText.setTextColor(rootView.context.getColor(R.color.cmTextColorPrimary))
                    contentText.setTextColor(rootView.context.getColor(R.color.cmTextColorPrimary))
                }
            }
        }
    }

    /**
     * Returns the adapter's own bean objects in data order, so changes to them affect the list;
     * the result is empty when nothing is selected.
     */
    fun getAllSelectList(): MutableList<RealTimeValueBean> {
        val result = mutableListOf<RealTimeValueBean>()
        getData().forEach {
            if (it.isSelect) {
                result.add(it)
            }
        }
        return result
    }

    fun refreshData(list: Collection<RealTimeValueBean>?) {
        // toList copies the collection, so later changes to the caller's collection do not reach
        // the adapter's list.
        setData(list?.toList())
    }

    /**
     * position must be a valid index into getData(); the new flag is set on the stored bean, and
     * then a copy of the whole list is passed back through setData to rebind it.
     */
    fun setSelected(position: Int, isSelect: Boolean) {
        getData()[position].isSelect = isSelect
        refreshData(getData())
    }
}
