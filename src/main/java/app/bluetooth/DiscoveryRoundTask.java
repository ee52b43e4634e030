/*
 * Posted by DiscoveryHandler after each restarted search; its 501 counts the next round 5 s later.
 */
package app.bluetooth;

import android.os.Message;

public final class DiscoveryRoundTask implements Runnable {
    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 501;
        ClassicDeviceClient.handler.sendMessage(msg);
    }
}
