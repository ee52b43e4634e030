/*
 * Callback given a receive type, a list of byte arrays and a string; returns a string.
 */
package app.bluetooth;

import com.telmeno.device.Device;

import java.util.List;

public interface ReceiveStatusListener {
    String updateReceiveStatus(Device.ReceiveType receiveType, List<byte[]> list, String str);
}
