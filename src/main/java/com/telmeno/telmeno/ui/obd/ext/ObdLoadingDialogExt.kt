package com.telmeno.telmeno.ui.obd.ext

import androidx.fragment.app.FragmentActivity
import com.telmeno.telmeno.ui.dialog.LoadingAnimDialog
import com.telmeno.baselibrary.base.dialog.BaseDialog
import java.util.WeakHashMap

/**
 * Weak keys let a destroyed activity be collected even if its entry was never removed.
 */
private val obdLoadingDialogs = WeakHashMap<FragmentActivity, LoadingAnimDialog.Builder>()

fun FragmentActivity.showObdLoadingAnim() {
    if (isFinishing || isDestroyed) return
    obdLoadingDialogs[this]?.takeIf { it.isShowing }?.let { return }

    val dialogBuilder = LoadingAnimDialog.Builder(this)

    dialogBuilder
        .addOnDismissListener(object : BaseDialog.OnDismissListener {
            override fun onDismiss(dialog: BaseDialog?) {
                // The entry is removed only if it still holds this dialog, so dismissing an older
                // dialog never drops a newer one for the same activity.
                if (obdLoadingDialogs[this@showObdLoadingAnim]?.dialog == dialog) {
                    obdLoadingDialogs.remove(this@showObdLoadingAnim)
                }
            }
        })

    // The builder is stored only when show() returned a dialog, so a failed show leaves nothing to
    // dismiss later.
    if (null != dialogBuilder.show()) {
        obdLoadingDialogs[this] = dialogBuilder
    }
}

fun FragmentActivity.dismissObdLoadingAnim() {
    obdLoadingDialogs.remove(this)?.let {
        if (it.isShowing) {
            it.dismiss()
        }
    }
}
