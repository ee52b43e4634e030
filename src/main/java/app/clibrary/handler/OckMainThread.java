/*
 * Thread whose run calls OCKMain on the session's nativeLib activity, but only when that reference
 * is non-null and the static DeviceSession.initialized flag is set; otherwise the thread ends
 * without doing anything.
 */
package app.clibrary.handler;

import com.myapplication.MainActivity;

/**
 * OCK线程
 */
public final class OckMainThread extends Thread {

    public final DeviceSession session;

    public OckMainThread(DeviceSession deviceSession) {
        this.session = deviceSession;
    }

    /**
     * OCK线程入口函数
     */
    @Override
    public void run() {
        super.run();
        MainActivity activity = session.nativeLib;
        if (activity != null) {
            if (DeviceSession.initialized) {
                activity.OCKMain();
            }
        }
    }
}
