package app.bluetooth;

import android.os.Message;

/**
 * Posted by startScan after the scan time. Message 503 ends the scan on the handler's thread.
 */
public final class ScanStopTask implements Runnable {
    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 503;
        ClassicDeviceClient.handler.sendMessage(msg);
    }
}
