/*
 * Drives a classic dashboard screen by keeping its page and item layout from
 * ClassicDashboardRepository, reading live OBD PID values through the Telmeno SDK for the page on
 * screen, and publishing config, values, loading and support state through LiveData. A read starts
 * in sentCommand, which sends the SDK language and unit standard and then either reuses the
 * allowed-PID list cached in DataFlowManager or asks the device for its supported PIDs.
 * onResponseCallback routes replies into handleSupportPids and handleMultiplePidValue, and both
 * end in sendCurrentPagePids. Editing methods change the config object held in configLiveData in
 * place, save it, and reload it into configLiveData. Private flags shared by these paths decide
 * whether a read may start, must wait until the page is in the foreground, or must resume after a
 * cancel.
 */
package com.telmeno.telmeno.ui.dashboard.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.telmeno.TelmenoOBDParse
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.telmeno.telmeno.globalSetLanguageThenUnitStandard
import com.telmeno.telmeno.telmeno.obdReadSupportPids
import com.telmeno.telmeno.telmeno.sendObdReadMultiplePidValue
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.alarm.AlarmHelper
import com.telmeno.telmeno.common.alarm.AlarmListener
import com.telmeno.telmeno.common.alarm.AlarmsEnumType
import com.telmeno.telmeno.common.dataflow.DataFlowManager
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.db.pid.manager.PidLDBM
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.model.devices.DataStreamBean
import com.telmeno.telmeno.ui.dashboard.data.ClassicDashboardRepository
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardConfig
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardDragTarget
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardItem
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardPage
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardPidValue
import com.telmeno.baselibrary.ext.gson
import com.telmeno.dal.CommonBean
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.LogTextFormatter

class ClassicDashboardViewModel : BaseDeviceViewModel() {
    val configLiveData = MutableLiveData<ClassicDashboardConfig>()
    val pidValueLiveData = MutableLiveData<ClassicDashboardPidValue>()
    val alarmLiveData = MutableLiveData<Pair<Int, Boolean>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val disconnectStateLiveData = MutableLiveData<Boolean>()
    val editModeLiveData = MutableLiveData(false)
    val dragTargetLiveData = MutableLiveData<ClassicDashboardDragTarget?>()
    /**
     * Carries a counter rather than a flag, so every reset emits a new value even when the
     * previous one was never consumed.
     */
    val resetDashboardLiveData = MutableLiveData<Int>()
    val dataStreamUnsupportedLiveData = MutableLiveData(false)
    val hudFlipLiveData = MutableLiveData(true)
    val hudUseDefaultColorLiveData = MutableLiveData(true)
    var alarmHelper: AlarmHelper? = null
    /**
     * Page whose PIDs are being read. It is written by sendCurrentPagePids, resetDashboard and
     * deleteCurrentPage, and the editing methods read it.
     */
    var currentPosition: Int = 0
        private set

    private var resetDashboardVersion = 0
    /**
     * Set by cancelExecute. While it is true, onResponseCallback ignores every reply and
     * sendCurrentPagePids reads nothing. Only sentCommand and resumeResetReadAfterCancel clear it.
     */
    private var isStopReading = false
    /**
     * True between onResume and onStop. While it is false, a command 103 reply only sets
     * pendingResumeReadOnForeground, and resumeReadingIfNeeded refuses to send.
     */
    private var isPageForeground = false
    private var isDataStreamUnsupported = false
    /**
     * Gates sendCurrentPagePids. No PID read is sent until the supported-PID list has come from
     * the cache, from the device or from markDataStreamUnsupported.
     */
    private var hasDetectedDataStreamSupport = false
    private var pendingResumeReadOnForeground = false
    /**
     * Set by resetDashboard while it waits for either the command 103 reply or the fallback timer.
     * Whichever comes first runs resumeResetReadAfterCancel.
     */
    private var pendingResetReadAfterCancel = false
    /**
     * An empty set means no filter: sendCurrentPagePids then reads every PID on the page.
     */
    private var supportedPids: Set<Int> = emptySet()
    private var currentReadPids: List<Int> = emptyList()
    /**
     * Last unit standard and language applied. refreshForUnitStandardChange and syncSdkSettings
     * compare against them to detect a settings change.
     */
    private var currentUnitStandard = SdkInfoKtx.unitStandard
    private var currentSdkLanguage = SdkInfoKtx.SDKLanguage
    private var loadingTimeoutJob: Job? = null
    private var resetCancelFallbackJob: Job? = null

    /**
     * Dedupes the current page's items by PID and labels each one "short：long" from the PID table.
     * A blank short name falls back to the item title, and a blank long name falls back to the PID
     * number formatted with a "PID " prefix.
     */
    val currentPagePidNames: List<String>
        get() {
            val items = configLiveData.value?.pages?.getOrNull(currentPosition)?.items
                .orEmpty()
                .distinctBy { it.pid }
            return items.map { item ->
                val pidLInfo = PidLDBM.findPidLByPid(item.pid)
                val title = pidLInfo?.shortName?.takeIf { it.isNotBlank() } ?: item.title
                val fullName = pidLInfo?.longName?.takeIf { it.isNotBlank() }
                    ?: LogTextFormatter.withPrefix(item.pid, "PID ")
                "$title：$fullName"
            }
        }

    /**
     * Returns a new ArrayList, so callers can change it without touching DataFlowManager's list.
     * It is empty when that list is null.
     */
    val selectablePids: ArrayList<RealTimeValueBean>
        get() = ArrayList(DataFlowManager.dataAllowPidList ?: emptyList())

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Loads the config at creation, so configLiveData holds a value before any read or edit
        // runs.
        loadConfig()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        isPageForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        isPageForeground = false
    }

    fun createAlarmHelper(activity: AppCompatActivity, listener: AlarmListener) {
        // Until this is called, alarmHelper stays null and startAlarm's safe calls skip every
        // alarm check.
        alarmHelper = AlarmHelper(activity, listener)
    }

    fun loadConfig() {
        hudUseDefaultColorLiveData.value = AppInfoManager.classicDashboardHudUseDefaultColor
        configLiveData.value = ClassicDashboardRepository.loadConfig()
    }

    fun setHudUseDefaultColor(useDefault: Boolean) {
        AppInfoManager.classicDashboardHudUseDefaultColor = useDefault
        hudUseDefaultColorLiveData.value = useDefault
    }

    /**
     * Does nothing when isConnectCar() is false. It clears the stop and unsupported state left by
     * an earlier run, so a past cancel or unsupported result does not block the new read. Loading
     * stays on until a support reply arrives or the 10 s timeout fires.
     */
    override fun sentCommand() {
        if (!isConnectCar()) return
        isStopReading = false
        isDataStreamUnsupported = false
        hasDetectedDataStreamSupport = false
        dataStreamUnsupportedLiveData.value = false
        addTelmenoListener()
        setLoading(true)
        // readSupportPidsOrCache runs only as the onUnitStandardSent callback, so the PID query
        // follows the language and unit-standard commands.
        syncSdkSettings {
            readSupportPidsOrCache()
        }
    }

    /**
     * Returns null for every command. Command 306 carries the supported-PID reply and 307 carries
     * PID values. For 103, a pending reset takes priority; otherwise the current page is re-read
     * only while reading is active, supported and has PIDs.
     */
    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        if (isStopReading) return null
        when (cmd) {
            306 -> handleSupportPids(msg)
            307 -> handleMultiplePidValue(msg)
            103 -> when {
                pendingResetReadAfterCancel -> resumeResetReadAfterCancel()
                !isStopReading && !isDataStreamUnsupported && currentReadPids.isNotEmpty() -> {
                    if (isPageForeground) {
                        sendCurrentPagePids(currentPosition)
                    } else {
                        // Deferred until resumeReadingIfNeeded runs while the page is in the
                        // foreground.
                        pendingResumeReadOnForeground = true
                    }
                }
            }
        }
        return null
    }

    /**
     * Only hides loading and flags the disconnect. The reading flags and pending work stay as they
     * are.
     */
    override fun disconnect(msg: String?) {
        setLoading(false)
        disconnectStateLiveData.value = true
    }

    /**
     * Stops reading fully: it drops pending resumes and the reset fallback, calls
     * removeTelmenoListener, cancels SDK sending and stops alarms. Reading starts again only
     * through sentCommand or resumeResetReadAfterCancel.
     */
    fun cancelExecute() {
        isStopReading = true
        pendingResumeReadOnForeground = false
        pendingResetReadAfterCancel = false
        resetCancelFallbackJob?.cancel()
        resetCancelFallbackJob = null
        setLoading(false)
        removeTelmenoListener()
        TelmenoSDK.getTelmenoSdk(this).globalCancelSending()
        alarmHelper?.onStopAlarm()
    }

    override fun onCleared() {
        super.onCleared()
        resetCancelFallbackJob?.cancel()
        resetCancelFallbackJob = null
        cancelExecute()
    }

    /**
     * Restores the default config for the current unit standard, returns to page 0 and leaves edit
     * mode. When connected, it cancels in-flight sending and resumes only once the 103 reply or
     * the 800 ms fallback arrives. When not connected, it calls sendCurrentPagePids directly.
     */
    fun resetDashboard() {
        currentPosition = 0
        setLoading(false)
        setEditMode(false)
        currentUnitStandard = SdkInfoKtx.unitStandard
        currentSdkLanguage = SdkInfoKtx.SDKLanguage
        configLiveData.value = ClassicDashboardRepository.reset(currentUnitStandard)
        // Pre-increment, so the first reset emits 1 and the next emits 2.
        resetDashboardLiveData.value = ++resetDashboardVersion
        if (isConnectCar(false)) {
            // Adds the listener again, because cancelExecute may have removed it and the 103 reply
            // must reach onResponseCallback.
            addTelmenoListener()
            pendingResetReadAfterCancel = true
            TelmenoSDK.getTelmenoSdk(this).globalCancelSending()
            startResetCancelFallback()
        } else {
            sendCurrentPagePids(currentPosition)
        }
    }

    /**
     * Returns false when neither the unit standard nor the language changed. Otherwise it drops
     * the cached support data, which was read under the old settings. When connected, it restarts
     * the whole sentCommand sequence after cancelling; when not connected, it only pushes the new
     * settings.
     */
    fun refreshForUnitStandardChange(): Boolean {
        val unitStandard = SdkInfoKtx.unitStandard
        val sdkLanguage = SdkInfoKtx.SDKLanguage
        if (unitStandard == currentUnitStandard && sdkLanguage == currentSdkLanguage) {
            return false
        }

        currentUnitStandard = unitStandard
        currentSdkLanguage = sdkLanguage
        resetPidCacheForSdkSettings()

        if (isConnectCar(false)) {
            addTelmenoListener()
            setLoading(true)
            cancelSendingAndWaitAndDelay {
                // sentCommand runs again here, so the settings are re-sent and the supported PIDs
                // are queried afresh.
                sentCommand()
            }
        } else {
            // The current* fields already hold the new values, so syncSdkSettings finds no
            // difference and only sends the settings.
            syncSdkSettings()
        }
        return true
    }

    /**
     * Sends only when a deferred read exists, reading is not stopped and the page is in the
     * foreground. The flag is cleared before sending.
     */
    fun resumeReadingIfNeeded() {
        if (!pendingResumeReadOnForeground || isStopReading || !isPageForeground) return
        pendingResumeReadOnForeground = false
        sendCurrentPagePids(currentPosition)
    }

    fun sendCurrentPagePids(position: Int) {
        // Stored even on the early returns below, so a later resume or support reply reads this
        // page.
        currentPosition = position
        if (isDataStreamUnsupported || isStopReading) {
            currentReadPids = emptyList()
            pendingResumeReadOnForeground = false
            return
        }

        // Support is not known yet. handleSupportPids or readSupportPidsOrCache call this method
        // again once it is.
        if (!hasDetectedDataStreamSupport) {
            currentReadPids = emptyList()
            return
        }

        // Example: page PIDs [12, 13, 12, 99] with supportedPids {12, 13} give [12, 13]. With
        // supportedPids empty they give [12, 13, 99].
        val pids = configLiveData.value?.pages?.getOrNull(position)?.items
            ?.map { it.pid }
            ?.distinct()
            .orEmpty()
            .let { pagePids ->
                if (supportedPids.isNotEmpty()) {
                    pagePids.filter { it in supportedPids }
                } else {
                    pagePids
                }
            }
        currentReadPids = pids

        if (pids.isNotEmpty() && isConnectCar(false)) {
            pendingResumeReadOnForeground = false
            TelmenoSDK.getTelmenoSdk(this).sendObdReadMultiplePidValue(
                1,
                pids,
            )
        } else {
            // Reached for an empty PID list as well as for a disconnected device, so the SDK stops
            // sending instead of reading a stale page.
            TelmenoSDK.getTelmenoSdk(this).globalCancelSending()
        }
    }

    fun setEditMode(enabled: Boolean) {
        editModeLiveData.value = enabled
        // Leaving edit mode also drops any drag selection.
        if (!enabled) clearDragTarget()
    }

    fun toggleEditMode(): Boolean {
        // A null value counts as off, so the first toggle turns edit mode on.
        val enabled = editModeLiveData.value != true
        setEditMode(enabled)
        return enabled
    }

    /**
     * Always forces edit mode on. A null or blank key clears the target instead of setting one.
     */
    fun setDragTarget(pageIndex: Int, itemKey: String?) {
        editModeLiveData.value = true
        if (itemKey.isNullOrBlank()) {
            clearDragTarget()
        } else {
            dragTargetLiveData.value = ClassicDashboardDragTarget(
                pageIndex,
                itemKey,
            )
        }
    }

    fun clearDragTarget() {
        // Writes only when a target exists, so observers get no repeated null.
        if (dragTargetLiveData.value != null) {
            dragTargetLiveData.value = null
        }
    }

    fun setHudFlip(flip: Boolean) {
        hudFlipLiveData.value = flip
    }

    /**
     * Gives every item on the page the same style, with no clamping, unlike updateItemStyle. It
     * does not re-read PIDs, since the PIDs are unchanged.
     */
    fun updatePageStyle(pageIndex: Int, style: Int): Boolean {
        val config = configLiveData.value ?: return false
        val page = config.pages.getOrNull(pageIndex) ?: return false
        // This mutates the list held by configLiveData's current value before saving. The reload
        // then publishes the saved form.
        page.items.replaceAll { item -> item.copy(style = style) }
        ClassicDashboardRepository.saveConfig(config)
        configLiveData.value = ClassicDashboardRepository.loadConfig()
        return true
    }

    fun updateCurrentPageStyle(style: Int) {
        updatePageStyle(currentPosition, style)
    }

    /**
     * canAddItem is checked once before the loop, and the size cap is checked for each item. Beans
     * without a PID are skipped, and each item gets style 0 at the next grid slot. Example: a page
     * with 8 items plus 4 beans adds two items at slots 8 and 9 and drops the rest, yet still
     * returns true.
     */
    fun addItemsToCurrentPage(items: List<RealTimeValueBean>): Boolean {
        val config = configLiveData.value ?: return false
        val page = config.pages.getOrNull(currentPosition) ?: return false
        if (items.isEmpty() || !ClassicDashboardRepository.canAddItem(page)) return false
        for (pidBean in items) {
            // a page holds at most 10 items
            if (page.items.size < 10) {
                val pid = pidBean.pid ?: continue
                val item = ClassicDashboardRepository.defaultItemFor(pid, 0, pidBean)
                page.items.add(ClassicDashboardRepository.withGridPosition(item, page.items.size))
            }
        }
        ClassicDashboardRepository.saveConfig(config)
        configLiveData.value = ClassicDashboardRepository.loadConfig()
        // Re-reads so the new PIDs start streaming.
        sendCurrentPagePids(currentPosition)
        return true
    }

    /**
     * Rebuilds the item from the new PID's defaults but keeps the old style and placement, so
     * range and decimals go back to the defaults.
     */
    fun updateItemPid(pageIndex: Int, itemIndex: Int, pidBean: RealTimeValueBean): Boolean {
        val pid = pidBean.pid ?: return false
        val updated = ClassicDashboardRepository.defaultItemFor(pid, 0, pidBean)
        val changed = updateItem(pageIndex, itemIndex) { item ->
            updated.copy(
                style = item.style,
                leftPercent = item.leftPercent,
                topPercent = item.topPercent,
                sizePercent = item.sizePercent,
            )
        }
        if (changed) sendCurrentPagePids(currentPosition)
        return changed
    }

    fun updateItemDisplayConfig(
        pageIndex: Int,
        itemIndex: Int,
        pidBean: RealTimeValueBean,
        min: Int,
        max: Int,
        decimals: Int,
        multiplier: Int,
    ): Boolean {
        // Rejects an empty or inverted range before anything else is touched.
        if (max <= min) return false
        val pid = pidBean.pid ?: return false
        val updated = ClassicDashboardRepository.defaultItemFor(pid, 0, pidBean)
        val changed = updateItem(pageIndex, itemIndex) { item ->
            updated.copy(
                style = item.style,
                min = min,
                max = max,
                decimals = decimals.coerceIn(0, 3),
                minMultiple = multiplier.coerceAtLeast(1),
                leftPercent = item.leftPercent,
                topPercent = item.topPercent,
                sizePercent = item.sizePercent,
            )
        }
        if (changed) sendCurrentPagePids(currentPosition)
        return changed
    }

    fun addConfiguredItemToCurrentPage(
        pidBean: RealTimeValueBean,
        style: Int,
        min: Int,
        max: Int,
        decimals: Int,
        multiplier: Int,
    ): Boolean = addConfiguredItemToPage(currentPosition, pidBean, style, min, max, decimals, multiplier)

    /**
     * The style goes to defaultItemFor unclamped. It always re-reads currentPosition, even when
     * pageIndex is another page.
     */
    fun addConfiguredItemToPage(
        pageIndex: Int,
        pidBean: RealTimeValueBean,
        style: Int,
        min: Int,
        max: Int,
        decimals: Int,
        multiplier: Int,
    ): Boolean {
        if (max <= min) return false
        val config = configLiveData.value ?: return false
        val page = config.pages.getOrNull(pageIndex) ?: return false
        if (!ClassicDashboardRepository.canAddItem(page)) return false
        val pid = pidBean.pid ?: return false
        val baseItem = ClassicDashboardRepository.defaultItemFor(pid, style, pidBean)
            .copy(
                min = min,
                max = max,
                decimals = decimals.coerceIn(0, 3),
                minMultiple = multiplier.coerceAtLeast(1),
            )
        page.items.add(ClassicDashboardRepository.withGridPosition(baseItem, page.items.size))
        ClassicDashboardRepository.saveConfig(config)
        configLiveData.value = ClassicDashboardRepository.loadConfig()
        sendCurrentPagePids(currentPosition)
        return true
    }

    fun updateItemStyle(pageIndex: Int, itemIndex: Int, style: Int): Boolean {
        // Example: style 7 is stored as 4, and -1 is stored as 0.
        return updateItem(pageIndex, itemIndex) { item -> item.copy(style = style.coerceIn(0, 4)) }
    }

    fun updateItemRange(pageIndex: Int, itemIndex: Int, min: Int, max: Int): Boolean {
        if (max <= min) return false
        return updateItem(pageIndex, itemIndex) { item -> item.copy(min = min, max = max) }
    }

    fun updateItemDecimals(pageIndex: Int, itemIndex: Int, decimals: Int): Boolean {
        return updateItem(pageIndex, itemIndex) { item -> item.copy(decimals = decimals.coerceIn(0, 3)) }
    }

    fun updateItemMultiplier(pageIndex: Int, itemIndex: Int, multiplier: Int): Boolean {
        return updateItem(pageIndex, itemIndex) { item -> item.copy(minMultiple = multiplier.coerceAtLeast(1)) }
    }

    /**
     * Index is clamped to 1..5, so 0 becomes 1 and 9 becomes 5. An unknown target returns the item
     * unchanged, yet updateItem still saves and returns true.
     */
    fun updateHudColor(pageIndex: Int, itemIndex: Int, colorTarget: Int, colorIndex: Int): Boolean {
        return updateItem(pageIndex, itemIndex) { item ->
            when (colorTarget) {
                HUD_COLOR_TARGET_TITLE -> item.copy(hudTitleColorIndex = colorIndex.coerceIn(1, 5))
                HUD_COLOR_TARGET_VALUE -> item.copy(hudValueColorIndex = colorIndex.coerceIn(1, 5))
                HUD_COLOR_TARGET_UNIT -> item.copy(hudUnitColorIndex = colorIndex.coerceIn(1, 5))
                else -> item
            }
        }
    }

    fun updateItemSize(pageIndex: Int, itemIndex: Int, sizePercent: Float): Boolean {
        // Size is kept to 16..90 percent, so 5f is stored as 16f.
        return updateItem(pageIndex, itemIndex) { item ->
            item.copy(sizePercent = sizePercent.coerceIn(16f, 90f))
        }
    }

    fun updateItemPlacement(
        pageIndex: Int,
        itemIndex: Int,
        leftPercent: Float,
        topPercent: Float,
        sizePercent: Float,
    ): Boolean {
        return updateItem(pageIndex, itemIndex) { item ->
            item.copy(
                leftPercent = leftPercent.coerceIn(0f, 100f),
                topPercent = topPercent.coerceIn(0f, 100f),
                sizePercent = sizePercent.coerceIn(16f, 90f),
            )
        }
    }

    /**
     * Moves the item to the end of the list. It returns false without saving when the index is out
     * of range.
     */
    fun moveItemToTop(pageIndex: Int, itemIndex: Int): Boolean {
        return updateConfigPage(pageIndex) { page ->
            val item = page.items.getOrNull(itemIndex) ?: return@updateConfigPage false
            page.items.removeAt(itemIndex)
            page.items.add(item)
            true
        }
    }

    /**
     * Changes the config object held in configLiveData in place and saves it, but neither reloads
     * nor sets configLiveData, so observers are not notified.
     */
    fun updateItemPlacementAndMoveToTopSilently(
        pageIndex: Int,
        itemIndex: Int,
        leftPercent: Float,
        topPercent: Float,
        sizePercent: Float,
    ): Boolean {
        val config = configLiveData.value ?: return false
        val page = config.pages.getOrNull(pageIndex) ?: return false
        val item = page.items.getOrNull(itemIndex) ?: return false
        page.items.removeAt(itemIndex)
        page.items.add(
            item.copy(
                leftPercent = leftPercent.coerceIn(0f, 100f),
                topPercent = topPercent.coerceIn(0f, 100f),
                sizePercent = sizePercent.coerceIn(
                    16f,
                    90f,
                ),
            ),
        )
        ClassicDashboardRepository.saveConfig(config)
        return true
    }

    /**
     * Re-reads the current page so a deleted PID stops being read, unless another item still uses
     * it.
     */
    fun deleteItem(pageIndex: Int, itemIndex: Int): Boolean {
        val changed = updateConfigPage(pageIndex) { page ->
            if (page.items.getOrNull(itemIndex) == null) return@updateConfigPage false
            page.items.removeAt(itemIndex)
            true
        }
        if (changed) sendCurrentPagePids(currentPosition)
        return changed
    }

    /**
     * Falls back to the repository when no config is loaded. The new page is built from the
     * current time in milliseconds. It changes neither currentPosition nor the PIDs being read.
     */
    fun addPage(): Boolean {
        val config = configLiveData.value ?: ClassicDashboardRepository.loadConfig()
        if (!ClassicDashboardRepository.canAddPage(config)) return false
        config.pages.add(ClassicDashboardPage(System.currentTimeMillis()))
        ClassicDashboardRepository.saveConfig(config)
        configLiveData.value = ClassicDashboardRepository.loadConfig()
        return true
    }

    fun deleteCurrentPage(): Boolean {
        val config = configLiveData.value ?: return false
        if (!ClassicDashboardRepository.canDeletePage(config)) return false
        // coerceIn keeps a stale position inside the list. Example: with 3 pages and
        // currentPosition 5, index 2 is removed.
        val deleteIndex = currentPosition.coerceIn(0, config.pages.lastIndex)
        config.pages.removeAt(deleteIndex)
        ClassicDashboardRepository.saveConfig(config)
        configLiveData.value = ClassicDashboardRepository.loadConfig()
        // Clamps the position to the new last index. Example: 3 pages at position 2 leave 2 pages
        // and position 1. PIDs are not re-read here.
        currentPosition = currentPosition.coerceAtMost(configLiveData.value?.pages?.lastIndex ?: 0)
        return true
    }

    /**
     * Shared save path. When transform returns false, nothing is saved, the LiveData is not
     * touched and false is returned.
     */
    private fun updateConfigPage(
        pageIndex: Int,
        transform: (ClassicDashboardPage) -> Boolean,
    ): Boolean {
        val config = configLiveData.value ?: return false
        val page = config.pages.getOrNull(pageIndex) ?: return false
        if (!transform(page)) return false
        ClassicDashboardRepository.saveConfig(config)
        configLiveData.value = ClassicDashboardRepository.loadConfig()
        return true
    }

    /**
     * Replaces the item at itemIndex with the transformed copy. An out-of-range index returns
     * false without saving.
     */
    private fun updateItem(
        pageIndex: Int,
        itemIndex: Int,
        transform: (ClassicDashboardItem) -> ClassicDashboardItem,
    ): Boolean {
        return updateConfigPage(pageIndex) { page ->
            val item = page.items.getOrNull(itemIndex) ?: return@updateConfigPage false
            page.items[itemIndex] = transform(item)
            true
        }
    }

    /**
     * Loading is cleared first, whatever the outcome. A non-empty list with status 0 becomes the
     * filter, a not-support status or an empty list marks the stream unsupported, and anything
     * else reads without a filter. Example: a null msg gives a null response, fails both
     * unsupported checks and lands in the unfiltered branch.
     */
    private fun handleSupportPids(msg: String?) {
        val response = msg?.let {
            gson(true).fromJson<CommonBean>(it, object : TypeToken<CommonBean>() {}.type)
        }
        setLoading(false)
        if (response?.status == 0 && !response.pids.isNullOrEmpty()) {
            DataFlowManager.refreshDataAllowPidList(response)
            PidLDBM.updatePids(response.pids)
            // A null result means the PID metadata left the config unchanged, so the LiveData is
            // not reset.
            ClassicDashboardRepository.syncPidMetadata(response.pids)?.let {
                configLiveData.value = it
            }
            isDataStreamUnsupported = false
            dataStreamUnsupportedLiveData.value = false
            hasDetectedDataStreamSupport = true
            supportedPids = response.pids?.map { it.pid }?.toSet().orEmpty()
            sendCurrentPagePids(currentPosition)
            return
        }
        if (response != null && TelmenoOBDParse.isNotSupport(TelmenoSDK.getTelmenoSdk(this), response.status)) {
            markDataStreamUnsupported()
        } else if (response?.status == 0 && response.pids.isNullOrEmpty()) {
            markDataStreamUnsupported()
        } else {
            isDataStreamUnsupported = false
            dataStreamUnsupportedLiveData.value = false
            hasDetectedDataStreamSupport = true
            supportedPids = emptySet()
            sendCurrentPagePids(currentPosition)
        }
    }

    /**
     * Also sets hasDetectedDataStreamSupport, so sendCurrentPagePids takes its unsupported branch
     * and clears the read list instead of waiting.
     */
    private fun markDataStreamUnsupported() {
        isDataStreamUnsupported = true
        hasDetectedDataStreamSupport = true
        supportedPids = emptySet()
        currentReadPids = emptyList()
        pendingResumeReadOnForeground = false
        setLoading(false)
        dataStreamUnsupportedLiveData.value = true
        TelmenoSDK.getTelmenoSdk(this).globalCancelSending()
    }

    /**
     * A non-empty cached allowed-PID list skips the device query, and loading ends at once.
     * Otherwise obdReadSupportPids is called, and loading stays on for handleSupportPids or the
     * timeout to clear.
     */
    private fun readSupportPidsOrCache() {
        if (isStopReading) return
        val allowPids = DataFlowManager.dataAllowPidList.orEmpty()
        val cachedSupportedPids = allowPids.mapNotNull { pidBean -> pidBean.pid }.toSet()
        if (cachedSupportedPids.isNotEmpty()) {
            ClassicDashboardRepository.syncPidUnits(allowPids)?.let { config -> configLiveData.value = config }
            isDataStreamUnsupported = false
            dataStreamUnsupportedLiveData.value = false
            hasDetectedDataStreamSupport = true
            supportedPids = cachedSupportedPids
            setLoading(false)
            sendCurrentPagePids(currentPosition)
        } else {
            TelmenoSDK.getTelmenoSdk(this).obdReadSupportPids()
        }
    }

    /**
     * Also resets the shared DataFlowManager cache, so the next readSupportPidsOrCache has to
     * query the device.
     */
    private fun resetPidCacheForSdkSettings() {
        DataFlowManager.reset()
        isDataStreamUnsupported = false
        dataStreamUnsupportedLiveData.value = false
        hasDetectedDataStreamSupport = false
        supportedPids = emptySet()
        currentReadPids = emptyList()
    }

    /**
     * Clearing the flag and cancelling the fallback job first means only one of the 103 reply and
     * the timer runs the rest of this method.
     */
    private fun resumeResetReadAfterCancel() {
        pendingResetReadAfterCancel = false
        resetCancelFallbackJob?.cancel()
        resetCancelFallbackJob = null
        if (!isConnectCar(false)) {
            sendCurrentPagePids(currentPosition)
            return
        }

        // Undoes a stop left by an earlier cancelExecute, so the reads below are not blocked.
        isStopReading = false
        val allowPids = DataFlowManager.dataAllowPidList.orEmpty()
        val cachedSupportedPids = allowPids.mapNotNull { pidBean -> pidBean.pid }.toSet()
        if (cachedSupportedPids.isNotEmpty()) {
            supportedPids = cachedSupportedPids
            ClassicDashboardRepository.syncPidUnits(allowPids)?.let { config ->
                configLiveData.value = config
            }
            sendCurrentPagePids(currentPosition)
        } else {
            // With no cached PID list, the full settings-and-support sequence is run.
            sentCommand()
        }
    }

    /**
     * Turning loading on restarts the timeout. Turning it off cancels the timeout.
     */
    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingLiveData.value = true
            startLoadingTimeout()
        } else {
            loadingTimeoutJob?.cancel()
            loadingTimeoutJob = null
            loadingLiveData.value = false
        }
    }

    private fun startLoadingTimeout() {
        loadingTimeoutJob?.cancel()
        loadingTimeoutJob = viewModelScope.launch {
            // With 10_000 ms, the spinner is hidden after 10 s even if no support reply ever
            // arrives.
            kotlinx.coroutines.delay(SUPPORT_PID_LOADING_TIMEOUT)
            loadingLiveData.value = false
            loadingTimeoutJob = null
        }
    }

    private fun startResetCancelFallback() {
        resetCancelFallbackJob?.cancel()
        resetCancelFallbackJob = viewModelScope.launch {
            // Acts only if the flag is still set, so it does nothing when the 103 reply was
            // already handled.
            kotlinx.coroutines.delay(RESET_CANCEL_FALLBACK_DELAY)
            if (pendingResetReadAfterCancel) resumeResetReadAfterCancel()
        }
    }

    /**
     * Malformed JSON is ignored through runCatching. A not-support status removes that PID, so
     * later page reads filter it out. Example: {12, 13} minus 13 gives {12}; an empty set stays
     * empty and unfiltered. Event 0 carries one value, event 1 carries a list, and other events
     * are dropped.
     */
    private fun handleMultiplePidValue(msg: String?) {
        if (msg.isNullOrEmpty()) return
        val bean = runCatching {
            gson(true).fromJson<DataStreamBean>(msg, object : TypeToken<DataStreamBean>() {}.type)
        }.getOrNull() ?: return
        if (TelmenoOBDParse.isNotSupport(TelmenoSDK.getTelmenoSdk(this), bean.status)) {
            supportedPids = supportedPids - bean.pid
            return
        }
        if (TelmenoOBDParse.isStatus(TelmenoSDK.getTelmenoSdk(this), bean.status)) {
            if (bean.event == 0) {
                bean.value?.let { value ->
                    dispatchPidValue(bean.pid, value)
                }
            } else if (bean.event == 1) {
                bean.values.orEmpty().forEach { value ->
                    dispatchPidValue(value.pid, value)
                }
            }
        }
    }

    /**
     * Entries with no value text are dropped. With event 1, the LiveData is set once per PID in
     * sequence.
     */
    private fun dispatchPidValue(pid: Int, value: DataStreamBean.Value) {
        val desc = value.value ?: return
        pidValueLiveData.value = ClassicDashboardPidValue(
            pid,
            desc,
            value.valueType,
        )
        startAlarm(pid, desc)
    }

    /**
     * Speed, water-temperature and RPM alarms are checked only for PIDs 18, 6 and 17. The fatigue check
     * runs on every value, whatever its PID.
     */
    private fun startAlarm(pid: Int, desc: String) {
        val type = when (pid) {
            18 -> AlarmsEnumType.SPEED_TYPE
            6 -> AlarmsEnumType.WATERTEMPERATURE_TYPE
            17 -> AlarmsEnumType.REV_TYPE
            else -> null
        }
        if (type != null) {
            alarmHelper?.startSpeedAndWaterTemperatureAlarms(type, desc)
        }
        alarmHelper?.startSpeedAndWaterTemperatureAlarms(AlarmsEnumType.FATIGUEJUDGMENT_TYPE, desc)
    }

    /**
     * When the settings differ from the last ones applied, cached support data is cleared first.
     * The SDK then gets the language and the unit standard, and onFinished runs once the unit
     * standard is sent; with null, nothing is chained.
     */
    private fun syncSdkSettings(onFinished: (() -> Unit)? = null) {
        val unitStandard = SdkInfoKtx.unitStandard
        val sdkLanguage = SdkInfoKtx.SDKLanguage
        if (unitStandard != currentUnitStandard || sdkLanguage != currentSdkLanguage) {
            currentUnitStandard = unitStandard
            currentSdkLanguage = sdkLanguage
            resetPidCacheForSdkSettings()
        }
        TelmenoSDK.getTelmenoSdk(this).globalSetLanguageThenUnitStandard(
            viewModelScope,
            currentSdkLanguage,
            currentUnitStandard,
            onUnitStandardSent = onFinished,
        )
    }

    companion object {
        /**
         * Color targets accepted by updateHudColor. Any other value leaves the item unchanged.
         */
        const val HUD_COLOR_TARGET_TITLE = 1
        const val HUD_COLOR_TARGET_VALUE = 2
        const val HUD_COLOR_TARGET_UNIT = 3
        /**
         * Both delays are in milliseconds.
         */
        private const val SUPPORT_PID_LOADING_TIMEOUT = 10_000L
        private const val RESET_CANCEL_FALLBACK_DELAY = 800L
    }
}
