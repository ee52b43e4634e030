/*
 * Runs one step of BLE setup on a GATT connection, chosen by kind: 0 asks for a larger MTU, and
 * any other value starts service discovery. Each step first checks, through the callback's client,
 * that this gatt is still the current connection, so a step queued for a replaced connection does
 * nothing. When the MTU request cannot be made, the client falls back to a 20-byte payload,
 * reports the failure to its listener and carries on with setup through
 * BleDeviceClient.onServicesDiscovered.
 */
package ble.gatt;

import android.bluetooth.BluetoothGatt;

import app.bluetooth.GattCallback;
import app.bluetooth.SecurityErrorLogger;

import com.telmeno.device.BleDeviceClient;
import com.telmeno.util.LogUtil;

/**
 * GATT 回调中投递执行的操作：0 发起 MTU 协商，其余发现服务
 */
public final class GattActionRunnable implements java.lang.Runnable  {

    public final int kind;
    public final GattCallback callback;
    public final BluetoothGatt gatt;

    public GattActionRunnable(GattCallback callback, BluetoothGatt gatt, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.gatt = gatt;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BluetoothGatt gatt2 = this.gatt;
                GattCallback gcb = this.callback;
                // Double check if still the current connection
                if (gcb.client.isCurrentGatt(gatt2) && gcb.client.pendingGatt == gatt2) {
                    try {
                        // 主动请求 MTU 协商
                        // ATT 开销为 3 字节，实际数据载荷 = MTU - 3
                        int desiredMtu = 517;
                        LogUtil.i("服务发现完成，主动发起 MTU 协商请求，目标大小：" + desiredMtu);
                        // When the request is accepted nothing more happens here, because the
                        // negotiated size arrives later through the GATT callback; a full 517
                        // would give a payload of 517 - 3 = 514 bytes.
                        boolean mtuRequestResult = gatt2.requestMtu(desiredMtu);
                        LogUtil.i("requestMtu() 调用返回: " + mtuRequestResult);
                        if (!mtuRequestResult) {
                            // 调用失败，继续使用默认载荷（20字节）
                            gcb.client.pendingGatt = null;
                            //默认 MTU 为 23 字节，可用数据载荷为 23 - 3 ATT 首部 = 20 字节
                            gcb.client.payloadSize = 20;
                            if (gcb.client.listener != null) {
                                gcb.client.listener.onMtuResult(false, gcb.client.payloadSize);
                            }
                            BleDeviceClient.onServicesDiscovered(gcb.client, gatt2);
                        }
                    } catch (SecurityException e) {
                        // A missing Bluetooth permission is handled like a refused request, so
                        // setup still goes on with the 20-byte payload.
                        SecurityErrorLogger.logSecurityException(e, new StringBuilder("requestMtu 缺少权限: "));
                        // 权限不足，继续使用默认载荷限制（20字节）
                        gcb.client.pendingGatt = null;
                        gcb.client.payloadSize = 20;
                        if (gcb.client.listener != null) {
                            gcb.client.listener.onMtuResult(false, gcb.client.payloadSize);
                        }
                        BleDeviceClient.onServicesDiscovered(gcb.client, gatt2);
                    }
                }
                break;

            default:
                BluetoothGatt gatt = this.gatt;
                GattCallback callback = this.callback;
                // A failure here is only logged, so discovery is not retried from this step.
                try {
                    // Double check if still the current connection
                    if (callback.client.isCurrentGatt(gatt)) {
                        boolean result = gatt.discoverServices();
                        LogUtil.i("discoverServices() 调用返回: " + result);
                    }
                } catch (SecurityException e) {
                    SecurityErrorLogger.logSecurityException(e, new StringBuilder("发现服务缺少权限: "));
                } catch (Exception e) {
                    // 连接可能已断开，gatt 对象已失效
                    LogUtil.e("调用 discoverServices() 抛异常，可能已断开或 Gatt 对象失效" + e.getMessage());
                }
        }
    }
}
