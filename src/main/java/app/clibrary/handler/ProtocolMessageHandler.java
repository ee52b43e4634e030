/*
 * Delivers each message posted to it on the given looper's thread, handing its what code and its
 * obj, cast to String, to core.callback.forwardResponse; any exception thrown there is printed and
 * swallowed.
 */
package app.clibrary.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ProtocolMessageHandler extends Handler {
    public final DeviceSession core;

    public ProtocolMessageHandler(DeviceSession core, Looper looper) {
        super(looper);
        this.core = core;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            core.callback.forwardResponse(msg.what, (String) msg.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
