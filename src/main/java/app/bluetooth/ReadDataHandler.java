/*
 * Handles messages from the shared BluetoothService on the main looper, as installed by
 * ClassicDeviceClient.connect. Incoming chunks are appended to receivedData for transceive to
 * poll. Connection success and loss set mode and notify the listener. A connection failure starts,
 * or ends, the fallback discovery that DeviceFoundReceiver and DiscoveryHandler carry on.
 */
package app.bluetooth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telmeno.util.TypeConvert;

import app.sdk.bridge.DeviceCommandResponder;

public final class ReadDataHandler extends Handler {
    public ReadDataHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 7: {
                Bundle bundle = msg.getData();
                if (bundle == null) break;
                byte[] bytes = bundle.getByteArray("read_msg");
                if (bytes == null) break;
                TypeConvert.bytesToHexString(bytes);
                // Chunks are kept in arrival order. transceive concatenates them, and writeData
                // clears them before each command.
                ClassicDeviceClient.receivedData.add(bytes);
                break;
            }
            case 5: {
                if (ClassicDeviceClient.listener == null) break;
                ClassicDeviceClient.mode = 0;
                ((DeviceCommandResponder) ClassicDeviceClient.listener).initDeviceAndReply();
                break;
            }
            case 4: {
                // Round 0 means this is the first failure, which starts a search. Round 1 means
                // the reconnect started by DeviceFoundReceiver also failed, so the search ends
                // with code 0; the 501 still pending then finds round 0 and is ignored.
                int round = ClassicDeviceClient.discoveryRound;
                if (round == 0) {
                    // connection failed: search for the target device
                    ClassicDeviceClient.discoveryRound = 1;
                    ClassicDeviceClient.handler.postDelayed(new DiscoveryRetryTask(), 5000L);
                    // Set before startDiscovery, so the very first FOUND broadcasts are already
                    // compared with the target.
                    ClassicDeviceClient.reportPending = true;
                    ClassicDeviceClient.adapter.startDiscovery();
                    break;
                }
                if (round != 1) break;
                ClassicDeviceClient.discoveryRound = 0;
                ClassicDeviceClient.targetFound = false;
                ClassicDeviceClient.retryCount = 0;
                if (ClassicDeviceClient.listener == null) break;
                ClassicDeviceClient.mode = 0;
                ClassicDeviceClient.reportPending = false;
                ((DeviceCommandResponder) ClassicDeviceClient.listener).initDeviceWithMessage(0, (String) msg.obj);
                break;
            }
            case 3: {
                // Success ends any fallback search, so pending 501s are ignored, and mode 1 lets
                // transceive send.
                ClassicDeviceClient.discoveryRound = 0;
                if (ClassicDeviceClient.listener == null) break;
                ClassicDeviceClient.mode = 1;
                ((DeviceCommandResponder) ClassicDeviceClient.listener).initDevice();
            }
        }
    }
}
