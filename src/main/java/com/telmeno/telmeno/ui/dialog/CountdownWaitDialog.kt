/*
 * Builds a centered, non-cancelable wait dialog that shows either a numeric progress bar or a
 * static icon, plus optional content text, a close icon and a confirm button. create() blocks
 * back-press and outside-touch dismissal and binds both buttons to run their callback and then
 * autoDismiss(). Callbacks are read when a button is clicked, so setConfirmCallBack and
 * setCloseCallBack work before or after create(). The progress setters change the views directly
 * and can update the dialog while it is showing.
 */
package com.telmeno.telmeno.ui.dialog

import android.view.Gravity
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import com.telmeno.telmeno.databinding.DialogCountDownWaitBinding
import com.telmeno.baselibrary.base.action.AnimAction
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.invisible
import com.telmeno.baselibrary.ext.isVisible
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible

class CountdownWaitDialog {
    class Builder (activity: FragmentActivity): BaseDialog.Builder<Builder>(activity) {
        private val mBinding = DialogCountDownWaitBinding.inflate(LayoutInflater.from(activity))
        /**
         * When false, the close and confirm buttons only run their callbacks, and the caller must
         * dismiss the dialog through closeDialog().
         */
        private var autoDismiss = true
        private var mCloseCallback: (() -> Unit)? = null
        private var mConfirmCallback: (() -> Unit)? = null
        init {
            setContentView(mBinding.root)
            setAnimStyle(AnimAction.TOAST)
            setGravity(Gravity.CENTER)
        }

        /** 关闭对话框 */
        fun closeDialog() {
            dismiss()
        }
        fun autoDismiss() {
            if (autoDismiss) {
                dismiss()
            }
        }
        override fun create(): BaseDialog {
            // Without these two calls, a back press or an outside tap could close the dialog
            // without either callback running.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            mBinding.closeIcon.onClick {
                mCloseCallback?.invoke()
                autoDismiss()
            }
            mBinding.confirmButton.onClick {
                mConfirmCallback?.invoke()
                autoDismiss()
            }
            return super.create()
        }



        // 设置是否显示内容
        fun setShowContent(isShow: Boolean): Builder {
            // gone removes the view from the layout. The progress views use invisible instead,
            // which keeps their space.
            if (isShow) mBinding.content.visible() else mBinding.content.gone()
            return this
        }

        // 设置是否显示右上角关闭按钮
        fun setShowRightTopClose(isShow: Boolean): Builder {
            if (isShow) mBinding.closeIcon.visible() else mBinding.closeIcon.gone()
            return this
        }

        // 设置确认按钮文本
        fun setTextConfirmBtn(mText: String?): Builder {
            mBinding.confirmButton.text = mText ?: ""
            return this
        }
        // 设置是否显示确认按钮
        fun setShowConfirmBtn(isShow: Boolean): Builder {
            if (isShow) mBinding.confirmButton.visible() else mBinding.confirmButton.gone()
            return this
        }

        // 设置内容文本
        fun setContent(mContent: String?): Builder {
            mBinding.content.text = mContent ?: ""
            return this
        }

        // 设置内容颜色
        fun setContentColor(@ColorInt textColor: Int): Builder {
            mBinding.content.setTextColor(textColor)
            return this
        }

        //进度
        fun setProgress(progress: Float): Builder {
            // Switches from icon mode to progress mode. The value is truncated, so 42.9f shows as
            // 42.
            if(mBinding.progressIcon.isVisible()) mBinding.progressIcon.invisible()
            mBinding.progressBar.visible()
            mBinding.progressBar.currentProgress = progress.toInt()
            return this
        }

        /**
         * Does the reverse of setProgress: the bar is made invisible so its space stays reserved.
         * Returns Unit, so it cannot be chained.
         */
        fun setProgressIcon(icon: Int) {
            mBinding.progressBar.invisible()
            mBinding.progressIcon.visible()
            mBinding.progressIcon.setImageResource(icon)
        }

        //最大进度
        fun setMaxProgress(maxValue:Float):Builder {
            // Truncated the same way as setProgress, so 99.5f gives a maximum of 99.
            mBinding.progressBar.maxProgress = maxValue.toInt();
            return this
        }

        //是否为圆环进度
        fun isFullCircleProgress(isFullCircleProgress: Boolean):Builder {
            mBinding.progressBar.isFullCircleProgress = isFullCircleProgress;
            return this
        }

        //单位文本
        fun setUnitText(unitText: String):Builder {
            mBinding.progressBar.unitText = unitText;
            return this
        }

        // 设置确认按钮点击回调
        fun setConfirmCallBack(confirmCallback: (() -> Unit)?): Builder {
            mConfirmCallback = confirmCallback
            return this
        }

        // 设置关闭按钮点击回调
        fun setCloseCallBack(closeCallback: (() -> Unit)?): Builder {
            mCloseCallback = closeCallback
            return this
        }

        fun setAutoDismiss(dismiss: Boolean): Builder {
            autoDismiss = dismiss
            return this
        }

    }
}
