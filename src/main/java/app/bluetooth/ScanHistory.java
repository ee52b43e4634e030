/*
 * Per-address history for ResultDeduper: the last seen sample, the last published sample and the
 * publish time.
 */
package app.bluetooth;

public final class ScanHistory {
    public ScanSample latest;
    public ScanSample previous;
    public long lastTime;
}
