/*
 * Sends the next queued packet to a GATT characteristic, but only while the given gatt is still
 * the client's current one. It polls one packet from the client's write queue, sets it as the
 * characteristic value and writes it. When writeCharacteristic returns false it logs and passes
 * the packet to the client's retry scheduling, while a SecurityException is logged with a prefix
 * and the packet is not retried.
 */
package app.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.telmeno.device.BleDeviceClient;
import com.telmeno.util.LogUtil;

public final class CharacteristicWriteTask implements Runnable {
    public final GattCallback owner;
    public final BluetoothGatt gatt;
    public final BluetoothGattCharacteristic characteristic;

    public CharacteristicWriteTask(GattCallback gattCallback, BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        this.owner = gattCallback;
        this.gatt = bluetoothGatt;
        this.characteristic = bluetoothGattCharacteristic;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GattCallback owner = this.owner;
        BleDeviceClient bleDeviceClient = owner.client;
        BluetoothGatt bluetoothGatt = this.gatt;
        // Any other gatt, or an empty queue, ends the task without writing.
        if (bleDeviceClient.isCurrentGatt(bluetoothGatt)) {
            byte[] packet = owner.client.writeQueue.poll();
            if (packet != null) {
                BluetoothGattCharacteristic bluetoothGattCharacteristic = this.characteristic;
                bluetoothGattCharacteristic.setValue(packet);
                try {
                    if (bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic)) {
                        return;
                    }
                } catch (SecurityException e) {
                    SecurityErrorLogger.logSecurityException(e, new StringBuilder("续包写入缺少权限: "));
                    return;
                }
                LogUtil.w("onCharacteristicWrite: 队列下一包调用 writeCharacteristic 失败，转入重试任务。");
                // poll has already removed this packet from the queue, so handing it to the retry
                // is what keeps it from being dropped.
                owner.client.scheduleWriteRetry(bluetoothGatt, bluetoothGattCharacteristic, packet);
            }
        }
    }
}
