/*
 * Builds the pipeline for each new client channel: a MessageEncoder for outbound writes, then the
 * handler owned by the NettyClient, which receives inbound events.
 */
package app.netty;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;

public final class ClientChannelInitializer extends ChannelInitializer {
    public final NettyClient client;

    public ClientChannelInitializer(NettyClient client) {
        this.client = client;
    }

    @Override
    public final void initChannel(Channel ch) {
        SocketChannel socketChannel = (SocketChannel) ch;
        socketChannel.pipeline().addLast(new MessageEncoder());
        // Every channel set up by this initializer gets the same handler object from the client.
        socketChannel.pipeline().addLast(client.handler);
    }
}
