/*
 * Resends one packet to a characteristic on the device's handler every 15 ms while the stack
 * refuses the write, until it succeeds or 500 ms have passed since the task was created. The
 * device's pendingWrites map holds the active task for each characteristic. A task runs only while
 * it is that entry, and it removes itself on success, on timeout or on a permission failure.
 */
package app.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.telmeno.device.BleDeviceClient;
import com.telmeno.util.LogUtil;

import java.util.Map;

/**
 * 发数据重试：底层繁忙时每 15ms 重试一次，超过 500ms 放弃该包数据
 */
public final class WriteRetryTask implements Runnable {
    public final BleDeviceClient device;
    public final BluetoothGatt gatt;
    public final BluetoothGattCharacteristic characteristic;
    public final byte[] value;
    public final long startTime;

    public WriteRetryTask(BleDeviceClient device, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        this.device = device;
        this.gatt = gatt;
        this.characteristic = characteristic;
        this.value = value;
        // The 500 ms window counts from construction, not from each retry.
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        // 只处理当前 gatt 的重试任务
        if (!device.isCurrentGatt(gatt)) return;

        // 任务已被替换或移除时不再执行
        Map pendingWrites = device.pendingWrites;
        // A newer task mapped to the same characteristic silently ends this one.
        if (pendingWrites.get(characteristic) != this) return;

        if (System.currentTimeMillis() - startTime >= 500) {
            LogUtil.e("startWriteThread: 蓝牙底层持续处于 busy 状态超过 500ms，放弃该包数据并移除任务。");
            BleDeviceClient.removePendingWrite(device, characteristic, this);
            return;
        }
        // The value is set again on every attempt because the shared characteristic object may
        // hold other bytes by then.
        characteristic.setValue(value);
        boolean result;
        try {
            result = gatt.writeCharacteristic(characteristic);
        } catch (SecurityException e) {
            SecurityErrorLogger.logSecurityException(e, new StringBuilder("写重试缺少权限: "));
            BleDeviceClient.removePendingWrite(device, characteristic, this);
            return;
        }
        if (result) {
            // 写入成功，移除任务
            BleDeviceClient.removePendingWrite(device, characteristic, this);
        } else {
            // 底层依然繁忙，15ms 后接着下一次重试
            device.handler.postDelayed(this, 15L);
        }

    }
}
