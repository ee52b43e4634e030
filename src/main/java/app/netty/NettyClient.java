package app.netty;

import android.util.Log;

import app.device.WifiDeviceClient;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

/**
 * TCP link to the Wi-Fi adapter. The address comes from the system properties
 * telmeno.adapter.host and telmeno.adapter.port (default localhost:35000).
 */
public final class NettyClient {
    /**
     * How many more connect attempts follow a failed one.
     */
    public static int reconnectNum = 3;

    public final WifiDeviceClient owner;
    public ClientHandler handler;
    public volatile boolean isConnected = false;
    public volatile boolean isConnecting = false;
    public volatile boolean needReconnect = false;

    private EventLoopGroup group;
    private ChannelFuture channelFuture;

    public NettyClient(WifiDeviceClient owner) {
        this.owner = owner;
    }

    /**
     * Connects, and while needReconnect is set tries again every 3 s, up to reconnectNum times.
     * Returns once connected or given up.
     */
    public void connectServer() {
        String host = System.getProperty("telmeno.adapter.host", "localhost");
        int port = Integer.getInteger("telmeno.adapter.port", 35000);
        synchronized (this) {
            if (isConnected || isConnecting) {
                return;
            }
            isConnecting = true;
            if (group == null) {
                group = new NioEventLoopGroup(1);
            }
        }
        int retriesLeft = reconnectNum;
        while (true) {
            EventLoopGroup current = group;
            if (current == null) {
                break;
            }
            // A handler instance joins one channel only, so each attempt gets its own
            handler = new ClientHandler(this);
            Bootstrap bootstrap = new Bootstrap()
                    .group(current)
                    .channel(NioSocketChannel.class)
                    .option(ChannelOption.TCP_NODELAY, true)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5000)
                    .handler(new ClientChannelInitializer(this));
            isConnecting = true;
            channelFuture = bootstrap.connect(host, port).addListener(new ClientConnectListener(this));
            channelFuture.awaitUninterruptibly();
            if (channelFuture.isSuccess() || !needReconnect || retriesLeft <= 0) {
                break;
            }
            retriesLeft--;
            Log.e("NettyClient", "重连 " + host + ":" + port);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        isConnecting = false;
    }

    /**
     * Sends one message on the active channel; the encoder ends it with a newline. The channel is
     * the handler's: channelActive reports the link up, which may come before connect() has
     * returned its future or its listener has set isConnected.
     */
    public boolean send(String message) {
        ClientHandler current = handler;
        if (current == null || current.context == null || !current.context.channel().isActive()) {
            return false;
        }
        current.context.channel().writeAndFlush(message);
        return true;
    }

    /**
     * Closes the link for good.
     */
    public void disconnect() {
        needReconnect = false;
        isConnected = false;
        ChannelFuture future = channelFuture;
        if (future != null) {
            future.channel().close();
        }
        if (group != null) {
            group.shutdownGracefully();
            group = null;
        }
    }
}
