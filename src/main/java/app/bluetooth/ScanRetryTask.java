/*
 * Checks its scan session once per second while that session is still the controller's pending
 * one. The session ends as soon as preflightError reports a problem or the check throws.
 */
package app.bluetooth;

import com.telmeno.device.BleScanController;
import com.telmeno.device.Device.Code;

public final class ScanRetryTask implements Runnable {
    public final BleScanController controller;
    public final ScanSession session;

    public ScanRetryTask(BleScanController controller, ScanSession session) {
        this.controller = controller;
        this.session = session;
    }

    @Override
    public void run() {
        // A replaced or ended session stops the loop without rescheduling.
        if (controller.pendingSession.get() != session) return;
        try {
            String error = controller.preflightError(session);
            if (error != null) {
                // PERMISSION_MISSING maps to GrantingLocationPermission; any other error maps to
                // NotReady.
                controller.endSession(session, error.equals("PERMISSION_MISSING") ? Code.GrantingLocationPermission :
                        Code.NotReady, error, 0, 0L, true);
                return;
            }
        } catch (SecurityException e) {
            controller.endSession(session, Code.GrantingLocationPermission, "PERMISSION_MISSING", 0, 0L, true);
            return;
        } catch (RuntimeException e) {
            controller.endSession(session, Code.Failed, "PLATFORM_FAILURE", 0, 0L, true);
            return;
        }
        // When no error is found the check repeats after 1000 ms, so only a session change or an
        // error ends the loop.
        BleScanController.handler.postDelayed(this, 1000L);
    }
}
