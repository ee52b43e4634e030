package app.bluetooth;

import java.util.LinkedHashMap;

public final class ResultDeduper {
    /**
     * Entries keep the order of first sighting and are never removed here.
     */
    public final LinkedHashMap<String, ScanHistory> entries = new LinkedHashMap<>();
    public ScanSample record(String address, String name, int rssi, int mode, long now, long minPublishIntervalMs) {
        // Samples without an address are neither stored nor published.
        if (address == null || address.isEmpty()) return null;
        ScanHistory latest = entries.get(address);
        boolean first = latest == null;
        if (first) {
            latest = new ScanHistory();
            entries.put(address, latest);
        }
        String deviceName = name == null ? "" : name.trim();
        if (deviceName.isEmpty() && latest.latest != null) deviceName = latest.latest.name;
        if (mode == 0 && latest.latest != null) mode = latest.latest.mode;
        latest.latest = new ScanSample(address, deviceName, rssi, mode);
        // A sample is dropped if its name and mode match the last published one, and either its
        // RSSI moved by less than 5 or less than 1 s has passed, and minPublishIntervalMs is off
        // or not yet elapsed. For example, with no interval, a change from -60 to -63 is dropped.
        if (!first && deviceName.equals(latest.previous.name) && mode == latest.previous.mode && ((Math.
                abs(rssi - latest.previous.rssi) < 5 || now - latest.lastTime < 1000L) && (minPublishIntervalMs <= 0L ||
                now - latest.lastTime < minPublishIntervalMs))) return null;
        latest.previous = latest.latest;
        latest.lastTime = now;
        return latest.previous;
    }

}
