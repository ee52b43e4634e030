/*
 * Acts as a connect timeout: if the client is still Connecting, it resets the connection, sets the
 * client back to Ready and reports an error to the listener when one is set.
 */
package app.bluetooth;

import com.telmeno.device.BleDeviceClient;
import com.telmeno.device.Device;

public final class ConnectTimeoutTask implements Runnable {
    public final BleDeviceClient client;

    public ConnectTimeoutTask(BleDeviceClient bleDeviceClient) {
        this.client = bleDeviceClient;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any other state means the connect already ended, so the task does nothing.
        if (this.client.state == Device.ClientState.Connecting) {
            this.client.resetConnection();
            this.client.state = Device.ClientState.Ready;
            ClientStatusListener clientListener = this.client.listener;
            if (clientListener != null) {
                Device.Code.Failed.getValue();
                clientListener.onError(" ");
            }
        }
    }
}
