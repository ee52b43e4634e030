/*
 * Forwards platform scan results and failures as tasks posted to the controller's shared handler,
 * so they are processed on that handler's thread rather than inside the scan callback.
 */
package app.bluetooth;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.telmeno.device.BleScanController;

/**
 * ble扫描回调
 */
public final class ScanCallbackImpl extends ScanCallback {
    public final BleScanController controller;

    public ScanCallbackImpl(BleScanController controller) {
        this.controller = controller;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BleScanController.handler.post(
                new androidx.camera.core.processing.ScanResultTask(this, 14, this, result));
    }

    @Override
    public void onScanFailed(int errorCode) {
        BleScanController.handler.post(
                new androidx.activity.ScanFailedTask(this, this, errorCode, 7));
    }
}
