/*
 * Shows a centered dialog that plays an animated PNG while it is open. create() starts the
 * animation, and dismiss() clears it before the base dismissal runs.
 */
package com.telmeno.telmeno.ui.dialog

import android.view.Gravity
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.DialogConnectCarBinding
import com.telmeno.telmeno.ext.clearApng
import com.telmeno.telmeno.ext.playApng
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.screenHeight
import com.telmeno.baselibrary.ext.screenWidth

/**
 * The type Connect car anim dialog.
 */
class ConnectCarAnimDialog {
    /**
     * The type Builder.
     */
    class Builder(activity: FragmentActivity) : BaseDialog.Builder<Builder>(activity) {
        private val mBinding = DialogConnectCarBinding.inflate(LayoutInflater.from(activity))
        init {
            setContentView(mBinding.root)
            setAnimStyle(0)
            setGravity(Gravity.CENTER)
            // Width and height are set to the screen size, so the dialog covers the whole screen.
            setWidth(activity.screenWidth)
            setHeight(activity.screenHeight)
        }

        override fun create(): BaseDialog {
            // 播放动图
            mBinding.connectIcon.playApng(R.raw.anim_connect_car_anim)
            return super.create()
        }

        override fun dismiss() {
            mBinding.connectIcon.clearApng()
            super.dismiss()
        }
    }
}
