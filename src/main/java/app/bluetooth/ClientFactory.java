package app.bluetooth;

import com.telmeno.device.BleDeviceClient;

import app.device.WifiDeviceClient;

public abstract class ClientFactory {
    /**
     * Type 1 returns the classic singleton, 2 a new BLE client per call and 3 a lazily created
     * shared Wi-Fi device client; any other type returns null.
     */
    public static DeviceClient create(int type) {
        DeviceClient client = null;
        switch (type) {
            case 1:
                client = ClassicDeviceClient.getInstance();
                break;
            case 2:
                try {
                    // If instantiation fails, the error is printed and null is returned.
                    client = BleDeviceClient.class.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                if (WifiDeviceClient.instance == null) {
                    synchronized (WifiDeviceClient.class) {
                        if (WifiDeviceClient.instance == null) {
                            WifiDeviceClient.instance = new WifiDeviceClient();
                        }
                    }
                }
                client = WifiDeviceClient.instance;
                break;
            default:
                break;
        }
        return client;
    }
}
