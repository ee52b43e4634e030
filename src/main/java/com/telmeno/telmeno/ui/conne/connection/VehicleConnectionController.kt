/*
 * Runs the vehicle-connection handshake over the Telmeno SDK: each step registers a response
 * handler on the delegate for a command code and then sends the matching SDK command. The chain
 * goes battery check (404), then vehicle connect (300), then VIN-to-vehicle matching, then ECU
 * selection and setting (105). Results are written into the shared DevicesManager and
 * VehicleManager singletons, and progress is reported through the delegate. Most handlers first
 * check DevicesManager.isDisconnected, so a late reply after a disconnect does not move the flow
 * forward. The retry counter and the VIN flag are reset at the start of each flow and on
 * disconnect.
 */
package com.telmeno.telmeno.ui.conne.connection

import android.text.TextUtils
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.checkBat
import com.telmeno.telmeno.telmeno.extFeedback
import com.telmeno.telmeno.telmeno.initOBBCopyCodeBin
import com.telmeno.telmeno.telmeno.obdConnectVehicel
import com.telmeno.telmeno.telmeno.obdDisconnectVehicel
import com.telmeno.telmeno.telmeno.setEcu
import com.telmeno.telmeno.common.dataflow.DataFlowManager
import com.telmeno.telmeno.common.devices.manager.DeviceEventManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.devices.params.BluetoothConnectState
import com.telmeno.telmeno.common.devices.params.OtherConnectState
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.db.device.manager.DevicesDBM
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.feedback.FeedbackManager
import com.telmeno.telmeno.model.voltage.VoltageBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.http.response.UiResult
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.sdk.Telmeno
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class VehicleConnectionController(
    private val scope: CoroutineScope,
    private val telmenoSdk: Telmeno,
    private val delegate: ConnectionDelegate
) {
    // 车辆连接重试计数
    private var initVehicleFeedCount = 0
    /**
     * Cleared in checkVinVehicleL, markVehicleDisconnected and resetStatus; when true, the ECU-set
     * reply also dispatches VIN_PARSE_DATA_VEHICLE_INFO_STATE.
     */
    private var isVinInfo = false // 收到车辆信息的标记

    //获取车辆的fastcode等相关信息
    fun startConnectVehicle() {
        // The handler is registered before the command is sent on the last line, so that the 300
        // reply cannot arrive with no handler in place.
        delegate.registerResponse(300) { data ->
            DevicesManager.apply {
                if (!isDisconnected) {
                    if (data.isNullOrEmpty()) {
                        LogUtil.i("VehicleConnectionController车辆连接数据为空", isSaveFile = true)
                        retryVehicleConnect()
                        return@registerResponse
                    }
                    try {
                        // A missing status, firmwareVersion, sn, fastCode or vin key gives a null
                        // element, and reading it throws; the catch below turns that into the
                        // retry path. The uds and protocolType keys are optional because of the
                        // safe calls.
                        val jsonObject = JsonParser.parseString(data).asJsonObject
                        val state: Int = jsonObject["status"].asInt
                        this.firmwareVersion = jsonObject["firmwareVersion"].asString
                        this.sn = jsonObject["sn"].asString
                        // Serial number and firmware are stored and synced before status is
                        // checked, so a failed status still updates the device record.
                        syncCurrentDeviceInfo(this.sn, this.firmwareVersion)
                        setUds(jsonObject["uds"]?.asString)
                        setProtocolType(jsonObject["protocolType"]?.asInt)
                        LogUtil.i("固件信息:" + this.firmwareVersion, tag = TAG)
                        LogUtil.i("sn = :" + this.sn, tag = TAG)
                        if (state == 0) { // 成功
                            delegate.updateBluetoothConnect(2)
                            this.fastCode = jsonObject["fastCode"].asString ?: ""
                            LogUtil.i("fastCode=" + this.fastCode, tag = TAG, isSaveFile = true)
                            parseEcus(jsonObject.getAsJsonArray("ecus"))
                            var vin = jsonObject["vin"].asString
                            LogUtil.i("vin=" + vin, tag = TAG, isSaveFile = true)
                            // 只接受 17 位的 VIN
                            vin = if (!TextUtils.isEmpty(vin) && vin.length == 17) vin else ""
                            this.vin = vin
                            var vehicleId = -1L
                            if (vin.isNotEmpty()) {
                                // runBlocking holds the thread running this handler until the VIN
                                // lookup in the database finishes.
                                runBlocking {
                                    VehicleDBM.findVin(vin)?.let { vehicleId = it.id }
                                }
                            }
                            VehicleManager.setCurrentVehicleId(vehicleId)
                            FeedbackManager.enqueueLog("车辆连接成功,Vin码:$vin",)
                            // 根据当前车辆信息继续连接流程
                            checkVinVehicleL(true)
                        } else {
                            retryVehicleConnect()
                        }
                    } catch (e: Exception) {
                        LogUtil.e("${TAG}车辆连接解析失败: ${e.message}", isSaveFile = true)
                        retryVehicleConnect()
                    }
                }
            }
        }
        telmenoSdk.obdConnectVehicel()
    }


    //  电压查询命令 (404)
    fun checkBat() {
        // 注册回调
        delegate.registerResponse(404) { data ->
            LogUtil.i("deviceConnectState=" + DevicesManager.deviceConnectState)
            // When no device is connected, the connection UI is only refreshed and the voltage
            // data is ignored.
            if (DevicesManager.isConnectDevice) {
                if (!DevicesManager.isDisconnected) {
                    LogUtil.i("电压，cmd= 404 ,data= " + data, isSaveFile = true)
                    if (!data.isNullOrEmpty()) {
                        val batBean = gson(true).fromJson<VoltageBean>(
                            data,
                            object : TypeToken<VoltageBean>() {}.type
                        )
                        DevicesManager.voltageBean = batBean
                        delegate.updateBluetoothConnect(state = BluetoothConnectState.START_CONNECT_CAR_STATE)
                        // 开始了车辆连接流程，重置已重试次数为0
                        initVehicleFeedCount = 0
                        startConnectVehicle()
                    } else {
                        LogUtil.i("batCheck数据为空", tag = TAG, isSaveFile = true)
                    }
                }
            } else {
                // 设备未连接，刷新连接界面
                delegate.refreshBluetoothConnectUI()
            }
        }

        // Entry point of the flow. A non-empty voltage reply stores the VoltageBean and moves on
        // to startConnectVehicle.
        telmenoSdk.checkBat()
    }

    //vin等收到车辆连接上成功返回数据处理
    fun checkVinVehicleL(_isFirst: Boolean) {
        if (!DevicesManager.isDisconnected) {
            runBlocking {
                //获取当前车辆信息
                val connectedVehicle = VehicleManager.getCurrentVehicle()
                if (connectedVehicle == null) {
                    delegate.updateBluetoothConnect(state = BluetoothConnectState.VIN_PARSE_VEHICLE_INFO_STATE)
                    return@runBlocking
                }
                // 检查车辆是否允许空VIN（当VIN为空且允许空VIN时继续）
                val vehicleVIN = connectedVehicle.inputMode
                    ?.get("vin")
                    ?.isAllowNull
                    ?: 0

                if (TextUtils.isEmpty(connectedVehicle.vin) && vehicleVIN == 0) {
                    delegate.updateBluetoothConnect(state = BluetoothConnectState.UNIDENTIFIED_VIN_STATE)
                    return@runBlocking
                }

                // 车辆记录的FastCode与设备返回的不一致时，以设备的为准
                val vehicleFastCodeValue = connectedVehicle.fastInit
                // A vehicle whose fastInit is null keeps null; only a stored value that differs
                // from the device's fastCode is replaced.
                if (vehicleFastCodeValue != null && vehicleFastCodeValue != DevicesManager.fastCode) {
                    connectedVehicle.fastInit = DevicesManager.fastCode
                    // 同步保存到数据库
                    VehicleDBM.update(connectedVehicle)
                }
                delegate.onCurrentVehicleChanged(connectedVehicle)
                isVinInfo = false
                VehicleManager.setCurrentVehicleId(connectedVehicle.id)

                val deviceToUse = DevicesManager
                // Either the flow waits for the user to pick an ECU, or setEcu() runs with its
                // defaults, which use the ECU at index 0.
                if (deviceToUse.needSelectEcu()) {
                    delegate.connectLog(
                        "ecu",
                        "检测到 ${deviceToUse.ecusStrList.size} 个 ECU，等待用户选择"
                    )
                    delegate.updateBluetoothConnect(state = BluetoothConnectState.SELECT_ECU)
                } else {
                    delegate.connectLog(
                        "vin",
                        "VIN 已匹配车辆 vehicleId=${connectedVehicle.id}，准备设置 ECU"
                    )
                    setEcu()
                }
            }
        }
    }

    /**
     * notifyEcuSetResult decides whether the delegate gets Loading, then Success or Error, for
     * this switch. setEcu passes true for an ECU the caller named and false for the default one.
     */
    fun globalSetEcuType(ecu: String, notifyEcuSetResult: Boolean = true) {
        if (notifyEcuSetResult) {
            delegate.onSetEcu(UiResult.Loading(messageResId = R.string.ecu_switching))
        }
        delegate.connectLog(
            "ecu",
            "开始切换 ECU=$ecu"
        )
        delegate.registerResponse(105) { binData ->
            if (!DevicesManager.isDisconnected) {
                LogUtil.i("切换ECU状态：" + binData, tag = TAG, isSaveFile = true)
                // The success state, the PERMIT_ALL state and the copy-code init run on any 105
                // reply that arrives while connected; binData is only logged.
                delegate.updateBluetoothConnect(state = BluetoothConnectState.CONNECT_CAR_SUCCESS_STATE)
                delegate.updateBluetoothConnect(4, BluetoothConnectState.PERMIT_ALL)
                delegate.initOBBCopyCodeBin()

                //如果是属于VIN的，数据相关的最后一步需要返回
                if (isVinInfo) {
                    DeviceEventManager.eventDispatch(OtherConnectState.VIN_PARSE_DATA_VEHICLE_INFO_STATE)
                }
                if (notifyEcuSetResult) {
                    delegate.onSetEcu(UiResult.Success(ecu))
                }
            } else if (notifyEcuSetResult) {
                // A reply that arrives after a disconnect reports an error only when the caller
                // asked for notification; otherwise it is dropped without a message.
                delegate.onSetEcu(UiResult.Error(105, ""))
            }
        }
        telmenoSdk.setEcu(ecu)
    }

    fun initOBBCopyCodeBin() {
        telmenoSdk.initOBBCopyCodeBin()
    }

    /**
     * Restarts the whole chain from the battery check with a zeroed retry count.
     */
    fun retryConnectVehicle() {
        initVehicleFeedCount = 0
        checkBat()
    }

    /**
     * Each element's JSON text has all double quotes removed, so the JSON array ["A1","B2"]
     * becomes A1 and B2. A null array leaves DevicesManager's list as it was and returns an empty
     * list.
     */
    fun parseEcus(arrEcu: JsonArray?): MutableList<String> {
        val list = mutableListOf<String>()
        arrEcu?.forEach { element ->
            list.add(element.toString().replace("\"", ""))
        }
        if (arrEcu != null) {
            DevicesManager.apply {
                clearEcusStrList()
                ecusStrList = list
            }
        }
        return list
    }

    //ECU设置
    fun setEcu(
        ecu: String? = null,
        index: Int = 0
    ) {
        // The data flow state is reset after any ECU choice while connected, even when no ECU was
        // found and nothing was sent.
        if (!DevicesManager.isDisconnected) {
            if (!TextUtils.isEmpty(ecu)) {
                DevicesManager.setCurrentEcu(ecu ?: "")
                delegate.connectLog(
                    "ecu",
                    "使用指定 ECU=$ecu"
                )
                //自定义设置ECU的需要后台返回，之后再继续之前的流程
                //调用手动的ECU设置
                ecu?.let { globalSetEcuType(it, true) }
            } else {
                val currentEcuList = DevicesManager.ecusStrList
                // An index outside the list, or an empty list, only logs the sizes; no ECU command
                // is sent.
                if (currentEcuList.isNotEmpty() && index < currentEcuList.size) {
                    DevicesManager.setCurrentEcu(currentEcuList[index])
                    delegate.connectLog(
                        "ecu",
                        "使用默认 ECU index=" + index + ", value=" + currentEcuList[index]
                    )
                    //默认的ECU设置的，就行后台的指令设置ecu，没有返回需要，直接继续之前的流程即可
                    globalSetEcuType(currentEcuList[index], false)
                } else {
                    delegate.connectLog(
                        "ecu",
                        "未找到可用 ECU，ecusSize=${currentEcuList.size}, index=$index"
                    )
                }
            }
            DataFlowManager.reset()
        }
    }

    /**
     * Returns at once when already disconnected or never connected. Otherwise local state is
     * cleared right away, and a connected car also gets the OBD disconnect command, whose 301
     * reply clears the same state a second time.
     */
    fun disconnectVehicle(isReconnectVehicle: Boolean = false) {
        DevicesManager.apply {
            if (isDisconnected || isNotConnected) {
                return
            }
            if (isConnectCar || isConnectSucceed) {
                delegate.registerResponse(301) {
                    markVehicleDisconnected(isReconnectVehicle)
                }
                telmenoSdk.obdDisconnectVehicel()
            }
            markVehicleDisconnected(isReconnectVehicle)
        }

    }

    //断开车辆后重置状态并更新连接进度
    private fun markVehicleDisconnected(isReconnectVehicle: Boolean = false) {
        initVehicleFeedCount = 0
        isVinInfo = false
        DevicesManager.clearEcuParams()
        delegate.updateBluetoothConnect(
            1,
            if (isReconnectVehicle) BluetoothConnectState.START_CONNECT_CAR_STATE else BluetoothConnectState.GET_CAR_INFO_SUCCESS_STATE
        )
    }

    /**
     * The reply payload is ignored; any disconnect notice just clears state with the non-reconnect
     * progress state.
     */
    fun obdDisconnectVehicel(_data: String?) {
        markVehicleDisconnected()
    }

    fun resetStatus() {
        this.initVehicleFeedCount = 0
        this.isVinInfo = false
    }

    private fun syncCurrentDeviceInfo(sn: String?, firmwareVersion: String?) {
        // Uses the cached device, or one created through DevicesDBM if none is cached, and does
        // nothing when neither exists.
        val currentDevice = DevicesManager.bluetoothDevices ?: DevicesDBM.createBluetoothDevices() ?: return
        var needUpdate = false

        // Blank values never overwrite stored ones, and the database write happens only when at
        // least one field actually changed.
        if (!sn.isNullOrBlank() && currentDevice.sn != sn) {
            currentDevice.sn = sn
            needUpdate = true
        }
        if (!firmwareVersion.isNullOrBlank() && currentDevice.firmwareVer != firmwareVersion) {
            currentDevice.firmwareVer = firmwareVersion
            needUpdate = true
        }

        if (needUpdate) {
            DevicesManager.bluetoothDevices=currentDevice
            runBlocking { DevicesDBM.update(currentDevice) }
        }
    }

    /**
     * If the counter is below zero, it is incremented and an extFeedback command is sent; its 402
     * reply waits 7000 ms on the IO dispatcher, then restarts startConnectVehicle on the main
     * thread. Otherwise the counter goes back to 0, NO_CAR_SUCCESS_STATE is shown and a failure
     * log is queued.
     */
    private fun retryVehicleConnect() {
        // 计数小于 0 时才重连一次
        if (initVehicleFeedCount < 0) {
            initVehicleFeedCount++
            delegate.registerResponse(402) {
                scope.launch(Dispatchers.IO) {
                    delay(7000)
                    withContext(Dispatchers.Main) {
                        startConnectVehicle()
                    }
                }
            }
            telmenoSdk.extFeedback()
        } else {
            // 不再重连，回到 NO_CAR 状态
            initVehicleFeedCount = 0
            delegate.updateBluetoothConnect(state = BluetoothConnectState.NO_CAR_SUCCESS_STATE)
            FeedbackManager.enqueueLog("车辆连接失败")
        }
    }

    companion object {
        private const val TAG = "VehicleConnectionController"
    }
}
