/*
 * Delivers each message on the given looper to the owning session's callback, cast to
 * CLibraryForwarder, as a response made of the message's what code and its obj cast to String.
 */
package app.clibrary.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telmeno.clibrary.CLibraryForwarder;

/**
 * Forwards messages to the session's {@link CLibraryForwarder} callback.
 */
public final class ClibraryMessageHandler extends Handler {

    public final ProtocolSession owner;

    public ClibraryMessageHandler(ProtocolSession owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int what;
        // A message with what 315 is forwarded with code 315 and any other with its own what, so
        // every message reaches forwardResponse; an obj that is not a String fails the cast.
        if (message.what != 315) {
            what = message.what;
            String obj = (String) message.obj;
            ((CLibraryForwarder) this.owner.callback).forwardResponse(what, obj);
        } else {
            String obj = (String) message.obj;
            ((CLibraryForwarder) this.owner.callback).forwardResponse(315, obj);
        }

    }
}
