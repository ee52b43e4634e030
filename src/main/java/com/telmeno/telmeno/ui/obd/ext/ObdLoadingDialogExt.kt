/*
 * Keeps at most one OBD loading dialog per activity, tracked in a weak map keyed by that activity.
 * showObdLoadingAnim stores the builder only if show() returns non-null, then registers an
 * observer that drops the entry on destroy. The dismiss listener detaches that observer and drops
 * the entry only if it still points at the dismissed dialog. dismissObdLoadingAnim removes the
 * entry before dismissing.
 */
package com.telmeno.telmeno.ui.obd.ext

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.telmeno.telmeno.ui.dialog.LoadingAnimDialog
import com.telmeno.baselibrary.base.dialog.BaseDialog
import java.util.WeakHashMap

/**
 * Each stored builder holds its activity, so an entry is removed when its activity is destroyed.
 */
private val obdLoadingDialogs = WeakHashMap<FragmentActivity, LoadingAnimDialog.Builder>()

fun FragmentActivity.showObdLoadingAnim() {
    if (isFinishing || isDestroyed) return
    // A repeat call while the stored dialog is still showing returns early, so dialogs never
    // stack.
    obdLoadingDialogs[this]?.takeIf { it.isShowing }?.let { return }

    val dialogBuilder = LoadingAnimDialog.Builder(this)
    val destroyObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                obdLoadingDialogs.remove(this@showObdLoadingAnim)
            }
        }
    }

    dialogBuilder
        .addOnDismissListener(object : BaseDialog.OnDismissListener {
            override fun onDismiss(dialog: BaseDialog?) {
                lifecycle.removeObserver(destroyObserver)
                // Comparing dialogs stops a late dismiss of an older dialog from removing a newer
                // builder's entry.
                if (obdLoadingDialogs[this@showObdLoadingAnim]?.dialog == dialog) {
                    obdLoadingDialogs.remove(this@showObdLoadingAnim)
                }
            }
        })

    if (null != dialogBuilder.show()) {
        obdLoadingDialogs[this] = dialogBuilder
        lifecycle.addObserver(destroyObserver)
    }
}

fun FragmentActivity.dismissObdLoadingAnim() {
    // A stored builder whose dialog is no longer showing is still removed, just not dismissed.
    obdLoadingDialogs.remove(this)?.let {
        if (it.isShowing) {
            it.dismiss()
        }
    }
}
