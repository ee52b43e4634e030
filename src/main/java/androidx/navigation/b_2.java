/*
 * Routes a view click to one of thirty static click handlers spread across activities, an adapter,
 * a video manager, dialog builders and the navigation helper. Each instance pairs a target object
 * with a selector. onClick casts the target to the type that selector implies and passes it along
 * with the clicked view. The pairing is checked only when a click arrives, not when the listener
 * is built.
 */
package androidx.navigation;

import android.view.View;

import com.telmeno.telmeno.common.video.VideoPlayerManager;
import com.telmeno.telmeno.ui.adapter.GridImageAdapter;
import com.telmeno.telmeno.ui.diagnosis.activity.FaultDiagnosisActivity;
import com.telmeno.telmeno.ui.diagnosis.activity.FaultDiagnosisDetailsActivity;
import com.telmeno.telmeno.ui.diagnosis.activity.FaultDiagnosisItemDetailsActivity;
import com.telmeno.telmeno.ui.diagnosis.activity.FaultDiagnosisResultActivity;
import com.telmeno.telmeno.ui.diagnosis.activity.StartFaultDiagnosisActivity;
import com.telmeno.telmeno.ui.dialog.CommonWebViewDialog;
import com.telmeno.telmeno.ui.dialog.MessageDialog;
import com.telmeno.telmeno.ui.freezeframe.activity.FreezeFrameActivity;
import com.telmeno.telmeno.ui.hud.activity.HudActivity;
import com.telmeno.telmeno.ui.mycar.activity.LookCarActivity;
import com.telmeno.telmeno.ui.mycar.activity.SelectCarActivity;
import com.telmeno.telmeno.ui.mydevice.activity.DeviceMenuActivity;
import com.telmeno.telmeno.ui.obd.activity.FaultScanDetailActivity;
import com.telmeno.telmeno.ui.obd.activity.MonitorActivity;
import com.telmeno.telmeno.ui.obd.activity.ReadinessTestActivity;
import com.telmeno.telmeno.ui.panel.activity.InstrumentPanelActivity;
import com.telmeno.telmeno.ui.parttest.BaseDataPartActivity;
import com.telmeno.telmeno.ui.parttest.battery.BatteryCheckResultActivity;
import com.telmeno.telmeno.ui.parttest.battery.BatteryStartCheckActivity;
import com.telmeno.telmeno.ui.performance.activity.PerformanceTestActivity;
import com.telmeno.telmeno.ui.performance.activity.PerformanceTestResultActivity;
import com.telmeno.telmeno.ui.realtimedata.activity.RealTimeChartActivity;
import com.telmeno.telmeno.ui.realtimedata.activity.RealTimePidValueActivity;
import com.telmeno.telmeno.ui.report.activity.BatteryReportActivity;
import com.telmeno.telmeno.ui.report.activity.FaultCodeReportActivity;
import com.telmeno.telmeno.ui.report.activity.FreezeFrameReportActivity;
import com.telmeno.telmeno.ui.report.activity.PerformanceTestReportActivity;

// Shared click listener; the int selects which target handles the click.
public final class b_2 implements View.OnClickListener {
    /**
     * Selector. Each value from 0 to 28 names one handler, and every other value goes to
     * PerformanceTestReportActivity.
     */
    public final int a;
    /**
     * Target passed to the handler. A non-null object whose type does not match the selector makes
     * the cast in onClick throw ClassCastException at click time.
     */
    public final Object b;

    /**
     * The target comes first and the selector second, the reverse of the field order. For example,
     * new b_2(hudActivity, 11) gives a listener whose clicks reach HudActivity.handleClick.
     */
    public b_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    /**
     * Reads both fields once, makes exactly one static call and returns. The listener keeps no
     * other state, so one instance can be set on several views.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            // The only branch that calls no handleClick method: it passes the target as
            // NavDirections, with the view, to Navigation.a.
            case 0:
                Navigation.a((NavDirections) obj, view);
                return;
            case 1:
                // Cases 1 and 2 take a VideoPlayerManager and a GridImageAdapter. From 3 onward
                // the targets follow the order of their package imports, from diagnosis through
                // report.
                VideoPlayerManager.handleClick((VideoPlayerManager) obj, view);
                return;
            case 2:
                GridImageAdapter.handleClick((GridImageAdapter) obj, view);
                return;
            case 3:
                FaultDiagnosisActivity.handleClick((FaultDiagnosisActivity) obj, view);
                return;
            case 4:
                FaultDiagnosisDetailsActivity.handleClick((FaultDiagnosisDetailsActivity) obj, view);
                return;
            case 5:
                FaultDiagnosisItemDetailsActivity.handleClick((FaultDiagnosisItemDetailsActivity) obj, view);
                return;
            case 6:
                FaultDiagnosisResultActivity.handleClick((FaultDiagnosisResultActivity) obj, view);
                return;
            case 7:
                StartFaultDiagnosisActivity.handleClick((StartFaultDiagnosisActivity) obj, view);
                return;
            case 8:
                // Cases 8 and 9 cast to nested builder types, so the target must be a
                // CommonWebViewDialog.Builder or a MessageDialog.BuilderStyle instance.
                CommonWebViewDialog.Builder.handleClick((CommonWebViewDialog.Builder) obj, view);
                return;
            case 9:
                MessageDialog.BuilderStyle.handleClick((MessageDialog.BuilderStyle) obj, view);
                return;
            case 10:
                FreezeFrameActivity.handleClick((FreezeFrameActivity) obj, view);
                return;
            case 11:
                HudActivity.handleClick((HudActivity) obj, view);
                return;
            case 12:
                LookCarActivity.handleClick((LookCarActivity) obj, view);
                return;
            case 13:
                SelectCarActivity.handleClick((SelectCarActivity) obj, view);
                return;
            case 14:
                DeviceMenuActivity.handleClick((DeviceMenuActivity) obj, view);
                return;
            case 15:
                FaultScanDetailActivity.handleClick((FaultScanDetailActivity) obj, view);
                return;
            case 16:
                MonitorActivity.handleClick((MonitorActivity) obj, view);
                return;
            case 17:
                ReadinessTestActivity.handleClick((ReadinessTestActivity) obj, view);
                return;
            case 18:
                InstrumentPanelActivity.handleClick((InstrumentPanelActivity) obj, view);
                return;
            case 19:
                // Java casts accept subclass instances, so any object extending
                // BaseDataPartActivity also passes here.
                BaseDataPartActivity.handleClick((BaseDataPartActivity) obj, view);
                return;
            case 20:
                BatteryCheckResultActivity.handleClick((BatteryCheckResultActivity) obj, view);
                return;
            case 21:
                BatteryStartCheckActivity.handleClick((BatteryStartCheckActivity) obj, view);
                return;
            case 22:
                PerformanceTestActivity.handleClick((PerformanceTestActivity) obj, view);
                return;
            case 23:
                PerformanceTestResultActivity.handleClick((PerformanceTestResultActivity) obj, view);
                return;
            case 24:
                RealTimeChartActivity.handleClick((RealTimeChartActivity) obj, view);
                return;
            case 25:
                RealTimePidValueActivity.handleClick((RealTimePidValueActivity) obj, view);
                return;
            case 26:
                BatteryReportActivity.handleClick((BatteryReportActivity) obj, view);
                return;
            case 27:
                FaultCodeReportActivity.handleClick((FaultCodeReportActivity) obj, view);
                return;
            case 28:
                FreezeFrameReportActivity.handleClick((FreezeFrameReportActivity) obj, view);
                return;
            // Catches 29 and every value outside 0 to 28. A mistyped selector lands here and
            // throws ClassCastException unless the target is a PerformanceTestReportActivity.
            default:
                PerformanceTestReportActivity.handleClick((PerformanceTestReportActivity) obj, view);
                return;
        }
    }
}
