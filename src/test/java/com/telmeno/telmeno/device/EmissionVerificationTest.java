package com.telmeno.telmeno.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.adapter.SimulatedCar;

/**
 * On a phone in Chinese, Engine inspection offers the China emission check (EngineInspectionRun connects): the user
 * taps the OBD port row, picks "cannot be found", and the row shows it.
 */
@Config(qualifiers = "+zh-rCN")
public class EmissionVerificationTest extends EngineInspectionRun {
    @Test
    public void aManualCheckRowShowsTheChoice() throws Exception {
        connect(null, new SimulatedCar(), "China emission check");
        Activity page = open(list, "China emission check", "OBD port check", "Normal");
        View row = AppRunner.shown(page.findViewById(R.id.itemObdInterface));
        row.performClick();
        AppRunner.idle(300);
        Dialog choice = ShadowDialog.getLatestDialog();
        View item = find(choice.getWindow().getDecorView(), page.getString(R.string.verification_interface_not_found));
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        choice.findViewById(R.id.tv_dialog_message_confirm).performClick();
        AppRunner.idle(300);
        TextView value = page.findViewById(R.id.tvObdInterfaceValue);
        assertTrue(value.isShown() && value.getParent() == row);
        assertEquals(page.getString(R.string.verification_interface_not_found), value.getText().toString());
    }

    /** Test data lists each value under its label; the fault codes row, and on a car whose monitors are incomplete the readiness row, show an arrow and open their page. */
    @Test
    public void testDataRowsOpenTheirPages() throws Exception {
        SimulatedCar car = new SimulatedCar();
        connect(null, car, "China emission check");
        Activity page = open(list, "China emission check", "Start test");
        Activity data = testData(page, "The vehicle has fault codes");
        List<String> texts = AppRunner.visibleTexts(data);
        assertEquals("P0133、P0171", texts.get(texts.indexOf("Fault codes") + 1));
        assertEquals("Communication successful", texts.get(texts.indexOf("OBD port check") + 1));
        AppRunner.shown(data.findViewById(R.id.iv_obd_fault_code));
        open(data, "Fault codes", "P0133", "P0171");
        car.clearCodes();
        Activity cleared = testData(page, "Faults found and 3 readiness monitors not completed");
        AppRunner.shown(cleared.findViewById(R.id.iv_obd_ready_state));
        open(cleared, "Readiness test", "Catalyst monitoring");
    }

    /**
     * Starts the check, answers that the engine runs, sees the result's verdict "Not qualified" in the fault red (the car
     * fails with its codes, and after a clear with its readiness incomplete) and the given reason, and opens Test data from
     * the result.
     */
    private Activity testData(Activity page, String reason) throws Exception {
        AppRunner.clickText(page, "Start test");
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_cancel).performClick();
        Activity result = AppRunner.next(page);
        TextView verdict = AppRunner.shown(result.findViewById(R.id.tv_check_result));
        assertEquals("Not qualified #" + Integer.toHexString(page.getColor(R.color.cmIconFaultPrimary)),
                verdict.getText() + " #" + Integer.toHexString(verdict.getCurrentTextColor()));
        assertEquals(reason, AppRunner.<TextView>shown(result.findViewById(R.id.tv_reason)).getText().toString());
        return open(result, "Test data", "Fault codes", "Readiness test");
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
