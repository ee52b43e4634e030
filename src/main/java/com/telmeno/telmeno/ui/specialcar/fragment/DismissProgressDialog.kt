/*
 * Shared lambda that dismisses a progress dialog and does nothing when the dialog is null.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.app.Dialog

private typealias DismissProgressDialog = (Dialog?) -> Unit

private val dismissProgressDialog: DismissProgressDialog = { dialog ->
    dialog?.dismiss()
}
