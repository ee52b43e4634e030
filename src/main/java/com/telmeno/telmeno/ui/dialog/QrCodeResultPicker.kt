/*
 * Shows a dialog that lets the user pick one of several decoded QR texts. Each list row shows a
 * numbered copy with its whitespace collapsed. The callback and the accessibility description get
 * the raw text at the same index. Long entries also show their last 64 characters in a second
 * view.
 */
package com.telmeno.telmeno.ui.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.telmeno.telmeno.R
import com.telmeno.telmeno.utils.LocalizedUiContext

object QrCodeResultPicker {

    private const val MAX_TAIL_LENGTH = 64

    fun show(
        context: Context,
        texts: List<String>,
        onSelected: (String) -> Unit,
        onDismiss: () -> Unit = {},
    ): AlertDialog {
        val localizedContext = LocalizedUiContext.wrap(context)
        // Each run of whitespace, newlines included, becomes one space, so "a\n\n b" shows as "a
        // b". Indexes still line up with texts.
        val compactResults = texts.map { it.replace(Regex("\\s+"), " ") }
        val displayItems = compactResults.mapIndexed { index, value ->
            "${index + 1}. $value"
        }
        val adapter = object : ArrayAdapter<String>(
            localizedContext,
            R.layout.item_qr_code_result,
            R.id.qrResultText,
            displayItems,
        ) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                // Screen readers hear the raw text, not the compacted copy.
                view.contentDescription = "${position + 1}. ${texts[position]}"
                // Results longer than MAX_TAIL_LENGTH also show their last characters
                val tailView = view.findViewById<TextView>(R.id.qrResultTail)
                tailView.setText(compactResults[position].takeLast(MAX_TAIL_LENGTH))
                // At 64 characters or fewer the tail would repeat the whole entry, so it is
                // hidden.
                tailView.visibility = if (compactResults[position].length > MAX_TAIL_LENGTH) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                return view
            }
        }
        val dialog = AlertDialog.Builder(localizedContext)
            .setTitle(R.string.sfd_choose_qr_code)
            .setAdapter(adapter) { _, which ->
                onSelected(texts[which])
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
        // This runs on every dismissal, including the one that follows a selection, so onDismiss
        // can run after onSelected.
        dialog.setOnDismissListener { onDismiss() }
        dialog.show()
        return dialog
    }
}
