/*
 * Shows a drop-down popup with three time-range options and forwards a tap on any of them to a
 * caller-supplied callback. The callbacks are stored by setOnItemClick and read only when a row is
 * tapped, so they can be set before or after onCreate. Each tap runs its callback first and then
 * closes the popup.
 */
package com.telmeno.telmeno.ui.popup

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.telmeno.telmeno.R
import com.telmeno.baselibrary.ext.onClick
import com.lxj.xpopup.core.AttachPopupView

class CustomAttachPopupView(context: Context) : AttachPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_drop_down_time
    }

    private var tvThreeMonths:AppCompatTextView? = null
    private var tvHalfYear:AppCompatTextView? = null
    private var tvYear:AppCompatTextView? = null
    /**
     * Views are looked up on creation. A callback that was never set is skipped, but the popup is
     * still dismissed.
     */
    override fun onCreate() {
        tvThreeMonths = findViewById(R.id.tvThreeMonths)
        tvHalfYear = findViewById(R.id.tvHalfYear)
        tvYear = findViewById(R.id.tvYear)
        tvThreeMonths?.onClick {
            block1?.invoke(it)
            dismiss()
        }
        tvHalfYear?.onClick {
            block2?.invoke(it)
            dismiss()
        }
        tvYear?.onClick {
            block3?.invoke(it)
            dismiss()
        }
    }

    /**
     * These stay null until setOnItemClick runs.
     */
    private var block1: ((View) -> Unit)?=null
    private var block2: ((View) -> Unit)?=null
    private var block3: ((View) -> Unit)?=null
    /**
     * Returns this so the call can be chained onto construction and show().
     */
    fun setOnItemClick(block1:(View)->Unit,block2:(View)->Unit,block3:(View)->Unit): CustomAttachPopupView {
        this.block1 = block1
        this.block2 = block2
        this.block3 = block3
        return this
    }
}
