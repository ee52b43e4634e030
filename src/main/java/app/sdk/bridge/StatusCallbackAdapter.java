/*
 * Turns client status events into JSON broadcasts to every TelmenoManager listener. An error
 * becomes response 202 with status 1 and the message, and an MTU result becomes response 214. Each
 * method builds a JSONObject and sends the string from toStatusJsonString(1) if building fails.
 */
package app.sdk.bridge;

import app.bluetooth.ClientStatusListener;

import com.telmeno.sdk.TelmenoManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges low-level status callbacks into SDK callback responses.
 */
public final class StatusCallbackAdapter extends ClientStatusListener {

    public final TelmenoManager manager;

    public StatusCallbackAdapter(TelmenoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(String message) {
        JSONObject response = new JSONObject();
        String json = TelmenoManager.toStatusJsonString(1);

        try {
            response.put("status", 1);
            // Concatenating with an empty string turns a null message into the text "null", so the
            // key is kept.
            response.put("message", "" + message);
            json = response.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.manager.onAllTelmenoListenersResponse(202, json);
    }

    @Override
    public void onMtuResult(boolean success, int mtu) {
        JSONObject response = new JSONObject();
        String json = TelmenoManager.toStatusJsonString(1);

        try {
            int status;
            // For example, (true, 247) sends status 0 with mtu 247, while a failure sends status 1
            // with no mtu key.
            if (success) {
                status = 0;
            } else {
                status = 1;
            }

            response.put("status", status);
            if (success) {
                response.put("mtu", mtu);
            }

            json = response.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.manager.onAllTelmenoListenersResponse(214, json);
    }
}
