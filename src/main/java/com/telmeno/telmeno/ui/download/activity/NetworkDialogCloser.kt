/*
 * Dismisses the given dialog if there is one and always clears the activity's networkDialog field,
 * even when null is passed.
 */
package com.telmeno.telmeno.ui.download.activity

import android.app.Dialog

private class NetworkDialogCloser(
    private val activity: DownloadDetailsActivity
) : (Dialog?) -> Unit {
    override fun invoke(dialog: Dialog?) {
        dialog?.dismiss()
        activity.networkDialog = null
    }
}
