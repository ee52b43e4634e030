/*
 * Runs a device connect for a recorded request, but only while the request id still equals the
 * client's session counter, so a request overtaken by a newer session does nothing. A
 * RuntimeException thrown by the connect counts as a Failed code. On any non-success code, if the
 * session has still not moved on, the client returns to Ready and its listener, if set, gets one
 * fixed error message.
 */
package app.ble.task;

import app.bluetooth.ClientStatusListener;

import com.telmeno.device.BleDeviceClient;
import com.telmeno.device.Device;

/**
 * Runs a connect request if it still belongs to the client's current session.
 */
public final class ConnectRequestTask implements Runnable {

    public final BleDeviceClient device;
    public final long requestId;
    public final String address;
    public final String payload;

    public ConnectRequestTask(BleDeviceClient device, long requestId, String address, String payload) {
        this.device = device;
        this.requestId = requestId;
        this.address = address;
        this.payload = payload;
    }

    @Override
    public void run() {
        BleDeviceClient device = this.device;
        long requestId = this.requestId;
        String address = this.address;
        String payload = this.payload;
        // A request whose id no longer matches the counter is dropped without connecting or
        // reporting anything.
        if (requestId == device.sessionCounter.get()) {
            Device.Code code;
            try {
                code = device.connectDevice(requestId, address, payload);
            } catch (RuntimeException e) {
                code = Device.Code.Failed;
            }

            // Only report the failure while this request is still the current one
            if (code != Device.Code.Success && requestId == device.sessionCounter.get()) {
                // The state is reset before the listener runs, so the listener already sees the
                // client as Ready.
                device.state = Device.ClientState.Ready;
                ClientStatusListener listener = device.listener;
                if (listener != null) {
                    code.getValue();
                    listener.onError("BLE connection request failed");
                }
            }

        }
    }
}
