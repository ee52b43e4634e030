/*
 * Delivers one Bluetooth LE scan result to the scan controller's listener as a JSON event, after
 * checking that the result still belongs to the active scan. run reaches the controller through
 * the callback, drops stale or early results and records the sighting in the session history. Only
 * when that returns a sample does it build a DEVICE_FOUND response and send it. A permission
 * failure ends the session, while JSON and listener failures are logged and the result is dropped.
 */
package androidx.camera.core.processing;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;
import android.util.Log;

import app.bluetooth.ScanCallbackImpl;
import app.bluetooth.ScanSample;
import app.bluetooth.ScanSession;

import com.telmeno.device.BleScanController;
import com.telmeno.device.Device;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScanResultTask implements Runnable {
    public final Object firstArg;
    public final Object secondArg;
    /** Selects which call run() forwards to. */
    public final int kind;
    public final Object target;

    public ScanResultTask(Object target, int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Every kind lands here. It expects a ScanCallbackImpl as target, the expected callback
            // as firstArg and a ScanResult as secondArg.
            default:
                ScanCallbackImpl callback = (ScanCallbackImpl) this.target;
                ScanCallbackImpl expectedCallback = (ScanCallbackImpl) this.firstArg;
                ScanResult result = (ScanResult) this.secondArg;
                // The session is read once, so the checks below and the work after them all use
                // the same object.
                ScanSession session = callback.controller.pendingSession.get();
                // Ignore results from a stale callback or session, and results older than the session start.
                if (callback.controller.scanCallback == expectedCallback && session != null && session == callback.controller.currentSession && result != null && result.getDevice() != null && (result.getTimestampNanos() <= 0L || result.getTimestampNanos() >= session.startNanos)) {
                    try {
                        JSONObject response;
                        try {
                            BluetoothDevice device = result.getDevice();
                            ScanRecord scanRecord = result.getScanRecord();
                            String name = scanRecord == null ? null : scanRecord.getDeviceName();
                            // A missing or blank advertised name, such as spaces only, falls back
                            // to the device's own name, which may itself be null.
                            if (name == null || name.trim().isEmpty()) {
                                name = device.getName();
                            }
                            ScanSample sample = session.history.record(device.getAddress(), name, result.getRssi(), device.getType(), SystemClock.elapsedRealtime(), session.options.deviceUpdateIntervalMillis);
                            // When the history returns no sample, no event is sent for this
                            // result.
                            if (sample == null) {
                                return;
                            }
                            response = BleScanController.buildResponse(session, Device.Code.Success, "DEVICE_FOUND", 0, 0L, false);
                            response.put("event", 0).put("device", BleScanController.deviceToJson(sample));
                        } catch (SecurityException e) {
                            callback.controller.endSession(session, Device.Code.GrantingLocationPermission, "PERMISSION_MISSING", 0, 0L, true);
                            return;
                        }
                        try {
                            callback.controller.listener.onEvent(response.toString(), false);
                        } catch (RuntimeException e) {
                            Log.e("ExampleBleScan", "scan listener failed", e);
                        }
                    } catch (JSONException e) {
                        Log.e("ExampleBleScan", "encoding failed", e);
                    }
                }
                return;
        }
    }
}
