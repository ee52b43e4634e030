/*
 * Shared dismiss listener whose constructor int decides both how the stored Object is cast and
 * which static handler runs when the dialog closes.
 */
package com.telmeno.telmeno.appupdate;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.telmeno.telmeno.ui.dialog.QrCodeResultPicker;

import kotlin.jvm.functions.Function0;

public final class AppUpdateDialogDismissListener implements DialogInterface.OnDismissListener {

    public final Object result;
    public final int variableId;

    public AppUpdateDialogDismissListener(Object result, int variableId) {
        this.variableId = variableId;
        this.result = result;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Case 0 expects an AlertDialog in result; every other value casts it to Function0 for
        // QrCodeResultPicker, so a mismatched pair throws ClassCastException only at dismiss time.
        switch (variableId) {
            case 0:
                AppUpdateDialog.clearAvailableDialog((AlertDialog) this.result, dialogInterface);
                break;
            default:
                QrCodeResultPicker.handleDismiss((Function0) this.result, dialogInterface);
                break;
        }
    }
}
