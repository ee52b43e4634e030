package com.telmeno.telmeno.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
