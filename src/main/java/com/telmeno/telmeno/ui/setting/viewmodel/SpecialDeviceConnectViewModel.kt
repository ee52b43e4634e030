/*
 * Runs a Bluetooth scan for a chosen device and publishes the matching devices it finds through
 * LiveData. Each call to startSelectDeviceScan opens a numbered session, and every background job
 * re-checks that session id after each suspension, so a newer start or a stop makes stale work
 * return early. SDK results arrive in onResponse once onCreate has registered the listener; they
 * are parsed, filtered, deduplicated under scanDataLock and posted as copied snapshots. Stopping
 * the SDK scan is delayed by two seconds so that a quick reopen keeps the running scan and its
 * list, while onDestroy stops the scan directly and unregisters the listener.
 */
package com.telmeno.telmeno.ui.setting.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.disconnectDevice
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.telmeno.telmeno.scanDevice
import com.telmeno.telmeno.telmeno.stopScanDevice
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.devices.Device
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.sdk.Telmeno
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Locale

/**
 * 指定设备连接
 */
class SpecialDeviceConnectViewModel : BaseViewModel(), DefaultLifecycleObserver,
    Telmeno.OnTelmenoListener {


    /**
     * Receives true each time the SDK reports command 203; nothing in this class posts false.
     */
    val disconnectStateLiveData by lazy { MutableLiveData<Boolean>() }


    companion object {
        val TAG: String = SpecialDeviceConnectViewModel::class.java.simpleName
        private const val SCAN_TIMEOUT_SECONDS = 60
        private const val SCAN_AFTER_DISCONNECT_DELAY_MILLIS = 500L
        private const val FIRST_SCAN_RETRY_DELAY_MILLIS = 4_000L
        private const val REOPEN_REUSE_SCAN_MILLIS = 2_000L
        private const val RETRY_SCAN_RESTART_DELAY_MILLIS = 900L
        private const val DISCONNECT_AFTER_CANCEL_DELAY_MILLIS = 300L
        private const val DISCONNECT_BEFORE_SCAN_TIMEOUT_MILLIS = 4_000L
        /**
         * Session ids count up from this value, so the first real session is 1 and 0 always means
         * no session.
         */
        private const val NO_SCAN_SESSION = 0//无活动扫描

    }
    /**
     * Posted from IO coroutines and SDK callbacks, so it is updated only through postValue.
     */
    val scanDeviceLiveData by lazy { MutableLiveData<List<SelectItemBean<Device>>>() }
    private val mScanDeviceList by lazy { mutableListOf<SelectItemBean<Device>>() }
    /**
     * Guards mScanDeviceList, which SDK callbacks write while snapshots and resets read or clear
     * it on other threads.
     */
    private val scanDataLock = Any()//设备列表锁资源对象
    //设备扫描与连接状态回调
    override fun onResponse(cmd: Int, data: String?): String? {
        // Command 200 carries scan results and is dropped while no session is active; command 203
        // reports a disconnect. Every command returns null.
        when (cmd) {
            200 -> {
                if (hasActiveScanSession()) {
                    dealScanDeviceData(data)
                }
            }

            //设备连接状态
            203 -> {
                // Completing the signal ends the wait in prepareConnectedDeviceBeforeScan before
                // its four-second timeout.
                disconnectBeforeScanSignal?.complete(Unit)
                disconnectStateLiveData.postValue(true)
                LogUtil.d("设备已断开连接", tag = TAG)
            }
        }
        return null
    }

    private var scanSessionSeed = NO_SCAN_SESSION//扫描session种子
    @Volatile
    private var activeScanSessionId = NO_SCAN_SESSION//活跃的扫描session
    private var scanStartJob: Job? = null//扫描任务
    private var firstScanRetryJob: Job? = null//首次扫描重试任务
    private var pendingStopScanJob: Job? = null//待处理的扫描停止任务
    @Volatile
    private var disconnectBeforeScanSignal: CompletableDeferred<Unit>? = null//扫描前断开连接信号
    @Volatile
    private var activeScanHasRawDevice = false//是否有原始设备

    /**
     * 清空扫描数据
     */
    fun resetScanData() {
        synchronized(scanDataLock) {
            mScanDeviceList.clear()
        }
        scanDeviceLiveData.postValue(emptyList())
    }

    /**
     * 启动设备扫描流程
     */
    fun startSelectDeviceScan() {
        // A stop still inside its two-second delay is cancelled here, so the list it would have
        // abandoned is reposted instead of cleared.
        val hasPendingStop = pendingStopScanJob?.isActive == true
        pendingStopScanJob?.cancel()
        pendingStopScanJob = null
        val sessionId = nextScanSessionId()
        // Assigning the new id at once makes jobs from the previous session fail their
        // isScanSessionActive checks.
        activeScanSessionId = sessionId
        activeScanHasRawDevice = false
        //如果还有待处理重用扫描结果，则不清空数据
        if (hasPendingStop) {
            postScanDataSnapshot()
        } else {
            resetScanData()
        }
        scanStartJob?.cancel()
        firstScanRetryJob?.cancel()
        // The session is re-checked after the disconnect step, because a stop or a newer start may
        // have happened while it was suspended.
        scanStartJob = viewModelScope.launch(Dispatchers.IO) {
            //如果设备仍处于连接状态，先取消指令并断开连接
            if (isScanSessionActive(sessionId)) {
                prepareConnectedDeviceBeforeScan(sessionId)
            }
            if (isScanSessionActive(sessionId)) {
                startFirstScanRetryWatcher(sessionId)
                LogUtil.d("开始指定设备扫描，sessionId=$sessionId", tag = TAG)
                try {
                    scanDevice(
                        TelmenoSDK.getTelmenoSdk(this@SpecialDeviceConnectViewModel),
                        SCAN_TIMEOUT_SECONDS,
                        "special_device"
                    )
                } catch (t: Throwable) {
                    LogUtil.i("启动指定设备扫描失败：${t.message}", tag = TAG, levelError = true)
                }
            }
        }
    }

    /**
     * 停止设备扫描流程
     */
    fun stopSelectDeviceScan(immediate: Boolean = false) {
        // If there is neither a session nor a running start job, no SDK scan can be running, so no
        // stop is scheduled.
        val hadScanSession = activeScanSessionId != NO_SCAN_SESSION || scanStartJob?.isActive == true
        activeScanSessionId = NO_SCAN_SESSION
        // Wakes a start job that is waiting for a disconnect, so its cancellation is not held up
        // by the wait.
        disconnectBeforeScanSignal?.complete(Unit)
        disconnectBeforeScanSignal = null
        activeScanHasRawDevice = false
        scanStartJob?.cancel()
        scanStartJob = null
        firstScanRetryJob?.cancel()
        firstScanRetryJob = null
        //非立即停止时先延迟，之后若没有活动扫描再停止 SDK 扫描
        if (!hadScanSession) return
        pendingStopScanJob?.cancel()
        // With the default immediate=false, a startSelectDeviceScan call within 2000 ms cancels
        // this job and the SDK scan keeps running for the new session.
        pendingStopScanJob = viewModelScope.launch(Dispatchers.IO) {
            if (!immediate) {
                delay(REOPEN_REUSE_SCAN_MILLIS)
            }
            stopSdkScanIfNoActiveSession()
        }
    }

    /**
     * 扫描设备数据
     */
    @Synchronized
    private fun dealScanDeviceData(data: String?) {
        // Only JSON with status 0, event 0 and a device object gets through; a missing or
        // non-integer field drops the message without posting anything.
        if (!hasActiveScanSession()) return
        //处理扫描设备数据
        if (data.isNullOrEmpty()) {
            LogUtil.i("扫描设备数据为null", tag = TAG, levelError = true)
            return
        }
        val json = runCatching { JsonParser.parseString(data).asJsonObject }.onFailure {
            LogUtil.i("扫描设备数据解析失败：$data", tag = TAG, levelError = true)
        }.getOrNull() ?: return
        val status = json.intOrNull("status") ?: return
        if (status != 0) return
        val event = json.intOrNull("event") ?: return
        if (event != 0) return
        val deviceElement = json.get("device")?.asJsonObject ?: return
        // Marked before filtering, so a rejected device still counts as a received broadcast for
        // startFirstScanRetryWatcher.
        activeScanHasRawDevice = true
        val newDevice = deviceElement.toScanDevice() ?: return
        var scanDeviceUpdated = false
        synchronized(scanDataLock) {
            // Ids are compared after trimming and upper-casing, so "aa:bb" and " AA:BB" count as
            // the same device.
            val duplicated = mScanDeviceList.any {
                it.data?.deviceId?.toDeviceKey() == newDevice.deviceId.toDeviceKey()
            }
            if (duplicated.not()) {
                mScanDeviceList.add(
                    SelectItemBean(
                        newDevice.deviceId,
                        data = newDevice,
                        title = newDevice.name
                    )
                )
                scanDeviceUpdated = true
            }
        }
        // The list is posted only when a device was added, so repeated broadcasts of a known
        // device trigger no update.
        if (scanDeviceUpdated) {
            postScanDataSnapshot()
        }
    }


    //扫描前如设备仍处于连接状态，先取消指令并断开连接
    private suspend fun prepareConnectedDeviceBeforeScan(sessionId: Int) {
        // Nothing to do when the manager reports no connection and no connection attempt.
        if (!shouldDisconnectBeforeScan()) return
        val signal = CompletableDeferred<Unit>()
        // Stored so that onResponse (command 203) or stopSelectDeviceScan can complete it.
        disconnectBeforeScanSignal = signal
        LogUtil.d("点击扫描时设备仍处于连接态，先取消指令并断开蓝牙连接", tag = TAG)
        runCatching {
            globalCancelSending(TelmenoSDK.getTelmenoSdk(this))
            //取消指令后稍等再断开连接
            delay(DISCONNECT_AFTER_CANCEL_DELAY_MILLIS)
            if (isScanSessionActive(sessionId) && shouldDisconnectBeforeScan()) {
                disconnectDevice(TelmenoSDK.getTelmenoSdk(this))
            } else {
                signal.complete(Unit)
            }
        }.onFailure { throwable ->
            LogUtil.i("扫描前断开设备失败：${throwable.message}", tag = TAG, levelError = true)
            signal.complete(Unit)
        }
        // On a 4000 ms timeout the result falls back to the manager state, so a disconnect that
        // happened without a 203 callback still counts as done.
        val disconnected = withTimeoutOrNull(DISCONNECT_BEFORE_SCAN_TIMEOUT_MILLIS) {
            signal.await()
            true
        } ?: !shouldDisconnectBeforeScan()
        // Cleared only if no later call has replaced the signal.
        if (disconnectBeforeScanSignal === signal) {
            disconnectBeforeScanSignal = null
        }
        if (!disconnected) {
            LogUtil.i("扫描前等待断开设备超时，继续尝试扫描", tag = TAG, levelError = true)
        }
        if (isScanSessionActive(sessionId).not()) return
        // Waits 500 ms after disconnecting before the caller starts the scan.
        delay(SCAN_AFTER_DISCONNECT_DELAY_MILLIS)
    }

    /**
     * 扫描设备前是否需要断开连接
     */
    private fun shouldDisconnectBeforeScan(): Boolean {
        val manager = DevicesManager
        val deviceConnectState = manager.deviceConnectState
        // A state value of zero or above, or a connection attempt in progress, means a disconnect
        // is needed first.
        return manager.isConnectingDevices || deviceConnectState >= 0
    }

    /**
     * 启动首次扫描重试检查器
     * 若首次扫描在延迟后仍未收到任何设备，自动补一次重扫。
     */
    private fun startFirstScanRetryWatcher(sessionId: Int) {
        firstScanRetryJob?.cancel()
        // For session 3, if no device event has arrived after 4000 ms, the scan is stopped,
        // restarted 900 ms later and then left alone; the watcher is not rescheduled, so this
        // retry happens at most once.
        firstScanRetryJob = viewModelScope.launch(Dispatchers.IO) {
            delay(FIRST_SCAN_RETRY_DELAY_MILLIS)
            if (isScanSessionActive(sessionId).not() || activeScanHasRawDevice) return@launch
            LogUtil.i("指定设备首扫未收到任何设备广播，自动补一次重扫，sessionId=$sessionId", tag = TAG, levelError = true)
            runCatching {
                stopScanDevice(TelmenoSDK.getTelmenoSdk(this@SpecialDeviceConnectViewModel), "special_device")
                delay(RETRY_SCAN_RESTART_DELAY_MILLIS)
                if (isScanSessionActive(sessionId) && !activeScanHasRawDevice) {
                    scanDevice(
                        TelmenoSDK.getTelmenoSdk(this@SpecialDeviceConnectViewModel),
                        SCAN_TIMEOUT_SECONDS,
                        "special_device"
                    )
                }
            }.onFailure { throwable ->
                LogUtil.i("指定设备自动重扫失败：${throwable.message}", tag = TAG, levelError = true)
            }
        }
    }

    /**
     * 如果当前没有可写入新设备的扫描会话，通知 SDK 停止蓝牙扫描。
     */
    private fun stopSdkScanIfNoActiveSession() {
        // Re-checked because a new session may have started while the stop job was delayed.
        if (hasActiveScanSession()) return
        runCatching {
            stopScanDevice(TelmenoSDK.getTelmenoSdk(this), "special_device")
        }.onFailure { throwable ->
            LogUtil.i("停止指定设备扫描失败：${throwable.message}", tag = TAG, levelError = true)
        }
    }

    /**
     * 是否有活动的扫描会话
     */
    private fun hasActiveScanSession(): Boolean {
        return activeScanSessionId != NO_SCAN_SESSION
    }

    /**
     * 扫描会话是否活动
     */
    private fun isScanSessionActive(sessionId: Int): Boolean {
        // A job from session 3 gets false once the id has become 4 or has been reset to 0.
        return activeScanSessionId == sessionId
    }

    /**
     * 下一个扫描会话ID
     */
    private fun nextScanSessionId(): Int {
        scanSessionSeed += 1
        return scanSessionSeed
    }

    private fun postScanDataSnapshot() {
        val snapshot = synchronized(scanDataLock) {
            // Builds a new list from copied items under the lock, so later changes to
            // mScanDeviceList do not alter what observers received.
            mScanDeviceList.map { it.copy() }
        }
        LogUtil.d("扫描数量：${snapshot.size} ===>${snapshot.toJson()}", tag = TAG)
        scanDeviceLiveData.postValue(snapshot)
    }

    /**
     * 提取json中的字符串
     */
    private fun JsonObject.stringOrBlank(key: String): String {
        // Any exception from asString, for example on an array value, gives an empty string.
        return runCatching { get(key)?.asString?.trim().orEmpty() }.getOrDefault("")
    }

    /**
     * 提取json中的Int类型，缺失或非法时返回null
     */
    private fun JsonObject.intOrNull(key: String): Int? {
        // asInt throws for non-numeric values; runCatching turns that into null.
        return runCatching { get(key)?.asInt }.getOrNull()
    }

    /**
     * 解析扫描设备
     */
    private fun JsonObject.toScanDevice(): Device? {
        val name = stringOrBlank("name")
        if (name.isBlank()) return null
        // The name must pass the support check and also appear in BTNAMEDATAS.
        if (AppConfig.isBluetoothSupported(name).not() || name !in AppConfig.BTNAMEDATAS) return null
        val deviceId = stringOrBlank("deviceId")
        if (deviceId.isBlank()) return null
        // A missing or non-integer type defaults to 0.
        val type = intOrNull("type") ?: 0
        return Device(name, deviceId, type)
    }

    private fun String.toDeviceKey(): String {
        return trim().uppercase(Locale.ROOT)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
        // Until this registration, onResponse gets no results, so scans started earlier would
        // report nothing.
        TelmenoSDK.registerOnTelmenoListener(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // A delayed stop would be cancelled together with viewModelScope, so the SDK scan is
        // stopped here directly.
        stopSelectDeviceScan()
        // With immediate=false the call above has just scheduled a two-second stop; it is
        // cancelled and the SDK scan is stopped at once, since no session is active any more.
        if (pendingStopScanJob?.isActive == true) {
            pendingStopScanJob?.cancel()
            pendingStopScanJob = null
            stopSdkScanIfNoActiveSession()
        }
        super<DefaultLifecycleObserver>.onDestroy(owner)
        // The listener is removed last, after the scan has been stopped.
        TelmenoSDK.removeOnTelmenoListener(this)
    }
}
