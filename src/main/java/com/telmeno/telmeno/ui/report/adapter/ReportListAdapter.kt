/*
 * Shows report rows in one of two layouts, picked per item by its category. `getDefItemViewType`
 * maps each row to a view type, and `getViewBinding` inflates the matching binding for that type.
 * `onBindDefViewHolder` works out the same type again from the position, checks the holder's
 * binding class, and fills in the time text. It then sets the text colour and the next/select
 * icons from the item's status. The types and fields of `ReportListBean` and `ReportCategoryBean`
 * are used as given.
 */
package com.telmeno.telmeno.ui.report.adapter

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemChinaCheckReportBinding
import com.telmeno.telmeno.databinding.ItemReportBinding
import com.telmeno.telmeno.ui.report.model.ReportCategoryBean
import com.telmeno.telmeno.ui.report.model.ReportListBean
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter

/**
 * The binding type is the common `ViewBinding` because rows use two different generated binding
 * classes, so binding code must check the concrete class before use.
 */
class ReportListAdapter : BaseRecyclerViewAdapter<ReportListBean<Parcelable>, ViewBinding>() {
    companion object {
        private const val DEFAULT_TYPE = 0
        private const val CHINA_CHECK_TYPE = 1
    }

    /**
     * A null item, or any category other than ChinaCheck, falls back to the default layout, so
     * type 1 is used only for ChinaCheck rows.
     */
    override fun getDefItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item != null && item.category == ReportCategoryBean.ReportCategory.ChinaCheck) {
            CHINA_CHECK_TYPE
        } else {
            DEFAULT_TYPE
        }
    }

    override fun getViewBinding(
        layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): ViewBinding {

        // `viewType` here is the value returned by `getDefItemViewType`, so both methods must
        // agree on the two constants.
        if (viewType == CHINA_CHECK_TYPE) {
            return ItemChinaCheckReportBinding.inflate(layoutInflater, parent, false)
        } else {
            return ItemReportBinding.inflate(layoutInflater, parent, false)
        }

    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ViewBinding>, item: ReportListBean<Parcelable>?, position: Int
    ) {
        // A null item returns without touching the views, so a recycled holder keeps whatever the
        // previous row showed.
        item ?: return

        // The type is worked out again from the position rather than read from the holder. The
        // `is` check below then skips binding if the holder's binding class does not match that
        // type.
        if (getDefItemViewType(position) == CHINA_CHECK_TYPE) {
            if (holder.binding is ItemChinaCheckReportBinding) {
                (holder.binding as ItemChinaCheckReportBinding).run {
                    nameText.setText(item.time)
                    // Every branch sets the colour and the visibility of both icons. Holders are
                    // recycled, so leaving any of these unset would carry state over from another
                    // row.
                    when (item.status) {
                        ReportListBean.ReportListStatus.Origin -> {
                            nameText.setTextColor(
                                ContextCompat.getColor(
                                    nameText.context, R.color.cmTextColorPrimary
                                )
                            )
                            // Origin shows only the next arrow; the select icon is hidden, so its
                            // old image needs no reset.
                            nextIcon.visibility = View.VISIBLE
                            selectIcon.visibility = View.GONE
                        }

                        ReportListBean.ReportListStatus.Unselected -> {
                            nameText.setTextColor(
                                ContextCompat.getColor(
                                    nameText.context, R.color.cmTextColorSecondary
                                )
                            )
                            nextIcon.visibility = View.GONE
                            selectIcon.visibility = View.VISIBLE
                            // Unselected and Selected differ only in text colour; the icon image
                            // always comes from `item.iconRes`.
                            selectIcon.setImageResource(item.iconRes)
                        }

                        ReportListBean.ReportListStatus.Selected -> {
                            nameText.setTextColor(
                                ContextCompat.getColor(
                                    nameText.context, R.color.cmTextColorPrimary
                                )
                            )
                            nextIcon.visibility = View.GONE
                            selectIcon.visibility = View.VISIBLE
                            selectIcon.setImageResource(item.iconRes)
                        }
                    }
                }
            }
        } else {
            if (holder.binding is ItemReportBinding) {
                (holder.binding as ItemReportBinding).run {
                    name.setText(item.time)
                    subName.apply {
                        // Null or empty content hides the subtitle; otherwise it is shown. Both
                        // branches are needed because a recycled row may have had the other state.
                        if (item.content.isNullOrEmpty()) {
                            gone()
                        } else {
                            setText(item.content)
                            visible()
                        }
                    }

                    // Same status rules as the ChinaCheck layout, applied to this layout's own
                    // view names.
                    when (item.status) {
                        ReportListBean.ReportListStatus.Origin -> {
                            name.setTextColor(
                                ContextCompat.getColor(
                                    name.context, R.color.cmTextColorPrimary
                                )
                            )
                            next.visibility = View.VISIBLE
                            select.visibility = View.GONE
                        }

                        ReportListBean.ReportListStatus.Unselected -> {
                            name.setTextColor(
                                ContextCompat.getColor(
                                    name.context, R.color.cmTextColorSecondary
                                )
                            )
                            next.visibility = View.GONE
                            select.visibility = View.VISIBLE
                            select.setImageResource(item.iconRes)
                        }

                        ReportListBean.ReportListStatus.Selected -> {
                            name.setTextColor(
                                ContextCompat.getColor(
                                    name.context, R.color.cmTextColorPrimary
                                )
                            )
                            next.visibility = View.GONE
                            select.visibility = View.VISIBLE
                            select.setImageResource(item.iconRes)
                        }
                    }
                }
            }
        }

    }
}
