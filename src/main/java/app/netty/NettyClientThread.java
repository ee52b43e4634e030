/*
 * Runs the connection on a thread named client-Netty. Before calling connectServer it turns on
 * reconnection and sets the static reconnect limit to Integer.MAX_VALUE.
 */
package app.netty;

public final class NettyClientThread extends Thread {
    public final NettyClient client;

    public NettyClientThread(NettyClient client) {
        super("client-Netty");
        this.client = client;
    }

    @Override 
    public final void run() {
        super.run();
        client.needReconnect = true;
        NettyClient.reconnectNum = Integer.MAX_VALUE;
        client.connectServer();
    }
}
