/*
 * Builds a single update-available dialog and a confirmation for cancelling a download, passing
 * each button press to a callback supplied by the caller. availableDialog prevents duplicates: a
 * call made while a dialog is showing is ignored. The dismiss listener clears that field only if
 * it still refers to the same dialog.
 */
package com.telmeno.telmeno.appupdate

import android.annotation.SuppressLint
import android.text.format.Formatter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.telmeno.telmeno.R
import com.telmeno.telmeno.ui.dialog.MessageDialog

object AppUpdateDialog {
    @SuppressLint("StaticFieldLeak")
    private var availableDialog: AlertDialog? = null

    fun showAvailable(
        activity: AppCompatActivity,
        info: AppUpdateInfo,
        shownVersion: String,
        ready: Boolean,
        onLater: () -> Unit,
        onIgnore: () -> Unit,
        onConfirm: () -> Unit
    ) {
        // A dismissed dialog leaves this null or not showing, so a new one can be built.
        if (availableDialog?.isShowing == true) return

        // With shownVersion "2.1", fileSize above 0 and a description, this gives a version line,
        // a formatted size line, a blank line and then the notes. A size of 0 or less drops the
        // size line, and a blank version switches to the package wording.
        val message = buildString {
            if (shownVersion.isNotBlank()) {
                append(activity.getString(R.string.app_update_version, shownVersion))
            } else {
                append(activity.getString(R.string.app_update_package_inspection))
            }
            if (info.fileSize > 0) append("\n", Formatter.formatFileSize(activity, info.fileSize))
            if (info.description.isNotBlank()) append("\n\n", info.description)
        }
        // Blank shownVersion selects the package title and ignore label, and ready picks install
        // over download. Because the dialog is not cancelable, only a button closes it.
        val dialog = AlertDialog.Builder(activity)
            .setTitle(
                if (shownVersion.isNotBlank()) R.string.app_update_available
                else R.string.app_update_package_available
            )
            .setMessage(message)
            .setNegativeButton(R.string.app_update_later) { _, _ -> onLater() }
            .setNeutralButton(
                if (shownVersion.isNotBlank()) R.string.app_update_ignore_version
                else R.string.app_update_ignore_package
            ) { _, _ -> onIgnore() }
            .setPositiveButton(
                if (ready) R.string.app_update_install else R.string.app_update_download
            ) { _, _ -> onConfirm() }
            .setCancelable(false)
            .create()
            .also { created ->
                created.setOnDismissListener {
                    // The identity check keeps a stale dialog's dismissal from clearing a newer
                    // dialog.
                    if (availableDialog === created) availableDialog = null
                }
            }
        availableDialog = dialog
        dialog.show()
    }

    fun confirmCancelDownload(activity: AppCompatActivity, onConfirm: () -> Unit) {
        // onConfirm runs only from the confirm listener, and no callback is passed for the
        // continue-download button.
        MessageDialog.Builder(activity)
            .setTitle(R.string.app_update_cancel_title)
            .setMessage(R.string.app_update_cancel_message)
            .setCancel(R.string.app_update_continue_download)
            .setConfirm(R.string.app_update_cancel_download_action)
            .setonConfirmListener { onConfirm() }
            .show()
    }
}
