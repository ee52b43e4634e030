/*
 * Maps device messages to connect-page render states for the battery-check flow. Six vehicle-stage
 * states give a device-ready state that navigates to battery vehicle selection, and every other
 * state goes to baseState.
 */
package com.telmeno.telmeno.ui.conne.page

import android.content.Context

import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.devices.params.BluetoothConnectState
import com.telmeno.telmeno.model.devices.DeviceMessage

/**
 * 电池检测页面处理器，设备就绪后跳转到电池车辆选择。
 */
internal class BatteryConnectPageStateHandler(context: Context) : BaseConnectPageStateHandler(
    context = context,
    defaultTitleResId = R.string.bluetooth_connection
) {
    override fun renderPageState(deviceMessage: DeviceMessage): ConnectRenderState {
        return when (deviceMessage.state) {
            BluetoothConnectState.START_CONNECT_CAR_STATE,
            BluetoothConnectState.VIN_PARSE_VEHICLE_INFO_STATE,
            BluetoothConnectState.PERMIT_ALL,
            BluetoothConnectState.UNIDENTIFIED_VIN_STATE -> renderDeviceReady(
                deviceMessage = deviceMessage,
                effects = listOf(ConnectSideEffect.NavigateBatteryVehicleSelection)
            )

            // These two states also show the retry button, but only when the connect info's
            // isAutoConn2 flag is false; the four states above pass no retryButtonVisible.
            BluetoothConnectState.GET_CAR_INFO_SUCCESS_STATE,
            BluetoothConnectState.NO_CAR_SUCCESS_STATE -> renderDeviceReady(
                deviceMessage = deviceMessage,
                effects = listOf(ConnectSideEffect.NavigateBatteryVehicleSelection),
                retryButtonVisible = !DevicesManager.getDevicesConnectInfo().isAutoConn2
            )
            // 其他状态沿用基类处理。
            else -> baseState(deviceMessage)
        }
    }
}
