/*
 * Fills a list of ISBean entries into one of two row layouts, and the constructor flag picks that
 * layout for the whole adapter. getDefItemViewType gives every position the same view type, and
 * getViewBinding inflates the matching binding. onBindDefViewHolder then fills the row according
 * to the binding's concrete class. System rows show a title and a normal or abnormal verdict.
 * Fault-code rows show the code, an optional status line, an optional level line and a definition.
 */
package com.telmeno.telmeno.ui.report.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemSpecialCarReportFaultCodeBinding
import com.telmeno.telmeno.databinding.ItemSystemSpecialCarBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter
import com.telmeno.baselibrary.utils.getColorFromResource
import com.telmeno.baselibrary.utils.getStringFromResource

/**
 * Shows either system check results or fault codes of a special car report, depending on [isSystem].
 **/
class SpecialCarReportSubAdapter(private val isSystem: Boolean) :
  BaseRecyclerViewAdapter<SpecialCarCommonBean.DataBean.ISBean, ViewBinding>() {
  /**
   * These strings are lazy, so they are read from resources on first use, when a system row is
   * bound, and not when the adapter is built.
   */
  private val normal by lazy { getStringFromResource(R.string.report_normal) }
  private val abnormal by lazy { getStringFromResource(R.string.report_abnormal) }

  companion object {
    const val FAULT_CODE_VIEW_TYPE = 0
    const val SYSTEM_VIEW_TYPE = 1
  }

  override fun onBindDefViewHolder(
    holder: BaseBindViewHolder<ViewBinding>,
    item: SpecialCarCommonBean.DataBean.ISBean?,
    position: Int
  ) {
    // A null item gets no binding at all, so none of the views are touched.
    item ?: return
    when (val binding = holder.binding) {
      is ItemSystemSpecialCarBinding -> {
        // A row counts as abnormal if ded is true or dtcItems has at least one entry. A null ded
        // counts as false, so ded=null with two dtcItems is still abnormal.
        val isError = item.ded == true || !item.dtcItems.isNullOrEmpty()
        binding.tvSystemTitle.text = item.lb.orEmpty()
        if (isError) {
          binding.tvSystemResult.text = abnormal
          binding.tvSystemResult.setTextColor(getColorFromResource(R.color.reportLevel1))
        } else {
          binding.tvSystemResult.setTextColor(getColorFromResource(R.color.cmTextColorBlue))
          binding.tvSystemResult.text = normal
        }
      }

      is ItemSpecialCarReportFaultCodeBinding -> {
        binding.tvSpecialCarFaultCode.text = item.did.orEmpty()
        // A null or empty stat hides the whole status row. Otherwise the label text is joined
        // straight to the value.
        if (!item.stat.isNullOrEmpty()) {
          binding.llFaultCodeStatus.visible()
          binding.tvFaultCodeStatusValue.text =
            binding.root.context.getString(R.string.dtc_status) + item.stat.orEmpty()
        } else {
          binding.llFaultCodeStatus.gone()
        }
        // The level is trimmed before the check, so a whitespace-only value such as "  " hides the
        // level row just as null does.
        val faultLeveSafe = item.faultLevel?.trim()?.let { it } ?: ""
        if (faultLeveSafe.isEmpty()) {
          binding.llFaultCodeLevel.gone()
        } else {
          binding.llFaultCodeLevel.visible()
          binding.tvFaultCodeLevelValue.text =
            binding.root.context.getString(R.string.failure_level) + faultLeveSafe
        }
        binding.tvFaultCodeDefinitionValue.text =
          binding.root.context.getString(R.string.dtc_definition) + item.dde.orEmpty()
      }
    }
  }

  /**
   * The type depends only on isSystem and never on position, so every row in one adapter shares a
   * layout.
   */
  override fun getDefItemViewType(position: Int): Int = if (isSystem) SYSTEM_VIEW_TYPE else FAULT_CODE_VIEW_TYPE

  override fun getViewBinding(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    viewType: Int
  ): ViewBinding {
    return when (viewType) {
      SYSTEM_VIEW_TYPE -> {
        ItemSystemSpecialCarBinding.inflate(layoutInflater, parent, false)
      }
      else -> {
        ItemSpecialCarReportFaultCodeBinding.inflate(layoutInflater, parent, false)
      }
    }
  }
}
