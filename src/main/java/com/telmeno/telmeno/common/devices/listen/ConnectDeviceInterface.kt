/*
 * Declares the operations for connecting the device and the vehicle: scanning, connecting,
 * disconnecting each, resetting and reporting state. updateBluetoothConnect defaults mStatus to -1
 * and btConnectState to null, so callers may pass only one of them. resetStatus defaults
 * isSendNotConnected to true.
 */
package com.telmeno.telmeno.common.devices.listen

import com.telmeno.telmeno.common.devices.params.BluetoothConnectState

interface ConnectDeviceInterface {
    /**
     * 开始连接车辆
     */
    fun startConnectVehicle()

    /**
     * 开始扫描设备
     */
    fun startScanDevice()

    /**
     * 开始连接设备
     */
    fun startConnectDevice(isClick: Boolean = false)

    /**
     * 更新设备连接状态和车连接状态
     * @param mStatus : 设备连接状态
     * @param btConnectState : 车连接状态
     */
    fun updateBluetoothConnect(mStatus: Int = -1, btConnectState: BluetoothConnectState? = null)

    /**
     * 设备连接（命令）是否连接成功
     */
    fun isConnected(): Boolean

    /**
     * 设备断开连接
     */
    fun disconnectDevice()

    /**
     * 车辆断开连接
     */
    fun disconnectVehicle()

    /**
     * 重置
     */
    fun resetStatus(isSendNotConnected: Boolean = true)
}
