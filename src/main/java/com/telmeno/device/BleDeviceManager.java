/*
 * Opens BLE GATT connections per device address and keeps only the newest request for each
 * address. scheduleConnect checks the address, then takes the next token under lock and records it
 * as the latest for that address. It then hands connect to the scan controller. connect reuses or
 * creates the per-address info map, closes any earlier GATT and opens a new one. It stores the new
 * GATT only if its token is still the latest; otherwise it closes it. release clears the tokens,
 * closes every stored GATT and closes the scan controller.
 */
package com.telmeno.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import app.bluetooth.ConnectionCallback;
import app.bluetooth.GattConnectionCallback;

import com.telmeno.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BleDeviceManager {

    public Context context;
    public BleScanController scanController;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothManager bluetoothManager;
    /**
     * Maps an address to a mutable info map with the keys "bluetoothDevice" and "bluetoothGatt".
     */
    public final ConcurrentHashMap devices = new ConcurrentHashMap();

    /**
     * Guards connectTokens and lastToken, and the check-then-store of a new GATT.
     */
    public final Object lock = new Object();
    /**
     * Maps an address to the Long token of its most recent scheduled connect.
     */
    public final HashMap connectTokens = new HashMap();
    /**
     * Counter for tokens; the first token issued is 1 because it is pre-incremented.
     */
    public long lastToken;
    public ConnectionCallback callback;

    public Device.Code connect(final long token, String address) {
        LogUtil.dd("connect:" + address);

        Map externalDeviceInfo = (Map) this.devices.get(address);
        BluetoothGatt bluetoothGatt = null;
        // An absent or empty info map is replaced by a fresh one that holds only the remote
        // device.
        if (externalDeviceInfo == null || externalDeviceInfo.isEmpty()) {
            BluetoothDevice bluetoothDevice = this.bluetoothAdapter.getRemoteDevice(address);
            if (bluetoothDevice == null) {
                LogUtil.e("Can't get remote bluetooth device");
                return Device.Code.Failed;
            }
            externalDeviceInfo = new HashMap();
            externalDeviceInfo.put("bluetoothDevice", bluetoothDevice);
            this.devices.put(address, externalDeviceInfo);
        } else {
            // A GATT left from an earlier connect is closed and cleared before a new one is opened
            // for the same address.
            Object obj = externalDeviceInfo.get("bluetoothGatt");
            if (obj != null) {
                bluetoothGatt = (BluetoothGatt)obj;
                bluetoothGatt.close();
                externalDeviceInfo.put("bluetoothGatt", null);
            }
        }
        BluetoothDevice bluetoothDevice = (BluetoothDevice) externalDeviceInfo.get("bluetoothDevice");
        if (bluetoothDevice != null) {
            // Uses autoConnect false over LE transport; the callback carries this manager, the
            // address and the token so it can be matched to this request.
            BluetoothGatt newGatt = bluetoothDevice.connectGatt(this.context, false, new GattConnectionCallback(this, address, token), BluetoothDevice.TRANSPORT_LE);//使用自带的GattCallback
            if (null == newGatt) {
                return Device.Code.Failed;
            }
            newGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            // 只保留最新一次连接请求建立的GATT
            final boolean latest;
            // The check and the store share one lock, so neither a newer scheduleConnect nor
            // release can slip in between. Example: tokens 1 and 2 are scheduled for one address,
            // and connect(1) runs after the map holds 2; it is not latest, so its GATT is closed.
            synchronized (this.lock) {
                latest = isLatestRequest(token, address);
                if (latest){
                    externalDeviceInfo.put("bluetoothGatt", newGatt);
                }
            }
            if (!latest) {
                newGatt.close();
                return Device.Code.CmdCanced;
            }
            return Device.Code.Success;
        }
        LogUtil.e("获取蓝牙设备失败！");
        return Device.Code.Failed;
    }

    /**
     * Success here only means the connect was handed to the scan controller, not that a link was
     * made.
     */
    public Device.Code scheduleConnect(String externalDeviceId,final String address) {
        if (null == scanController) {
            return Device.Code.NotReady;
        }
        // Rejects strings that are not in Bluetooth MAC address form before any token is used.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return Device.Code.ParamError;
        }

        final long token;
        // The newer token overwrites any pending one, so an earlier connect still queued for this
        // address will give up its GATT.
        synchronized (lock) {
            token = ++lastToken;
            connectTokens.put(address, token);
        }
        scanController.stopAndExecute(() -> connect(token, address));
        return Device.Code.Success;
    }

    /**
     * Builds the JSON by string concatenation; status is always 0.
     */
    public String getDeviceStateJson(String address) {
        Map externalDeviceInfo = (Map)this.devices.get(address);
        // Stays 2 unless the address has an info map and the adapter returns a device, in which
        // case it becomes 6.
        int deviceState=2;//状态码
        if (null != externalDeviceInfo && null != this.bluetoothAdapter.getRemoteDevice(address)) {
            deviceState = 6;
        }
        return "{\"status\":" + 0 + ",\"deviceState\":" + deviceState + ",\"deviceId\":" + "\"" + address + "\"" + "}";

    }

    public boolean isLatestRequest(long token, String address) {
        // Reentrant, so connect may call it while already holding lock.
        synchronized (lock) {
            Long expected = (Long) connectTokens.get(address);
            // The null check comes before the Long is unboxed for the compare, so an address with
            // no token yields false instead of throwing.
            return expected != null && expected == token;
        }
    }
    
    public void release() {
        synchronized (lock) {
            // Clearing tokens first makes any connect still running see no token, close its new
            // GATT and return CmdCanced.
            connectTokens.clear();
            for (Object value : devices.values()) {
                Map info = (Map) value;
                Object gatt = info.get("bluetoothGatt");
                if (gatt != null) {
                    ((BluetoothGatt) gatt).close();
                    info.put("bluetoothGatt", null);
                }
            }
        }
        // The scan controller is closed outside the lock, after every GATT has been closed.
        if (null != scanController) {
            scanController.close();
        }
    }

}
