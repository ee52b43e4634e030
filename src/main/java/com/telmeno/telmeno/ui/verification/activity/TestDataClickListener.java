/*
 * Routes a click to one of two static page-opening methods of VerificationTestDataActivity,
 * passing along the captured binding, the activity and the clicked view; the constructor's int
 * picks which one.
 */
package com.telmeno.telmeno.ui.verification.activity;

import android.view.View;

import com.telmeno.telmeno.databinding.LayoutVerificationTestDataBinding;

public final class TestDataClickListener implements View.OnClickListener {
    public final LayoutVerificationTestDataBinding binding;
    public final int type;
    public final VerificationTestDataActivity activity;

    public TestDataClickListener(LayoutVerificationTestDataBinding layoutVerificationTestDataBinding, VerificationTestDataActivity verificationTestDataActivity, int i) {
        this.type = i;
        this.binding = layoutVerificationTestDataBinding;
        this.activity = verificationTestDataActivity;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 opens the fault diagnosis page; any other value, not just 1, falls through to the
        // ready state page.
        switch (this.type) {
            case 0:
                VerificationTestDataActivity.openFaultDiagnosisPage(this.binding, this.activity, view);
                break;
            default:
                VerificationTestDataActivity.openReadyStatePage(this.binding, this.activity, view);
                break;
        }
    }
}
