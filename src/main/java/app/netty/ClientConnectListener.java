/*
 * Records how a connection attempt ended on the shared NettyClient: isConnected is set from the
 * future's success, and isConnecting is cleared either way.
 */
package app.netty;

import android.util.Log;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

public final class ClientConnectListener implements ChannelFutureListener {
    public final NettyClient client;

    public ClientConnectListener(NettyClient client) {
        this.client = client;
    }

    @Override
    public final void operationComplete(ChannelFuture future) {
        if (future.isSuccess()) {
            Log.e("NettyClient", "连接成功");
            client.isConnected = true;
            future.channel();
        } else {
            Log.e("NettyClient", "连接失败");
            client.isConnected = false;
        }
        // It is cleared on both branches, so the flag never stays set after the attempt completes.
        client.isConnecting = false;
    }
}
