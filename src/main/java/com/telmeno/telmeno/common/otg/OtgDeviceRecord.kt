/*
 * Marks OTG devices among stored device records by a MAC made of the "OTG:" prefix plus the serial
 * number, and matches those records against the current OTG session. currentDevice prefers the
 * stored record when its serial equals the session's, and otherwise builds a record from the
 * session's device info. The display helpers show the serial for OTG records and the MAC for
 * others.
 */
package com.telmeno.telmeno.common.otg

import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.db.device.entity.BluetoothDevices

object OtgDeviceRecord {
    // OTG devices are recorded with a synthetic MAC built from their serial number.
    private const val OTG_MAC_PREFIX = "OTG:"

    /**
     * For example, mac("A12") gives "OTG:A12"; an empty serial gives just the prefix.
     */
    fun mac(deviceSn: String): String = OTG_MAC_PREFIX + deviceSn

    fun isOtgDevice(device: BluetoothDevices?): Boolean {
        return device?.mac?.startsWith(OTG_MAC_PREFIX) == true
    }

    fun isCurrentOtgDevice(device: BluetoothDevices?): Boolean {
        // A blank session serial never matches, so a record with an empty serial is not taken as
        // the current device.
        return isOtgDevice(device) &&
            OtgSessionManager.currentDeviceInfo != null &&
            !OtgSessionManager.currentDeviceInfo?.deviceSn.isNullOrBlank() &&
            OtgSessionManager.currentDeviceInfo?.deviceSn == device?.sn
    }

    fun currentDevice(): BluetoothDevices? {
        // Returns null when no stored record matches and the session has either no info or a blank
        // serial.
        return DevicesManager.bluetoothDevices?.takeIf(::isCurrentOtgDevice)
            ?: OtgSessionManager.currentDeviceInfo?.let { deviceInfo ->
                deviceInfo.deviceSn
                    ?.takeIf { it.isNotBlank() }
                    ?.let { deviceSn ->
                        BluetoothDevices(
                            devicesName = deviceInfo.deviceType,
                            mac = mac(deviceSn),
                            sn = deviceSn,
                            firmwareVer = deviceInfo.firmwareVer, hardwareVer = null, creationTime = null, connectTime = null, updateTime = null
                        )
                    }
            }
    }

    fun displayIdentity(device: BluetoothDevices): String {
        return if (isOtgDevice(device)) device.sn.orEmpty() else device.mac.orEmpty()
    }

    fun title(device: BluetoothDevices): String {
        val identity = displayIdentity(device)
        // For example, a name and serial give "Name SN123"; a blank identity gives just the name,
        // with no trailing space.
        return when {
            identity.isBlank() -> device.devicesName.orEmpty()
            else -> "${device.devicesName.orEmpty()} $identity"
        }
    }
}
