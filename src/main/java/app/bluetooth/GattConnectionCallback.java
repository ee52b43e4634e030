/*
 * Receives GATT connection state changes for one connect request made through BleDeviceManager and
 * reports them to the manager's callback. A callback whose timeout and address no longer match the
 * latest request closes its gatt. It reports a disconnect only when no connect token is pending
 * for that address. For the current request, a failing status tears the link down and schedules a
 * new connect. STATE_CONNECTED is broadcast as event 202 with the device id, and
 * STATE_DISCONNECTED replies with the device id.
 */
package app.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import com.telmeno.device.BleDeviceManager;
import com.telmeno.sdk.TelmenoManager;
import com.telmeno.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.bridge.DeviceIdResponder;

public final class GattConnectionCallback extends BluetoothGattCallback {
    public final BleDeviceManager manager;
    public final String address;
    /**
     * Together with address, identifies the request that isLatestRequest checks.
     */
    public final long timeout;

    public GattConnectionCallback(BleDeviceManager manager, String address, long timeout) {
        this.manager = manager;
        this.address = address;
        this.timeout = timeout;
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        if (!manager.isLatestRequest(timeout, address)) {
            // a newer connection request replaced this one
            gatt.close();
            boolean pending;
            // Read under manager.lock; a token present for the address suppresses the disconnect
            // report.
            synchronized (manager.lock) {
                pending = manager.connectTokens.containsKey(address);
            }
            if (!pending && newState == 0) {
                ConnectionCallback callback = manager.callback;
                if (callback != null) {
                    ((DeviceIdResponder) callback).replyDeviceId(address);
                }
            }
            return;
        }
        LogUtil.dd("\u6536\u5230\u72b6\u6001\u53d8\u5316:" + gatt.getDevice().getAddress() + "  " + status + "  " + newState);
        // Any status other than 0 or 8 counts as a failure. The link is torn down, and a fresh
        // connect for the same address is scheduled with an empty name.
        if (status != 0 && status != 8) {
            LogUtil.e("Connect failed,status:" + status);
            String deviceAddress = gatt.getDevice().getAddress();
            gatt.disconnect();
            gatt.close();
            manager.scheduleConnect("", deviceAddress);
            return;
        }
        // newState uses the BluetoothProfile values 0 disconnected, 2 connected and 3
        // disconnecting; 1 (connecting) has no case and is ignored.
        switch (newState) {
            case 3: {
                LogUtil.i("STATE_DISCONNECTING");
                break;
            }
            case 2: {
                LogUtil.i("STATE_CONNECTED");
                ConnectionCallback callback = manager.callback;
                if (callback == null) break;
                gatt.getDevice().getName();
                String deviceAddress = gatt.getDevice().getAddress();
                DeviceIdResponder responder = (DeviceIdResponder) callback;
                JSONObject object = new JSONObject();
                // Status-only JSON kept as the reply if building
                // {"status":0,"message":"","deviceId":...} fails.
                String json = TelmenoManager.toStatusJsonString(0);
                try {
                    object.put("status", 0);
                    object.put("message", "");
                    object.put("deviceId", deviceAddress);
                    json = object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Event 202 is delivered to every registered listener, not just one.
                responder.manager.onAllTelmenoListenersResponse(202, json);
                break;
            }
            case 0: {
                LogUtil.i("STATE_DISCONNECTED");
                ConnectionCallback callback = manager.callback;
                if (callback == null) break;
                gatt.getDevice().getName();
                String deviceAddress = gatt.getDevice().getAddress();
                ((DeviceIdResponder) callback).replyDeviceId(deviceAddress);
                break;
            }
        }
    }
}
