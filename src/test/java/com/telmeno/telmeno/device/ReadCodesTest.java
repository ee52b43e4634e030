package com.telmeno.telmeno.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.telmeno.dal.TroubleCodeAllBean;
import com.telmeno.sdk.Telmeno;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.adapter.AdapterServer;

/**
 * The SDK (Telmeno, i.e. TelmenoManager) connects over Wi-Fi (communication mode 3) to the adapter
 * stand-in and reads the fault codes of its simulated car, which stores P0133 and P0171.
 * The app's TelmenoSDK.init always picks BLE (mode 2), so this runs on a plain Application, initialises
 * the SDK for Wi-Fi and sends the commands that TelmenoCMD sends (202, 300, 302, 305, 203) through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadCodesTest {
    private AdapterServer adapter;
    private String sharedAdapterPort;
    private Telmeno sdk;
    private final Map<Integer, String> responses = new ConcurrentHashMap<>();
    private final Telmeno.OnTelmenoListener listener = (cmd, data) -> {
        responses.put(cmd, data == null ? "" : data);
        return null;
    };

    @Before
    public void connectOverWifi() throws Exception {
        // A car of its own for each test (clearing codes changes it), on a free port the Wi-Fi client is pointed at
        adapter = AdapterServer.start(0);
        sharedAdapterPort = System.getProperty("telmeno.adapter.port");
        System.setProperty("telmeno.adapter.port", String.valueOf(adapter.port()));
        sdk = Telmeno.getInstance();
        sdk.addOnTelmenoListener(listener);
        // The keys TelmenoSDK.init passes, with communication mode 3 (Wi-Fi) instead of 2 (BLE)
        JSONObject init = new JSONObject().put("token", "test").put("communication_mode", 3)
                .put("language", 0).put("unitStandard", 0).put("requestCodeOpenBluetooth", 100)
                .put("requestCodeLocationPermission", 101).put("logIsEncrypt", 0).put("source", 1)
                .put("downloadsState", 1);
        String status = sdk.init(ApplicationProvider.getApplicationContext(), init.toString());
        System.out.println("init (Wi-Fi): " + status);
        assertEquals(0, status(status));
        // As MainActivity does: the Wi-Fi client reports its link on this activity's UI thread.
        sdk.setActivity(Robolectric.buildActivity(Activity.class).setup().get());

        send(202, new JSONObject().put("name", "Wi-Fi OBD adapter").put("deviceId", "localhost").put("type", 0).toString());
        assertEquals(0, status(responses.get(202)));
        send(300, null);
        assertEquals(0, status(responses.get(300)));
    }

    @After
    public void disconnect() {
        sdk.run(203, null);
        sdk.removeOnTelmenoListener(listener);
        adapter.stop();
        System.setProperty("telmeno.adapter.port", sharedAdapterPort);
    }

    @Test
    public void readsTheCarsStoredCodes() {
        List<String> stored = readStoredCodes();
        assertEquals(List.of("P0133", "P0171"), stored);
    }

    @Test
    public void clearedCodesReadAsNone() {
        send(305, null);
        assertEquals(0, status(responses.get(305)));
        assertTrue(readStoredCodes().isEmpty());
    }

    /** Sends 302 (read all codes) and returns the stored codes of the TroubleCodeAllBean answer. */
    private List<String> readStoredCodes() {
        TroubleCodeAllBean bean = new Gson().fromJson(send(302, "{\"make\":0}"), TroubleCodeAllBean.class);
        assertEquals(0, bean.getStatus());
        List<String> codes = new ArrayList<>();
        for (TroubleCodeAllBean.Code code : bean.getCodes().get(0)) {
            codes.add(code.getCode());
        }
        System.out.println("stored codes: " + codes);
        return codes;
    }

    /** Runs cmd and the main looper (where the SDK delivers answers) until cmd is answered. */
    private String send(int cmd, String data) {
        responses.remove(cmd);
        sdk.run(cmd, data);
        long end = System.currentTimeMillis() + 30_000;
        while (!responses.containsKey(cmd) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        String answer = responses.get(cmd);
        System.out.println(cmd + " -> " + answer);
        assertNotNull("no answer to " + cmd, answer);
        return answer;
    }

    private static int status(String json) {
        return JsonParser.parseString(json).getAsJsonObject().get("status").getAsInt();
    }
}
