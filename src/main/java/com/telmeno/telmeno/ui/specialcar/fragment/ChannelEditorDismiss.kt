/*
 * Cancels the channel editor: the pending editor is always dropped, but the fragment's channel
 * dialog is cleared only if it is still this builder from the same view epoch.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.app.Dialog
import com.telmeno.telmeno.ui.dialog.MessageDialog

private class ChannelEditorDismiss(
    private val fragment: SpecialCarNormalDataStreamFragment,
    private val builder: MessageDialog.BuilderStyle,
    private val epoch: Int
) : (Dialog?) -> Unit {
    override fun invoke(dialog: Dialog?) {
        fragment.pendingChannelEditor = null
        if (fragment.channelDialog === builder && epoch == fragment.viewEpoch) {
            fragment.channelDialog = null
        }
        dialog?.dismiss()
    }
}
