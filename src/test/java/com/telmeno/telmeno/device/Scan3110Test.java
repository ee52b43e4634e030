package com.telmeno.telmeno.device;

import android.view.View;
import android.widget.TextView;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.hud.HudPolygonProgreView;

import org.junit.Test;

import stubs.adapter.SimulatedCar;

/**
 * With a "Telmeno 3110" adapter the list shows the car's battery voltage, the HUD shows the car's speed and the DTC scan reads the codes of the engine and then
 * the transmission ECU (EngineInspectionRun connects).
 */
public class Scan3110Test extends EngineInspectionRun {
    @Test
    public void hudAndScan3110ShowTheCarsValuesAndEachEcusCodes() throws Exception {
        connect("Telmeno 3110", new SimulatedCar(true), "HUD");
        // the list's live values: the battery voltage that the car reports (PID 42)
        TextView voltage = list.findViewById(R.id.tv_voltage_value);
        AppRunner.waitFor(() -> voltage.getText().toString().matches("1\\d\\.\\d+"));
        // the HUD's first page draws the car's speed (its third text) as the car drives
        View gauge = AppRunner.findView(open(list, "HUD").getWindow().getDecorView(), HudPolygonProgreView.class, true);
        AppRunner.waitFor(() -> AppRunner.drawnTexts(gauge).get(2).matches("[1-9]\\d*"));
        String speed = AppRunner.drawnTexts(gauge).get(2);
        AppRunner.waitFor(() -> !AppRunner.drawnTexts(gauge).get(2).equals(speed));
        pages.remove(pages.size() - 1).pause().stop().destroy(); // Back to the list
        open(list, "DTC scan", "P0133", "P0171", "P0300", "P0715", "P0741");
    }
}
