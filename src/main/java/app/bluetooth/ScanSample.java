/*
 * An immutable snapshot of one scan hit: address, name, signal strength and mode.
 */
package app.bluetooth;

public final class ScanSample {
    public final String address;
    public final String name;
    public final int rssi;
    public final int mode;

    public ScanSample(String address, String name, int rssi, int mode) {
        this.address = address;
        this.name = name;
        this.rssi = rssi;
        this.mode = mode;
    }
}
