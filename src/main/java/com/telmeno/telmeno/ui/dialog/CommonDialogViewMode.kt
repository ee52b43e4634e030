/*
 * Keeps up to three dialogs for one activity, each in its own slot: a general message dialog, a
 * connecting animation and a start result prompt. Each show method dismisses and clears the dialog
 * already in its slot before building a new one, so a slot never holds two live dialogs. Nothing
 * is shown when isActivityExist() returns true. onCleared() tears down all three slots, and
 * onDestroy calls it once this object has been added as a lifecycle observer.
 */
package com.telmeno.telmeno.ui.dialog

import android.app.Dialog
import android.text.SpannableString
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.telmeno.telmeno.R
import com.telmeno.telmeno.ext.isActivityExist
import com.telmeno.baselibrary.base.dialog.BaseDialog
import java.lang.ref.WeakReference

/**
 * ViewModel中展示通用dialog
 * @property activity FragmentActivity
 * @property activityRef WeakReference<FragmentActivity>
 * @property showStartCarDialog BaseDialog?
 * @property connectCarDialog BaseDialog?
 * @property showCommDialog BaseDialog?
 */
class CommonDialogViewMode constructor(
    val activity: FragmentActivity,
) : DefaultLifecycleObserver {
    // 启动判车的弹窗
    private var showStartCarDialog: BaseDialog? = null

    // 连接车辆的弹窗
    private var connectCarDialog: BaseDialog? = null

    // 展示通用弹窗
    private var showCommDialog: BaseDialog? = null

    // 弱引用 Activity 实例
    private val activityRef: WeakReference<FragmentActivity> = WeakReference(activity)


    /**
     * Here msg is a required CharSequence. A call without msg, or with a SpannableString-typed
     * msg, resolves to the overload below instead. Both buttons dismiss the dialog before running
     * the caller's callback, so the callback receives an already dismissed dialog.
     */
    fun showCommDialog(
        title: String = activity.getString(R.string.alert_tips),
        confirm: String = activity.getString(R.string.ok),
        cancelStr: String? = null,
        msg: CharSequence,
        onCancel: ((dialog: Dialog?) -> Unit)? = null,
        onConfirm: ((dialog: Dialog?) -> Unit)? = null,
    ) {
        showCommDialog?.dismiss()
        showCommDialog = null

        // The old dialog is already dismissed and cleared here, so this early return leaves the
        // slot empty rather than keeping the previous dialog.
        if (activity.isActivityExist()) return

        showCommDialog = MessageDialog.Builder(activity)
            .setTitle(title)
            .setMessage(msg)
            .setConfirm(confirm)
            .setCancel(cancelStr)
            .setonConfirmListener { dialog ->
                dialog?.dismiss()
                onConfirm?.invoke(dialog)
            }
            .setonCancelListener { dialog ->
                dialog?.dismiss()
                onCancel?.invoke(dialog)
            }
            .show()
    }

    /**
     * Same flow as the overload above, but msg may be a SpannableString or be omitted, in which
     * case null is passed to setMessage.
     */
    fun showCommDialog(
        title: String = activity.getString(R.string.alert_tips),
        confirm: String = activity.getString(R.string.ok),
        cancelStr: String? = null,
        msg: SpannableString?=null,
        onCancel: ((dialog: Dialog?) -> Unit)? = null,
        onConfirm: ((dialog: Dialog?) -> Unit)? = null,
    ) {
        showCommDialog?.dismiss()
        showCommDialog = null

        if (activity.isActivityExist()) return

        showCommDialog = MessageDialog.Builder(activity)
            .setTitle(title)
            .setMessage(msg)
            .setConfirm(confirm)
            .setCancel(cancelStr)
            .setonConfirmListener { dialog ->
                dialog?.dismiss()
                onConfirm?.invoke(dialog)
            }
            .setonCancelListener { dialog ->
                dialog?.dismiss()
                onCancel?.invoke(dialog)
            }
            .show()
    }

    fun closeCommDialog() {
        showCommDialog?.let {
            it.dismiss()
            showCommDialog = null
        }
    }

    fun closeConnectCarDialog() {
        connectCarDialog?.dismiss()
        connectCarDialog = null
    }

    fun onCleared() {
        showStartCarDialog?.let {
            it.dismiss()
            showStartCarDialog = null
        }

        showCommDialog?.let {
            it.dismiss()
            showCommDialog = null
        }

        connectCarDialog?.let {
            it.dismiss()
            connectCarDialog = null
        }
    }

    /**
     * Only runs if this object was registered with a lifecycle. Otherwise dialogs close only
     * through onCleared() or the close methods.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        onCleared()
    }

    /**
     * Returns the new dialog, or null when the weak reference is empty or isActivityExist() is
     * true. In both null cases the previous connecting dialog has already been dismissed.
     */
    fun showConnectCarDialog(): BaseDialog? {
        connectCarDialog?.dismiss()
        connectCarDialog = null
        val currentActivity = activityRef.get() ?: return null
        if (currentActivity.isActivityExist()) {
            return null
        }
        // 添加连接小车的动画
        connectCarDialog =
            ConnectCarAnimDialog.Builder(activity)
                .show()

        return connectCarDialog
    }

    fun showStartCarDialog(msg: String, onConfirm: ((dialog: Dialog?) -> Unit)? = null): BaseDialog? {
        // Unlike the other show methods, this check runs before the previous prompt is dismissed,
        // so an early return here leaves any current prompt on screen.
        val currentActivity = activityRef.get() ?: return null
        if (currentActivity.isActivityExist()) {
            return null
        }
        // 显示启动判车成功或失败的提示框
        showStartCarDialog?.dismiss()
        showStartCarDialog = null
        showStartCarDialog = MessageDialog.Builder(currentActivity)
            .setTitle(currentActivity.getString(R.string.warm_tips))
            .setMessage(msg)
            .setConfirm(currentActivity.getString(R.string.ok))
            .setCancel(null)
            .setonConfirmListener { dialog ->
                dialog?.dismiss()
                onConfirm?.invoke(dialog)
            }
            .show()
        return showStartCarDialog
    }
}
