/*
 * Reads bytes from a connected Bluetooth socket on its own thread and forwards each chunk to the
 * service's handler as message 7, with a copy of the bytes under the key "read_msg". When a read
 * throws IOException it posts message 5, sets the service state to 0, which also posts message 6,
 * closes the socket and ends the thread. The streams are taken once in the constructor, and run
 * relies on the service's handler already being set.
 */
package app.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Message;

import com.telmeno.util.LogUtil;
import com.telmeno.util.TypeConvert;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ConnectedThread extends Thread {
    public final BluetoothSocket socket;
    public final InputStream input;
    public final OutputStream output;
    public final BluetoothService service;

    public ConnectedThread(BluetoothService bluetoothService, BluetoothSocket bluetoothSocket) {
        this.service = bluetoothService;
        this.socket = bluetoothSocket;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        // An IOException here leaves the stream fields null.
        try {
            inputStream = bluetoothSocket.getInputStream();
            outputStream = bluetoothSocket.getOutputStream();
        } catch (IOException e) {
        }
        this.input = inputStream;
        this.output = outputStream;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        BluetoothService bluetoothService = this.service;
        while (true) {
            try {
                byte[] buffer = new byte[1024];
                int read = this.input.read(buffer);
                // Copies only the bytes actually read, so a 20-byte read yields a 20-byte array
                // rather than the 1024-byte buffer.
                byte[] data = new byte[read];
                System.arraycopy(buffer, 0, data, 0, read);
                LogUtil.i("蓝牙收数据:" + TypeConvert.bytesToHexString(data));
                Message message = bluetoothService.handler.obtainMessage(7);
                Bundle bundle = new Bundle();
                bundle.putByteArray("read_msg", data);
                message.setData(bundle);
                bluetoothService.handler.sendMessage(message);
            } catch (IOException e) {
                // Connection lost: notify and reset the state.
                Message lostMessage = bluetoothService.handler.obtainMessage(5);
                bluetoothService.handler.sendMessage(lostMessage);
                // Runs after message 5 is sent, so the handler sees the loss before the state
                // change message.
                bluetoothService.setState(0);
                try {
                    this.socket.close();
                } catch (IOException closeError) {
                }
                return;
            }
        }
    }
}
