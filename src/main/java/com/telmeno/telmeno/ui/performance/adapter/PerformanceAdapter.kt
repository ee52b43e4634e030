/*
 * Shows each acceleration result row in a RecyclerView list. Each item comes from an inflated
 * ItemPerformanceBinding. The row that holds the first element of the adapter's data gets a blue
 * background, and every other row gets a white one. The three text fields of the bean are copied
 * into the row's speed, time and total time views.
 */
package com.telmeno.telmeno.ui.performance.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemPerformanceBinding
import com.telmeno.telmeno.model.performance.AccelerationResultItemBean
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter

class PerformanceAdapter(private val formType: Int) :
    BaseRecyclerViewAdapter<AccelerationResultItemBean, ItemPerformanceBinding>() {
    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemPerformanceBinding {
        return ItemPerformanceBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemPerformanceBinding>,
        item: AccelerationResultItemBean?,
        position: Int
    ) {
        if (item == null) return
        holder.getBinding().apply {
            // The parameter is shadowed here. The row index is looked up again as the first index
            // of an equal item in data, so the colour depends on the list contents rather than on
            // the position passed in.
            val position = data.indexOf(item)
            // Index 0 is the header bean that PerformanceTestResultViewModel puts at the front of
            // its list.
            if (position == 0)
                root.setBackgroundResource(R.color.cmTextColorBlue)
            else
                root.setBackgroundResource(R.color.cmBgPrimaryWhite)
            // Null text fields show as empty rather than as the string "null".
            tvSpeed.text = item.speedContent ?: ""
            tvTime.text = item.timeContent ?: ""
            tvTotalTime.text = item.totalTimeContent ?: ""
        }
    }

    companion object {
        const val TYPE_RESULT = 0
        const val TYPE_REPORT = 1
    }
}
