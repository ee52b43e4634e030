/*
 * Runs Bluetooth LE scan sessions and reports each one's outcome as JSON. start validates a
 * request, records it in pendingSession and posts a task to the shared handler. beginScan then
 * checks permissions and adapter state, ends another controller's scan, and either reuses the
 * running platform scan or starts a new one under a start-rate throttle. It also arms the timeout,
 * retry and continuous-scan-limit timers. endSession publishes the collected devices to the
 * Listener, then either stops the platform scan or delays the stop so a following session with the
 * same filter can reuse it. The static handler, throttle and start history are shared by every
 * controller.
 */
package com.telmeno.device;

import com.telmeno.telmeno.utils.ReadCodesLookupTask;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.util.Log;

import app.bluetooth.BleStateReceiver;
import app.bluetooth.ScanCallbackImpl;
import app.bluetooth.ScanHistory;
import app.bluetooth.ScanRetryTask;
import app.bluetooth.ScanSample;
import app.bluetooth.ScanSession;

import app.ble.task.ScanActionTask;
import app.ble.task.ScanRequestTask;

import com.telmeno.permissions.BleScanPermissions;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs Android BLE scans for the device DAL. Only one controller owns a platform scan at a time,
 * and all Bluetooth state changes are serialized on {@link #handler}.
 */
public final class BleScanController {
    /**
     * Elapsed-realtime instant before which beginScan refuses a new platform start; a value
     * already in the past adds no wait.
     */
    public static long throttleUntil;
    /**
     * The controller whose platform scan is running; set when a scan starts and cleared by that
     * controller's stopPlatformScan.
     */
    public static BleScanController activeController;
    /**
     * Shared by all controllers; because it starts at zero, the first id handed out is 1.
     */
    public static final AtomicLong sessionCounter = new AtomicLong();
    /**
     * One looper thread created at class load serves every controller, so timers and scan work
     * from all instances run in sequence.
     */
    public static final Handler handler;
    /** Elapsed-realtime stamps of recent platform scan starts, oldest first. */
    public static final ArrayDeque<Long> startTimes;

    /**
     * Set once, under lock, by close; start, beginScan and stopThenRun check it to refuse further
     * work.
     */
    public volatile boolean closed;
    /**
     * Non-null only while a platform scan runs, together with scanCallback; stopPlatformScan needs
     * both to call stopScan.
     */
    public BluetoothLeScanner scanner;
    public volatile ScanCallbackImpl scanCallback;
    /**
     * The filter UUIDs, mode and background flag of the running scan; a new session reuses that
     * scan only when its UUIDs and mode match.
     */
    public String[] activeUuids;
    public int scanMode;
    public boolean background;
    /**
     * Elapsed-realtime end of the running scan's continuous-scan limit, used for the limit timer,
     * session timeouts and delayed stops.
     */
    public long sessionDeadline;
    /**
     * The session whose timeout and retry tasks are posted on the handler, so a later session or a
     * reset can cancel them.
     */
    public ScanSession currentSession;
    /**
     * Delayed stop posted by endSession when the scan is kept for reuse; any new session or reset
     * removes it.
     */
    public Runnable pendingStop;
    public Runnable limitRunnable;
    /**
     * Guards closed and the pendingSession updates made from caller threads so close cannot race
     * with start.
     */
    public final Object lock = new Object();
    /**
     * The only session allowed to run or end; replacing or clearing it makes queued beginScan
     * calls and late endSession calls return without effect.
     */
    public final AtomicReference<ScanSession> pendingSession = new AtomicReference<>();
    /**
     * -1 means no platform scan is running.
     */
    public long scanStartedAt = -1L;
    public final BleStateReceiver stateReceiver = new BleStateReceiver(this);
    public final Context context;
    public final Listener listener;

    static {
        HandlerThread scanThread = new HandlerThread("TelmenoBleScan");
        scanThread.start();
        handler = new Handler(scanThread.getLooper());
        startTimes = new ArrayDeque<>();
    }

    public interface Listener {
        void onEvent(String result, boolean sessionEnded);
    }

    public BleScanController(Context context, Listener listener) {
        // Uses the application context so the registration is not tied to the caller's lifetime;
        // callbacks run on the scan handler thread.
        this.context = context.getApplicationContext();
        this.listener = listener;
        IntentFilter filters = new IntentFilter(
                BluetoothAdapter.ACTION_STATE_CHANGED);
        filters.addAction("android.intent.action.SCREEN_OFF");
        // From API 33 the overload with an export flag is used, here marking the receiver
        // exported.
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(stateReceiver, filters, null,
                    handler, Context.RECEIVER_EXPORTED);
            return;
        }
        this.context.registerReceiver(stateReceiver, filters, null,
                handler);
    }

    /** Monotonic within this process. */
    public static long nextSessionId() {
        return sessionCounter.incrementAndGet();
    }

    /**
     * A second call returns early, so the receiver is unregistered only once; clearing
     * pendingSession first stops any queued start from beginning.
     */
    public void close() {
        synchronized (lock) {
            if (closed)
                return;
            closed = true;
            pendingSession.set(null);
            handler.post(new ScanActionTask(this, 2));
        }
        context.unregisterReceiver(stateReceiver);
    }

    /**
     * Clears the pending session at once; the returned future completes later, when the posted
     * task finishes on the handler thread.
     */
    public CompletableFuture<Void> stopAsync() {
        CompletableFuture<Void> future = new CompletableFuture<>();
        synchronized (lock) {
            pendingSession.set(null);
            handler.post(new ReadCodesLookupTask(this, future, 5));
            return future;
        }
    }

    public void stop() {
        stopAsync();
    }

    /**
     * Leaves the platform scan running while a session still owns the controller.
     */
    public final void stopIfIdle() {
        if (pendingSession.get() == null)
            stopPlatformScan();
    }

    /**
     * Completes the future only after timers are cancelled and the platform scan is stopped.
     */
    public final void stopThenComplete(CompletableFuture future) {
        resetSession();
        future.complete(null);
    }

    /**
     * Cancels the current session's timers and any delayed stop, then stops the platform scan; it
     * publishes no result and leaves pendingSession alone.
     */
    public final void resetSession() {
        ScanSession session = currentSession;
        if (session != null) {
            if (session.callback != null)
                handler.removeCallbacks(session.callback);
            if (session.retryTask != null)
                handler.removeCallbacks(session.retryTask);
        }
        currentSession = null;
        if (pendingStop != null)
            handler.removeCallbacks(pendingStop);
        pendingStop = null;
        stopPlatformScan();
    }

    /**
     * The action is skipped once the controller is closed, although the reset still happens.
     */
    public final void stopThenRun(Runnable action) {
        resetSession();
        if (!closed)
            action.run();
    }

    public void stopAndExecute(Runnable operation) {
        synchronized (lock) {
            pendingSession.set(null);
            handler.post(new ReadCodesLookupTask(this, operation, 7));
        }
    }

    public String start(long timeoutMs, long sessionId, String[] allowed) {
        return start(timeoutMs, sessionId, allowed, BleScanOptions.DEFAULT);
    }

    /**
     * Validation runs before taking the lock; rejections carry "event": 1, while an accepted
     * request returns without an event field. For example, timeoutMs 0 or anything above
     * maxWindowMillis gives INVALID_SCAN_WINDOW.
     */
    public String start(long timeoutMs, long sessionId, String[] allowed,
            BleScanOptions requestedOptions) {
        ScanSession accepting = new ScanSession(sessionId,
                timeoutMs, allowed,
                requestedOptions == null ? BleScanOptions.DEFAULT
                        : requestedOptions);
        if (timeoutMs <= 0 || timeoutMs > accepting.options.maxWindowMillis) {
            return buildResponse(accepting, Device.Code.ParamError,
                    "INVALID_SCAN_WINDOW", 0,
                    0, true).toString();
        }
        // A background scan must name at least one service UUID to filter on.
        if (accepting.options.background && accepting.uuids.length == 0) {
            return buildResponse(accepting, Device.Code.ParamError,
                    "BACKGROUND_FILTER_REQUIRED", 0, 0,
                    true).toString();
        }

        synchronized (lock) {
            if (closed)
                return buildResponse(accepting, Device.Code.NotReady, "CLOSED", 0,
                        0, true).toString();
            // Replaces any earlier pending session, so that session's beginScan returns early and
            // its result is never published.
            pendingSession.set(accepting);
            handler.post(new ReadCodesLookupTask(this, accepting, 6));
        }
        return buildResponse(accepting, Device.Code.Success, "REQUEST_ACCEPTED", 0, 0,
                false).toString();
    }

    public final void beginScan(ScanSession session) {
        // Drops work for a session that was superseded or stopped after it was queued, or for a
        // closed controller.
        if (pendingSession.get() != session || closed)
            return;

        // A later request supersedes the older retry/completion timers before replacing currentSession.
        ScanSession previous = currentSession;
        if (previous != null) {
            if (previous.callback != null)
                handler.removeCallbacks(previous.callback);
            if (previous.retryTask != null)
                handler.removeCallbacks(previous.retryTask);
        }
        Runnable oldTerminal = pendingStop;
        if (oldTerminal != null)
            handler.removeCallbacks(oldTerminal);
        pendingStop = null;
        currentSession = session;

        try {
            String preflightFailure = preflightError(session);
            if (preflightFailure != null) {
                // Missing permissions map to GrantingLocationPermission; every other preflight
                // reason maps to NotReady.
                endSession(session, preflightFailure.equals("PERMISSION_MISSING")
                        ? Device.Code.GrantingLocationPermission : Device.Code.NotReady,
                        preflightFailure, 0, 0, true);
                return;
            }
            // Another controller still owning a platform scan is ended or stopped first.
            BleScanController active = activeController;
            if (active != null && active != this) {
                ScanSession activeSession = active.pendingSession.get();
                if (activeSession != null) {
                    activeController.endSession(activeSession, Device.Code.CmdCanced, "SUPERSEDED", 0,
                            0, true);
                } else {
                    activeController.stopPlatformScan();
                }
            }
            // The running platform scan is only reused for an identical filter and scan mode.
            if (scanCallback != null && (session.options.reuseGraceMillis == 0
                    || !Arrays.equals(session.uuids, activeUuids)
                    || scanMode != session.options.scanMode))
                stopPlatformScan();
            long now = SystemClock.elapsedRealtime();
            // A reused scan that has already hit its continuous limit is stopped so a fresh start
            // resets the limit.
            if (scanCallback != null && now >= sessionDeadline)
                stopPlatformScan();
            if (scanCallback != null) {
                // Reuse can only shorten the deadline, measured from the original start, never
                // extend it.
                sessionDeadline = Math.min(sessionDeadline,
                        scanStartedAt + session.options.maxContinuousMillis);
            } else {
                // One service-UUID filter per entry; an empty array gives an unfiltered scan, and
                // a malformed UUID throws IllegalArgumentException, reported as INVALID_FILTER.
                ArrayList<ScanFilter> filters = new ArrayList<>();
                for (String uuid : session.uuids)
                    filters.add(new ScanFilter.Builder()
                            .setServiceUuid(ParcelUuid.fromString(uuid)).build());
                // Forget starts older than two minutes.
                while (!startTimes.isEmpty()
                        && now - startTimes.peekFirst() >= 120_000L)
                    startTimes.removeFirst();
                // Count the starts inside the start window and remember the oldest of them.
                int governedStarts = 0;
                long governedOldest = now;
                for (long started : startTimes) {
                    if (now - started < session.options.startWindowMillis) {
                        governedStarts++;
                        // startTimes is oldest first, so the first counted entry is the oldest
                        // start inside the window.
                        if (governedStarts == 1)
                            governedOldest = started;
                    }
                }
                BleScanOptions options = session.options;
                // Waits for whichever is longer, the window throttle or throttleUntil. Example:
                // startsPerWindow 5, window 30000 ms, five starts with the oldest 12000 ms ago
                // gives a wait of 18000 ms, returned as retryAfterMillis.
                long throttleWait = Math.max(governedStarts >= options.startsPerWindow
                        ? Math.max(0, options.startWindowMillis - (now - governedOldest)) : 0,
                        Math.max(0, throttleUntil - now));
                if (throttleWait > 0) {
                    endSession(session, Device.Code.Failed, "THROTTLED", 0, throttleWait, true);
                    return;
                }
                // getBluetoothLeScanner returns null when the adapter is off, reported as
                // SCANNER_UNAVAILABLE.
                scanner = getBluetoothAdapter().getBluetoothLeScanner();
                if (scanner == null) {
                    endSession(session, Device.Code.NotReady,
                            "SCANNER_UNAVAILABLE", 0, 0, true);
                    return;
                }
                // Scan state, ownership and the start stamp are recorded before startScan, so
                // stopPlatformScan and later reuse checks see them.
                scanCallback = new ScanCallbackImpl(this);
                activeUuids = session.uuids;
                scanMode = options.scanMode;
                background = options.background;
                scanStartedAt = now;
                sessionDeadline = options.maxContinuousMillis + now;
                activeController = this;
                startTimes.addLast(now);
                scanner.startScan(filters,
                        new ScanSettings.Builder().setScanMode(scanMode).build(),
                        scanCallback);
                Log.i("TelmenoBleScan",
                        "platform_start session=" + session.sessionId
                                + " mode=" + scanMode);
            }
            // A stop, close or newer start on another thread may have changed pendingSession
            // meanwhile; the freshly started scan is then stopped.
            if (pendingSession.get() != session) {
                stopPlatformScan();
                return;
            }
            // Re-arms the limit timer at the possibly shortened deadline.
            if (limitRunnable != null)
                handler.removeCallbacks(limitRunnable);
            limitRunnable = new ScanActionTask(this, 1);
            handler.postDelayed(limitRunnable,
                    Math.max(0, sessionDeadline - SystemClock.elapsedRealtime()));

            // The session timeout never runs past the platform scan's continuous-scan limit.
            long timeoutMs = session.timeoutMs;
            // Example: span 30000 ms, scan started 10000 ms ago, timeoutMs 25000 gives min(25000,
            // 20000) = 20000, so limited is true.
            long startedAt = scanStartedAt;
            long current = SystemClock.elapsedRealtime();
            long spanMillis = sessionDeadline - scanStartedAt;
            long timeout;
            // With no start stamp the whole span is available.
            if (startedAt < 0) {
                timeout = Math.min(timeoutMs, spanMillis);
            } else {
                timeout = Math.min(timeoutMs, Math.max(0, spanMillis - Math.max(0, current - startedAt)));
            }
            boolean limited = timeout < session.timeoutMs;
            // The timeout task gets the limited flag, and a separate retry task is armed after one
            // second; both are kept on the session so they can be cancelled.
            handler.postDelayed(session.callback = new ScanRequestTask(this, session,
                    limited), timeout);
            handler.postDelayed(session.retryTask = new ScanRetryTask(this, session), 1_000);
            Log.i("TelmenoBleScan", "session_start id=" + session.sessionId
                    + " timeout=" + timeout
                    + " scene=" + (session.options.background
                            ? "background" : "foreground"));
        } catch (SecurityException e) {
            endSession(session, Device.Code.GrantingLocationPermission, "PERMISSION_MISSING",
                    0, 0, true);
        } catch (IllegalArgumentException e) {
            endSession(session, Device.Code.ParamError, "INVALID_FILTER", 0, 0, true);
        } catch (RuntimeException e) {
            Log.e("TelmenoBleScan", "scan start failed", e);
            endSession(session, Device.Code.Failed, "PLATFORM_FAILURE", 0, 0, true);
        }
    }

    public final void startSession(ScanSession session) {
        beginScan(session);
    }

    /**
     * Checks run in order and the first failure wins, so a location-policy conflict is reported
     * ahead of missing permissions or Bluetooth being off.
     */
    public final String preflightError(ScanSession session) {
        BleScanOptions options = session.options;
        if (options.usesLocation && BleScanPermissions.neverForLocation(context))
            return "LOCATION_POLICY_CONFLICT";
        if (!BleScanPermissions.missing(context, options.usesLocation,
                options.background).isEmpty())
            return "PERMISSION_MISSING";
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null || !adapter.isEnabled())
            return "BLUETOOTH_OFF";
        // Whether location services must be on depends on the OS level, the app's target SDK, the
        // neverForLocation declaration and whether the session uses location.
        if (BleScanPolicy.needsLocation(Build.VERSION.SDK_INT,
                context.getApplicationInfo().targetSdkVersion,
                BleScanPermissions.neverForLocation(context),
                options.usesLocation)
                && !BleScanPermissions.locationEnabled(context))
            return "LOCATION_DISABLED";
        return null;
    }

    /**
     * Optional fields are left out at their defaults: event when false, errorCode at 0,
     * retryAfterMillis at 0 or below.
     */
    public static JSONObject buildResponse(ScanSession session, Device.Code status,
            String reason, int errorCode, long retryAfterMillis,
            boolean includeEvent) {
        JSONObject body = new JSONObject();
        try {
            body.put("status", status.getValue())
                    .put("sessionId", session.sessionId)
                    .put("reason", reason);
            if (includeEvent)
                body.put("event", 1);
            if (errorCode != 0)
                body.put("errorCode", errorCode);
            if (retryAfterMillis > 0)
                body.put("retryAfterMillis", retryAfterMillis);
        } catch (JSONException e) {
            // Turns the checked JSONException into an unchecked one so callers need no handler.
            throw new IllegalStateException(e);
        }
        return body;
    }

    public final void completeSession(ScanSession session, boolean limitReached) {
        // The scan stops at once when the limit was hit or reuse is off; otherwise it stays
        // running for the reuse grace period.
        endSession(session, Device.Code.Success, limitReached ? "CONTINUOUS_SCAN_LIMIT" : "COMPLETED", 0, 0,
                limitReached || session.options.reuseGraceMillis == 0);
    }

    /** Clears the session's ownership, publishes its result and stops or schedules stopping the scan. */
    public final void endSession(ScanSession session, Device.Code status,
            String reason, int errorCode, long retryAfterMillis,
            boolean stopNow) {
        // Only a caller that swaps this session out of pendingSession goes on, so each session's
        // result is published at most once; if another session or null owns the controller, it
        // returns.
        while (!pendingSession.compareAndSet(session, null)) {
            if (pendingSession.get() != session)
                return;
        }

        if (session.callback != null)
            handler.removeCallbacks(session.callback);
        if (session.retryTask != null)
            handler.removeCallbacks(session.retryTask);
        // Also cancels timers of a different current session, since the controller no longer
        // belongs to it.
        ScanSession previous = currentSession;
        if (previous != null && previous != session) {
            if (previous.callback != null)
                handler.removeCallbacks(previous.callback);
            if (previous.retryTask != null)
                handler.removeCallbacks(previous.retryTask);
        }
        currentSession = null;
        JSONObject response = buildResponse(session, status, reason, errorCode,
                retryAfterMillis, true);
        JSONArray devices = new JSONArray();
        ArrayList<ScanSample> samples = new ArrayList<>();
        // Reports one device per history entry, using its latest sample.
        for (ScanHistory entry : session.history.entries.values())
            samples.add(entry.latest);
        for (ScanSample sample : samples)
            devices.put(deviceToJson(sample));
        try {
            response.put("devices", devices);
            BleScanOptions options = session.options;
            // Lists the missing permissions only for PERMISSION_MISSING.
            if (reason.equals("PERMISSION_MISSING")) {
                response.put("missingPermissions", new JSONArray(
                        BleScanPermissions.missing(context, options.usesLocation,
                                options.background)));
            }
            if (stopNow) stopPlatformScan();
            else {
                // Stops after the reuse grace or at the continuous limit, whichever comes first;
                // e.g. grace 5000 ms with 3000 ms left waits 3000 ms.
                pendingStop = new ScanActionTask(this, 0);
                handler.postDelayed(pendingStop,
                        Math.min(options.reuseGraceMillis, Math.max(
                                0, sessionDeadline - SystemClock.elapsedRealtime())));
            }
            Log.i("TelmenoBleScan", "session_end id=" + session.sessionId
                    + " reason=" + reason
                    + " count=" + devices.length());
            // A listener exception is logged so it cannot abort the handler work that follows.
            try {
                listener.onEvent(response.toString(), true);
            } catch (RuntimeException e) {
                Log.e("TelmenoBleScan", "scan listener failed", e);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void onLimitReached() {
        // If the current session still owns the controller it ends with CONTINUOUS_SCAN_LIMIT;
        // otherwise only the platform scan stops.
        ScanSession session = pendingSession.get();
        if (session != null && session == currentSession) {
            endSession(session, Device.Code.Success, "CONTINUOUS_SCAN_LIMIT", 0, 0, true);
            return;
        }
        stopPlatformScan();
    }

    public final void stopPlatformScan() {
        // Fields are copied and cleared before stopScan, so with no scan running the call only
        // resets state and cancels the limit and delayed-stop timers.
        ScanCallbackImpl callback = scanCallback;
        BluetoothLeScanner platformScanner = scanner;
        scanCallback = null;
        scanner = null;
        activeUuids = null;
        scanStartedAt = -1;
        if (limitRunnable != null)
            handler.removeCallbacks(limitRunnable);
        limitRunnable = null;
        if (pendingStop != null) handler.removeCallbacks(pendingStop);
        pendingStop = null;
        if (activeController == this)
            activeController = null;
        if (callback != null && platformScanner != null) {
            try {
                platformScanner.stopScan(callback);
            } catch (RuntimeException e) {
                // A platform failure while stopping is logged and does not restore the cleared
                // state.
                Log.w("TelmenoBleScan", "platform stop failed", e);
            }
            Log.i("TelmenoBleScan", "platform_stop");
        }
    }

    public final BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager manager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when the Bluetooth service or adapter is unavailable; callers treat that as
        // Bluetooth being off.
        return manager == null ? null : manager.getAdapter();
    }

    public boolean isActive() {
        // True from acceptance in start until the session ends or a stop or close clears it.
        return pendingSession.get() != null;
    }

    public static JSONObject deviceToJson(ScanSample sample) {
        JSONObject device = new JSONObject();
        try {
            // The sample's address is reported as deviceId and its mode as type.
            return device.put("name", sample.name)
                    .put("deviceId", sample.address)
                    .put("rssi", sample.rssi)
                    .put("type", sample.mode);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
