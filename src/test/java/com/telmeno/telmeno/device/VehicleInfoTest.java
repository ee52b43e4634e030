package com.telmeno.telmeno.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;

import org.junit.Test;

import stubs.adapter.SimulatedCar;

/**
 * Vehicle info reads the car's mode 09 items, and the self-check fills a row for each engine function; its fault
 * codes open as a stored result (EngineInspectionRun connects).
 */
public class VehicleInfoTest extends EngineInspectionRun {
    @Test
    public void vehicleInfoAndSelfCheckShowTheCarsInformation() throws Exception {
        // a model that keeps the self-check entry (the default one, a 3210Pro, hides it)
        connect("Telmeno 3210", new SimulatedCar(), "Vehicle info");
        Activity info = open(list, "Vehicle info", "Vehicle identification number", "Calibration ID", "Calibration verification number");
        open(info, "Vehicle identification number", "5TESTCAR7LZ000042");
        open(info, "Calibration ID", "SIMCAL-0001-ECU1", "SIMCAL-0002-ECU1");
        open(info, "Calibration verification number", "1A2B3C4D", "5E6F7081");
        Activity check = open(list, "Vehicle self-check", "Start test", "1 / 8");
        AppRunner.clickText(check, "Start test");
        AppRunner.waitFor(() -> AppRunner.visibleTexts(check).contains("Scan completed"));
        AppRunner.show("self-check", check);
        // the rows of O2 sensor, on-board tests, EVAP test and vehicle information, with the number of results
        assertTrue(String.join("|", AppRunner.visibleTexts(check)).contains("O2 sensor|Records found: 18|On-board tests|"
                + "Records found: 6|EVAP test|Records found: 1|Vehicle information|Records found: 5"));
        // its fault codes open as a stored result: no Clear codes or Rescan
        Activity codes = open(check, "Fault codes", "P0133", "P0171");
        assertFalse(codes.findViewById(R.id.btn_clear_fault_code).isShown() || codes.findViewById(R.id.btn_rescan).isShown());
    }

    /** On a car without a freeze frame (its codes cleared), the self-check's vehicle condition snapshot says so. */
    @Test
    public void selfCheckSaysTheCarHasNoFreezeFrame() throws Exception {
        SimulatedCar car = new SimulatedCar();
        car.clearCodes();
        connect("Telmeno 3210", car, "Vehicle info");
        Activity check = open(list, "Vehicle self-check", "Start test");
        AppRunner.clickText(check, "Start test");
        AppRunner.waitFor(() -> AppRunner.visibleTexts(check).contains("Scan completed"));
        open(check, "Vehicle condition snapshot", "No freeze frame for this vehicle");
    }
}
