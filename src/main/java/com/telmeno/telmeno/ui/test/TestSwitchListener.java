/*
 * Dispatches switch and checkbox changes to static handlers that need no instance: TestActivity's
 * firmware-upgrade and debug-serial toggles, or DeleteAccountActivity's agreement checkbox. Only
 * the caseId is stored.
 */
package com.telmeno.telmeno.ui.test;

import android.widget.CompoundButton;

import com.telmeno.telmeno.ui.user.activity.DeleteAccountActivity;

public final class TestSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int caseId;

    public TestSwitchListener(int i) {
        this.caseId = i;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Cases 0 and 1 go to TestActivity; any other value goes to the agreement handler. The
        // button and the new checked state are passed as given.
        switch (this.caseId) {
            case 0:
                TestActivity.onFirmwareUpgradeChanged(compoundButton, z);
                return;
            case 1:
                TestActivity.onDebugSnChanged(compoundButton, z);
                return;
            default:
                DeleteAccountActivity.onAgreementChecked(compoundButton, z);
                return;
        }
    }
}
