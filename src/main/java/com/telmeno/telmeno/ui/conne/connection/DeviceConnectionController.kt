/*
 * Drives automatic Bluetooth discovery and connection of an OBD device through the Telmeno SDK,
 * then asks the device for its info. A lazily started timer coroutine repeats a timed SDK scan
 * every 30 seconds while nothing is connecting or connected and the delegate reports a connectable
 * page. Scan results arrive through handleScanResult, which checks the JSON, filters by name and
 * optional designated ID, and claims the single connection slot by flipping isScanConnect before
 * calling connectDevice. connectDevice registers a one-shot 202 handler, stops the timer and sends
 * stop-scan plus connect; success leads to startDeviceInfo and its 208 handler, and failures lead
 * to retryConnect or handleScanFail. SDK calls made through executeSdkCommand are serialized by
 * sdkCommandMutex, and isConnecting, isScanConnect and the two counters are the state these paths
 * share.
 */
package com.telmeno.telmeno.ui.conne.connection

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.text.TextUtils
import com.telmeno.telmeno.telmeno.TelmenoOBDParse
import com.telmeno.telmeno.telmeno.connect
import com.telmeno.telmeno.telmeno.disconnectDevice
import com.telmeno.telmeno.telmeno.getDeviceInfo
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.telmeno.telmeno.scanDeviceForResult
import com.telmeno.telmeno.telmeno.stopScanDevice
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.devices.params.BluetoothConnectState
import com.telmeno.telmeno.common.devices.permission.PermissionManager
import com.telmeno.telmeno.common.devices.util.DevicesUtil
import com.telmeno.telmeno.common.otg.OtgSessionManager
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.db.device.manager.DevicesDBM
import com.telmeno.telmeno.feedback.FeedbackManager
import com.telmeno.telmeno.model.devices.Device
import com.telmeno.telmeno.model.devices.DeviceGetDeviceInfoBean
import com.telmeno.telmeno.model.devices.DevicesConnectInfo
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.sdk.Telmeno
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * UI state updates, response-handler registration and the connectable-page check all go through
 * delegate; connection data is read from and written to the DevicesManager object.
 */
class DeviceConnectionController(
    private val scope: CoroutineScope,
    private val telmenoSdk: Telmeno,
    private val delegate: ConnectionDelegate,
) {

    companion object {
        private const val TAG = "DeviceConnectionController"
        // 蓝牙最大扫描次数
        private val scanDeviceMaxNumber = 2
        // 有时限的连接设备扫描的间隔时间，毫秒
        private const val CONNECTION_SCAN_INTERVAL_MILLIS = 30000L
        /**
         * Passed to scanDeviceForResult as the scan length in seconds, the same span as the 30 000
         * ms gap between timer iterations.
         */
        private const val CONNECTION_SCAN_TIMEOUT_SECONDS = 30
        /**
         * Upper bound on scan-start attempts within one timer iteration of
         * startConnectionScanWithRetry.
         */
        private const val SCAN_START_MAX_ATTEMPTS = 3
        /**
         * Pause between those attempts, skipped after the last one, so an iteration whose three
         * attempts all fail waits 2 × 800 = 1600 ms in total.
         */
        private const val SCAN_START_RETRY_DELAY_MILLIS = 800L
    }

    /**
     * Non-null only while a timer loop may run; the loop itself reads this field, so cancelling or
     * clearing it ends the loop at its next check.
     */
    private var scanTimerJob: Job? = null  // 扫描定时器
    /**
     * Locked around each command run through executeSdkCommand, so scan, connect, info and
     * disconnect commands sent that way never overlap.
     */
    private val sdkCommandMutex = Mutex()

    /** 蓝牙当前扫描设备次数 */
    private var scanDeviceNumber = 0

    /** 是否正在连接设备中（核心业务逻辑状态，非页面状态） */
    private val isConnecting: AtomicBoolean = AtomicBoolean(false)

    /** 是否扫描后连接的设备 */
    private val isScanConnect: AtomicBoolean = AtomicBoolean(true)


    /** 连接设备重试次数 */
    private var connectDeviceRetryCount= 0
    // 是否可以继续扫描
    private fun canContinueScanning(): Boolean {
        // Same conditions as the timer loop; the Bluetooth check comes last, so its state update
        // and feedback log only happen once the other checks already pass.
        return scanTimerJob?.isActive == true &&
            !isConnecting.get() &&
            DevicesManager.isNotConnected() &&
            delegate.isOnConnectablePage() &&
            isBluetoothEnabled(MyAppHelper.application)
    }

    /**
     * Clearing the field after cancelling lets startScanTimer's isActive test see no timer, so a
     * later scanDevice call starts a fresh loop.
     */
    private fun cancelScanTimer(reason: String) {
        scanTimerJob?.cancel(CancellationException(reason))
        scanTimerJob = null
        LogUtil.d("$TAG$reason")
    }

    /**
     * 主动连接设备
     *
     * @param device 设备信息
     */
    @Synchronized
    internal fun connectDevice(device: Device) {
        //设置连接的设备
        delegate.onCurrentDeviceChanged(device)
        // Recorded before any command is sent, so the 202 handler and later info requests see this
        // device as current.
        val manager = DevicesManager
        manager.setDevice(device)
        //设置正在连接设备状态
        isConnecting.set(true)
        //非扫描连接设备
        isScanConnect.set(false)
        //获取设备的绑定数据
        val bluetoothDevices = manager.getBluetoothDevices()
        //避免连接回调被重复处理
        val callbackFires = AtomicBoolean(false)

        //注册结果监听事件

        delegate.registerResponse(202) { data ->
            if (!callbackFires.compareAndSet(false, true)) return@registerResponse
            // A device already marked disconnected ends this attempt quietly: the flags are
            // reopened for scanning and no retry is queued.
            val manager = DevicesManager
            if (manager.isDisconnected()) {
                isConnecting.set(false)
                isScanConnect.set(true)
                return@registerResponse
            }
            // An empty payload counts as a failed attempt and goes to retryConnect, like a missing
            // status field or a parse exception below.
            if (data.isNullOrEmpty()) {
                LogUtil.i("${TAG}连接数据为空", saveToFile = true)
                FeedbackManager.enqueueLog("蓝牙设备连接失败！")
                retryConnect(device)
                return@registerResponse
            }
            try {
                val jsonObject = JsonParser.parseString(data).asJsonObject
                val status = jsonObject.get("status")?.asInt
                if (status == null) {
                    FeedbackManager.enqueueLog("连接数据缺少 status 字段！")
                    retryConnect(device)
                    return@registerResponse
                }

                // The bound-device record is refreshed from the database whether the status
                // reports success or failure.
                manager.setBluetoothDevices(DevicesDBM.createBluetoothDevices())
                // Status 0 is success: both flags go false, so scan results are ignored until
                // something sets isScanConnect back to true.
                if (status == 0) {
                    isConnecting.set(false)
                    isScanConnect.set(false)
                    val bluetoothDevices = DevicesDBM.createBluetoothDevices()
                    manager.setBluetoothDevices(bluetoothDevices)
                    LogUtil.d("${TAG}设备连接成功：${bluetoothDevices}", saveToFile = true)
                    FeedbackManager.enqueueLog(
                        "蓝牙设备连接成功，设备名称[${bluetoothDevices?.devicesName}],MAC地址[${bluetoothDevices?.mac}]"
                    )
                    // The timer is cancelled again here in case a scanDevice call started a new
                    // one while the connection was pending.
                    cancelScanTimer("连接成功，扫描任务已结束")
                    delegate.updateBluetoothConnect(0, BluetoothConnectState.CONNECT_DEVICE_SUCCESS_STATE)
                    // Connection alone is not the end state; the device info query decides between
                    // the NO_CAR_INFO and GET_CAR_INFO states.
                    startDeviceInfo()
                } else {
                    // Non-zero codes are mapped to names; only "nullPoint" and "notPair" stop
                    // without a retry, and every other name falls through to retryConnect.
                    val statusStr = DevicesUtil.getStatusToStr(status)
                    LogUtil.d("设备连接失败：$statusStr", tag = TAG)
                    do {
                        // "nullPoint" reopens scanning without any UI state or feedback log.
                        if (statusStr == "nullPoint") {
                            isConnecting.set(false)
                            isScanConnect.set(true)
                            return@registerResponse
                        } else if (statusStr == "notPair") {
                            //请先配对设备
                            isConnecting.set(false)
                            isScanConnect.set(true)
                            // bluetoothDevices here is the value read before this connection
                            // attempt began, not the record refreshed above.
                            val bleName = bluetoothDevices?.devicesName
                            FeedbackManager.enqueueLog("蓝牙设备设备连接失败，设备名称[${bleName}],MAC地址[${bluetoothDevices?.mac}]")
                            delegate.updateBluetoothConnect(
                                -1,
                                BluetoothConnectState.PLEASE_PAIR_FIRST_STATE,
                            )
                            return@registerResponse
                        }
                    } while (false)
                    // Any other failure name, for example one mapped from a timeout-like code, is
                    // retried up to the retryConnect limit.
                    retryConnect(device)
                }
            } catch (e: Exception) {
                // A JSON error, such as a non-object payload or a non-numeric status, is logged
                // and treated as a failed attempt.
                FeedbackManager.enqueueLog("连接设备异常: ${e.message}")
                retryConnect(device)
            }
        }

        //取消扫描
        cancelScanTimer("开始连接，停止并取消扫描任务")
        // Stop-scan and connect run inside one mutex hold, so no other SDK command can slip in
        // between them.
        scope.launch(Dispatchers.IO) {
            val result = executeSdkCommand("停止扫描并连接设备") {
                stopScanDevice(telmenoSdk, "connection")
                connect(telmenoSdk, device)
                Unit
            }
            // The command returns Unit, so null only means it threw; winning callbackFires here
            // makes any late 202 response for this attempt a no-op.
            if (result == null && callbackFires.compareAndSet(false, true)) {
                withContext(Dispatchers.Main) {
                    retryConnect(device)
                }
            }
        }
    }

    /**
     * Cancellation is rethrown so a cancelled caller stops; any other exception is logged and
     * turned into null, which callers read as failure.
     */
    private suspend fun <T> executeSdkCommand(description: String, command: () -> T): T? =
        sdkCommandMutex.withLock {
            try {
                command()
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                LogUtil.e("$TAG$description 失败: ${exception.message}", saveToFile = true)
                null
            }
        }

    /**
     * Counts consecutive scan failures: with a limit of 2, the first failure rescans as a retry
     * and the second resets the count, reports NO_DEVICE_DETECTED and rescans as a fresh,
     * non-retry scan. While the timer is still active, scanDevice leaves it running rather than
     * restarting it.
     */
    private fun handleScanFail() {
        isConnecting.set(false)
        isScanConnect.set(true)
        scanDeviceNumber++
        if (scanDeviceNumber >= scanDeviceMaxNumber) {
            scanDeviceNumber = 0
            FeedbackManager.enqueueLog("未扫描到蓝牙设备！")
            delegate.updateBluetoothConnect(
                -1,
                BluetoothConnectState.NO_DEVICE_DETECTED_STATE,
            )
            scanDevice(isRetry = false, forceRestart = false)
        } else {
            scanDevice(isRetry = true, forceRestart = false)
        }
    }

    /**
     * Fire-and-forget wrapper: the caller does not wait, and a failure only reaches the log.
     */
    private fun launchSdkCommand(description: String, command: () -> Unit) {
        scope.launch(Dispatchers.IO) {
            executeSdkCommand(description, command)
        }
    }

    /**
     * Allows three retries after the first attempt: count 0, 1 and 2 each schedule connectDevice
     * after 1 s on Main; at 3 the flags reopen scanning, the count resets and CONNECT_DEVICE_FAIL
     * is reported.
     */
    internal fun retryConnect(device: Device) {
        val count = connectDeviceRetryCount
        val max = 3
        if (count < max) {
            connectDeviceRetryCount=(count + 1)
            scope.launch(Dispatchers.IO) {
                delay(1000)
                withContext(Dispatchers.Main) {
                    connectDevice(device)
                }
            }
        } else {
            //连接失败 达到最大重试次数
            isConnecting.set(false)
            isScanConnect.set(true)
            connectDeviceRetryCount = 0
            FeedbackManager.enqueueLog("蓝牙设备连接失败，达到最大重试次数")
            delegate.updateBluetoothConnect(
                -1,
                BluetoothConnectState.CONNECT_DEVICE_FAIL_STATE,
            )
        }
    }

    /**
     * 发送查询设备信息
     */
    fun startDeviceInfo() {
        // The 208 handler is registered before the request is sent, so the response cannot arrive
        // with no handler in place.
        delegate.registerResponse(208) { data ->
            val manager = DevicesManager

            if (manager.isDisconnected()) return@registerResponse

            if (data.isNullOrEmpty()) {
                LogUtil.i("${TAG}设备信息数据为空", saveToFile = true)
                return@registerResponse
            }

            try {
                val bean = gson(true).fromJson<DeviceGetDeviceInfoBean>(
                    data,
                    object : TypeToken<DeviceGetDeviceInfoBean>() {}.type
                )

                // An unsuccessful reply reports NO_CAR_INFO but leaves the connection and retry
                // counter as they are.
                if (!TelmenoOBDParse.isSuccessful(telmenoSdk, bean)) {
                    delegate.updateBluetoothConnect(
                        0,
                        BluetoothConnectState.NO_CAR_INFO_SUCCESS_STATE,
                    )
                    return@registerResponse
                }

                // 成功：重置重试计数并更新信息
                connectDeviceRetryCount = 0

                // SN and firmware are stored and written to the database before the completeness
                // check, so even partial values are kept.
                manager.setSn(bean.sn)
                manager.setFirmwareVersion(bean.firmwareVersion)

                val bleDevices = DevicesDBM.updateBluetoothDevices(bean)
                manager.setBluetoothDevices(bleDevices)

                // A successful reply still needs both SN and firmware version; without either, the
                // state stays at NO_CAR_INFO.
                if (!manager.hasRequiredDeviceInfo(bean.sn, bean.firmwareVersion)) {
                    LogUtil.i(
                        "${TAG}设备信息获取失败: " +
                            "SN=${bean.sn}, 固件版本=${bean.firmwareVersion}"
                    )
                    delegate.updateBluetoothConnect(
                        0,
                        BluetoothConnectState.NO_CAR_INFO_SUCCESS_STATE,
                    )
                    return@registerResponse
                }

                // Only a complete info reply clears the firmware-upgrade reconnect requirement and
                // reports GET_CAR_INFO with code 1.
                manager.clearFirmwareUpgradeReconnectRequirement()
                LogUtil.i("${TAG}设备信息获取成功: ${bean.firmwareVersion}")
                delegate.updateBluetoothConnect(
                    1,
                    BluetoothConnectState.GET_CAR_INFO_SUCCESS_STATE,
                )
            } catch (e: Exception) {
                // A parse failure is only logged, so the UI keeps whatever state the connection
                // step last set.
                LogUtil.e("${TAG}设备信息解析失败: ${e.message}", saveToFile = true)
            }
        }


        // Runs in the background under the SDK mutex; this method returns before the reply comes
        // back.
        launchSdkCommand("获取设备信息") {
            getDeviceInfo(telmenoSdk)
        }
    }

    /**
     * 断开设备
     * 先取消消息发送，完成后再断开
     */
    fun disconnect() {
        // Does nothing when no device is connected, so no 103 handler is left waiting.
        val manager = DevicesManager
        if (!manager.isNotConnected()) {
            //取消消息发送
            delegate.registerResponse(103) {
                // The disconnect command is sent only after the SDK confirms that sending was
                // cancelled, which orders the two commands.
                delegate.connectLog("disconnect", "取消发送完成，继续断开设备")
                launchSdkCommand("断开设备") {
                    disconnectDevice(telmenoSdk)
                }
            }

            // Sent after the 103 handler is in place, so the confirmation cannot be missed.
            launchSdkCommand("断开设备前取消发送") {
                globalCancelSending(telmenoSdk)
            }
        }
    }

    /**
     * 判断蓝牙是否打开
     */
    fun isBluetoothEnabled(context: Context): Boolean {
        // 检查蓝牙是否启用
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // Each call logs the adapter state; getDefaultAdapter returns null on hardware without
        // Bluetooth.
        LogUtil.i("$TAG#isBluetoothEnabled蓝牙状态#" + bluetoothAdapter?.getState().toString())
        // Besides returning false, this pushes NO_OPEN_BLUETOOTH to the UI; the timer loop calls
        // this method on each pass, so the update repeats while Bluetooth stays off.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            LogUtil.i("${TAG}蓝牙未开启或设备不支持蓝牙", saveToFile = true)
            FeedbackManager.enqueueLog("请开启蓝牙")
            delegate.updateBluetoothConnect(
                state = BluetoothConnectState.NO_OPEN_BLUETOOTH,
            )
            return false
        }
        // 检查蓝牙权限
        if (!PermissionManager.hasBluetoothPermissions(context)) {
            // Missing permissions are logged but not reported as a UI state, unlike a disabled
            // adapter.
            val permissionsNeeded = PermissionManager.requiredBluetoothPermissions()
            LogUtil.i("${TAG}缺少蓝牙所需权限: ${permissionsNeeded.joinToString()}", saveToFile = true)
            FeedbackManager.enqueueLog("缺少蓝牙所需权限：" + permissionsNeeded.joinToString())
            return false
        }
        return true
    }

    /**
     * 系统蓝牙关闭时同步清理控制器本地状态。
     * 同时取消扫描定时器，避免后台继续请求连接。
     */
    fun onBluetoothUnavailable() {
        // Unlike resetStatus, no stop-scan command is sent here; only the app-side flags, counters
        // and timer are reset.
        scanTimerJob?.cancel(CancellationException("系统蓝牙已关闭"))
        scanTimerJob = null
        connectDeviceRetryCount = 0
        scanDeviceNumber = 0
        isConnecting.set(false)
        isScanConnect.set(true)
        LogUtil.d("${TAG}系统蓝牙已关闭，仅重置 App 侧连接状态")
    }

    /**
     * 供外部（ViewModel）调用，释放控制器资源
     */
    fun onCleared() {
        // Cancels the timer first, then sends stop-scan asynchronously, which may still run after
        // this returns.
        stopActiveScan("ViewModel 清理，停止扫描")
    }

    /**
     * 外部主动重置连接状态
     */
    fun resetStatus() {
        // Both counters and flags go back to their idle values, so the next scanDevice call starts
        // with a clean failure and retry count.
        connectDeviceRetryCount = 0
        scanDeviceNumber = 0
        isConnecting.set(false)
        isScanConnect.set(true)
        stopActiveScan("重置状态，停止扫描")
    }

    /**
     * 获取设备扫描（定时器）
     *
     * @param isRetry           是否重试，非重试时重置连接重试次数
     * @param forceRestart      是否强制重置连接状态并重启扫描定时器。
     *                          - false（默认）：只做必要检查，保留连接状态
     *                          - true（强制重置模式）：强制重置 isScanConnect 和 isConnecting 为 true 和 false
     */
    @Synchronized
    fun scanDevice(isRetry: Boolean = false, forceRestart: Boolean = false) {
        // OTG 模式持有优先权时，跳过蓝牙扫描
        if (OtgSessionManager.hasPriority()) {
            // An OTG session with priority blocks all Bluetooth scanning, including forced
            // restarts.
            LogUtil.i("${TAG}OTG模式优先，跳过蓝牙扫描")
            return
        }
        //强制重置状态
        if (forceRestart) {
            // Forcing clears a stuck connecting state, so a scan can start even while an attempt
            // appears to be in progress.
            isConnecting.set(false)
            isScanConnect.set(true)
        }

        // Scanning starts only when Bluetooth is usable, no attempt is in flight and scan results
        // are accepted.
        if (isBluetoothEnabled(MyAppHelper.application)
            && !isConnecting.get()
            && isScanConnect.get()
        ) {
            //次数更新
            if (!isRetry) connectDeviceRetryCount = 0
            //非重试且设备已断开时重置连接状态
            if (!isRetry && DevicesManager.isDisconnected() && isScanConnect.get()) {
                // Only a fresh, non-retry scan after a disconnect asks the delegate to reset its
                // connection status.
                delegate.resetConnectionStatus()
            }
            //设置未连接状态
            DevicesManager.setDeviceConnectState(-1)
            //有时限的连接设备扫描
            startScanTimer(forceRestart)
        } else {
            LogUtil.i("${TAG}无法开始扫描：蓝牙未开启、正在连接或扫描被禁用")
            FeedbackManager.enqueueLog("无法开始扫描设备")
        }
    }

    /**
     * 处理扫描回调结果
     */
    @Synchronized
    fun handleScanResult(data: String?) {
        // Synchronized with scanDevice and connectDevice, so the isScanConnect claim below cannot
        // interleave with another result on this object.
        val manager = DevicesManager
        if (manager.isDisconnected()) {
            isConnecting.set(false)
            isScanConnect.set(true)
            LogUtil.i("${TAG}设备已断开，忽略扫描结果")
            return
        }
        // isScanConnect false means a device was already claimed or connected, so later results
        // are dropped.
        if (!isScanConnect.get()) {
            LogUtil.i("${TAG}设备正在连接中，忽略扫描结果")
            return
        }
        // Empty, status-less, non-zero or device-less payloads each count as one scan failure
        // through handleScanFail.
        if (data.isNullOrEmpty()) {
            LogUtil.i("${TAG}扫描数据为空", saveToFile = true)
            FeedbackManager.enqueueLog("未扫描到蓝牙设备！")
            handleScanFail()
            return
        }
        try {
            val jsonObject = JsonParser.parseString(data).asJsonObject
            val statusElement = jsonObject.get("status")
            if (statusElement == null) {
                FeedbackManager.enqueueLog("扫描数据缺少 status 字段！")
                handleScanFail()
                return
            }
            val status = statusElement.asInt
            if (status != 0) {
                FeedbackManager.enqueueLog("扫描失败，状态码：$status")
                handleScanFail()
                return
            }
            val deviceEl = jsonObject.get("device")?.asJsonObject
            if (deviceEl == null) {
                FeedbackManager.enqueueLog("扫描数据缺少 device 字段！")
                handleScanFail()
                return
            }

            // Missing fields default to empty strings and type 0 so the checks below can reject
            // them without a null exception.
            val deviceName = deviceEl.get("name")?.asString ?: ""
            val deviceId = deviceEl.get("deviceId")?.asString ?: ""
            val deviceType = deviceEl.get("type")?.asInt ?: 0

            //只处理支持且在名称列表中的蓝牙设备
            if (!AppConfig.isBluetoothSupported(deviceName) || !AppConfig.BTNAMEDATAS.contains(
                    deviceName
                )
            ) return

            // Names outside the supported list return silently, without counting as a scan
            // failure.
            if (TextUtils.isEmpty(deviceName)) {
                FeedbackManager.enqueueLog("设备名称为空，忽略该设备！")
                return
            }
            if (deviceId.isEmpty()) {
                FeedbackManager.enqueueLog("deviceId 为空，跳过连接")
                return
            }
            // An unknown type 0 is logged but still connected.
            if (deviceType == 0) {
                FeedbackManager.enqueueLog("蓝牙类型未知，deviceType：$deviceType")
            }

            //构造设备对象
            val newDevice = Device(deviceName, deviceId, deviceType)

            //验证指定连接的设备
            val devicesConnectInfo: DevicesConnectInfo = manager.getDevicesConnectInfo()
            // When a designation is set and non-empty, deviceId must contain it, e.g. designation
            // "AB:CD" rejects "11:22:33" but accepts "AA:AB:CD".
            val isDesignation = devicesConnectInfo.isDesignation()
            val designationDevices = devicesConnectInfo.getDesignationDevices()
            // The compareAndSet runs only if the designation check passes, so just the first
            // accepted result claims the slot; a later result that loses the claim goes to
            // handleScanFail when there is no designation, or is only logged when there is one.
            if ((isDesignation && !deviceId.contains(designationDevices) && !TextUtils.isEmpty(
                    designationDevices
                ))
                || !isScanConnect.compareAndSet(true, false)
            ) {
                if (isDesignation) {
                    LogUtil.i("指定连接设备未找到：$designationDevices", tag = TAG, saveToFile = true)
                    FeedbackManager.enqueueLog("未扫描到蓝牙设备！")
                } else {
                    FeedbackManager.enqueueLog("未找到目标设备")
                    handleScanFail()
                }
                return
            }
            // The claim already set isScanConnect to false, so connectDevice starts with further
            // scan results blocked.
            manager.setDevice(newDevice)
            connectDevice(newDevice)

        } catch (e: Exception) {
            // Includes JSON type errors, for example a non-object device field or a non-numeric
            // status.
            LogUtil.e("${TAG}扫描设备异常: ${e.message}", saveToFile = true)
            FeedbackManager.enqueueLog("扫描设备异常: ${e.message}")
            handleScanFail()
        }
    }

    /**
     * 开启有时限搜索设备
     * @param forceRestart 是否强制重置定时器（true=强制重置）
     *   - true：强制取消旧定时器并创建新定时器
     *   - false：若定时器已存在且活跃则跳过
     */
    @Synchronized
    private fun startScanTimer(forceRestart: Boolean) {
        //定时器仍在运行时不重复启动（除非forceRestart=true时强制重置）
        if (scanTimerJob?.isActive == true && !forceRestart) return
        // Any old timer is cancelled before its replacement is stored, so only one loop runs at a
        // time. The new one starts only once stored: its loop checks scanTimerJob.
        scanTimerJob?.cancel()
        // Started lazily, so this assignment finishes before the body first reads scanTimerJob.
        scanTimerJob = scope.launch(Dispatchers.IO, CoroutineStart.LAZY) {
            // Each pass re-checks connection, connecting state and page, so a device connecting
            // mid-wait ends the loop after the delay.
            while (scanTimerJob?.isActive == true &&
                !isConnecting.get() &&
                DevicesManager.isNotConnected() &&
                delegate.isOnConnectablePage()
            ) {
                // A disabled adapter makes the job cancel itself, which the next loop check sees
                // as inactive.
                if (isBluetoothEnabled(MyAppHelper.application)) {
                    LogUtil.d("开始有时限的连接设备扫描")
                    startConnectionScanWithRetry()
                    // 等待下一次扫描间隔
                    delay(CONNECTION_SCAN_INTERVAL_MILLIS)
                } else {
                    // Cancelling from outside while delay is suspended throws there, so the
                    // page-leave cleanup below runs only when the loop condition itself fails.
                    scanTimerJob?.cancel()
                }
            }
            // Stops the SDK scan only when the loop ended because the page was left; other exits
            // rely on their callers to stop it.
            if (!delegate.isOnConnectablePage()) {
                LogUtil.d("已离开连接页面，停止后台蓝牙扫描")
                executeSdkCommand("离开连接页面停止扫描") {
                    stopScanDevice(telmenoSdk, "connection")
                }
            }
        }
        // The job is stored before it starts, as the lazy start requires.
        scanTimerJob?.start()
    }

    /**
     * Returns as soon as the SDK reports status 0; e.g. replies 1, 1, 0 lead to two 800 ms pauses
     * and true on the third attempt.
     */
    private suspend fun startConnectionScanWithRetry(): Boolean {
        var attempt = 0
        // canContinueScanning is checked again before each attempt, so a connection or page change
        // stops the retries early.
        while (attempt < SCAN_START_MAX_ATTEMPTS && canContinueScanning()) {
            val status = executeSdkCommand("开始连接设备扫描") {
                scanDeviceForResult(
                    telmenoSdk,
                    CONNECTION_SCAN_TIMEOUT_SECONDS,
                    "connection",
                )
            }.scanStartStatusOrNull()
            // A null status, meaning no reply, an unreadable reply or no status field, counts as
            // not started, the same as a non-zero code.
            if (status == 0) return true

            LogUtil.i("连接设备扫描启动未就绪，status=$status，attempt=${attempt + 1}", tag = TAG, saveToFile = true)
            // No pause after the final attempt; the caller's 30 s delay follows instead.
            if (attempt < SCAN_START_MAX_ATTEMPTS - 1) {
                delay(SCAN_START_RETRY_DELAY_MILLIS)
            }
            attempt++
        }
        return false
    }

    /**
     * Null or blank input, a JSON error or a missing status all give null instead of throwing.
     */
    private fun String?.scanStartStatusOrNull(): Int? =
        this?.takeIf { it.isNotBlank() }?.runCatching {
            JsonParser.parseString(this).asJsonObject["status"]?.asInt
        }?.getOrNull()

    /**
     * 停止正在进行中的扫描。
     */
    private fun stopActiveScan(reason: String) {
        // The timer is cancelled synchronously; the SDK stop follows asynchronously under the
        // mutex.
        cancelScanTimer(reason)
        launchSdkCommand(reason) {
            stopScanDevice(telmenoSdk, "connection")
        }
    }
}
