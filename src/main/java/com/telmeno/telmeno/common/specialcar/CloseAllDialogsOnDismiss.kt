/*
 * Dismiss callback that, for any dialog or null, has the observer close all dialogs.
 */
package com.telmeno.telmeno.common.specialcar

import android.app.Dialog

private class CloseAllDialogsOnDismiss(
    private val observer: SpecialCarTestHelpDocObserver,
) : (Dialog?) -> Unit {
    override fun invoke(dialog: Dialog?) {
        observer.closeAllDialogs()
    }
}
