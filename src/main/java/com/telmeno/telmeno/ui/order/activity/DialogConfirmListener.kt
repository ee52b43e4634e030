/*
 * Adapts an optional no-argument callback into a dialog handler that ignores the dialog.
 */
package com.telmeno.telmeno.ui.order.activity

import android.app.Dialog

class DialogConfirmListener(private val onConfirm: (() -> Unit)?) : (Dialog?) -> Unit {
    override fun invoke(dialog: Dialog?) {
        onConfirm?.invoke()
    }

}
