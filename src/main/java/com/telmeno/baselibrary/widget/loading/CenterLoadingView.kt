/*
 * Modal dialog showing a spinning image with an optional message. show starts an endless rotation
 * on the image and dismiss clears it, so the animation runs only while the dialog is shown.
 */
package com.telmeno.baselibrary.widget.loading

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.telmeno.baselibrary.R
import com.telmeno.baselibrary.base.dialog.AutoSizeContextWrapper
import com.telmeno.baselibrary.databinding.DialogLoadingBinding

/**
 * 加载Dialog
 */
class CenterLoadingView : Dialog {

    private var animation: Animation? = null
    private val mBinding: DialogLoadingBinding

    constructor(context: Context, theme: Int) : super(AutoSizeContextWrapper(context),R.style.loading_dialog) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        mBinding = DialogLoadingBinding.inflate(LayoutInflater.from(context))
        setContentView(mBinding.root)
        initAnim()
    }

    private fun initAnim() {
        // One full turn about the image's centre every 2000 ms; repeatCount -1 makes it repeat
        // without end.
        animation=RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 2000
        }
        animation?.repeatCount = -1
        animation?.fillAfter = true
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } finally {
            // Placed in finally so the rotation is cleared even if dismissing the window throws.
            mBinding.ivImage.clearAnimation()
        }
    }

    override fun setTitle(title: CharSequence?) {
        title?.let {
            // A null or empty title keeps the message already shown in the layout.
            if (it.isNotEmpty()) {
                mBinding.tvMsg.text = it
            }
        }
    }

    override fun show() {
        super.show()
        mBinding.ivImage.startAnimation(animation)
    }
}
