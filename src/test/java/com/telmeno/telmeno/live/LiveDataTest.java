package com.telmeno.telmeno.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.db.database.DBFactory;
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM;
import com.telmeno.telmeno.ui.realtimedata.activity.RealTimePidSelectActivity;
import com.telmeno.telmeno.ui.report.activity.BatteryReportActivity;
import com.telmeno.telmeno.widget.dashboard.BaseDashBoardView;
import com.telmeno.telmeno.widget.hud.HudPolygonProgreView;
import com.telmeno.telmeno.widget.hud.HudShineDashBoardView;
import com.telmeno.telmeno.widget.hud.HudSpeedDashBoardView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.adapter.AdapterServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the app's start, connected through the connect screen to a car of its own that drives its cycle (engine off,
 * start, 0-110 km/h, braking): live values, charts and recordings, dashboards and their alarm settings, the
 * performance test and its style, a trip and its report, the battery test (its reports listed under Diagnosis report).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDataTest {
    private AdapterServer adapter;
    private String sharedPort;
    private Activity main;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void connect() throws Exception {
        adapter = AdapterServer.start(0);
        sharedPort = System.getProperty("telmeno.adapter.port");
        System.setProperty("telmeno.adapter.port", String.valueOf(adapter.port()));
        main = AppRunner.connectFromStart();
    }

    @After
    public void stop() throws Exception {
        // closed as Back does, newest first, so that no screen of this test reads on in the next one
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        AppRunner.endCommandLoop();
        adapter.stop();
        System.setProperty("telmeno.adapter.port", sharedPort);
    }

    @Test
    public void dataStreamChartAndRecording() throws Exception {
        Activity list = open(open(main, "Engine inspection"), "Data stream");
        await(15, () -> AppRunner.visibleTexts(list).contains("Engine RPM") && !AppRunner.visibleTexts(list).contains("N/A"));
        List<String> before = AppRunner.visibleTexts(list);
        await(15, () -> !AppRunner.visibleTexts(list).equals(before));
        AppRunner.show("data-stream", list);
        // the title bar's PIDs icon opens the PID picker
        shown(list, R.id.right_iv_icon).performClick();
        assertEquals(RealTimePidSelectActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // the list's tabs: Chart, tapped while the Text page's read waits on the car's answer, shows the chart page with
        // its PIDs named; a chart's settings icon opens the PID picker for that chart with the car's PIDs
        synchronized (adapter.car()) { // the car holds its answer to the read's next request
            Thread.sleep(300);
            AppRunner.clickText(list, "Chart");
            for (int i = 0; i < 10; i++) {
                AppRunner.idle(50);
                Thread.sleep(50);
            }
        }
        assertEquals(1, ((ViewPager2) list.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(AppRunner.visibleTexts(list).contains("Text"));
        AppRunner.waitFor(() -> text(list, R.id.tv_chart_pid_name_1).equals("VSS"));
        shown(list, R.id.iv_chart_set).performClick();
        Intent pickChart = shadowOf(list).getNextStartedActivity();
        assertEquals(RealTimePidSelectActivity.class.getName(), pickChart.getComponent().getClassName());
        assertEquals(10, pickChart.getParcelableArrayListExtra(RealTimePidSelectActivity.KEY_DATA).size());
        AppRunner.clickText(list, "Text");

        Activity chart = open(list, "Engine RPM");
        // the screen shows its values once the first one comes
        await(15, () -> text(chart, R.id.tv_top_value).matches("\\d+"));
        String first = text(chart, R.id.tv_top_value);
        await(15, () -> !text(chart, R.id.tv_top_value).equals(first));
        TextView record = chart.findViewById(R.id.btn_start_record);
        record.performClick();
        await(5, () -> record.getText().toString().equals("00:02"));
        record.performClick();
        View chartView = chart.findViewById(R.id.chart_view);
        Canvas canvas = new Canvas(Bitmap.createBitmap(chartView.getWidth(), chartView.getHeight(), Bitmap.Config.ARGB_8888));
        chartView.draw(canvas);
        assertTrue("the chart draws a line", shadowOf(canvas).getPathPaintHistoryCount() > 0);
        AppRunner.show("data-stream-chart", chart);

        shown(chart, R.id.right_iv_icon).performClick();
        Activity reports = open(chart, null);
        await(5, () -> AppRunner.visibleTexts(reports).contains("Engine RPM"));
        Activity report = open(reports, "Engine RPM");
        await(5, () -> text(report, R.id.tv_top_value).matches("\\d+"));
        AppRunner.show("data-stream-record", report);
        // deleted from the list (edit, pick the row, delete, confirm), the recording is gone from the database too
        shown(reports, R.id.right_iv_icon).performClick();
        AppRunner.idle(100);
        AppRunner.clickText(reports, "Engine RPM");
        shown(reports, R.id.right_iv_icon).performClick();
        AppRunner.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        await(5, () -> recordings() == 0);
    }

    @Test
    public void recordingStillRunningIsSavedWhenTheChartCloses() throws Exception {
        Activity list = open(open(main, "Engine inspection"), "Data stream");
        await(15, () -> AppRunner.visibleTexts(list).contains("Engine RPM") && !AppRunner.visibleTexts(list).contains("N/A"));
        Activity chart = open(list, "Engine RPM");
        await(15, () -> text(chart, R.id.tv_top_value).matches("\\d+"));
        TextView record = chart.findViewById(R.id.btn_start_record);
        record.performClick();
        await(5, () -> record.getText().toString().equals("00:02"));
        // the user goes back while it records: the recording ends and keeps its values
        screens.remove(0).pause().stop().destroy();
        Activity again = open(list, "Engine RPM");
        shown(again, R.id.right_iv_icon).performClick();
        Activity reports = open(again, null);
        Activity report = open(reports, "Engine RPM");
        await(5, () -> text(report, R.id.tv_top_value).matches("\\d+"));
    }

    @Test
    public void classicDashboardItsGaugeSettingsAndHud() throws Exception {
        Activity dashboard = open(open(main, "Engine inspection"), "Dashboard");
        await(20, () -> after(drawn(dashboard), "RPM").matches("\\d+"));
        String rpm = after(drawn(dashboard), "RPM");
        await(5, () -> !after(drawn(dashboard), "RPM").equals(rpm));
        AppRunner.show("dashboard", dashboard);
        // the third page (a swipe): its VBAT gauge shows the car's control module voltage (PID 42, short name VPWR)
        ViewPager2 pager = dashboard.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        await(20, () -> after(drawn(dashboard), "VPWR").matches("1\\d\\.\\d+"));
        AppRunner.show("dashboard-vbat", dashboard);
        pager.setCurrentItem(0);
        // menu -> Add gauge -> a style -> Save -> the picker lists all the car's PIDs -> ECT -> Confirm -> its labelled
        // settings -> Save: the page gains the gauge, which shows the car's coolant temperature
        assertFalse(firstPage(pager).contains("ECT"));
        tap(dashboard, R.id.right_iv_icon);
        Activity add = open(dashboard, "Add gauge");
        screens.get(1).pause().stop(); // the dashboard goes behind it, its live-data loop running on
        tap(add, R.id.dashboard_styleset_retwo);
        tap(add, R.id.right_iv_icon);
        Activity picker = open(add, null);
        RecyclerView.Adapter<?> pids = AppRunner.findView(picker.getWindow().getDecorView(), RecyclerView.class, true).getAdapter();
        await(15, () -> pids.getItemCount() > 0);
        AppRunner.show("gauge-pid-picker", picker);
        assertEquals(10, pids.getItemCount());
        AppRunner.clickText(picker, "ECT");
        tap(picker, R.id.rlTopRight);
        shadowOf(add).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(AppRunner.visibleTexts(add).containsAll(List.of("Replace PID", "ECT", "Minimum value", "Maximum value", "Decimal digits", "Tick multiplier")));
        tap(add, R.id.right_iv_icon);
        for (int i = 0; i < 2; i++) screens.remove(0).pause().stop().destroy(); // back to the dashboard
        screens.get(0).restart().resume();
        shadowOf(dashboard).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        await(20, () -> after(firstPage(pager), "ECT").matches("-?\\d+"));
        // menu -> Alarm settings: each row shows its label and value, a tap on it opens its input
        tap(dashboard, R.id.right_iv_icon);
        ViewGroup decor = (ViewGroup) dashboard.getWindow().getDecorView();
        RecyclerView menu = decor.getChildAt(decor.getChildCount() - 1).findViewById(R.id.recyclerView);
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1); // the user scrolls down the menu
        Activity alarms = open(dashboard, "Alarm settings");
        AppRunner.show("alarm-settings", alarms);
        String[][] rows = {{"Engine speed", "Enter a custom RPM"}, {"Speed", "Enter a custom speed"},
                {"Coolant temperature", "Enter a custom coolant temperature"}, {"Fatigue driving", "Custom time"}};
        for (String[] row : rows) {
            AppRunner.clickText(alarms, row[0]);
            assertEquals(row[1], ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_input)).getHint().toString());
        }
        for (int row : new int[] {R.id.rl_alarm_setting_rev, R.id.setting_alarm_respeed, R.id.setting_alarm_rewater, R.id.setting_alarm_refatigue}) {
            assertTrue(alarms.findViewById(row).getHeight() > 0);
        }
        // a fatigue time typed in its input shows in its row
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_input)).setText("1.5");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        assertEquals("1.5h", text(alarms, R.id.setting_alarm_tvfatigue));
        screens.remove(0).pause().stop().destroy();
        dashboard.findViewById(R.id.right_iv_icon).performClick();
        Activity hud = open(dashboard, "HUD");
        await(20, () -> after(drawn(hud), "RPM").matches("\\d+"));
        AppRunner.show("dashboard-hud", hud);
    }

    /** The phone's auto-brightness: the HUD turns it to manual while it shows, and gives it back when the user leaves. */
    @Test
    public void hudGivesBackTheBrightnessMode() throws Exception {
        Settings.System.putInt(main.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Activity dashboard = open(open(main, "Engine inspection"), "Dashboard");
        dashboard.findViewById(R.id.right_iv_icon).performClick();
        open(dashboard, "HUD");
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(main.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        screens.remove(0).pause().stop().destroy(); // Back to the dashboard
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(main.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    /** The HUD's gauges made in code, with no colour array given, draw their title. */
    @Test
    public void hudGaugesWithoutAColourArrayStillDraw() {
        for (BaseDashBoardView gauge : List.of(new HudSpeedDashBoardView(main), new HudShineDashBoardView(main), new HudPolygonProgreView(main))) {
            int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
            gauge.measure(size, size);
            gauge.layout(0, 0, 400, 400);
            assertTrue(AppRunner.drawnTexts(gauge).contains(gauge.title));
        }
    }

    @Test
    public void performanceTestFinishesAndSavesItsReport() throws Exception {
        Activity test = open(open(main, "Engine inspection"), "Speed test");
        // menu -> Style: both styles show; a tap picks the second, and saving it switches the test's gauges
        test.findViewById(R.id.right_iv_icon).performClick();
        Activity style = open(test, "Style");
        View shine = style.findViewById(R.id.performance_style_two);
        assertTrue(style.findViewById(R.id.performance_style_one).getHeight() > 0 && shine.getHeight() > 0);
        shine.performClick();
        style.findViewById(R.id.right_iv_icon).performClick();
        shadowOf(test).receiveResult(style.getIntent(), shadowOf(style).getResultCode(), shadowOf(style).getResultIntent());
        assertTrue(test.findViewById(R.id.shine_dash_board_view_speed).isShown());
        Activity result = open(test, null);
        AppRunner.show("performance-result", result);
        assertTrue(AppRunner.visibleTexts(result).stream().anyMatch(t -> t.matches("Total time\\d+\\.\\ds")));
        assertEquals(1, saved(7));
    }

    @Test
    public void tripCountsAHardStopOnceAndSavesItsReport() throws Exception {
        Activity list = open(main, "Engine inspection");
        // the trip starts with the car standing, before it drives off
        await(25, () -> speed() == 0);
        Activity trip = open(list, "Trip analysis");
        TextView stops = trip.findViewById(R.id.tvchangewhitemodeten);
        // idling and 0-110 km/h count no hard braking; the stop from 110 km/h in 8 s (3.8 m/s²) counts once
        await(25, () -> speed() >= 100);
        assertEquals("0", stops.getText().toString());
        await(15, () -> speed() == 0);
        AppRunner.idle(1000);
        assertEquals("1", stops.getText().toString());
        assertTrue(text(trip, R.id.tv_tripviewonedisb).matches("0\\.[1-9]km"));
        AppRunner.show("trip", trip);
        assertTrue(AppRunner.visibleTexts(trip).containsAll(List.of("Idle time", "Average speed", "Max", "Min", "Speeding count", "Hard braking count")));
        assertTrue(trip.findViewById(R.id.re_trip_state).getHeight() > 0);
        AppRunner.clickText(trip, "Finish");
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_input)).setText("Morning drive");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        trip.findViewById(R.id.right_iv_icon).performClick();
        Activity reports = open(trip, null);
        Activity report = open(reports, "Morning drive");
        await(5, () -> AppRunner.visibleTexts(report).stream().anyMatch(t -> t.matches("Whole trip: 0\\.[1-9] km")));
        AppRunner.show("trip-report", report);
    }

    /** The car's speed now, km/h. */
    private int speed() {
        return adapter.car().currentData(0x0D)[0];
    }

    @Test
    public void batteryVerdictFollowsTheCarsVoltage() throws Exception {
        Activity test = open(main, "Battery test");
        TextView voltage = test.findViewById(R.id.tv_current_voltage);
        // the user taps Confirm with the engine off (below 13 V), then the car starts
        await(30, () -> voltage.getText().toString().matches("1[0-2]\\.\\d+ V"));
        assertTrue(verdict(test).contains("The battery is in good condition"));
        adapter.car().setBattery(11.4);
        assertTrue(verdict(test).containsAll(List.of("The battery is abnormal", "Engine-off voltage abnormal")));
        assertEquals(2, saved(3));
        // both are listed under Diagnosis report for the car they were made on, and open as battery reports
        Activity list = open(open(main, "Diagnosis report"), "Battery test");
        RecyclerView rows = AppRunner.findView(list.getWindow().getDecorView(), RecyclerView.class, true);
        await(5, () -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        Activity report = open(list, null);
        AppRunner.show("battery-report", report);
        assertTrue(report instanceof BatteryReportActivity);
    }

    /** Confirms on the battery test and returns the texts of the result page it opens. */
    private List<String> verdict(Activity test) throws Exception {
        Activity result = open(test, "Confirm");
        AppRunner.show("battery-result", result);
        return AppRunner.visibleTexts(result);
    }

    /** Taps the text (if any) and returns the screen it opens (within 60 s: a test waits for the car). */
    @SuppressWarnings("unchecked")
    private Activity open(Activity from, String text) throws Exception {
        if (text != null) {
            await(15, () -> AppRunner.visibleTexts(from).contains(text));
            AppRunner.clickText(from, text);
        }
        await(60, () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        ActivityController<?> screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        screens.add(0, screen);
        return (Activity) screen.get();
    }

    /** Taps the control after checking that a user sees it. */
    private static void tap(Activity activity, int id) {
        shown(activity, id).performClick();
        AppRunner.idle(300);
    }

    /** What the screen draws as text, in drawing order (gauges draw their values on a canvas). */
    private static List<String> drawn(Activity activity) {
        return AppRunner.drawnTexts(activity.getWindow().getDecorView());
    }

    /** The view, once asserted shown with a real size (as a user sees it before the tap). */
    private static View shown(Activity activity, int id) {
        return AppRunner.shown(activity.findViewById(id));
    }

    /** What the dashboard's first page draws (the pager keeps its neighbours drawn too). */
    private static List<String> firstPage(ViewPager2 pager) {
        View page = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(0);
        return page == null ? List.of() : AppRunner.drawnTexts(page);
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The number of stored reports of the type (RecordSaveTypeEnum). */
    private static int recordings() {
        try {
            return ((List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> DBFactory.Companion.getInstance().getDataStreamRecordDao().getAllRecords(c))).size();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static int saved(int type) throws InterruptedException {
        return ((List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> CodeRecordDBM.INSTANCE.findByParamsList("savaType", String.valueOf(type), c))).size();
    }

    private static String after(List<String> texts, String label) {
        int i = texts.indexOf(label);
        return i >= 0 && i + 1 < texts.size() ? texts.get(i + 1) : "";
    }

    /** Lets the app and the car run until the condition holds, at most the given seconds. */
    private static void await(int seconds, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < seconds * 4 && !condition.getAsBoolean(); i++) {
            for (int k = 0; k < 5; k++) {
                AppRunner.idle(50);
                Thread.sleep(50);
            }
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
