package app.bluetooth;

/**
 * Receives the connection events of the BLE device manager.
 */
public interface ConnectionCallback {
}
