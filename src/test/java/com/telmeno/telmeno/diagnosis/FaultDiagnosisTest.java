package com.telmeno.telmeno.diagnosis;

import static com.telmeno.telmeno.AppRunner.clickText;
import static com.telmeno.telmeno.AppRunner.follow;
import static com.telmeno.telmeno.AppRunner.visibleTexts;
import static com.telmeno.telmeno.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.db.record.entity.CodeRecord;
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM;
import com.telmeno.telmeno.db.record.manager.RecordSaveTypeEnum;
import com.telmeno.telmeno.model.diagnosis.CheckSystemStatusBean;
import com.telmeno.telmeno.ui.diagnosis.activity.FaultDiagnosisActivity;
import com.telmeno.telmeno.ui.diagnosis.activity.FaultDiagnosisDetailsActivity;
import com.telmeno.telmeno.ui.diagnosis.activity.StartFaultDiagnosisActivity;
import com.telmeno.telmeno.ui.main.MainActivity;
import com.telmeno.telmeno.ui.report.activity.ReportAnalyzeActivity;
import com.telmeno.telmeno.ui.report.activity.VehiclesActivity;

import java.util.List;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.adapter.AdapterServer;

/**
 * From the app's start, connected: Engine inspection -> Fault scan -> start. The car stores P0133 and P0171 (air
 * intake) and has P0300 pending (ignition); the result (on a screen tall enough for its list) marks the fault codes
 * abnormal and the live data (the car answers its PIDs) normal, those two systems abnormal and the other five normal.
 * A car without codes: the result shows no fault found, and the report saved (Diagnosis report -> Fault code
 * reports) says "No fault codes" and keeps the seven systems normal. Two reports saved compare on a phone: the
 * comparison counts the three codes, and its list, scrolled to, opens a code's details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FaultDiagnosisTest {

    /** The app's command loop ends while the car still answers, so its keep-alive can't reach the next test's connect. */
    @After
    public void endCommandLoop() throws Exception {
        AppRunner.endCommandLoop();
    }

    @Test
    public void marksOnlyTheSystemsTheCodesTouch() throws Exception {
        MainActivity main = AppRunner.connectFromStart();
        // the user declines the save offer
        Activity result = scan(main, R.id.tv_dialog_message_cancel);
        AppRunner.show("fault-diagnosis-result", result);
        List<String> texts = visibleTexts(result);
        StringBuilder marks = new StringBuilder();
        for (int system : new int[]{R.string.fault_code, R.string.fault_dynamic_data_stream,
                R.string.fault_start_system, R.string.fault_ignition_system, R.string.fault_air_intake_system,
                R.string.fault_dynamical_system, R.string.fault_network_system, R.string.fault_cooling_system, R.string.fault_draindown_system}) {
            marks.append(texts.get(texts.indexOf(main.getString(system)) + 1).equals(main.getString(R.string.report_normal)) ? 'N' : 'A');
        }
        assertEquals("ANNAANNNN", marks.toString());
    }

    /** A car whose codes are cleared: the scan finds no fault, marks the seven systems normal and saves a report that says so. */
    @Test
    public void findsNoFaultOnACarWithoutCodes() throws Exception {
        AdapterServer adapter = AdapterServer.start(0);
        adapter.car().clearCodes();
        String sharedPort = System.getProperty("telmeno.adapter.port");
        System.setProperty("telmeno.adapter.port", String.valueOf(adapter.port()));
        try {
            MainActivity main = AppRunner.connectFromStart();
            // the user accepts the save offer
            Activity result = scan(main, R.id.tv_dialog_message_confirm);
            AppRunner.show("fault-diagnosis-no-fault", result);
            assertTrue(visibleTexts(result).contains(main.getString(R.string.fault_result_0)));
            Activity list = open(open(main, main.getString(R.string.label_diagnosis_report)), main.getString(R.string.report_category_fault_code));
            RecyclerView rows = AppRunner.findView(list.getWindow().getDecorView(), RecyclerView.class, true);
            waitFor(() -> rows.getChildCount() == 1);
            rows.getChildAt(0).performClick();
            Activity report = next(list);
            waitFor(() -> visibleTexts(report).contains(main.getString(R.string.report_no_fault_code)));
            AppRunner.show("fault-diagnosis-no-fault-report", report);
            // the report keeps the seven systems' marks: all normal
            assertEquals("[true, true, true, true, true, true, true]", ((CodeRecord) savedReports().get(0)).getSystemResult().stream().map(CheckSystemStatusBean.Data::getStatus).collect(Collectors.toList()).toString());
            // More (the title bar's icon) -> Delete -> Confirm removes the report
            AppRunner.shown(report.findViewById(R.id.right_iv_icon)).performClick();
            waitFor(() -> visibleTexts(report).contains(main.getString(R.string.delete)));
            clickText(report, main.getString(R.string.delete));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
            waitFor(() -> report.isFinishing() && savedReports().isEmpty());
        } finally {
            adapter.stop();
            System.setProperty("telmeno.adapter.port", sharedPort);
        }
    }

    /**
     * Two reports saved: Diagnosis report -> Fault code reports -> the edit icon (delete mode) -> Back, and the page
     * rests in More -> More -> Compare -> tick both -> the confirm icon. The user scrolls the comparison down to its
     * codes and taps the first, which opens that code's details.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void comparesTwoReportsAndOpensACode() throws Exception {
        MainActivity main = AppRunner.connectFromStart();
        scan(main, R.id.tv_dialog_message_confirm);
        scan(main, R.id.tv_dialog_message_confirm);
        Activity cars = open(main, main.getString(R.string.label_diagnosis_report));
        Activity list = open(cars instanceof VehiclesActivity ? open(cars, "My Car0") : cars, main.getString(R.string.report_category_fault_code));
        RecyclerView rows = AppRunner.findView(list.getWindow().getDecorView(), RecyclerView.class, true);
        waitFor(() -> rows.getChildCount() == 2);
        // edit icon (delete mode), Back (More), More, Compare
        for (int id : new int[]{R.id.right_iv_icon, R.id.ll_back_layer, R.id.right_iv_icon, R.id.arl_analyze}) tap(list.findViewById(id));
        tap(rows.getChildAt(0));
        tap(rows.getChildAt(1));
        tap(list.findViewById(R.id.right_iv_icon));
        Activity page = next(list);
        assertEquals(ReportAnalyzeActivity.class, page.getClass());
        waitFor(() -> visibleTexts(page).contains(main.getString(R.string.fault_total_count) + "：3"));
        AppRunner.show("fault-report-compare", page);
        // the user scrolls the page until the list's first code shows, and taps it
        View row = AppRunner.shown((RecyclerView) page.findViewById(R.id.ara_fault_code_recycler_view)).getChildAt(0);
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        AppRunner.idle(300);
        AppRunner.show("fault-report-compare-codes", page);
        Rect onScreen = new Rect();
        assertTrue("the first code row is off the screen", row.getGlobalVisibleRect(onScreen) && onScreen.height() == row.getHeight());
        String code = ((TextView) row.findViewById(R.id.irfc_code)).getText().toString();
        tap(row);
        assertEquals(FaultDiagnosisDetailsActivity.class.getName(), shadowOf(page).peekNextStartedActivity().getComponent().getClassName());
        Activity details = follow(page);
        AppRunner.show("fault-report-compare-code-details", details);
        assertTrue(code, List.of("P0133", "P0171", "P0300").contains(code) && visibleTexts(details).contains(code));
    }

    /** The fault code reports saved. */
    private static List<?> savedReports() {
        try {
            return (List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> CodeRecordDBM.INSTANCE.findByParamsList("savaType", String.valueOf(RecordSaveTypeEnum.FaultCode.getSaveType()), c));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Engine inspection -> Fault scan -> start; at its end the scan offers to save its report, and the user taps the button. */
    private Activity scan(MainActivity main, int button) throws Exception {
        Activity list = open(main, main.getString(R.string.title_engine_inspection));
        waitFor(() -> visibleTexts(list).contains(main.getString(R.string.scan_fault1)));
        clickText(list, main.getString(R.string.scan_fault1));
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        ActivityController<?> page = Robolectric.buildActivity(FaultDiagnosisActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        Activity start = page.get();
        start.findViewById(R.id.btn_start_diagnosis).performClick();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        ActivityController<?> screen = Robolectric.buildActivity(StartFaultDiagnosisActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        // the scan screen covers the page, which stops listening then, so a later scan's cancel doesn't start it again
        page.pause().stop();
        Activity scan = screen.get();
        // while it runs, the systems being checked show below the video
        RecyclerView systems = scan.findViewById(R.id.recyclerview);
        waitFor(() -> systems.getChildCount() > 0);
        assertTrue(systems.isShown() && systems.getHeight() > 0 && systems.getTop() >= scan.findViewById(R.id.fl_video).getBottom());
        waitFor(() -> saveOffer(main) != null);
        saveOffer(main).findViewById(button).performClick();
        Activity result = next(scan);
        // The scan screen closes itself; its end stops its listening, so it can't answer the next test's commands
        screen.pause().stop().destroy();
        return result;
    }

    /** Taps the view once checked that the user sees it, and lets the screen answer. */
    private static void tap(View view) {
        AppRunner.shown(view).performClick();
        AppRunner.idle(300);
    }

    /** Taps the text once the screen shows it; returns the screen that opens. */
    private static Activity open(Activity from, String text) throws Exception {
        waitFor(() -> visibleTexts(from).contains(text));
        clickText(from, text);
        return next(from);
    }

    /** The screen that the given one starts, once it has started it. */
    private static Activity next(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    /** The dialog that offers to save the report, once it shows. */
    private static Dialog saveOffer(Activity a) {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView title = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_dialog_message_title);
        return title != null && title.getText().toString().equals(a.getString(R.string.create_report_tips)) ? d : null;
    }
}
