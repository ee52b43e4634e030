/*
 * Lists self-check monitor results as a flat list where some beans act as section headers and the
 * rest as detail rows. getItemViewType reads each bean's isHeader flag, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder checks which binding the holder has to
 * decide which fields to fill. Each child row shows min, value, max and units text and a status
 * icon chosen from the result code.
 */
package com.telmeno.telmeno.ui.obd.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemMonitorChildBinding
import com.telmeno.telmeno.databinding.ItemMonitorHeaderBinding
import com.telmeno.telmeno.model.obd.SelfCheckMonitorBean
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class MonitorGroupAdapter :
    BaseQuickAdapter<SelfCheckMonitorBean, BaseBindViewHolder<*>>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseBindViewHolder<*> {

        // Any view type other than TYPE_HEADER gets the child layout, so only the two constants
        // from getItemViewType are expected here.
        return if (viewType == TYPE_HEADER) {
            BaseBindViewHolder(
                ItemMonitorHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        } else {
            BaseBindViewHolder(
                ItemMonitorChildBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BaseBindViewHolder<*>, position: Int, item: SelfCheckMonitorBean?) {
        // A null item leaves the recycled holder showing whatever it was last bound with.
        item?.let { bean ->
            when (val binding = holder.binding) {
                is ItemMonitorHeaderBinding -> {
                    binding.headerText.text = bean.content
                }

                is ItemMonitorChildBinding -> {
                    binding.nameText.text = bean.content
                    // Each missing numeric field shows "--" so that the columns stay aligned.
                    binding.minText.text = bean.min ?: "--"
                    // The value column is filled from the field named minn, not from min.
                    binding.valueText.text = bean.minn ?: "--"
                    binding.maxText.text = bean.max ?: "--"
                    binding.unitText.text = bean.units ?: "--"

                    // Result 0 shows the normal icon and 2 the not-supported icon. Any other
                    // value, null included, shows the fail icon.
                    val icon = when (bean.result) {
                        0 -> R.drawable.ic_fault_status_normal
                        2 -> R.drawable.ic_fault_status_no_support
                        else -> R.drawable.ic_fault_status_fail
                    }
                    binding.statusIcon.setImageResource(icon)
                }
            }
        }
    }

    override fun getItemViewType(
        position: Int,
        list: List<SelfCheckMonitorBean>
    ): Int {
        // The header or child choice depends only on the bean's isHeader flag, not on its
        // position.
        return if (list[position].isHeader) TYPE_HEADER else TYPE_CHILD
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_CHILD = 1
    }
}
