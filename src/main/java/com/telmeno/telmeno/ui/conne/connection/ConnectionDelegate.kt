/*
 * Callbacks the connection classes use to reach the hosting page: UI state pushes, device and
 * vehicle changes, command responses, page checks and connection logging. In this document,
 * ConnectionCoordinator calls only updateBluetoothConnect and isOnConnectablePage.
 */
package com.telmeno.telmeno.ui.conne.connection

import com.telmeno.telmeno.common.devices.params.BluetoothConnectState
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.model.devices.Device
import com.telmeno.baselibrary.http.response.UiResult

/**
 * 连接编排委托。
 */
interface ConnectionDelegate {
    /**
     * The defaults let a caller pass only mStatus or only state. The coordinator passes mStatus 0
     * for the device-info step and 1 for the vehicle step.
     */
    fun updateBluetoothConnect(
        mStatus: Int = -1,
        state: BluetoothConnectState? = null
    )

    fun onCurrentDeviceChanged(device: Device?)

    fun onCurrentVehicleChanged(vehicle: VehicleL?)

    fun refreshBluetoothConnectUI()

    fun resetConnectionStatus()

    fun onSetEcu(uiResult: UiResult<String>)

    fun registerResponse(cmd: Int, callback: (String?) -> Unit)

    fun isOnConnectablePage(): Boolean

    fun initOBBCopyCodeBin()

    fun connectLog(
        stage: String,
        message: String,
        saveLog: Boolean = true,
        feedbackMessage: String? = null
    )
}
