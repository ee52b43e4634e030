/*
 * Shows MenuItem values as rows inflated from ItemEngineInspectionFuncListBinding for a
 * BaseQuickAdapter. onCreateViewHolder inflates a row and wraps it in a BaseBindViewHolder.
 * onBindViewHolder then draws the item's icon as the image view's background and its name as the
 * label.
 */
package com.telmeno.telmeno.ui.main.homepage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.databinding.ItemEngineInspectionFuncListBinding
import com.telmeno.telmeno.model.main.MenuItem
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class EngineInspectionFuncAdapter :
    BaseQuickAdapter<MenuItem, BaseBindViewHolder<ItemEngineInspectionFuncListBinding>>() {
    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemEngineInspectionFuncListBinding>, position: Int, item: MenuItem?
    ) {
        // A null item returns early, so the recycled row keeps whatever it was last bound to.
        if (null == item) return
        holder.binding.ivFunc.setBackgroundResource(item.iconRes)
        holder.binding.tvFuncName.setText(item.name)
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): BaseBindViewHolder<ItemEngineInspectionFuncListBinding> {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies layout params.
        val binding =
            ItemEngineInspectionFuncListBinding.inflate(LayoutInflater.from(context), parent, false)
        return BaseBindViewHolder(binding)
    }

}
