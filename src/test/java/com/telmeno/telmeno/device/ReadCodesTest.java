package com.telmeno.telmeno.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.telmeno.dal.TroubleCodeAllBean;
import com.telmeno.sdk.Telmeno;
import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.telmeno.TelmenoSDK;
import com.telmeno.telmeno.ui.main.MainActivity;
import com.telmeno.telmeno.ui.obd.activity.FaultScanActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.adapter.AdapterServer;

/**
 * From the app's start (Wi-Fi mode, telmeno.communication_mode=3), the connect screen connects the adapter
 * stand-in and its car (AppRunner.connectFromStart), and the user opens Engine inspection -> DTC scan: the fault
 * scan screen reads the codes that the stand-in car stores (P0133, P0171) into TroubleCodeAllBean.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadCodesTest {
    private AdapterServer adapter;
    private String sharedAdapterPort;
    private ActivityController<FaultScanActivity> screen;
    private FaultScanActivity scan;
    private final Map<Integer, String> responses = new ConcurrentHashMap<>();
    private final Telmeno.OnTelmenoListener listener = (cmd, data) -> {
        responses.put(cmd, data == null ? "" : data);
        return null;
    };

    @Before
    public void startAppConnectAndScan() throws Exception {
        // A car of its own for each test (clearing codes changes it), on a free port the Wi-Fi client is pointed at
        adapter = AdapterServer.start(0);
        sharedAdapterPort = System.getProperty("telmeno.adapter.port");
        System.setProperty("telmeno.adapter.port", String.valueOf(adapter.port()));
        MainActivity main = AppRunner.connectFromStart();
        TelmenoSDK.INSTANCE.registerOnTelmenoListener(listener);
        AppRunner.clickText(main, main.getString(R.string.title_engine_inspection));
        Activity list = AppRunner.follow(main);
        AppRunner.waitFor(() -> AppRunner.visibleTexts(list).contains(main.getString(R.string.dtc_scan)));
        AppRunner.clickText(list, main.getString(R.string.dtc_scan));
        screen = Robolectric.buildActivity(FaultScanActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        scan = screen.get();
    }

    @After
    public void closeScreen() throws Exception {
        // Leaving the screen ends its listening, so it can't answer the next test's scans
        screen.pause().stop().destroy();
        TelmenoSDK.INSTANCE.removeOnTelmenoListener(listener);
        AppRunner.endCommandLoop();
        adapter.stop();
        System.setProperty("telmeno.adapter.port", sharedAdapterPort);
    }

    @Test
    public void readsTheCarsStoredCodes() throws Exception {
        assertEquals(List.of("P0133", "P0171"), scannedStoredCodes());
        List<String> texts = AppRunner.visibleTexts(scan);
        assertTrue(texts.contains("P0133") && texts.contains("P0171"));
    }

    @Test
    public void clearedCodesReadAsNone() throws Exception {
        scannedStoredCodes();
        shown(R.id.btn_clear_fault_code).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        assertEquals(0, status(await(305)));
        shown(R.id.btn_rescan).performClick();
        assertTrue(scannedStoredCodes().isEmpty());
    }

    /** The screen's view with the id, once checked that the user sees it. */
    private View shown(int id) {
        return AppRunner.shown(scan.findViewById(id));
    }

    /** The stored codes of the screen's scan (302), parsed as the screen parses them; waits for the details (315). */
    private List<String> scannedStoredCodes() throws Exception {
        TroubleCodeAllBean bean = new Gson().fromJson(await(302), TroubleCodeAllBean.class);
        assertEquals(0, bean.getStatus());
        List<String> codes = new ArrayList<>();
        for (TroubleCodeAllBean.Code code : bean.getCodes().get(0)) {
            codes.add(code.getCode());
        }
        if (!bean.getCodes().stream().allMatch(List::isEmpty)) await(315);
        AppRunner.idle(300);
        AppRunner.show("fault-scan", scan);
        System.out.println("stored codes: " + codes);
        return codes;
    }

    /** Runs the main looper (where the SDK delivers answers) until cmd is answered; takes the answer. */
    private String await(int cmd) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!responses.containsKey(cmd) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String answer = responses.remove(cmd);
        System.out.println(cmd + " -> " + answer);
        assertNotNull("no answer to " + cmd, answer);
        return answer;
    }

    private static int status(String json) {
        return JsonParser.parseString(json).getAsJsonObject().get("status").getAsInt();
    }
}
