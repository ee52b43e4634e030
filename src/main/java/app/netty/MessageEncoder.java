package app.netty;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.nio.charset.StandardCharsets;

/**
 * Frames each message as UTF-8 bytes followed by one newline byte.
 */
public final class MessageEncoder extends MessageToByteEncoder {
    /**
     * Built once per encoder, and encode only reads it through duplicates.
     */
    public final ByteBuf newline = Unpooled.wrappedBuffer("\n".getBytes());

    @Override
    public final void encode(ChannelHandlerContext ctx, Object msg, ByteBuf buf) {
        // A message that is not a String fails this cast.
        buf.writeBytes(((String) msg).getBytes(StandardCharsets.UTF_8));
        // Write a view so the shared delimiter stays readable for the next message
        buf.writeBytes(newline.duplicate());
    }
}
