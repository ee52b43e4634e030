package com.telmeno.telmeno.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.main.MainActivity;
import com.telmeno.telmeno.widget.hud.HudPolygonProgreView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.adapter.AdapterServer;
import stubs.adapter.SimulatedCar;

/**
 * From the app's start, connected through the connect screen (AppRunner.connectFromStart), Engine inspection's
 * entries run on the stand-in car: the O2 sensor and on-board test pages list its mode 05 and 06 results, the EVAP
 * test runs its mode 08 leak test, vehicle info reads its mode 09 items, the self-check fills a row for each, and with a
 * "Telmeno 3110" adapter the HUD shows the car's speed and the DTC scan reads the codes of the engine and then the
 * transmission ECU.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall phone: the 3110 list's entries stand below its live values, and pages show their rows
public class EngineFunctionsTest {
    private final String sharedPort = System.getProperty("telmeno.adapter.port");
    private AdapterServer adapter;
    private Activity list;
    /** The pages opened, closed after the test: an open page would go on answering the next test's commands. */
    private final List<ActivityController<Activity>> pages = new ArrayList<>();

    /** Connects a car of its own through an adapter of the given model (null: the default one); opens Engine inspection. */
    private void connect(String model, SimulatedCar car, String entry) throws Exception {
        adapter = AdapterServer.start(0, car);
        System.setProperty("telmeno.adapter.port", String.valueOf(adapter.port()));
        if (model != null) System.setProperty("telmeno.adapter.model", model);
        MainActivity main = AppRunner.connectFromStart();
        list = open(main, main.getString(R.string.title_engine_inspection));
        AppRunner.waitFor(() -> AppRunner.visibleTexts(list).contains(entry));
    }

    /** Taps the entry of the given screen and returns the page it opens once that shows the texts. */
    @SuppressWarnings("unchecked")
    private Activity open(Activity from, String entry, String... texts) throws Exception {
        AppRunner.clickText(from, entry);
        AppRunner.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        pages.add(Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup());
        Activity page = pages.get(pages.size() - 1).get();
        AppRunner.waitFor(() -> AppRunner.visibleTexts(page).containsAll(List.of(texts)));
        AppRunner.show(entry.replace(' ', '-'), page);
        return page;
    }

    private static int rows(Activity page) {
        return AppRunner.findView(page.getWindow().getDecorView(), RecyclerView.class, true).getAdapter().getItemCount();
    }

    @After
    public void closePagesAndStopCar() {
        for (int i = pages.size() - 1; i >= 0; i--) pages.get(i).pause().stop().destroy();
        adapter.stop();
        System.setProperty("telmeno.adapter.port", sharedPort);
        System.clearProperty("telmeno.adapter.model");
    }

    @Test
    public void monitorAndEvapTestsShowTheCarsResults() throws Exception {
        connect(null, new SimulatedCar(), "O2 sensor");
        // two sensors with nine tests each, a title row and a result row per test
        assertEquals(36, rows(open(list, "O2 sensor", "O2 Sensor Bank 1 - Sensor 1", "Rich to lean sensor threshold voltage", "0.450")));
        assertEquals(12, rows(open(list, "On-board tests", "Catalyst monitor Bank 1", "Oxygen storage ratio", "0.180", "0.400")));
        open(list, "EVAP test", "Available");
    }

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
    }

    @Test
    public void hudAndScan3110ShowTheCarsValuesAndEachEcusCodes() throws Exception {
        connect("Telmeno 3110", new SimulatedCar(true), "HUD");
        // the HUD's first page draws the car's speed (its third text) as the car drives
        View gauge = AppRunner.findView(open(list, "HUD").getWindow().getDecorView(), HudPolygonProgreView.class, true);
        AppRunner.waitFor(() -> AppRunner.drawnTexts(gauge).get(2).matches("[1-9]\\d*"));
        String speed = AppRunner.drawnTexts(gauge).get(2);
        AppRunner.waitFor(() -> !AppRunner.drawnTexts(gauge).get(2).equals(speed));
        pages.remove(pages.size() - 1).pause().stop().destroy(); // Back to the list
        open(list, "DTC scan", "P0133", "P0171", "P0300", "P0715", "P0741");
    }
}
