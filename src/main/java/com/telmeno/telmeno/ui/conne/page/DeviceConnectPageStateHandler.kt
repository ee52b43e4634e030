/*
 * Renders the connect page when only the device link matters. Every vehicle-stage state, including
 * SELECT_ECU, is rendered through renderDeviceReady with no effects passed, and every other state
 * goes to baseState.
 */
package com.telmeno.telmeno.ui.conne.page

import android.content.Context

import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.devices.params.BluetoothConnectState
import com.telmeno.telmeno.model.devices.DeviceMessage

/**
 * 仅连接设备的页面处理器。
 */
internal class DeviceConnectPageStateHandler(context: Context) : BaseConnectPageStateHandler(
    context = context,
    defaultTitleResId = R.string.bluetooth_connection
) {
    override fun renderPageState(deviceMessage: DeviceMessage): ConnectRenderState {
        return when (deviceMessage.state) {
            // Unlike the battery handler, this one lists SELECT_ECU and passes no navigation
            // effect or retry flag, so all seven states render the same way.
            BluetoothConnectState.START_CONNECT_CAR_STATE,
            BluetoothConnectState.VIN_PARSE_VEHICLE_INFO_STATE,
            BluetoothConnectState.PERMIT_ALL,
            BluetoothConnectState.UNIDENTIFIED_VIN_STATE,
            BluetoothConnectState.GET_CAR_INFO_SUCCESS_STATE,
            BluetoothConnectState.NO_CAR_SUCCESS_STATE,
            BluetoothConnectState.SELECT_ECU -> renderDeviceReady(deviceMessage)
            else -> baseState(deviceMessage)
        }
    }
}
