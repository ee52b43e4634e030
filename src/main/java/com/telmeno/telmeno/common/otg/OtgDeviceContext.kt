/*
 * Resolves the device name and serial number that the app shows. It first uses the OTG session's
 * device info, then the stored device while the session reports priority, and otherwise the
 * regular device manager's values. Each field falls back on its own, so the name and the serial
 * can come from different sources.
 */
package com.telmeno.telmeno.common.otg

import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.db.device.entity.BluetoothDevices

object OtgDeviceContext {
    fun deviceName(): String =
        OtgSessionManager.currentDeviceInfo?.deviceType ?: when {
            // With priority but a stored device that lacks the OTG MAC prefix, this yields an
            // empty string and does not fall back to the manager.
            OtgSessionManager.hasPriority() -> currentOtgDevice()?.devicesName.orEmpty()
            else -> DevicesManager.device?.name ?: DevicesManager.bluetoothDevices?.devicesName.orEmpty()
        }

    fun deviceSn(): String =
        OtgSessionManager.currentDeviceInfo?.deviceSn ?: when {
            OtgSessionManager.hasPriority() -> currentOtgDevice()?.sn.orEmpty()
            else -> DevicesManager.bluetoothDevices?.sn ?: DevicesManager.sn
        }

    /**
     * True when either session info exists or the stored device has the OTG prefix, whatever the
     * connection status.
     */
    val isOtgMode: Boolean
        get() = OtgSessionManager.currentDeviceInfo != null || currentOtgDevice() != null

    private fun currentOtgDevice(): BluetoothDevices? {
        return DevicesManager.bluetoothDevices?.takeIf(OtgDeviceRecord::isOtgDevice)
    }

    /**
     * JvmName avoids a JVM signature clash with the property's getter, which is also compiled as
     * isOtgMode().
     */
    @JvmName("isOtgModeValue") fun isOtgMode(): Boolean = isOtgMode
}
