/*
 * Parcelable snapshot that bundles a device, its connection settings, the Bluetooth record,
 * connect state, voltage and VIN. Its helpers build display names only from the Bluetooth record,
 * never from device.
 */
package com.telmeno.telmeno.model.devices

import android.os.Parcelable

import com.telmeno.telmeno.common.devices.params.BluetoothConnectState
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.telmeno.model.voltage.VoltageBean

import kotlinx.parcelize.Parcelize

@Parcelize
data class DeviceMessage(
    val device: Device?,
    val devicesConnectInfo: DevicesConnectInfo,
    val bluetoothDevices: BluetoothDevices?,
    val state: BluetoothConnectState,
    val voltageBean: VoltageBean?,
    val vin: String? = ""
) : Parcelable {
    /**
     * Gives null both when bluetoothDevices is null and when its name is null.
     */
    fun getDeviceName(): String? {
        // 从 bluetoothDevices 获取设备名称
        bluetoothDevices?.let {
            return it.devicesName
        }
        return null
    }

    /**
     * Gives "" when bluetoothDevices is null. With designation on and a null name, the result
     * starts with a space, e.g. " AA:BB".
     */
    fun getDeviceNameAndMac(): String {
        // 从 bluetoothDevices 获取设备名称
        bluetoothDevices?.let { btDevice ->
            // 开启了指定设备时返回 "name mac"，否则返回 name
            return if (devicesConnectInfo.isDesignation) {
                "${btDevice.devicesName ?: ""} ${btDevice.mac}"
            } else {
                (btDevice.devicesName ?: "")
            }
        }
        return ""
    }

    @JvmName("devicesConnectInfoValue") fun getDevicesConnectInfo(): DevicesConnectInfo = devicesConnectInfo
}
