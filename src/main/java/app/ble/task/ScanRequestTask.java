/*
 * Defers completing a scan session: when run, it passes the stored session and flag to the
 * controller's completeSession, on whichever thread runs the task.
 */
package app.ble.task;

import app.bluetooth.ScanSession;

import com.telmeno.device.BleScanController;

/**
 * Hands a scan session and its flag to the controller.
 */
public final class ScanRequestTask implements Runnable {

    public final BleScanController controller;
    public final ScanSession request;
    public final boolean enabled;

    public ScanRequestTask(BleScanController controller, ScanSession request, boolean enabled) {
        this.controller = controller;
        this.request = request;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        this.controller.completeSession(this.request, this.enabled);
    }
}
