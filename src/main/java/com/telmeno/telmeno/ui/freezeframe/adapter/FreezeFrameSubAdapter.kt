/*
 * Binds the PID readings of one freeze-frame group, with each row showing a name, a value and a
 * unit. Every row in one adapter gets the same view type, chosen by isThreeCol: true inflates the
 * report layout and false the regular layout. onBindDefViewHolder then checks which binding class
 * it received and fills that layout to match.
 */
package com.telmeno.telmeno.ui.freezeframe.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.telmeno.telmeno.config.FontConfig
import com.telmeno.telmeno.databinding.ItemFreezeFrameSubBinding
import com.telmeno.telmeno.databinding.ItemReportFreezeFrameBinding
import com.telmeno.telmeno.model.pid.PidBean
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter

class FreezeFrameSubAdapter(
    val mContext: Context,
    private val isThreeCol: Boolean,
    private val isSingleItem: Boolean
) : BaseRecyclerViewAdapter<PidBean, ViewBinding>() {
    companion object {
        const val FREEZE_VIEW_TYPE: Int = 0
        const val FREEZE_VIEW3_TYPE: Int = 1
    }

    /**
     * Loaded once per adapter on first use and shared by every regular row; report rows never read
     * it.
     */
    private val typeface by lazy {
        FontConfig.getFont(mContext)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ViewBinding>,
        item: PidBean?, position: Int
    ) {
        if (item == null) return
        val viewBinding = holder.binding
        // Report rows take the fields as they are, with no typeface change.
        if (viewBinding is ItemReportFreezeFrameBinding) {
            viewBinding.name.text = item.name
            viewBinding.value.text = item.value
            viewBinding.unit.text = item.unit
            return
        }
        if(viewBinding is ItemFreezeFrameSubBinding){
            // Regular rows map name, value and unit to tvFreezeFrame, tvFreezeFrameUnit and
            // tvPerCent, and null fields show as empty text.
            viewBinding.tvFreezeFrame.apply {
                typeface = this@FreezeFrameSubAdapter.typeface
                text = item.name ?: ""
            }

            viewBinding.tvFreezeFrameUnit.apply {
                typeface = this@FreezeFrameSubAdapter.typeface
                text = item.value ?: ""
            }

            viewBinding.tvPerCent.apply {
                typeface = this@FreezeFrameSubAdapter.typeface
                text = item.unit ?: ""
            }
        }

    }

    override fun getDefItemViewType(position: Int): Int {
        // The position is ignored, so the type depends only on the constructor flag.
        return if (isThreeCol) {
            FREEZE_VIEW3_TYPE
        } else FREEZE_VIEW_TYPE
    }

    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding {
        // Any type other than FREEZE_VIEW3_TYPE gets the regular row layout.
        return if (viewType == FREEZE_VIEW3_TYPE) {
            ItemReportFreezeFrameBinding.inflate(layoutInflater, parent, false)
        } else {
            ItemFreezeFrameSubBinding.inflate(layoutInflater, parent, false)
        }
    }

}
