/*
 * Confirms the channel editor dialog: a typed number inside the fragment's channel range clears
 * the fragment's dialog references, closes the dialog and switches the data stream channel, and
 * any other text shows a toast.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.app.Dialog
import com.telmeno.telmeno.R
import com.telmeno.telmeno.ui.dialog.MessageDialog

internal class ChannelEditorConfirm(
    private val builder: MessageDialog.BuilderStyle,
    private val fragment: SpecialCarNormalDataStreamFragment
) : (Dialog?) -> Unit {
    override fun invoke(dialog: Dialog?) {
        val item = builder.passwordText.toIntOrNull()
        if (item in SpecialCarNormalDataStreamFragment.CHANNEL_RANGE) {
            fragment.pendingChannelEditor = null
            fragment.channelDialog = null
            dialog?.dismiss()
            fragment.mViewModel.switchDataStreamChannelItem(item!!)
        } else {
            fragment.showToast(R.string.please_enter_the_correct_content)
        }
    }
}
