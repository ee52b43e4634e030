/*
 * Wraps a device id in a JSON object with status 0 and sends it as response 203 to every
 * TelmenoManager listener. If building the JSON throws, the string from toStatusJsonString(1) is
 * sent instead.
 */
package app.sdk.bridge;

import app.bluetooth.ConnectionCallback;

import com.telmeno.sdk.TelmenoManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a device id to the listeners of {@link TelmenoManager}.
 */
public final class DeviceIdResponder implements ConnectionCallback {

    public final TelmenoManager manager;

    public DeviceIdResponder(TelmenoManager manager) {
        this.manager = manager;
    }

    public void replyDeviceId(String deviceId) {
        JSONObject response = new JSONObject();
        String json = TelmenoManager.toStatusJsonString(1);

        try {
            response.put("status", 0);
            response.put("deviceId", deviceId);
            json = response.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.manager.onAllTelmenoListenersResponse(203, json);
    }
}
