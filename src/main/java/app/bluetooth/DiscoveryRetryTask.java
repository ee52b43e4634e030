/*
 * Posted 5 s after the first failed connect; its 501 makes DiscoveryHandler count a search round.
 */
package app.bluetooth;

import android.os.Message;

public final class DiscoveryRetryTask implements Runnable {
    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 501;
        ClassicDeviceClient.handler.sendMessage(msg);
    }
}
