/*
 * Reads the remote RSSI of the client's gatt in a loop on the client's handler while the client's
 * scanning flag is set. Each run re-posts itself, and results arrive through the GATT callback.
 */
package app.bluetooth;

import com.telmeno.device.BleDeviceClient;
import com.telmeno.util.LogUtil;

public final class RssiPoller implements Runnable {
    public final BleDeviceClient client;
    // 上次读取 RSSI 的时间
    public long lastReadTime;

    public RssiPoller (BleDeviceClient client) {
        this.client = client;
        this.lastReadTime = 0L;
    }

    @Override
    public void run() {
        // When the flag is cleared or the gatt is gone, the loop stops, because nothing is
        // re-posted.
        if (!client.scanning || client.gatt == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long timeSinceLast = now - lastReadTime;
        // Example: a last read 600 ms ago reschedules this run after 900 ms.
        if (timeSinceLast < 1500) { // 确保两次读取间隔不低于 1500ms
            client.handler.postDelayed(this, 1500 - timeSinceLast);
            return;
        }
        lastReadTime = now;
        boolean result;
        try {
            result = client.gatt.readRemoteRssi();
        } catch (SecurityException e) {
            SecurityErrorLogger.logSecurityException(e, new StringBuilder("周期读取 RSSI 缺少蓝牙权限: "));
            // A missing permission clears scanning, which ends the loop for good.
            client.scanning = false;
            return;
        }
        // 读取结果在 onReadRemoteRssi 中异步返回
        if (!result) {
            LogUtil.w("readRemoteRssi failed, will retry next cycle");
        }
        // 循环调用，实现周期性读取
        if (client.scanning) client.handler.postDelayed(this, client.scanTimeout);
    }
}
