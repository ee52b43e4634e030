package com.telmeno.telmeno.diagnosis;

import static com.telmeno.telmeno.AppRunner.clickText;
import static com.telmeno.telmeno.AppRunner.follow;
import static com.telmeno.telmeno.AppRunner.visibleTexts;
import static com.telmeno.telmeno.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.diagnosis.activity.StartFaultDiagnosisActivity;
import com.telmeno.telmeno.ui.main.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the app's start, connected: Engine inspection -> Fault scan -> start. The car stores P0133 and P0171 (air
 * intake) and has P0300 pending (ignition); the result (on a screen tall enough for its list) marks the fault codes
 * abnormal and the live data (the car answers its PIDs) normal, those two systems abnormal and the other five normal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FaultDiagnosisTest {

    @Test
    public void marksOnlyTheSystemsTheCodesTouch() throws Exception {
        MainActivity main = AppRunner.connectFromStart();
        clickText(main, main.getString(R.string.title_engine_inspection));
        Activity list = follow(main);
        waitFor(() -> visibleTexts(list).contains(main.getString(R.string.scan_fault1)));
        clickText(list, main.getString(R.string.scan_fault1));
        Activity start = next(list);
        start.findViewById(R.id.btn_start_diagnosis).performClick();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        ActivityController<?> screen = Robolectric.buildActivity(StartFaultDiagnosisActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        Activity scan = screen.get();
        // At its end the scan offers to save its report; the user declines
        waitFor(() -> saveOffer(main) != null);
        saveOffer(main).findViewById(R.id.tv_dialog_message_cancel).performClick();
        Activity result = next(scan);
        // The scan screen closes itself; its end stops its listening, so it can't answer the next test's commands
        screen.pause().stop().destroy();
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
