/*
 * Turns each vehicle-connection state in a DeviceMessage into a ConnectRenderState using the
 * inherited baseState builder. For each state it picks the status text, button label, video and
 * car animation. It also attaches one-shot side effects for navigation, retry, success or a
 * dialog. States not listed fall back to baseState with only the message. The failure state goes
 * through a helper that chooses its message from voltage data and the device name. The helper
 * leaves out the start-car dialog when the connect info marks an automatic connection.
 */
package com.telmeno.telmeno.ui.conne.page

import android.content.Context
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.devices.params.BluetoothConnectState
import com.telmeno.telmeno.common.devices.params.DevicesParams
import com.telmeno.telmeno.model.devices.DeviceMessage

/**
 * 整车蓝牙连接页面状态处理器。
 *
 * 处理识车、识别 VIN、选择 ECU、整车连接成功和整车连接失败等状态的 UI 映射。
 * 该类只返回展示状态和一次性副作用。
 */
internal class VehicleConnectPageStateHandler(context: Context) :
    BaseConnectPageStateHandler(context, R.string.connect_car) {

    override fun renderPageState(deviceMessage: DeviceMessage): ConnectRenderState {
        return when (deviceMessage.state) {
            BluetoothConnectState.START_CONNECT_CAR_STATE -> {
                baseState(
                    deviceMessage,
                    connectText = DevicesParams.textStartConnectCar,
                    primaryButtonText = DevicesParams.btConnectionCentral,
                    carAnimationVisible = true
                )
            }

            // Uses the same text and button as the start state, and adds the device-success video
            // and a RetryConnectVehicle effect.
            BluetoothConnectState.GET_CAR_INFO_SUCCESS_STATE -> {
                baseState(
                    deviceMessage,
                    connectText = DevicesParams.textStartConnectCar,
                    primaryButtonText = DevicesParams.btConnectionCentral,
                    videoType = ConnectVideoType.DEVICE_SUCCESS,
                    carAnimationVisible = true,
                    effects = listOf(ConnectSideEffect.RetryConnectVehicle)
                )
            }

            // This and the next two states set no text or video, only a navigation effect, so
            // everything else keeps baseState's defaults.
            BluetoothConnectState.VIN_PARSE_VEHICLE_INFO_STATE -> {
                baseState(
                    deviceMessage,
                    effects = listOf(ConnectSideEffect.NavigateByVinParseResult)
                )
            }

            BluetoothConnectState.UNIDENTIFIED_VIN_STATE -> {
                baseState(
                    deviceMessage,
                    effects = listOf(ConnectSideEffect.NavigateUnidentifiedVin)
                )
            }

            BluetoothConnectState.SELECT_ECU -> {
                baseState(
                    deviceMessage,
                    effects = listOf(ConnectSideEffect.NavigateSelectEcu)
                )
            }

            // This is the connected state: the button switches to disconnect and the car animation
            // keeps baseState's default.
            BluetoothConnectState.PERMIT_ALL -> {
                baseState(
                    deviceMessage,
                    connectText = DevicesParams.successfulCommunication,
                    primaryButtonText = DevicesParams.btDisconnect,
                    videoType = ConnectVideoType.DEVICE_SUCCESS,
                    effects = listOf(ConnectSideEffect.ConnectSuccess)
                )
            }

            BluetoothConnectState.NO_CAR_SUCCESS_STATE -> {
                // 整车连接失败时，文案需结合车辆是否已启动判定
                renderVehicleConnectFailed(deviceMessage)
            }

            else -> baseState(deviceMessage)
        }
    }

    /**
     * 结合车辆动力判定，给出整车连接失败的文案 / 视频，非自动连接时写入启动车辆弹窗副作用。
     */
    private fun renderVehicleConnectFailed(deviceMessage: DeviceMessage): ConnectRenderState {
        // When voltageBean is null, the default not-connected message is used whatever the device
        // name is.
        val voltage = deviceMessage.voltageBean
        // 文案按车辆是否已启动判定
        val failMessage = if (voltage != null) {
            // For example, a voltage judged as car started on a special-project device gives
            // show_car_not_message_sv, and a voltage judged as not started gives
            // show_car_not_starting.
            when {
                DevicesManager.isVoltageCarStart(voltage) -> {
                    if (CommonManager.isSpecialCarProject(deviceMessage.getDeviceName())) {
                        context.getString(R.string.show_car_not_message_sv)
                    } else {
                        context.getString(R.string.show_car_not_message)
                    }
                }

                else -> {
                    context.getString(R.string.show_car_not_starting)
                }
            }
        } else {
            // 无电压数据时使用默认失败文案
            context.getString(R.string.show_car_not_message)
        }

        // With isAutoConn2 set, the effect list is empty and no dialog appears; otherwise the
        // dialog shows the same failMessage that is used as the connect text.
        val sideEffects = if (deviceMessage.getDevicesConnectInfo().isAutoConn2) {
            listOf<ConnectSideEffect>()
        } else {
            listOf(ConnectSideEffect.ShowStartCarDialog(failMessage))
        }

        // On failure the primary button becomes feedback, the video is NO_VEHICLE and the car
        // animation is hidden.
        return baseState(
            deviceMessage,
            connectText = failMessage,
            primaryButtonText = context.getString(R.string.feedback),
            videoType = ConnectVideoType.NO_VEHICLE,
            carAnimationVisible = false,
            effects = sideEffects
        )
    }
}
