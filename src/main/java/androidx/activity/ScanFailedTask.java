package androidx.activity;

import app.bluetooth.ScanCallbackImpl;
import app.bluetooth.ScanSession;

import com.telmeno.device.Device;

/**
 * Posted by ScanCallbackImpl.onScanFailed to the scan handler: the platform did not start or keep
 * the scan, so the session this callback scans for ends as failed with the platform's error code.
 */
public final class ScanFailedTask implements Runnable {
    public final Object target;
    public final Object firstArg;
    public final int errorCode;

    public ScanFailedTask(Object target, Object firstArg, int errorCode, int kind) {
        this.target = target;
        this.firstArg = firstArg;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        ScanCallbackImpl callback = (ScanCallbackImpl) this.target;
        ScanSession session = callback.controller.pendingSession.get();
        // A failure from a callback the controller has already replaced, or for a session that is
        // no longer the running one, is dropped, as ScanResultTask drops such results.
        if (callback.controller.scanCallback == this.firstArg && session != null && session == callback.controller.currentSession) {
            callback.controller.endSession(session, Device.Code.Failed, "SCAN_FAILED", this.errorCode, 0L, true);
        }
    }
}
