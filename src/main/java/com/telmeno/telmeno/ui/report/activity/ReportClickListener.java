/*
 * Routes a click to one of sixteen static handlers on report, schedule, settings, verification,
 * web view, search and camera-scan classes. The caller supplies the object the handler needs and a
 * kind code. onClick casts that object to the class matching the code and forwards it with the
 * clicked view. Nothing checks the pairing of kind and target at construction, so a mismatch only
 * shows up as a ClassCastException on the first click.
 */
package com.telmeno.telmeno.ui.report.activity;

import android.view.View;

import com.telmeno.telmeno.ui.schedule.activity.StartScheduleAnalysisActivity;
import com.telmeno.telmeno.ui.setting.activity.AboutActivity;
import com.telmeno.telmeno.ui.verification.activity.StartVerificationActivity;
import com.telmeno.telmeno.ui.verification.activity.StartVerificationResultActivity;
import com.telmeno.telmeno.ui.verification.activity.VerificationFaultDiagnosisActivity;
import com.telmeno.telmeno.ui.verification.activity.VerificationReportActivity;
import com.telmeno.telmeno.ui.verification.activity.VerificationTestDataActivity;
import com.telmeno.telmeno.ui.webview.CommonWebViewActivity;
import com.telmeno.telmeno.ui.webview.CommonWebViewHost;
import com.telmeno.telmeno.widget.view.SearchLayout;
import com.telmeno.baselibrary.ext.ViewExtKt;
import com.king.camera.scan.BaseCameraScanActivity;
import com.king.camera.scan.BaseCameraScanFragment;

import kotlin.jvm.functions.Function1;

public final class ReportClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Held as Object because its class depends on kind; for kind 13 it is a Kotlin Function1
     * rather than a screen or view.
     */
    public final Object target;

    public ReportClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 12 each expect one specific activity, host or layout; kinds 6, 7 and 9 share
        // the openReportList name on three different verification activities.
        switch (this.kind) {
            case 0:
                ReportListActivity.onRight2ButtonClick((ReportListActivity) this.target, view);
                return;
            case 1:
                SpecialCarReportActivity.onRightTopIconClick((SpecialCarReportActivity) this.target, view);
                return;
            case 2:
                VehicleSelfCheckReportActivity.onRightIconClicked((VehicleSelfCheckReportActivity) this.target, view);
                return;
            case 3:
                StartScheduleAnalysisActivity.onViewClick((StartScheduleAnalysisActivity) this.target, view);
                return;
            case 4:
                AboutActivity.onIconClick((AboutActivity) this.target, view);
                return;
            case 5:
                StartVerificationActivity.onMoreMenuClick((StartVerificationActivity) this.target, view);
                return;
            case 6:
                StartVerificationResultActivity.openReportList((StartVerificationResultActivity) this.target, view);
                return;
            case 7:
                VerificationFaultDiagnosisActivity.openReportList((VerificationFaultDiagnosisActivity) this.target, view);
                return;
            case 8:
                VerificationReportActivity.onRightIconClick((VerificationReportActivity) this.target, view);
                return;
            case 9:
                VerificationTestDataActivity.openReportList((VerificationTestDataActivity) this.target, view);
                return;
            case 10:
                CommonWebViewActivity.onViewClick((CommonWebViewActivity) this.target, view);
                return;
            case 11:
                CommonWebViewHost.onRetryClicked((CommonWebViewHost) this.target, view);
                return;
            case 12:
                SearchLayout.onViewClick((SearchLayout) this.target, view);
                return;
            // Kind 13 needs no screen object: the stored Function1 and the view go straight to
            // ViewExtKt.invokeClickAction.
            case 13:
                ViewExtKt.invokeClickAction((Function1) this.target, view);
                return;
            // Kind 14 expects a BaseCameraScanActivity as target.
            case 14:
                BaseCameraScanActivity.k((BaseCameraScanActivity) this.target, view);
                return;
            // Every other kind, 15 and above or negative, expects a BaseCameraScanFragment, so an
            // out-of-range code paired with any other target fails on the cast.
            default:
                BaseCameraScanFragment.b((BaseCameraScanFragment) this.target, view);
                return;
        }
    }
}
