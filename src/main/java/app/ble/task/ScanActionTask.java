/*
 * Makes one call on the scan controller, chosen by an integer action: 0 calls stopIfIdle, 1 calls
 * onLimitReached, and any other value, negatives included, calls resetSession.
 */
package app.ble.task;

import com.telmeno.device.BleScanController;

/**
 * Runs one of three scan controller actions, selected by {@code action}.
 */
public final class ScanActionTask implements Runnable {

    public final int action;
    public final BleScanController controller;

    public ScanActionTask(BleScanController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                this.controller.stopIfIdle();
                return;
            case 1:
                this.controller.onLimitReached();
                return;
            default:
                this.controller.resetSession();
        }
    }
}
