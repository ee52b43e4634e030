/*
 * Suppresses repeated scan hits per address. record merges a hit into that address's history and
 * returns the sample to publish, or null when the hit is suppressed.
 */
package app.bluetooth;

import java.util.LinkedHashMap;

public final class ResultDeduper {
    public final LinkedHashMap<String, ScanHistory> entries = new LinkedHashMap<>();
    public ScanSample record(String address, String name, int rssi, int mode, long now, long minPublishIntervalMs) {
        if (address == null || address.isEmpty()) return null;
        ScanHistory entry = entries.get(address);
        boolean first = entry == null;
        if (first) {
            entry = new ScanHistory();
            entries.put(address, entry);
        }
        String deviceName = name == null ? "" : name.trim();
        // A blank name or mode 0 inherits the last seen values.
        if (deviceName.isEmpty() && entry.latest != null) deviceName = entry.latest.name;
        if (mode == 0 && entry.latest != null) mode = entry.latest.mode;
        entry.latest = new ScanSample(address, deviceName, rssi, mode);
        // Example with the same name and mode: -60 then -62 within 1000 ms and an interval of 0 is
        // suppressed; -60 then -70 after 1500 ms is published; with an interval of 2000, a small
        // change after 3000 ms is still published.
        if (!first && deviceName.equals(entry.previous.name) && mode == entry.previous.mode && ((Math.
                abs(rssi - entry.previous.rssi) < 5 || now - entry.lastTime < 1000L) && (minPublishIntervalMs <= 0L ||
                now - entry.lastTime < minPublishIntervalMs))) return null;
        // previous and lastTime advance only on publish, so later hits are compared against the
        // last published sample.
        entry.previous = entry.latest;
        entry.lastTime = now;
        return entry.previous;
    }

}
