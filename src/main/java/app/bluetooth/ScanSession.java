/*
 * Holds one scan request's id, timeout, UUID filters and options, along with its own dedup history
 * and the tasks attached to it.
 */
package app.bluetooth;

import android.os.SystemClock;

import app.ble.task.ScanRequestTask;

import com.telmeno.device.BleScanOptions;

public final class ScanSession {
    public final long sessionId;
    public final long timeoutMs;
    public final String[] uuids;
    public final BleScanOptions options;
    /**
     * The start time uses elapsedRealtimeNanos, so wall-clock changes do not affect it.
     */
    public final long startNanos = SystemClock.elapsedRealtimeNanos();
    public final ResultDeduper history = new ResultDeduper();
    public ScanRequestTask callback;
    public ScanRetryTask retryTask;

    public ScanSession(long sessionId, long timeoutMs, String[] uuids, BleScanOptions options) {
        this.sessionId = sessionId;
        this.timeoutMs = timeoutMs;
        // The array is copied, and null becomes an empty array, so readers need no null check.
        this.uuids = uuids == null ? new String[0] : uuids.clone();
        this.options = options;
    }
}
