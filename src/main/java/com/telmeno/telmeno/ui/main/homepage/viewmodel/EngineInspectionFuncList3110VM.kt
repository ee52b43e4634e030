/*
 * Backs the engine inspection menu screen by publishing a fixed menu, live data-stream readings
 * and a one-shot freeze-frame navigation event as flows for the UI. Lifecycle callbacks drive the
 * polling: onResume starts a watchdog, and once onChineseSettingsApplied has set its flag,
 * sentCommand claims this screen's ObdCommandManager session and starts or resumes a
 * PidReaderHelper, whose callback writes each PID value into its flow. Device replies arrive
 * through onResponseCallback, which turns a 302 reply into a list of distinct codes for
 * navigation, forwards every reply to the helper, and schedules a resume after command 103. onStop
 * and onDestroy release the session and stop reading unless the activity is only changing
 * configuration.
 */
package com.telmeno.telmeno.ui.main.homepage.viewmodel

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.telmeno.TelmenoOBDParse
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.initOBBCopyCodeBin
import com.telmeno.telmeno.telmeno.readAllTroubleCode
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.dataflow.helper.PidReaderHelper
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.devices.manager.ObdCommandManager
import com.telmeno.telmeno.common.vehicle.MakeToClibrary
import com.telmeno.telmeno.model.main.MenuItem
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.dal.TroubleCodeAllBean
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EngineInspectionFuncList3110VM : BaseDeviceViewModel() {
    private val _menuItems = MutableStateFlow<List<MenuItem>>(emptyList())
    val menuItems: StateFlow<List<MenuItem>> = _menuItems.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * There is no replay, so an emission made while nothing collects is lost, and a null payload
     * means no code list is available.
     */
    private val _navigateToFreezeFrame = MutableSharedFlow<List<String>?>()
    val navigateToFreezeFrame = _navigateToFreezeFrame.asSharedFlow()

    // Data stream values (single values)
    private val _speedValue = MutableStateFlow("0")
    /**
     * Readings are kept as display strings: speed, rpm and water temperature are cut to whole
     * numbers in the PID callback, while voltage and throttle pass through as received.
     */
    val speedValue: StateFlow<String> = _speedValue.asStateFlow()

    private val _rpmValue = MutableStateFlow("0")
    val rpmValue: StateFlow<String> = _rpmValue.asStateFlow()

    private val _voltageValue = MutableStateFlow("0.0")
    val voltageValue: StateFlow<String> = _voltageValue.asStateFlow()

    private val _throttleValue = MutableStateFlow("0.0")
    val throttleValue: StateFlow<String> = _throttleValue.asStateFlow()

    private val _waterTempValue = MutableStateFlow("0")
    val waterTempValue: StateFlow<String> = _waterTempValue.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    private var pidReaderHelper: PidReaderHelper? = null
    /**
     * This flag decides whether sentCommand resumes the existing helper or performs a first start.
     */
    private var isPidReadingStarted = false
    private var isPageResumed = false
    private var watchdogJob: Job? = null
    /**
     * Set on every PID update and on resume, and the watchdog compares it with the current time.
     */
    private var lastPidUpdateTimestamp: Long = 0L
    private var isChineseSdkSettingsApplied = false
    /**
     * Set when leaving for another screen so that neither the 103 handler nor the watchdog
     * restarts polling, and cleared again in onResume.
     */
    private var suppressCancelResume = false
    /**
     * The owner that last resumed, which is restored into mOwner across configuration changes.
     */
    private var activeLifecycleOwner: LifecycleOwner? = null

    override fun isCompleteLifecycle(): Boolean {
        return false
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        val activity = owner as? Activity
        // A configuration change means the page comes back, so the listener is re-registered and
        // mOwner points at the resumed owner instead of polling being torn down.
        if (activity?.isChangingConfigurations == true) {
            addTelmenoListener()
            mOwner = activeLifecycleOwner ?: owner
            return
        }
        // Identity check, so a stop from a different owner does not clear the owner that is
        // currently resumed.
        if (activeLifecycleOwner === owner) {
            activeLifecycleOwner = null
        }
        isPageResumed = false
        stopWatchdog()
        // safe stop of global PID polling for this ViewModel
        if (isPidReadingStarted) {
            val shouldStop =
                synchronized(ObdCommandManager) {
                    if (ObdCommandManager.isSessionActive(COMMAND_SESSION_TAG)) {
                        ObdCommandManager.clearSessionIfActive(COMMAND_SESSION_TAG)
                        true
                    } else false
                }
            if (shouldStop) {
                LogUtil.d(
                    "safeExecuteStop executed for $COMMAND_SESSION_TAG",
                    tag = "ObdCommandManager",
                )
                pidReaderHelper?.stopReading()
            } else {
                LogUtil.w(
                    "safeExecuteStop ignored for $COMMAND_SESSION_TAG: current active is ${ObdCommandManager.getActiveSessionTag()}",
                    tag = "ObdCommandManager",
                )
            }
            // Cleared in both branches, so the next sentCommand starts afresh instead of resuming.
            isPidReadingStarted = false
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        val activity = owner as? Activity
        if (activity?.isChangingConfigurations == true) {
            // On a configuration change the helper and session state are kept for the recreated
            // activity.
            mOwner = activeLifecycleOwner
            return
        }
        // Final teardown drops the helper, so a later sentCommand has to build a new one.
        activeLifecycleOwner = null
        stopWatchdog()
        pidReaderHelper?.stopReading()
        pidReaderHelper = null
        isPidReadingStarted = false
    }

    override fun sentCommand() {
        buildMenu()
        // initialize SDK settings and start PID reading when page appears
        if (isChineseSdkSettingsApplied && isConnectCar()) {
            if (isPidReadingStarted) {
                // Already started, so the session is reclaimed and the existing helper is resumed.
                ObdCommandManager.requestSession(COMMAND_SESSION_TAG)
                pidReaderHelper?.resumeReading()
            } else {
                ObdCommandManager.requestSession(COMMAND_SESSION_TAG)
                // On a first start the session is claimed and initOBBCopyCodeBin runs before the
                // helper is created, and the helper is made only once and survives stop and start
                // cycles until onDestroy.
                initOBBCopyCodeBin(TelmenoSDK.getTelmenoSdk(this))
                if (pidReaderHelper == null) {
                    // Five PID groups are read, and the last one holds 6, 140 and 141, any of
                    // which updates the water temperature value.
                    pidReaderHelper =
                        PidReaderHelper(
                            telmenoSdk = TelmenoSDK.getTelmenoSdk(this),
                            pidGroupsToRead =
                                listOf(
                                    listOf(18),
                                    listOf(17),
                                    listOf(90),
                                    listOf(22),
                                    listOf(6, 140, 141),
                                ),
                            onPidValueUpdate = { pid, value ->
                                lastPidUpdateTimestamp = System.currentTimeMillis()
                                when (pid) {
                                    // For example, "63.8" becomes "63", and a non-numeric value
                                    // becomes "0".
                                    18 -> _speedValue.value = value.toDoubleOrNull()?.toInt()?.toString() ?: "0"
                                    17 -> _rpmValue.value = value.toDoubleOrNull()?.toInt()?.toString() ?: "0"
                                    90 -> _voltageValue.value = value
                                    22 -> _throttleValue.value = value
                                    6, 140, 141 -> _waterTempValue.value = value.toDoubleOrNull()?.toInt()?.toString() ?: "0"
                                }
                            },
                        )
                }
                isPidReadingStarted = true
                pidReaderHelper?.startReading()
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        activeLifecycleOwner = owner
        isPageResumed = true
        suppressCancelResume = false
        // start watchdog
        lastPidUpdateTimestamp = System.currentTimeMillis()
        startWatchdog()
        // Before the settings flag is set only the menu is built, and onChineseSettingsApplied
        // calls sentCommand later if the page is still resumed.
        if (isChineseSdkSettingsApplied) {
            sentCommand()
        } else {
            buildMenu()
        }
    }

    fun reset() {
        // 重置时不自动构建菜单
    }

    /**
     * 准备菜单数据
     */
    fun prepareMenu() {
        buildMenu()
    }

    /**
     * Rebuilds the same eight entries in a fixed order and replaces the whole list.
     */
    private fun buildMenu() {
        val list = mutableListOf<MenuItem>()
        list.add(MenuItem.newDtc()) // 故障码检测
        list.add(MenuItem.newInstrumentPanelType()) // 自动检测仪表
        list.add(MenuItem.newChinaCheck()) // 中文查看
        list.add(MenuItem.newDataStream()) // 数据流
        list.add(MenuItem.newFreeze()) // 冻结帧
        list.add(MenuItem.newPerformanceTest()) // 性能测试
        list.add(
            MenuItem.newScheduleAnalysisType(), // 执行分析
        )
        list.add(
            MenuItem.newHudType(), // 自动检测HUD
        )
        _menuItems.value = list
    }

    override fun onResponseCallback(
        cmd: Int,
        msg: String?,
    ): String? {
        // 处理 302 命令码（读取故障码）
        if (cmd == 302) {
            // Loading ends on any 302 reply, whether it succeeded or not.
            _isLoading.value = false
            val isSuccess = TelmenoOBDParse.isSuccessful(TelmenoSDK.getTelmenoSdk(this), msg)
            if (isSuccess) {
                val bean: TroubleCodeAllBean? =
                    if (msg != null) {
                        // A null msg gives a null bean and therefore a null code list.
                        gson(true).fromJson(msg, object : TypeToken<TroubleCodeAllBean>() {}.type)
                    } else {
                        null
                    }
                // Groups are flattened, null codes dropped and duplicates removed, so [[P0100,
                // P0200], [P0100, null]] gives [P0100, P0200].
                val codes =
                    bean
                        ?.codes
                        ?.flatMap { group ->
                            group.mapNotNull { it.code }
                        }?.distinct()
                // emit is a suspending call, so it runs in a coroutine.
                viewModelScope.launch {
                    _navigateToFreezeFrame.emit(codes)
                }
            } else {
                viewModelScope.launch {
                    _navigateToFreezeFrame.emit(null)
                }
            }
        }
        // handle PID responses
        pidReaderHelper?.handleResponse(cmd, msg)

        // on command 103, resume polling after a short delay
        if (cmd == 103 && !suppressCancelResume) {
            // Polling resumes 300 ms after command 103, and the resumed and suppress flags are
            // checked again after the delay because navigation or onStop may have happened during
            // it.
            viewModelScope.launch {
                delay(300)
                if (!isPageResumed || suppressCancelResume) return@launch
                if (isConnectCar(isAutoShowDisConnect = false)) {
                    pidReaderHelper?.resumeReading()
                }
            }
        }
        // Returns null for every command.
        return null
    }

    fun loadCodesForFreezeFrame() {
        // Only the isProtocolType27145 path reads codes, and its reply comes back later as command
        // 302 in onResponseCallback, while other protocols emit null at once.
        if (DevicesManager.isProtocolType27145()) {
            _isLoading.value = true
            readAllTroubleCode(TelmenoSDK.getTelmenoSdk(this), MakeToClibrary.currentMakerToClibrary)
        } else {
            viewModelScope.launch {
                _navigateToFreezeFrame.emit(null)
            }
        }
    }

    fun markPidReadingStoppedForNavigation() {
        // The suppress flag keeps the 103 handler and the watchdog from resuming while another
        // screen takes over.
        suppressCancelResume = true
        isPidReadingStarted = false
        ObdCommandManager.markCancelled(COMMAND_SESSION_TAG)
        pidReaderHelper?.markStopped()
    }

    fun onChineseSettingsApplied() {
        isChineseSdkSettingsApplied = true
        // This may arrive before or after onResume, and if the page is not resumed, onResume calls
        // sentCommand later.
        if (isPageResumed) {
            sentCommand()
        }
    }

    /**
     * 停止PID读取
     */
    fun stopReading() {
        // Unlike onStop, this does not check whether this tag still holds the session before
        // stopping.
        pidReaderHelper?.stopReading()
        isPidReadingStarted = false
        ObdCommandManager.markCancelled(COMMAND_SESSION_TAG)
    }

    private fun isMainEcu(): Boolean {
        val currentEcu = DevicesManager.currentEcu
        // With an empty ECU list the current ECU counts as the main one.
        val mainEcu = DevicesManager.ecusStrList.firstOrNull() ?: return true
        return currentEcu == mainEcu
    }

    private fun startWatchdog() {
        // Cancelling first keeps only one watchdog loop running.
        watchdogJob?.cancel()
        watchdogJob =
            viewModelScope.launch {
                if (!isPageResumed) return@launch
                // The first check comes after 2 s and then every 2 s, and a gap over 2.5 s
                // triggers a resume: a last update at 10,000 ms checked at 12,600 ms gives 2,600 >
                // 2,500, so resumeReading is called.
                delay(2000)
                while (isPageResumed) {
                    if (isConnectCar(isAutoShowDisConnect = false) &&
                        isPidReadingStarted &&
                        !suppressCancelResume
                    ) {
                        val now = System.currentTimeMillis()
                        if (now - lastPidUpdateTimestamp > 2500) {
                            pidReaderHelper?.resumeReading()
                        }
                    }
                    delay(2000)
                }
            }
    }

    private fun stopWatchdog() {
        watchdogJob?.cancel()
        watchdogJob = null
    }

    companion object {
        /**
         * Identifies this screen's session in ObdCommandManager for request, clear and cancel
         * calls.
         */
        private const val COMMAND_SESSION_TAG = "EngineInspectionFuncList3110VM"
    }

    /**
     * True only while an error message is set, and _errorMessage starts out null.
     */
    val hasError: Boolean
        get() = _errorMessage.value != null
}
