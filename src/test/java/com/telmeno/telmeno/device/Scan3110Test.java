package com.telmeno.telmeno.device;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.dashboard.BaseDashBoardView;
import com.telmeno.telmeno.widget.hud.HudPolygonProgreView;

import org.junit.Test;

import stubs.adapter.SimulatedCar;

/**
 * With a "Telmeno 3110" adapter the HUD shows the car's speed, the instrument panel raises the RPM alarm over its
 * threshold, and the DTC scan reads the codes of the engine and then the transmission ECU (EngineInspectionRun connects).
 */
public class Scan3110Test extends EngineInspectionRun {
    @Test
    public void hudAndScan3110ShowTheCarsValuesAndEachEcusCodes() throws Exception {
        connect("Telmeno 3110", new SimulatedCar(true), "HUD");
        // the HUD's first page draws the car's speed (its third text) as the car drives
        View gauge = AppRunner.findView(open(list, "HUD").getWindow().getDecorView(), HudPolygonProgreView.class, true);
        AppRunner.waitFor(() -> AppRunner.drawnTexts(gauge).get(2).matches("[1-9]\\d*"));
        String speed = AppRunner.drawnTexts(gauge).get(2);
        AppRunner.waitFor(() -> !AppRunner.drawnTexts(gauge).get(2).equals(speed));
        pages.remove(pages.size() - 1).pause().stop().destroy(); // Back to the list
        // the instrument panel's RPM gauges turn the alarm colour while the car runs over the threshold (3500 rpm)
        Activity panel = open(list, "Dashboard");
        int alarm = panel.getColor(R.color.hudoneancel);
        long end = System.currentTimeMillis() + 40_000; // the car passes 3500 rpm once in each 22 s cycle
        while (!inColour(panel.getWindow().getDecorView(), alarm)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no RPM alarm");
            AppRunner.idle(50);
            Thread.sleep(50);
        }
        AppRunner.show("panel-rpm-alarm", panel);
        pages.remove(pages.size() - 1).pause().stop().destroy();
        open(list, "DTC scan", "P0133", "P0171", "P0300", "P0715", "P0741");
    }

    /** Whether a gauge in the view shows its value in the given colour. */
    private static boolean inColour(View view, int colour) {
        if (view instanceof BaseDashBoardView && ((BaseDashBoardView) view).textColor == colour) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (inColour(((ViewGroup) view).getChildAt(i), colour)) return true;
        }
        return false;
    }
}
