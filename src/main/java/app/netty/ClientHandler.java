/*
 * Handles inbound events for the client channel. On activation it stores the context and posts
 * UiTask code 1 to the owner activity's UI thread. On an exception it posts code 0, prints the
 * trace and closes the channel. Each received buffer is decoded as UTF-8 and put on the owner
 * reader's message queue. When an idle event reports the writer as idle, it sends a heartbeat
 * line.
 */
package app.netty;

import android.util.Log;

import app.client.UiTask;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.io.UnsupportedEncodingException;

public final class ClientHandler extends SimpleChannelInboundHandler {
    public ChannelHandlerContext context;
    public final NettyClient manager;

    public ClientHandler(NettyClient manager) {
        this.manager = manager;
    }

    @Override
    public final void channelActive(ChannelHandlerContext ctx) {
        Log.e("NettyClientHandler", "channelActive");
        // Stays null until the first activation; set before the link is reported up, so sends find it.
        this.context = ctx;
        NettyClient manager = this.manager;
        manager.owner.activity.runOnUiThread(new UiTask(manager, 1));
    }

    @Override
    public final void channelInactive(ChannelHandlerContext ctx) {
        Log.e("NettyClientHandler", "channelInactive");
    }

    @Override
    public final void channelRead0(ChannelHandlerContext ctx, Object msg) throws UnsupportedEncodingException {
        // Copies all readable bytes before decoding, so the text is exactly what this buffer held.
        ByteBuf byteBuf = (ByteBuf) msg;
        byte[] bytes = new byte[byteBuf.readableBytes()];
        byteBuf.readBytes(bytes);
        String receivedMessage = new String(bytes, "UTF-8");
        NettyClient manager = this.manager;
        if (manager != null) {
            Log.i("h", "onMessageResponse:" + receivedMessage);
            try {
                String result = receivedMessage.toString();
                // put waits for room if the queue is bounded. If the wait is interrupted, the
                // message is dropped and the interrupt flag is restored for the caller.
                manager.owner.reader.messageQueue.put(result);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        System.out.println("Received from server: ".concat(receivedMessage));
    }

    @Override
    public final void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        Log.e("NettyClientHandler", "exceptionCaught");
        NettyClient manager = this.manager;
        // The UI is notified before the channel is closed. Code 0 here pairs with the code 1
        // posted on activation.
        manager.owner.activity.runOnUiThread(new UiTask(manager, 0));
        cause.printStackTrace();
        ctx.close();
    }

    @Override
    public final void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent idleStateEvent = (IdleStateEvent) evt;
            if (idleStateEvent.state() == IdleState.WRITER_IDLE) {
                // The heartbeat is a String, so MessageEncoder encodes it and appends its own
                // newline after the line separator already in the text.
                ctx.channel().writeAndFlush("Heartbeat" + System.getProperty("line.separator"));
            }
        }
    }
}
