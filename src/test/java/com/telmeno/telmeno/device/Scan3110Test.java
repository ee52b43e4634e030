package com.telmeno.telmeno.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.setting.activity.AlarmSettingActivity;
import com.telmeno.telmeno.widget.dashboard.BaseDashBoardView;
import com.telmeno.telmeno.widget.hud.HudPolygonProgreView;

import java.util.List;

import org.junit.Test;

import stubs.adapter.SimulatedCar;

/**
 * With a "Telmeno 3110" adapter the list shows the car's battery voltage; the HUD shows the car's speed, names its
 * dials and is mirrored by the title bar's button; the dashboard names each dial with its unit, shows the gauges the
 * car has and raises the RPM alarm over its threshold; the DTC scan reads the codes of the engine and then the
 * transmission ECU (EngineInspectionRun connects).
 */
public class Scan3110Test extends EngineInspectionRun {
    @Test
    public void hudDashboardAndScan3110ShowTheCarsValuesAndEachEcusCodes() throws Exception {
        connect("Telmeno 3110", new SimulatedCar(true), "HUD");
        // the list's live values: the battery voltage that the car reports (PID 42)
        TextView voltage = list.findViewById(R.id.tv_voltage_value);
        AppRunner.waitFor(() -> voltage.getText().toString().matches("1\\d\\.\\d+"));
        // the HUD's first page draws the car's speed (its third text) as the car drives
        Activity hud = open(list, "HUD");
        View gauge = AppRunner.findView(hud.getWindow().getDecorView(), HudPolygonProgreView.class, true);
        AppRunner.waitFor(() -> AppRunner.drawnTexts(gauge).get(2).matches("[1-9]\\d*"));
        String speed = AppRunner.drawnTexts(gauge).get(2);
        AppRunner.waitFor(() -> !AppRunner.drawnTexts(gauge).get(2).equals(speed));
        // pages 2 and 3 name each dial by its value; the pages start mirrored, the button turns them upright and back
        assertTrue(drawn(hud, R.id.hud_shine_dash_board_view_rev).containsAll(List.of("Engine speed", "x100 rpm")));
        assertTrue(drawn(hud, R.id.hud_speed_dash_board_view).containsAll(List.of("Vehicle speed", "km/h")));
        View mirror = hud.findViewById(R.id.right_iv_icon), page1 = (View) gauge.getParent(), page3 = hud.findViewById(R.id.cl_speed_reversal);
        assertTrue(mirror.isShown());
        mirror.performClick();
        assertEquals(List.of(1f, 1f), List.of(page1.getScaleY(), page3.getScaleY()));
        mirror.performClick();
        assertEquals(List.of(-1f, -1f), List.of(page1.getScaleY(), page3.getScaleY()));
        pages.remove(pages.size() - 1).pause().stop().destroy(); // Back to the list

        // the dashboard: the coolant gauge with its marks once the car answers; the left gauge is the battery's (PID 42)
        Activity panel = open(list, "Dashboard");
        AppRunner.waitFor(() -> panel.findViewById(R.id.irregularityboardview_water_temperature).isShown());
        assertTrue(drawn(panel, R.id.irregularityboardview_water_temperature).containsAll(List.of("0", "110")));
        AppRunner.waitFor(() -> panel.findViewById(R.id.irregularityboardview_fuel_pressure).isShown());
        assertEquals("Battery voltage", ((TextView) panel.findViewById(R.id.tv_left_text)).getText().toString());
        assertTrue(drawn(panel, R.id.showydashboardview_rotate_speed).containsAll(List.of("Engine speed", "rpm")));
        assertTrue(drawn(panel, R.id.showydashboardview_speed).containsAll(List.of("Vehicle speed", "km/h")));
        assertTrue(drawn(panel, R.id.shine_dash_board_view_rev).containsAll(List.of("Engine speed", "rpm")));
        assertTrue(drawn(panel, R.id.bgdashboardview_rev).containsAll(List.of("Engine speed", "rpm")));
        assertTrue(drawn(panel, R.id.bgdashboardview_speed).containsAll(List.of("Speed", "km/h")));
        // the RPM gauge turns the alarm colour while the car runs over the threshold (3500 rpm)
        BaseDashBoardView rpm = panel.findViewById(R.id.showydashboardview_rotate_speed);
        int alarm = panel.getColor(R.color.hudoneancel);
        long end = System.currentTimeMillis() + 40_000; // the car passes 3500 rpm once in each 22 s cycle
        while (rpm.textColor != alarm) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no RPM alarm");
            AppRunner.idle(50);
            Thread.sleep(50);
        }
        // a tap on the gauges brings back the title bar, which slid away; its Alarm icon opens the alarm settings
        ((View) rpm.getParent()).performClick();
        View alarms = panel.findViewById(R.id.right_iv_icon);
        AppRunner.waitFor(alarms::isShown);
        AppRunner.shown(alarms).performClick();
        assertEquals(AlarmSettingActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        pages.remove(pages.size() - 1).pause().stop().destroy();

        open(list, "DTC scan", "P0133", "P0171", "P0300", "P0715", "P0741");
    }

    private static List<String> drawn(Activity page, int id) {
        return AppRunner.drawnTexts(page.findViewById(id));
    }
}
