package app.client;

import app.netty.NettyClient;

/**
 * Tells the Wi-Fi client's connect listener, on the UI thread, that the link came up (code 1) or
 * failed (code 0).
 */
public final class UiTask implements Runnable {
    public final NettyClient client;
    public final int code;

    public UiTask(NettyClient client, int code) {
        this.client = client;
        this.code = code;
    }

    @Override
    public void run() {
        if (client.owner.connectListener == null) {
            return;
        }
        if (code == 1) {
            client.owner.connectListener.initDevice();
        } else {
            client.owner.connectListener.initDeviceWithMessage(code, "");
        }
    }
}
