/*
 * Runs queued manager work on the main thread. It holds the manager only weakly, so pending
 * messages do not keep it alive, and once it is collected its messages are dropped. What 1 carries
 * a map of cmd and data for responseAll, what 2 carries a string for requestAll, and any other
 * code goes to the base Handler.
 */
package app.sdk.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telmeno.sdk.TelmenoManager;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Routes asynchronous request and response work onto an {@link TelmenoManager} instance.
 */
public final class ManagerHandler extends Handler {

    public final WeakReference managerRef;

    public ManagerHandler(TelmenoManager manager) {
        super(Looper.getMainLooper());
        this.managerRef = new WeakReference<>(manager);
    }

    @Override
    public void handleMessage(Message message) {
        TelmenoManager manager = (TelmenoManager) this.managerRef.get();
        if (manager != null) {
            int what = message.what;
            if (what != 1) {
                if (what != 2) {
                    super.handleMessage(message);
                } else {
                    manager.requestAll((String) message.obj);
                }
            } else {
                Map obj = (Map) message.obj;
                manager.responseAll((Integer) obj.get("cmd"), (String) obj.get("data"));
            }

        }
    }
}
