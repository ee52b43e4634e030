/*
 * Routes events of any type by their runtime class. User-agreement, device-message and permission
 * events go out on named LiveEventBus channels. An Int is treated as RSSI, stored, and classified
 * as weak or strong. Data-stream values update one of three lazily created LiveData chosen by pid.
 * OtherConnectState is wrapped in a SingleEvent. Device messages also switch screen-on based on
 * DevicesManager's state at dispatch time. Assigning MutableLiveData.value requires the main
 * thread, so Int and pid events must be dispatched from it.
 */
package com.telmeno.telmeno.common.devices.manager

import androidx.lifecycle.MutableLiveData

import com.telmeno.telmeno.common.devices.event.SingleEvent
import com.telmeno.telmeno.common.devices.params.BluetoothConnectState
import com.telmeno.telmeno.common.devices.params.OtherConnectState
import com.telmeno.telmeno.common.devices.params.PermissionState
import com.telmeno.telmeno.common.devices.params.UserServiceState
import com.telmeno.telmeno.common.devices.util.DevicesUtil
import com.telmeno.telmeno.common.screen.ScreenManage
import com.telmeno.telmeno.model.devices.DataStreamBean
import com.telmeno.telmeno.model.devices.DeviceMessage
import com.telmeno.baselibrary.log.LogUtil
import com.jeremyliao.liveeventbus.LiveEventBus

object DeviceEventManager {
    private const val TAG = "DeviceEventManager"

    /** rssi LiveData */
    val rssiLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }

    /** 转速pidLiveData */
    val revPidLiveData: MutableLiveData<DataStreamBean.Value> by lazy { MutableLiveData() }

    /** 水温pidLiveData */
    val waterPidLiveData: MutableLiveData<DataStreamBean.Value> by lazy { MutableLiveData() }

    /** 速度pidLiveData */
    val speedPidLiveData: MutableLiveData<DataStreamBean.Value> by lazy { MutableLiveData() }

    /**
     * 事件分发
     */
    fun eventDispatch(event: Any?) {
        if (event == null) {
            LogUtil.d("事件为null", tag = TAG)
            return
        }
        when(event) {
            // 用户协议
            is UserServiceState -> {
                LiveEventBus.get<UserServiceState>("agreement_bus").post(event)
            }
            is DeviceMessage -> {
                // Once disconnected, only a DISCONNECT_STATE message is posted, after screen-on is
                // turned off. Any other message is logged to file and discarded.
                if (DevicesManager.isDisconnected()) {
                    if (event.state == BluetoothConnectState.DISCONNECT_STATE) {
                        ScreenManage.closeAppScreenOn()
                        // 发送 设备断开连接 事件
                        LiveEventBus.get<DeviceMessage>("bluetooth_connect_bus").post(event)
                    }
                    LogUtil.d("设备连接已经断开:${event}",tag = TAG, isFile = true)
                    return
                } else if (DevicesManager.isDeviceConnectedUninitialized()
                    || DevicesManager.isConnectDevice()
                    || DevicesManager.isConnectCar()
                    || DevicesManager.isConnectSucceed()) {
                    // Any connecting or connected stage keeps the screen on, and this check comes
                    // before the event's own state. So a WAITING_CONNECT_STATE message during
                    // these stages does not turn the screen off.
                    ScreenManage.openAppScreenOn()
                } else if (event.state == BluetoothConnectState.WAITING_CONNECT_STATE) {
                    // This is reached only when none of the stages above apply. In every
                    // non-disconnected case, the message is still posted below.
                    ScreenManage.closeAppScreenOn()
                }
                // 发送 设备信息通知 事件
                LiveEventBus.get<DeviceMessage>("bluetooth_connect_bus").post(event)
            }
            is PermissionState -> {
                // PERMIT_ALL goes to its own channel and returns, so permission_state_bus receives
                // every other PermissionState but never this one.
                if (event == PermissionState.PERMIT_ALL) {
                    LiveEventBus.get<PermissionState>("PERMIT_ALL_BUS").post(event)
                    return
                }
                LiveEventBus.get<PermissionState>("permission_state_bus").post(event)
            }
            // rssi
            is Int -> {
                // The reading is stored first. Then the bus receives true or false on every
                // reading, not only when the result changes.
                rssiLiveData.value = event
                if (DevicesUtil.isWeakSignal(event)) { // 当前信号检测为弱信号
                    LiveEventBus.get<Boolean>("bt_weak_signal_bus").post(true)
                } else { // 当前信号检测为强信号
                    LiveEventBus.get<Boolean>("bt_weak_signal_bus").post(false)
                }
            }
            // Pid
            is DataStreamBean.Value -> {
                // Only pids 6, 17 and 18 are routed. Any other pid matches no branch and is
                // ignored without logging.
                when(event.pid) {
                    6 -> {
                        waterPidLiveData.value = event
                    }
                    17 -> {
                        revPidLiveData.value = event
                    }
                    18 -> {
                        speedPidLiveData.value = event
                    }
                }
            }
            // OtherConnectState
            is OtherConnectState -> {
                // A new wrapper is made per dispatch, so the first receiver calling
                // getContentIfNotConsumed gets the state and later calls on that wrapper get null.
                LiveEventBus.get<SingleEvent<OtherConnectState>>("VIN_PARSE_DATA_VEHICLE_INFO_BUS")
                    .post(SingleEvent(event))
            }
            else -> {
                LogUtil.d("事件不存在:${event.toString()}", tag = TAG)
            }
        }
    }
}
