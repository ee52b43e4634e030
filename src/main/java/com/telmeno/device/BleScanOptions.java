/*
 * Holds an immutable BLE scan policy whose ranges are all checked when it is built. fromJson lays
 * an optional JSON object over a set of defaults and then goes through the checking constructor.
 * Keys ending in "Seconds" are read as whole seconds and turned into milliseconds. Other keys are
 * taken as given, and invalid combinations throw IllegalArgumentException.
 */
package com.telmeno.device;

import org.json.JSONException;
import org.json.JSONObject;

/** BLE scan policy. All numeric bounds are validated in the constructor. */
public final class BleScanOptions {
    /**
     * Foreground at low latency without location, with a 120 s window and continuous limit, no
     * reuse grace, up to 4 starts per 30 s window and an update interval of 0.
     */
    public static final BleScanOptions DEFAULT = new BleScanOptions(
            false, android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY,
            false, 120_000L, 120_000L, 0L, 4, 30_000L);

    public final boolean background;
    public final int scanMode;
    public final boolean usesLocation;
    public final long maxWindowMillis;
    public final long maxContinuousMillis;
    public final long reuseGraceMillis;
    public final int startsPerWindow;
    public final long startWindowMillis;
    public final long deviceUpdateIntervalMillis;

    public BleScanOptions(boolean background, int scanMode, boolean usesLocation,
            long maxWindowMillis, long maxContinuousMillis, long reuseGraceMillis,
            int startsPerWindow, long startWindowMillis) {
        // Same as the full constructor, with the device update interval set to 0.
        this(background, scanMode, usesLocation, maxWindowMillis, maxContinuousMillis,
                reuseGraceMillis, startsPerWindow, startWindowMillis, 0L);
    }

    public BleScanOptions(boolean background, int scanMode, boolean usesLocation,
            long maxWindowMillis, long maxContinuousMillis, long reuseGraceMillis,
            int startsPerWindow, long startWindowMillis, long deviceUpdateIntervalMillis) {
        // Rules: the scan mode must lie between LOW_POWER and LOW_LATENCY, and a background scan
        // must use LOW_POWER. The window must be 1–120 s, and the continuous limit must be at
        // least the window and at most 300 s. Grace is 0–5000 ms, starts are 1–4, and the start
        // window is 30–120 s. The update interval must be 0 or 500–10000 ms.
        if (scanMode < android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_POWER
                || scanMode > android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY
                || background && scanMode != android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_POWER
                || maxWindowMillis < 1_000 || maxWindowMillis > 120_000
                || maxContinuousMillis < maxWindowMillis || maxContinuousMillis > 300_000
                || reuseGraceMillis < 0 || reuseGraceMillis > 5_000
                || startsPerWindow < 1 || startsPerWindow > 4
                || startWindowMillis < 30_000 || startWindowMillis > 120_000
                || deviceUpdateIntervalMillis != 0
                        && (deviceUpdateIntervalMillis < 500 || deviceUpdateIntervalMillis > 10_000)) {
            throw new IllegalArgumentException("Invalid BLE scan policy");
        }
        this.background = background;
        this.scanMode = scanMode;
        this.usesLocation = usesLocation;
        this.maxWindowMillis = maxWindowMillis;
        this.maxContinuousMillis = maxContinuousMillis;
        this.reuseGraceMillis = reuseGraceMillis;
        this.startsPerWindow = startsPerWindow;
        this.startWindowMillis = startWindowMillis;
        this.deviceUpdateIntervalMillis = deviceUpdateIntervalMillis;
    }

    /** @noinspection ExtractMethodRecommender*/
    public static BleScanOptions fromJson(JSONObject o, BleScanOptions d) throws org.json.JSONException {
        if (o == null){
            return d;
        }
        // A missing scene keeps the default's scene; any value other than foreground or background
        // throws.
        String scene = o.optString("scene", d.background ? "background" : "foreground");
        if (!scene.equals("foreground") && !scene.equals("background")) {
            throw new IllegalArgumentException("Unknown BLE scan scene");
        }
        boolean background = scene.equals("background");
        // An explicit scanMode wins. Otherwise background picks LOW_POWER, a move from a
        // background default to foreground picks LOW_LATENCY, and in all other cases the default's
        // mode is kept. Example: {"scene":"background","scanMode":2} reaches the constructor with
        // background true and mode 2, and is rejected.
        int mode = o.has("scanMode") ? o.getInt("scanMode")
                : background ? android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_POWER
                : d.background ? android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY : d.scanMode;
        return new BleScanOptions(
                background,
                mode,
                o.has("usesLocation") ? o.getBoolean("usesLocation") : d.usesLocation,
                readSecondsAsMillis(o, "maxWindowSeconds", d.maxWindowMillis),
                readSecondsAsMillis(o, "maxContinuousSeconds", d.maxContinuousMillis),
                o.has("reuseGraceMillis") ? o.getLong("reuseGraceMillis") : d.reuseGraceMillis,
                o.has("startsPerWindow") ? o.getInt("startsPerWindow") : d.startsPerWindow,
                readSecondsAsMillis(o, "startWindowSeconds", d.startWindowMillis),
                o.has("deviceUpdateIntervalMillis") ? o.getLong("deviceUpdateIntervalMillis") : d.deviceUpdateIntervalMillis);
    }

    /**
     * Accepts 0–300 seconds, so 90 becomes 90000. The constructor may still reject the result, for
     * example a maxWindowSeconds of 0 or 150.
     */
    public static long readSecondsAsMillis(JSONObject o, String key, long fallback) throws JSONException {
        if (!o.has(key)) return fallback;
        long seconds = o.getLong(key);
        if (seconds < 0 || seconds > 300) throw new IllegalArgumentException("Invalid " + key);
        return seconds * 1_000L;
    }
}
