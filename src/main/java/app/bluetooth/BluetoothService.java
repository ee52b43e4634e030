/*
 * Holds the shared state of a classic Bluetooth serial link: the default adapter, the connect and
 * connected threads, the event handler, and an integer state.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;

import java.util.UUID;

public final class BluetoothService {
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static BluetoothService instance;
    public final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    public ConnectThread connectThread;
    public ConnectedThread connectedThread;
    public ReadDataHandler handler;
    public int state = 0;

    /**
     * Synchronized so concurrent callers store the state and post message 6, carrying the state as
     * arg1, as one step; handler must be set first.
     */
    public final synchronized void setState(int state) {
        this.state = state;
        this.handler.obtainMessage(6, state, -1).sendToTarget();
    }
}
