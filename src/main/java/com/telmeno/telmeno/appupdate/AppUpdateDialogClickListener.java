/*
 * One DialogInterface.OnClickListener class serves several dialog buttons: the int fixed at
 * construction picks which static AppUpdateDialog handler gets the stored Function0 together with
 * the dialog and the clicked button index.
 */
package com.telmeno.telmeno.appupdate;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class AppUpdateDialogClickListener implements DialogInterface.OnClickListener {

    public final Function0 callback;
    public final int variableId;

    public AppUpdateDialogClickListener(int variableId, Function0 function0) {
        this.variableId = variableId;
        this.callback = function0;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 0 routes to runOnLater and 1 to runOnIgnore; any other value falls to runOnConfirm, so a
        // new button code needs its own case.
        switch (this.variableId) {
            case 0:
                AppUpdateDialog.runOnLater(this.callback, dialogInterface, i);
                break;
            case 1:
                AppUpdateDialog.runOnIgnore(this.callback, dialogInterface, i);
                break;
            default:
                AppUpdateDialog.runOnConfirm(this.callback, dialogInterface, i);
                break;
        }
    }
}
