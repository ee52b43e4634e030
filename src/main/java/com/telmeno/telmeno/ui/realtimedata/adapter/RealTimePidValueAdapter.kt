/*
 * Shows live PID readings as cards. Each row gets the item's full name, value and unit in one
 * shared, lazily loaded font, a background chosen by isWhiteBg, and a chart icon only for numeric
 * items. Rows are diffed with DIFF_CALLBACK: items are matched by pid, falling back to fullName
 * when both pids are null, and are rebound only when the beans are not equal.
 */
package com.telmeno.telmeno.ui.realtimedata.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.FontConfig
import com.telmeno.telmeno.databinding.ItemRealTimePidValueBinding
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.helper.MyAppHelper
import com.chad.library.adapter4.BaseDifferAdapter

class RealTimePidValueAdapter(
    val isWhiteBg: Boolean = false
) : BaseDifferAdapter<RealTimeValueBean, BaseBindViewHolder<ItemRealTimePidValueBinding>>(DIFF_CALLBACK) {

    /**
     * The font is loaded on the first bind and reused by all three text views in every row; a null
     * result is passed straight to the views.
     */
    private val typeface: Typeface? by lazy { FontConfig.getFont(MyAppHelper.application) }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseBindViewHolder<ItemRealTimePidValueBinding> {
        return BaseBindViewHolder(ItemRealTimePidValueBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: BaseBindViewHolder<ItemRealTimePidValueBinding>, position: Int, item: RealTimeValueBean?) {
        if (item == null) return

        if (isWhiteBg) {
            holder.binding.root.setBackgroundResource(R.drawable.btn_secondary_r8_selector)
        } else {
            holder.binding.root.setBackgroundResource(R.drawable.btn_blue_r8_selector)
        }
        holder.binding.tvFreezeTitle.text = item.fullName ?: ""
        holder.binding.tvFreezeTitle.typeface = typeface
        holder.binding.tvFreezeValue.text = item.value ?: ""
        holder.binding.tvFreezeValue.typeface = typeface
        holder.binding.tvFreezeUnit.text = item.unit ?: ""
        holder.binding.tvFreezeUnit.typeface = typeface

        // The icon is set in both branches on every bind, because holders are recycled between
        // numeric and non-numeric items.
        if (item.isNumericType) {
            holder.binding.ivFreezeChart.visible()
        } else {
            holder.binding.ivFreezeChart.gone()
        }
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<RealTimeValueBean> = object : DiffUtil.ItemCallback<RealTimeValueBean>() {

            override fun areItemsTheSame(oldItem: RealTimeValueBean, newItem: RealTimeValueBean): Boolean {
                // PID值和名称不相同则不相同
                return oldItem.pid == newItem.pid && (oldItem.pid != null || (oldItem.fullName == newItem.fullName))
            }

            override fun areContentsTheSame(oldItem: RealTimeValueBean, newItem: RealTimeValueBean): Boolean {
                // 内容比较，判断是否刷新子控件数据
                return oldItem == newItem
            }
        }
    }
}
