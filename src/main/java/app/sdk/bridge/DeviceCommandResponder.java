package app.sdk.bridge;

import app.bluetooth.ClientFactory;
import app.bluetooth.ClientListener;
import app.device.WifiDeviceClient;

import com.telmeno.sdk.TelmenoManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports device startup results to the listeners of {@link TelmenoManager},
 * creating the BLE device when needed.
 */
public final class DeviceCommandResponder implements ClientListener {

    public final TelmenoManager manager;

    public DeviceCommandResponder(TelmenoManager manager) {
        this.manager = manager;
    }

    /**
     * Replies under command 202 with status 0 and an empty message.
     */
    public void initDevice() {
        JSONObject response = new JSONObject();
        // Fallback body, used only if building the JSON throws.
        String json = TelmenoManager.toStatusJsonString(0);

        try {
            response.put("status", 0);
            response.put("message", "");
            json = response.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.manager.onAllTelmenoListenersResponse(202, json);
    }

    public void initDeviceWithMessage(int code, String message) {
        // A Wi-Fi device client is kept as it is; any other device is replaced by a fresh factory
        // client, connected and handed to the C library manager.
        if (!(this.manager.device instanceof WifiDeviceClient)) {
            this.manager.device = ClientFactory.create(2);
            // The listener is set before connect, so any callback raised from connect already has
            // a receiver.
            this.manager.device.setListener(this.manager.deviceCallback);

            try {
                this.manager.device.connect(this.manager.context, this.manager.initBleDeviceInitData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.manager.cLibraryManager.setDevice(this.manager.device);
        } else {
            // For a Wi-Fi device client the caller's message is replaced by one built from code.
            message = code + "";
        }

        JSONObject response = new JSONObject();
        String json = TelmenoManager.toStatusJsonString(1);

        try {
            response.put("status", 1);
            // Concatenating with "" stores a null message as the text "null" instead of dropping
            // the key.
            response.put("message", "" + message);
            json = response.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.manager.onAllTelmenoListenersResponse(202, json);
    }

    /**
     * Same device setup as initDeviceWithMessage, but replies under command 203 with status 0 and
     * no message.
     */
    public void initDeviceAndReply() {
        if (!(this.manager.device instanceof WifiDeviceClient)) {
            this.manager.device = ClientFactory.create(2);
            this.manager.device.setListener(this.manager.deviceCallback);

            try {
                this.manager.device.connect(this.manager.context, this.manager.initBleDeviceInitData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.manager.cLibraryManager.setDevice(this.manager.device);
        }

        JSONObject response = new JSONObject();
        String json = TelmenoManager.toStatusJsonString(1);

        try {
            response.put("status", 0);
            json = response.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.manager.onAllTelmenoListenersResponse(203, json);
    }
}
