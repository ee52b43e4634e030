/*
 * Fronts device and vehicle connection work for the UI by forwarding public calls to a device
 * controller, a vehicle controller and a coordinator. All three are built lazily around one shared
 * delegate object, which writes back into this class's current device, current vehicle and
 * pending-response map. SDK responses arrive through onResponse, which first hands the data to a
 * one-shot callback registered for that command number and otherwise handles command 200 (scan
 * results) and 203 (disconnect notice) itself. Each published connection state becomes a
 * DeviceMessage that is stored in DevicesManager, dispatched through DeviceEventManager and
 * replayed to collectors of connectStatus. initObservers must be paired with removeObservers,
 * because the event-bus observer is registered forever and not bound to a lifecycle.
 */
package com.telmeno.telmeno.ui.conne.viewmodel

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.common.devices.manager.DeviceEventManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.devices.params.BluetoothConnectState
import com.telmeno.telmeno.common.devices.params.ConnectionType
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.feedback.FeedbackManager
import com.telmeno.telmeno.model.EventBusMessage
import com.telmeno.telmeno.model.devices.Device
import com.telmeno.telmeno.model.devices.DeviceMessage
import com.telmeno.telmeno.ui.conne.activity.ConnectDeviceActivity
import com.telmeno.telmeno.ui.conne.connection.ConnectionCoordinator
import com.telmeno.telmeno.ui.conne.connection.ConnectionDelegate
import com.telmeno.telmeno.ui.conne.connection.DeviceConnectionController
import com.telmeno.telmeno.ui.conne.connection.VehicleConnectionController
import com.telmeno.telmeno.ui.main.MainActivity
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.helper.ActivityManager
import com.telmeno.baselibrary.helper.AppFrontBack
import com.telmeno.baselibrary.http.response.UiResult
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.sdk.Telmeno
import com.google.gson.JsonArray
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registered as the SDK listener in init and unregistered in onCleared, so responses reach this
 * instance only while it is alive.
 */
class ConnectDeviceManage : BaseViewModel(),Telmeno.OnTelmenoListener{
    private var currentDevice: Device? = null
    private var currentVehicle: VehicleL? = null
    /**
     * Maps a command number to a one-shot callback. Registering the same command again replaces
     * the earlier callback, onResponse removes an entry before invoking it, and resetStatus drops
     * every pending entry.
     */
    private val responseCallbacks = mutableMapOf<Int, (String?) -> Unit>()
    /**
     * replay = 1 lets a collector that subscribes late still receive the latest connection
     * message.
     */
    private val _connectStatus = MutableSharedFlow<DeviceMessage>(replay = 1)
    /**
     * Because the last ECU result is replayed, consumeEcuSetEvent overwrites it with Idle so a new
     * collector does not handle an old result again.
     */
    private val _ecuSetEvent =
        MutableSharedFlow<UiResult<String>>(replay = 1)

    /**
     * Both controllers and the coordinator share this one object as their only way to change state
     * in this view model.
     */
    private val connectionDelegate = object : ConnectionDelegate {
        override fun resetConnectionStatus() {
            this@ConnectDeviceManage.resetStatus()
        }

        override fun onCurrentDeviceChanged(device: Device?) {
            this@ConnectDeviceManage.currentDevice = device
        }

        override fun onCurrentVehicleChanged(vehicle: VehicleL?) {
            this@ConnectDeviceManage.currentVehicle = vehicle
        }

        override fun updateBluetoothConnect(
            mStatus: Int,
            state: BluetoothConnectState?
        ) {
            this@ConnectDeviceManage.updateBluetoothConnect(mStatus, state)
        }

        override fun registerResponse(cmd: Int, callback: (String?) -> Unit) {
            responseCallbacks[cmd] = callback
        }

        override fun connectLog(
            stage: String,
            message: String,
            saveLog: Boolean,
            feedbackMessage: String?
        ) {
            this@ConnectDeviceManage.connectLog(stage, message, saveLog, feedbackMessage)
        }

        override fun isOnConnectablePage(): Boolean = this@ConnectDeviceManage.isOnConnectablePage()

        override fun initOBBCopyCodeBin() {
            this@ConnectDeviceManage.initOBBCopyCodeBin()
        }

        override fun refreshBluetoothConnectUI() {
            connectionCoordinator.refreshBluetoothConnectUI()
        }

        override fun onSetEcu(uiResult: UiResult<String>) {
            viewModelScope.launch { _ecuSetEvent.emit(uiResult) }
        }
    }

    /**
     * Created on first use, not in init. It shares viewModelScope, so its coroutines are cancelled
     * when the view model is cleared.
     */
    private val deviceController: DeviceConnectionController by lazy {
        DeviceConnectionController(
            scope = viewModelScope,
            telmenoSdk = TelmenoSDK.getTelmenoSdk(this),
            delegate = connectionDelegate
        )
    }

    private val vehicleController: VehicleConnectionController by lazy {
        VehicleConnectionController(
            scope = viewModelScope,
            telmenoSdk = TelmenoSDK.getTelmenoSdk(this),
            delegate = connectionDelegate
        )
    }

    private val connectionCoordinator: ConnectionCoordinator by lazy {
        ConnectionCoordinator(
            deviceController = deviceController,
            vehicleController = vehicleController,
            delegate = connectionDelegate
        )
    }

    init {
        TelmenoSDK.registerOnTelmenoListener(this)
        // The status -1 leaves the stored connect state untouched, so this only seeds the replay
        // cache with a waiting message.
        updateBluetoothConnect(-1, BluetoothConnectState.WAITING_CONNECT_STATE)
    }

    val connectStatus = _connectStatus.asSharedFlow()
    val ecuSetEvent: SharedFlow<UiResult<String>> = _ecuSetEvent.asSharedFlow()

    /**
     * Fills the shared fields from DevicesManager. Unlike updateBluetoothConnect, it neither
     * stores nor publishes the message it builds.
     */
    fun createDeviceMessage(
        mDevice: Device?,
        mState: BluetoothConnectState,
        mVin: String
    ): DeviceMessage {
        return DeviceMessage(
            mDevice,
            DevicesManager.devicesConnectInfo,
            DevicesManager.bluetoothDevices,
            mState,
            DevicesManager.voltageBean,
            mVin
        )
    }

    /**
     * 生成统一的 DeviceMessage 实例
     * 通过传入 BluetoothConnectState 来快速创建，自动填充公共字段。
     *
     * @param mState 蓝牙连接状态
     * @return 构造好的 DeviceMessage 实例
     */
    fun createDeviceMessage(mState: BluetoothConnectState): DeviceMessage {
        return createDeviceMessage(
            mDevice = DevicesManager.device,
            mState = mState,
            mVin = DevicesManager.vin
        )
    }

    private fun connectLog(
        stage: String,
        message: String,
        saveLog: Boolean = true,
        feedbackMessage: String? = null
    ) {
        // The feedback queue gets an entry only when feedbackMessage is non-null; the log line is
        // always written.
        LogUtil.i("[$stage] $message }", tag = TAG, saveLog = saveLog)
        feedbackMessage?.let { FeedbackManager.enqueueLog(it) }
    }

    private fun postConnectStatus(message: DeviceMessage) {
        // Launching lets non-suspending callers publish; the replay cache keeps the newest message
        // even when nothing is collecting.
        viewModelScope.launch {
            _connectStatus.emit(message)
        }
    }

    /**
     * 重置与当前设备/车辆连接相关的运行时状态。
     */
    private fun resetStatus() {
        // Shared params are reset first. Clearing the callbacks means any later response for an
        // old command falls through to the when branch in onResponse.
        DevicesManager.resetAllDevicesParams()
        responseCallbacks.clear()
        deviceController.resetStatus()
        vehicleController.resetStatus()
        currentDevice = null
        currentVehicle = null
    }


    /**
     * 尝试恢复与设备或车辆的连接。
     */
    @Synchronized
    fun restoringConnectivity(
        isClick: Boolean = false,
        connectionType: ConnectionType = ConnectionType.DEVICE,
        isFirstConnectCar: Boolean = false,
    ) {
        // Shares the instance lock with scanDevice, so calls from different threads run one at a
        // time. With no arguments it is a non-click DEVICE restore.
        connectionCoordinator.restoringConnectivity(isClick, connectionType, isFirstConnectCar)
    }

    @Synchronized
    fun scanDevice(
        isRetry: Boolean = false,
        forceRestart: Boolean = false
    ) {
        deviceController.scanDevice(isRetry, forceRestart)
    }


    /**
     * 手动设置 ECU 类型，用于常规车辆或多 ECU 车辆。
     */
    fun setEcu(ecu: String? = null, index: Int = 0) {
        vehicleController.setEcu(ecu, index)
    }

    fun updateBluetoothConnect(
        mStatus: Int = -1,
        state: BluetoothConnectState? = null,
    ) {
        // -1 is the only status that is skipped; any other value, such as 2, is stored. A null
        // state stores nothing, so updateBluetoothConnect(2) changes the stored state without
        // notifying anyone.
        if (mStatus != -1) {
            DevicesManager.setDeviceConnectState(mStatus)
        }
        if (state != null) {
            // Uses currentDevice as set through the delegate, not DevicesManager.device, so a
            // message built after resetStatus carries a null device.
            val newMessage = DeviceMessage(
                currentDevice,
                DevicesManager.devicesConnectInfo,
                DevicesManager.bluetoothDevices,
                state,
                DevicesManager.voltageBean,
                DevicesManager.vin
            )
            // The message is stored and dispatched synchronously before the flow emission is
            // launched, so DeviceEventManager listeners see it before flow collectors do.
            DevicesManager.deviceMessage = newMessage
            DeviceEventManager.eventDispatch(newMessage)
            postConnectStatus(newMessage)
        }
    }

    fun checkBat() {
        vehicleController.checkBat()
    }

    fun checkVinVehicleL(needToast: Boolean) {
        vehicleController.checkVinVehicleL(needToast)
    }

    fun consumeEcuSetEvent() {
        // tryEmit can fail while a slow subscriber holds the single replay slot; the launched
        // suspending emit then delivers Idle later.
        if (!_ecuSetEvent.tryEmit(UiResult.Idle)) {
            viewModelScope.launch { _ecuSetEvent.emit(UiResult.Idle) }
        }
    }

    /**
     * 断开当前设备连接。
     */
    fun disconnect() {
        deviceController.disconnect()
    }

    /**
     * 设置全局 ECU 类型。
     */
    fun globalSetEcuType(ecu: String) {
        vehicleController.globalSetEcuType(ecu)
    }

    fun initOBBCopyCodeBin() {
        vehicleController.initOBBCopyCodeBin()
    }

    fun isOnConnectablePage(): Boolean {
        // Requires the ActivityManager check on MainActivity and ConnectDeviceActivity and the app
        // being in the foreground. It gates scan handling and auto-reconnect in onResponse.
        return ActivityManager.isActivityForeground(
            MainActivity::class.java,
            ConnectDeviceActivity::class.java
        ) && AppFrontBack.isAppInForeground()
    }

    fun obdDisconnectVehicel(data: String?) {
        vehicleController.obdDisconnectVehicel(data)
    }

    fun onBluetoothUnavailable() {
        deviceController.onBluetoothUnavailable()
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering stops SDK responses from reaching a cleared instance; of the two
        // controllers, only the device controller gets its onCleared call.
        TelmenoSDK.removeOnTelmenoListener(this)
        deviceController.onCleared()
    }

    override fun onResponse(cmd: Int, data: String?): String? {
        // Returns null to the SDK at once. The real handling runs later on the main thread, which
        // keeps responseCallbacks on one thread.
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // 尝试取出并移除回调
                val callback = responseCallbacks.remove(cmd)
                // Because the callback is removed before it runs, it fires at most once, and a
                // registered callback fully replaces the built-in handling for that command.
                if (callback != null) {
                    callback.invoke(data)
                } else {
                    when (cmd) {
                        200 -> {//设备扫描结果
                            val currentPageStatus = isOnConnectablePage()
                            // Scan results that arrive while neither connectable screen is in
                            // front are dropped.
                            if (!currentPageStatus) return@withContext
                            deviceController.handleScanResult(data)
                        }

                        203 -> {//设备断开回调通知
                            // After the reset, currentDevice is null, so the DISCONNECT_STATE
                            // message carries no device.
                            resetStatus()
                            updateBluetoothConnect(
                                -1,
                                BluetoothConnectState.DISCONNECT_STATE
                            )
                            // 当前连接设备页面且打开了断开自动连接开关
                            val currentPageStatus = isOnConnectablePage()
                            // Reconnects only when isAutoConn2 is on and a connectable screen is
                            // in front. The page is checked before the delay and not checked again
                            // afterwards.
                            if (!DevicesManager.devicesConnectInfo.isAutoConn2 || !currentPageStatus) return@withContext
                            // Waits 100 ms off the main thread, then switches back to Main before
                            // restoring, because restoringConnectivity drives the controllers.
                            viewModelScope.launch(Dispatchers.IO) {
                                // 等待 100ms
                                delay(100)
                                withContext(Dispatchers.Main) {
                                    LogUtil.d("设备断开连接，正在重新扫描连接设备：${DevicesManager.device}")
                                    // With false and the defaults, this is a non-click DEVICE
                                    // restore.
                                    restoringConnectivity(false)
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    fun parseEcus(arrEcu: JsonArray?): MutableList<String> {
        return vehicleController.parseEcus(arrEcu)
    }

    fun retryConnectVehicle() {
        vehicleController.retryConnectVehicle()
    }

    fun startDeviceInfo() {
        deviceController.startDeviceInfo()
    }

    /**
     * Held in a field so that removeObservers can detach the same instance that initObservers
     * attached.
     */
    private val disconnectVehiceObserver: Observer<EventBusMessage> = Observer { item ->
        handleDisconnectVehicleEvent(item)
    }

    fun initObservers() {
        // observeForever is not tied to a lifecycle, so this stays registered until
        // removeObservers is called.
        LiveEventBus.get<EventBusMessage>("disconnect_vehice_bus")
            .observeForever(disconnectVehiceObserver)
    }

    private fun handleDisconnectVehicleEvent(item: EventBusMessage) {
        // Acts only when the event asks for a disconnect and DevicesManager reports the device as
        // neither disconnected nor not connected. The event's reconnect flag is passed through.
        if (item.isDisconnectVehice && !DevicesManager.isDisconnected && !DevicesManager.isNotConnected) {
            vehicleController.disconnectVehicle(item.isReconnectVehice)
        }
    }

    fun removeObservers() {
        LiveEventBus.get<EventBusMessage>("disconnect_vehice_bus")
            .removeObserver(disconnectVehiceObserver)
    }

    companion object {
        private const val TAG = "ConnectDeviceViewModel"
    }

}
