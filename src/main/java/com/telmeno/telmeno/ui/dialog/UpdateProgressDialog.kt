/*
 * Wraps a CountdownWaitDialog.Builder as a percent progress dialog that is tied to the activity's
 * lifecycle. showDialog builds and shows a new dialog that starts at 0 with the confirm button
 * hidden. The update and setter methods then change that dialog, but each does nothing unless it
 * is showing. The close and confirm callbacks are kept in fields that are read only when the
 * dialog fires them, so they can be replaced after the dialog is shown. When the activity is
 * destroyed, the dialog is closed and this observer is removed.
 */
package com.telmeno.telmeno.ui.dialog

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.telmeno.telmeno.R

class UpdateProgressDialog(val activity: FragmentActivity) : DefaultLifecycleObserver {

    private var mCloseCallback: (() -> Unit)? = null
    private var mConfirmCallback: (() -> Unit)? = null
    private var mCountDownWaitDialog: CountdownWaitDialog.Builder? = null

    init {
        // Registering here makes onDestroy run for this activity, so the dialog is closed even if
        // the caller never calls closeDialog.
        activity.lifecycle.addObserver(this)
    }

    fun closeDialog() {
        mCountDownWaitDialog?.closeDialog()
        mCountDownWaitDialog = null
    }

    fun isShowConfirmBtn(isShow: Boolean) = apply {
        // A call made before showDialog or after closeDialog is dropped silently, and apply still
        // returns this so call chains keep working.
        if (mCountDownWaitDialog?.isShowing == true) {
            mCountDownWaitDialog?.setShowConfirmBtn(isShow)
        }
    }

    fun isShowContent(isShow: Boolean) = apply {
        if (mCountDownWaitDialog?.isShowing == true) {
            mCountDownWaitDialog?.setShowContent(isShow)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Closing first ensures the dialog does not outlive the activity that owns it.
        closeDialog()
        activity.lifecycle.removeObserver(this)
    }

    fun setCloseCallback(closeCallback: (() -> Unit)? = null) = apply {
        mCloseCallback = closeCallback
    }

    fun setConfirmCallback(confirmCallback: (() -> Unit)? = null) = apply {
        mConfirmCallback = confirmCallback
    }

    fun setContent(mContent: String) = apply {
        if (mCountDownWaitDialog?.isShowing == true) {
            mCountDownWaitDialog?.setContent(mContent)
        }
    }

    fun setContentColor(textColor: Int) = apply {
        if (mCountDownWaitDialog?.isShowing == true) {
            mCountDownWaitDialog?.setContentColor(textColor)
        }
    }

    fun setImageIcon(icon: Int) = apply {
        if (mCountDownWaitDialog?.isShowing == true) {
            mCountDownWaitDialog?.setProgressIcon(icon)
        }
    }

    fun showDialog(
        closeCallback: (() -> Unit)? = null,
        confirmCallback: (() -> Unit)? = null,
        maxValue: Int = 100
    ) = apply {
        // Closes any dialog that is still open, so a second call does not leave the old one on
        // screen.
        mCountDownWaitDialog?.closeDialog()
        mCloseCallback = closeCallback
        mConfirmCallback = confirmCallback
        mCountDownWaitDialog = CountdownWaitDialog.Builder(activity)
            .isFullCircleProgress(true)
            .setProgress(0.0f)
            .setUnitText(activity.getString(R.string.per_cent))
            .setShowRightTopClose(false)
            .setMaxProgress(maxValue.toFloat())
            .setCloseCallBack {
                // The field is read at call time, so a later setCloseCallback replaces this
                // handler without rebuilding the dialog.
                mCloseCallback?.invoke()
            }
            .setConfirmCallBack {
                mConfirmCallback?.invoke()
            }
            .setShowConfirmBtn(false)
        mCountDownWaitDialog?.show()
    }

    fun updateConfirmBtnText(text: String) = apply {
        if (mCountDownWaitDialog?.isShowing == true) {
            mCountDownWaitDialog?.setTextConfirmBtn(text)
        }
    }

    fun updateProgress(value: Int) = apply {
        // The value is not clamped here; it is converted to Float and passed on the same scale as
        // the maxValue given to showDialog, which defaults to 100.
        if (mCountDownWaitDialog?.isShowing == true) {
            mCountDownWaitDialog?.setProgress(value.toFloat())
        }
    }
}
