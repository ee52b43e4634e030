/*
 * Decides which step of the Bluetooth connection to resume, using the connection state and the
 * current device message held by DevicesManager. It then sends the matching state to the delegate
 * and starts the matching device or vehicle controller action. The coordinator stores no state of
 * its own and reads DevicesManager on every call. restoringConnectivity tests cases in a fixed
 * order: OTG priority, Bluetooth enabled, not connected, device connected or uninitialized, car
 * connected, connect succeeded, disconnected, and finally a rescan. refreshBluetoothConnectUI only
 * forwards the current state to the delegate.
 */
package com.telmeno.telmeno.ui.conne.connection

import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.devices.params.BluetoothConnectState
import com.telmeno.telmeno.common.devices.params.ConnectionType
import com.telmeno.telmeno.common.otg.OtgSessionManager
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil

/**
 * 连接协调器：负责连接流程编排。
 */
class ConnectionCoordinator(
    private val deviceController: DeviceConnectionController,
    private val vehicleController: VehicleConnectionController,
    private val delegate: ConnectionDelegate
) {
    companion object {
        private const val TAG = "ConnectionCoordinator"
    }

    /**
     * 刷新蓝牙连接UI
     */
    fun refreshBluetoothConnectUI() {
        // If there is no device message, the UI is left untouched.
        DevicesManager.deviceMessage?.let { deviceMessage ->
            val btConnectState = deviceMessage.state
            // 以下状态不刷新连接UI
            if (btConnectState == BluetoothConnectState.UNIDENTIFIED_VIN_STATE
                || btConnectState == BluetoothConnectState.VIN_PARSE_VEHICLE_INFO_STATE
                || btConnectState == BluetoothConnectState.NO_CAR_SUCCESS_STATE
                || btConnectState == BluetoothConnectState.NO_DEVICE_DETECTED_STATE
            ) {
                // let is inline, so this return leaves refreshBluetoothConnectUI itself. The four
                // states above keep whatever the UI last showed.
                return
            }
            // The manager-wide connect state goes in as mStatus, and the message state goes in as
            // state.
            delegate.updateBluetoothConnect(
                DevicesManager.deviceConnectState,
                deviceMessage.state
            )
        }
    }

    /**
     * 恢复连接：重新连接，或恢复整体连接流程
     *
     * @param isClick 是否手动点击；未开启自动连接时，只有手动点击才会重新触发连接流程
     * @param connectionType 连接类型，为 CAR 且设备已连接时从车辆连接步骤恢复
     * @param isFirstConnectCar 是否首次连接车型
     */
    @Synchronized
    fun restoringConnectivity(
        isClick: Boolean = false,
        connectionType: ConnectionType = ConnectionType.DEVICE,
        isFirstConnectCar: Boolean = false
    ) {
        // This check comes first, so while OTG has priority no Bluetooth action or UI update
        // happens at all.
        if (OtgSessionManager.hasPriority()) {
            LogUtil.i("OTG模式优先，跳过蓝牙恢复连接", tag = TAG)
            return
        }

        // With Bluetooth off it still calls scanDevice, but it returns without pushing any UI
        // state from here.
        if (!deviceController.isBluetoothEnabled(MyAppHelper.application)) {
            deviceController.scanDevice()
            return
        }
        // Read once here for the not-connected and device-connected branches. The disconnected
        // branch reads the flag again.
        val isAutoConn: Boolean = DevicesManager.devicesConnectInfo.isAutoConn2
        LogUtil.i("isAutoConn=$isAutoConn", tag = TAG)
        if (DevicesManager.isNotConnected()) {
            LogUtil.i("设备未连接，恢复流程", tag = TAG)
            // Only with auto-connect off and no click does it show the manual state without
            // scanning. For example, isAutoConn=false with isClick=true scans and shows
            // CONNECTING_STATE.
            if (!isAutoConn && !isClick) {
                // 未开启自动连接且非手动点击，切换为手动连接状态
                delegate.updateBluetoothConnect(state = BluetoothConnectState.JOG_CONNECTING_STATE)
            } else {
                deviceController.scanDevice()
                delegate.updateBluetoothConnect(state = BluetoothConnectState.CONNECTING_STATE)
            }
            return
        }
        // This is tested before isConnectCar, so a device that counts as connected never reaches
        // the car branch.
        if (DevicesManager.isConnectDevice() || DevicesManager.isDeviceConnectedUninitialized()) {
            DevicesManager.deviceMessage?.let {
                // Either a firmware-upgrade reconnect or the retry policy sends the flow back to
                // fetching device info. The UI is first set to CONNECT_DEVICE_SUCCESS_STATE with
                // mStatus 0.
                if (DevicesManager.requiresReconnectAfterFirmwareUpgrade()
                    || shouldRetryDeviceInfo(
                        state = it.state,
                        isDeviceConnectedUninitialized = DevicesManager.isDeviceConnectedUninitialized(),
                        isDeviceInfoMissing = DevicesManager.isDeviceInfoMissing()
                    )
                ) {
                    delegate.updateBluetoothConnect(
                        mStatus = 0,
                        state = BluetoothConnectState.CONNECT_DEVICE_SUCCESS_STATE
                    )
                    LogUtil.i("设备已经连接但信息未就绪，重新获取设备信息！", tag = TAG)
                    deviceController.startDeviceInfo()
                    return
                }
                // With auto-connect on, the vehicle step resumes only for START_CONNECT_CAR_STATE,
                // or for a CAR request while the device is connected.
                if (isAutoConn) {
                    if (it.state == BluetoothConnectState.START_CONNECT_CAR_STATE
                        || (connectionType == ConnectionType.CAR && DevicesManager.isConnectDevice())
                    ) {
                        // When isFirstConnectCar is false, the matching case above does nothing at
                        // all.
                        if (isFirstConnectCar) {
                            // 首次连接车型时，恢复车辆连接流程
                            delegate.updateBluetoothConnect(
                                mStatus = 1,
                                state = BluetoothConnectState.START_CONNECT_CAR_STATE
                            )
                            LogUtil.i("设备已经连接，恢复连接车辆流程！", tag = TAG)
                            // 手动触发车辆连接流程
                            vehicleController.startConnectVehicle()
                        }
                    } else if (it.state == BluetoothConnectState.GET_CAR_INFO_SUCCESS_STATE) {
                        // Re-emits the car-info-success state with mStatus 1 and starts no
                        // controller action.
                        delegate.updateBluetoothConnect(
                            mStatus = 1,
                            state = BluetoothConnectState.GET_CAR_INFO_SUCCESS_STATE
                        )
                    }

                } else {
                    // With auto-connect off, it only redraws from the current state.
                    refreshBluetoothConnectUI()
                }
                // This return means the code below runs only when deviceMessage is null.
                return
            }
            // Same retry as the message case, but without checking a state, because there is no
            // message to read one from.
            if (DevicesManager.requiresReconnectAfterFirmwareUpgrade()
                || DevicesManager.isDeviceInfoMissing()
            ) {
                delegate.updateBluetoothConnect(
                    mStatus = 0,
                    state = BluetoothConnectState.CONNECT_DEVICE_SUCCESS_STATE
                )
                LogUtil.i("设备信息未就绪且 DeviceMessage 为空，重新获取设备信息！", tag = TAG)
                deviceController.startDeviceInfo()
                return
            }
            // 其它不可预知错误
            LogUtil.i("DeviceMessage 数据为null,未知错误！", tag = TAG)
        } else if (DevicesManager.isConnectCar()) {
            // With the car already connected, only the UI is refreshed.
            LogUtil.i("车辆已经连接，restoringConnectivity！", tag = TAG)
            refreshBluetoothConnectUI()
        } else if (DevicesManager.isConnectSucceed()) {
            // 不处理
        } else if (DevicesManager.isDisconnected()) {
            // A null message here leaves everything as it is.
            DevicesManager.deviceMessage?.let { deviceMessage ->
                if (deviceMessage.state != BluetoothConnectState.DISCONNECT_STATE) {
                    // Any state other than DISCONNECT_STATE is first brought to a disconnect. A
                    // rescan can happen only on a later call, once the message reads
                    // DISCONNECT_STATE.
                    deviceController.disconnect()
                }
                else if (DevicesManager.devicesConnectInfo.isAutoConn2 && delegate.isOnConnectablePage()) {
                    // Rescans only when auto-connect is on and the delegate reports a connectable
                    // page.
                    delegate.updateBluetoothConnect(
                        state = BluetoothConnectState.WAITING_CONNECT_STATE
                    )
                    deviceController.scanDevice()
                }

            }
        } else {
            // 其它情况重新搜索设备
            deviceController.scanDevice()
        }
    }

}
