/*
 * Receives GATT callbacks for one BleDeviceClient and writes their results into the client's
 * shared fields (state, mtu, payloadSize, pendingGatt, receiveBuffer) and handler. Each callback
 * first checks isCurrentGatt, so a replaced connection cannot change the client. Setup runs in
 * order: a connect posts the next setup step after 600 ms; a successful service discovery either
 * continues at once or, on MTU-capable clients, parks the gatt in pendingGatt until onMtuChanged
 * resumes it. Notifications and reads are copied into receiveBuffer, and each successful write
 * starts the next queued packet.
 */
package app.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.telmeno.device.BleDeviceClient;
import com.telmeno.device.Device;
import com.telmeno.sdk.TelmenoManager;
import com.telmeno.util.LogUtil;
import com.telmeno.util.TypeConvert;

import org.json.JSONException;
import org.json.JSONObject;

import ble.gatt.GattActionRunnable;
import app.sdk.bridge.StatusCallbackAdapter;
import unnamed.LogTextFormatter;

/**
 * 蓝牙 Gatt 回调
 */
public final class GattCallback extends BluetoothGattCallback {
    public final BleDeviceClient client;

    public GattCallback(BleDeviceClient client) {
        this.client = client;
    }

    /**
     * 连接状态变化
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // 只执行当前Gatt的操作
        if (!client.isCurrentGatt(gatt)) {
            // 旧的 gatt 断开时关闭其系统资源
            LogUtil.w("忽略非当前 GATT 的连接状态回调");
            if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                BleDeviceClient.closeGatt(gatt);
            }
            return;
        }
        // Builds the log prefix; the device address is appended once it has been read.
        StringBuilder builder = LogTextFormatter.formatStatus("onConnectionStateChange, status:", status, newState, ", newState:", ", address:");
        String address = "";
        if (gatt != null) {
            try {
                if (gatt.getDevice() != null) {
                    address = gatt.getDevice().getAddress();
                }
            } catch (SecurityException e) {
                SecurityErrorLogger.logSecurityException(e, new StringBuilder("读取 GATT 地址缺少权限: "));
            }
        }
        LogUtil.i(builder.append(address).toString());
        // Every state change that gets this far cancels the connect timeout, so a late timeout
        // cannot tear down a connection that has already reported.
        client.handler.removeCallbacks(client.connectTimeoutTask);
        switch (newState) {
            case BluetoothProfile.STATE_CONNECTED:
                LogUtil.i("GATT 已连接 (status=" + status + ")");

                // status 可能是非 0，先打印出来方便排查
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    LogUtil.w("连接成功但 status 非0，常见于某些安卓手机/系统版本，status=" + status + "，继续尝试发现服务");
                }
                // 请求高连接优先级
                try {
                    boolean result = gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                    LogUtil.i("requestConnectionPriority() 调用返回: " + result);
                } catch (SecurityException e) {
                    LogUtil.w("请求高连接优先级缺少权限: " + e.getMessage());
                }
                // Defaults hold until MTU negotiation: an ATT MTU of 23 minus 3 header bytes gives
                // the 20-byte payload.
                client.state = Device.ClientState.Connected;
                client.payloadSize = 20;
                client.mtu = 23;
                client.pendingGatt = null;
                // The next setup step runs on the client's handler with argument 1 after 600 ms,
                // not inside this callback.
                client.handler.postDelayed(new GattActionRunnable(this, gatt, 1), 600L);
                return;
            case BluetoothProfile.STATE_CONNECTING:
                LogUtil.d("GATT 正在连接中...");
                return;
            case BluetoothProfile.STATE_DISCONNECTING:
                LogUtil.i("GATT 正在断开...");
                // While a connect attempt is under way the state stays Connecting, so the
                // DISCONNECTED branch can still treat the drop as a failed connect.
                if (client.getState() != Device.ClientState.Connecting) {
                    client.state = Device.ClientState.Disconnecting;
                }
                return;
            case BluetoothProfile.STATE_DISCONNECTED:
                LogUtil.i("GATT 已断开 (status=" + status + ")");
                // The state is captured before resetConnection, so the branch below is chosen by
                // the state at the moment of disconnect.
                Device.ClientState oldState = client.getState();
                client.resetConnection();
                // 连接过程中断开视为连接失败
                if (oldState == Device.ClientState.Connecting) {
                    // Both paths end in Ready. A failed connect reports onError, while a normal
                    // disconnect broadcasts to the manager's listeners.
                    client.state = Device.ClientState.Ready;
                    LogUtil.e("连接过程中断开，视为连接失败，status=" + status);
                    if (client.listener != null) {
                        client.listener.onError("Disconnected while connecting, status=" + status);
                    }
                    return;
                }
                client.state = Device.ClientState.Ready;
                LogUtil.i("正常断开连接");
                if (client.listener != null) {
                    // The listener must be a StatusCallbackAdapter here; any other ClientStatusListener
                    // subclass throws ClassCastException.
                    StatusCallbackAdapter managerListener = (StatusCallbackAdapter) client.listener;
                    JSONObject object = new JSONObject();
                    // This fallback string is sent only if building the JSON object fails.
                    String resultJson = TelmenoManager.toStatusJsonString(1);
                    try {
                        object.put("status", 0);
                        resultJson = object.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    managerListener.manager.onAllTelmenoListenersResponse(203, resultJson);
                }
                return;
            default:
                LogUtil.w("未知的连接状态 newState=" + newState + ", status=" + status);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        if (!client.isCurrentGatt(gatt)) {
            LogUtil.w("忽略非当前 GATT 的 MTU 回调");
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            client.mtu = mtu;
            // 实际有效负载大小 = ATT_MTU - 3 (Opcode 1字节 + Handle 2字节)
            int actuchannelency = mtu - 3;
            LogUtil.i("MTU 协商请求成功. 实际协商为: " + actuchannelency);
            client.payloadSize = actuchannelency;
        } else {
            LogUtil.i("MTU 协商请求失败. 使用默认协商大小为: 20");
            // On failure mtu keeps its earlier value, and only the payload falls back to 20.
            client.payloadSize = 20;
        }
        // 通知监听器 MTU 协商结果
        if (client.listener != null) client.listener.onMtuResult(status == BluetoothGatt.GATT_SUCCESS, client.payloadSize);
        // 仅当等待中的 gatt 仍是本 gatt 时继续服务初始化
        if (client.pendingGatt == gatt) {
            // Clearing pendingGatt first means a second MTU callback for the same gatt cannot run
            // service initialisation twice.
            client.pendingGatt = null;
            BleDeviceClient.onServicesDiscovered(client, gatt);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        LogUtil.i("onServicesDiscovered");
        if (!client.isCurrentGatt(gatt)) {
            LogUtil.w("忽略非当前 GATT 的服务发现回调");
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            BleDeviceClient client = this.client;
            String errorMsg = LogTextFormatter.prefixStatus(status, "Service discovery failed, status=");
            if (!client.isCurrentGatt(gatt)) {
                // 旧的 gatt 时关闭其系统资源
                BleDeviceClient.closeGatt(gatt);
                return;
            }
            // A failed discovery tears the connection down and leaves the client Ready, with an
            // error text built from the status.
            client.resetConnection();
            client.state = Device.ClientState.Ready;
            if (client.listener != null) {
                client.listener.onError(errorMsg);
            }
            return;
        }
        if (client.isSupportMtu) {
            // 记下等待中的 gatt，延迟 200ms 后再继续服务初始化
            client.pendingGatt = gatt;
            client.handler.postDelayed(new GattActionRunnable(this, gatt, 0), 200L);
            return;
        }
        // Without MTU support, initialisation continues at once using the 20-byte default payload.
        BleDeviceClient.onServicesDiscovered(client, gatt);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        if (!client.isCurrentGatt(gatt)) {
            LogUtil.w("忽略非当前 GATT 的写回调");
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            LogUtil.i("蓝牙发数据：" + TypeConvert.bytesToHexString(characteristic.getValue()));

            if (!client.isCurrentGatt(gatt)) {
                LogUtil.i("BluetoothGatt 对象为null");
                return;
            }

            // Writes are chained: each successful write callback schedules the next queued packet
            // after writeDelay ms, and an empty queue ends the chain.
            if (!client.writeQueue.isEmpty()) {
                long delay = client.writeDelay;
                client.handler.postDelayed(new CharacteristicWriteTask(this, gatt, characteristic), delay);
            }


        } else {
            LogUtil.w("Send failed:" + status);
            // 写入失败时安排重试
            byte[] duplicateValue = characteristic.getValue();
            // A failed packet is handed to the client's retry logic; a null value has nothing to
            // resend and is dropped.
            if (duplicateValue != null) client.scheduleWriteRetry(gatt, characteristic, duplicateValue);

        }
    }


    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);

        if (!client.isCurrentGatt(gatt)) return;

        if (status == BluetoothGatt.GATT_SUCCESS) {
            byte[] rawValue = characteristic.getValue();
            if (rawValue != null) {
                // The bytes are cloned, so later changes to the same characteristic object cannot
                // alter data already queued.
                byte[] value = rawValue.clone();

                client.receiveBuffer.add(value);
            }

        }
    }

    // 收数据异步回调
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (client.isCurrentGatt(gatt)) {
            byte[] rawValue = characteristic.getValue();
            if (rawValue != null) {
                byte[] value = rawValue.clone();
                LogUtil.i("[bodyPrint]蓝牙收数据：" + TypeConvert.bytesToHexString(value));
                client.receiveBuffer.add(value);
            }
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        LogUtil.i("onDescriptorWrite");
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        super.onReadRemoteRssi(gatt, rssi, status);
        // 只处理当前 gatt 的回调
        if (client.isCurrentGatt(gatt) && status == BluetoothGatt.GATT_SUCCESS) {
            if (client.listener != null) {
                // The same StatusCallbackAdapter cast applies here.
                StatusCallbackAdapter managerListener = (StatusCallbackAdapter) client.listener;
                JSONObject object = new JSONObject();
                String resultJson = TelmenoManager.toStatusJsonString(1);
                try {
                    object.put("status", 0);
                    object.put("rssi", rssi);
                    resultJson = object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TelmenoManager manager = managerListener.manager;
                manager.onAllTelmenoListenersResponse(manager.readRssiCmd, resultJson);
            }
        }
    }

}
