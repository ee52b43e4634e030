/*
 * Runs a live OBD PID reading session for a text page and a chart page, and lets the caller leave
 * the session. Public calls such as showPage, resumeCurrentPage, prepareExit and
 * updateChartSelection set the loading state first and then queue a SessionCommand. A single
 * coroutine loop takes each command, cancels whatever the device is still sending, waits for the
 * acknowledgement or a timeout, and then starts the reads for that command. Device replies come
 * back through onResponseCallback: cmd 306 carries the supported PID list, 307 carries PID values
 * and 203 reports a disconnect. readGeneration and isAwaitingCancellation drop replies to reads
 * that were already cancelled, and DataFlowManager keeps the PID lists across sessions.
 */
package com.telmeno.telmeno.ui.realtimedata.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.telmeno.TelmenoOBDParse
import com.telmeno.telmeno.telmeno.TelmenoSDK.getTelmenoSdk
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.telmeno.telmeno.obdReadSupportPids
import com.telmeno.telmeno.telmeno.sendObdReadMultiplePidValue
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.dataflow.DataFlowManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.model.devices.DataStreamBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.dal.CommonBean
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class RealTimePidSessionViewModel : BaseDeviceViewModel() {

    /**
     * Units of work for the command loop. Only the newest queued command survives, because enqueue
     * overwrites pendingCommand. The loop calls Exit's onReady only after the device read has been
     * cancelled and activePage is EXITING.
     */
    sealed class SessionCommand {
        data class ShowPage(val page: RealTimePidPage) : SessionCommand()
        object RestartText : SessionCommand()
        object RestartChart : SessionCommand()
        data class Exit(val onReady: () -> Unit) : SessionCommand()
    }

    companion object {
        /**
         * When a loading state stays unchanged for this long, updateSession only logs a warning.
         * It does not clear the loading state.
         */
        private const val LOADING_TIMEOUT_MS = 10_000L
        /**
         * Longest wait for a cancel acknowledgement. After it runs out, the cancel is treated as
         * accepted.
         */
        private const val CANCEL_TIMEOUT_MS = 3_000L
        /**
         * Pause after a confirmed cancel so that late frames from the old read arrive before the
         * next read is sent.
         */
        private const val CANCEL_SETTLE_DELAY_MS = 200L
        // 支持 PID 列表为空时允许重新查询的次数
        private const val MAX_SUPPORT_PID_RETRY_COUNT = 1
        /**
         * The initial textEndIndex, so the first text read covers list positions 0 to 9.
         */
        private const val DEFAULT_VISIBLE_PID_COUNT = 10
        /**
         * Supported PIDs found in this list sort first, in this order. The sort is stable, so the
         * rest keep the device's order after them.
         */
        private val DEFAULT_PID_ORDER = listOf(0x12, 0x11, 0x06, 0x2A, 0x16, 0x13, 0x5B, 0x14, 0x10, 0x15)
    }

    /**
     * Every change goes through updateSession, which also manages the loading timeout.
     */
    private val _sessionState = MutableLiveData(RealTimePidSessionState())
    val sessionState: LiveData<RealTimePidSessionState> = _sessionState

    private val _textPidList = MutableLiveData<List<RealTimeValueBean>>()
    val textPidList: LiveData<List<RealTimeValueBean>> = _textPidList

    private val _chartPidSource = MutableLiveData<List<RealTimeValueBean>>()
    val chartPidSource: LiveData<List<RealTimeValueBean>> = _chartPidSource

    /**
     * Holds one value per selected chart PID. collectChartValue emits it only when every selected
     * PID has a value.
     */
    private val _chartFrame = MutableLiveData<List<DataStreamBean.Value>>()
    val chartFrame: LiveData<List<DataStreamBean.Value>> = _chartFrame

    /**
     * The page the command loop actually started. It lags sessionState.page, which showPage and
     * prepareExit set as soon as they are called.
     */
    private var activePage: RealTimePidPage? = null
    /**
     * textStartIndex and textEndIndex form a half-open range [start, end) into _textPidList.
     * visibleTextPids clamps it.
     */
    private var textStartIndex = 0
    private var textEndIndex = DEFAULT_VISIBLE_PID_COUNT
    /**
     * The PIDs of the last text read that was sent. sendVisibleTextPids uses it to skip a resend
     * of the same set. A cancel or disconnect empties it so the next send always goes out.
     */
    private var activeTextPids: List<Int> = emptyList()
    private var selectedChartPids: List<Int> = emptyList()
    /**
     * pendingCommand holds only the latest queued command. executingCommand is the one the loop is
     * running. showPage reads both to find the page the queue will end on.
     */
    private var pendingCommand: SessionCommand? = null
    private var executingCommand: SessionCommand? = null
    private var commandLoopJob: Job? = null
    private var loadingTimeoutJob: Job? = null
    /**
     * Read in onResponseCallback before any coroutine launch. A 103 reply or a cancelled-status
     * frame completes it with true, and handleDisconnect completes it with false.
     */
    @Volatile
    private var cancelAcknowledgement: CompletableDeferred<Boolean>? = null
    /**
     * Buffers single-PID chart values keyed by PID until every selected PID is present.
     */
    private val pendingChartValues = linkedMapOf<Int, DataStreamBean.Value>()
    // 残留响应代际号，每次全局取消时递增
    @Volatile
    private var readGeneration = 0L

    // 全局取消发送期间暂停转发多帧响应，等确认后再放行
    @Volatile
    private var isAwaitingCancellation = false
    /**
     * Reset by each startPage, so every page start allows MAX_SUPPORT_PID_RETRY_COUNT extra
     * queries.
     */
    private var supportPidRetryCount = 0
    // 图表页初始化采样期间忽略单帧数值，等待完整的初始回包
    private var isInitialChartSnapshotPending = false
    /**
     * The items and PID set that the pending initial chart snapshot must fully answer.
     */
    private var pendingInitialChartItems: List<RealTimeValueBean> = emptyList()
    private var pendingInitialChartPidSet: Set<Int> = emptySet()

    override fun isCompleteLifecycle(): Boolean = true

    override fun sentCommand() = Unit

    /**
     * Cancelling the acknowledgement ends any await still running in awaitGlobalCancellation.
     */
    override fun onCleared() {
        loadingTimeoutJob?.cancel()
        cancelAcknowledgement?.cancel()
        super.onCleared()
    }

    /**
     * Handles the cancel acknowledgement and replies that arrive during the cancel window on the
     * calling thread, before any coroutine launch. All other replies go to viewModelScope. It
     * always returns null.
     */
    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        // 103：取消发送确认
        if (cmd == 103) {
            // complete has no effect on an already completed deferred, so a repeated
            // acknowledgement changes nothing.
            cancelAcknowledgement?.complete(true)
            return null
        }
        // 取消命令发出后，等待多帧取消确认期间的普通响应属于旧命令残留，直接消费掉
        if (isAwaitingCancellation && (cmd == 306 || cmd == 307)) {
            // A 306 or 307 payload with status 9 during the cancel window also counts as the
            // acknowledgement.
            if (messageIsCommandCancelled(msg)) {
                cancelAcknowledgement?.complete(true)
            }
            return null
        }
        // The generation is captured before the launch. For example, if generation 4 is captured
        // and a cancel raises readGeneration to 5 before the coroutine runs, the stale 306 or 307
        // reply is dropped.
        val generation = readGeneration
        viewModelScope.launch {
            // 取消等待期间或代际已变化时，丢弃旧命令残留响应，不参与状态流转
            if ((cmd == 306 || cmd == 307)
                && (isAwaitingCancellation || generation != readGeneration)
            ) {
                return@launch
            }
            try {
                when (cmd) {
                    203 -> handleDisconnect()
                    306 -> handleSupportPidResponse(msg)
                    307 -> handleMultiplePidResponse(msg)
                }
            } catch (e: Exception) {
                LogUtil.e(e)
                clearInitialChartSnapshot()
                pendingChartValues.clear()
                finishLoading()
            }
        }
        return null
    }

    /**
     * Compares against the page the queue will end on: the pending command first, then the
     * executing command, then activePage. For example, on TEXT with ShowPage(CHART) still pending,
     * tapping TEXT sees CHART and queues ShowPage(TEXT), which replaces the pending command.
     */
    fun showPage(page: RealTimePidPage) {
        // EXITING is reached only through prepareExit. Passing it here throws
        // IllegalArgumentException.
        require(page != RealTimePidPage.EXITING)
        val targetPage = commandTargetPage(pendingCommand) ?: commandTargetPage(executingCommand) ?: activePage
        if (targetPage == page) {
            // 已在目标页时避免重复读取，只刷新页面状态。
            updateSession(page = page)
            return
        }
        // 切页语义为：取消上一页读取指令 -> 跳到新页读取指令。先更新加载状态，再排队切页。
        updateSession(
            page = page,
            loadingReason = RealTimePidLoadingReason.SWITCHING_PAGE,
            bumpVersion = false
        )
        enqueue(SessionCommand.ShowPage(page))
    }

    /**
     * Restarts reading on the page the loop last started. When no page has started yet, it falls
     * back to the session page, or TEXT, through showPage.
     */
    fun resumeCurrentPage() {
        when (activePage) {
            RealTimePidPage.TEXT -> {
                updateSession(loadingReason = RealTimePidLoadingReason.SWITCHING_PAGE)
                enqueue(SessionCommand.RestartText)
            }
            RealTimePidPage.CHART -> {
                updateSession(loadingReason = RealTimePidLoadingReason.SWITCHING_PAGE)
                enqueue(SessionCommand.RestartChart)
            }
            null -> {
                val currentPage = _sessionState.value?.page ?: RealTimePidPage.TEXT
                if (currentPage != RealTimePidPage.EXITING) {
                    showPage(currentPage)
                }
            }
            RealTimePidPage.EXITING -> Unit
        }
    }

    fun prepareExit(onReady: () -> Unit) {
        // A second exit request returns here, so its onReady is never invoked.
        if (_sessionState.value?.page == RealTimePidPage.EXITING) {
            return
        }
        updateSession(
            page = RealTimePidPage.EXITING,
            loadingReason = RealTimePidLoadingReason.EXITING,
            bumpVersion = false
        )
        enqueue(SessionCommand.Exit(onReady))
    }

    /**
     * Rejects a negative start or an empty range. The range is stored even off the TEXT page or
     * while the loop runs, because the next text read picks it up from visibleTextPids. Example:
     * moving from 0..10 to 5..15 changes the PID set and queues RestartText.
     */
    fun updateTextVisibleRange(startIndex: Int, endIndex: Int) {
        if (startIndex < 0 || endIndex <= startIndex) {
            return
        }
        textStartIndex = startIndex.coerceAtLeast(0)
        textEndIndex = endIndex.coerceAtLeast(textStartIndex)
        val nextPids = visibleTextPids()
        if (activePage != RealTimePidPage.TEXT) {
            return
        }
        if (commandLoopJob?.isActive == true) {
            return
        }
        if (nextPids.isNotEmpty() && nextPids != activeTextPids) {
            enqueue(SessionCommand.RestartText)
        }
    }

    /**
     * Resets every value to "N/A" with showState -1 and returns the range to the first 10 entries.
     * It sends no read; the next RestartText or text page start uses the new list.
     */
    fun replaceTextSelection(items: List<RealTimeValueBean>) {
        _textPidList.value = items.map { it.copy(value = "N/A", showState = -1) }
        textStartIndex = 0
        textEndIndex = DEFAULT_VISIBLE_PID_COUNT
    }

    /**
     * Removes duplicate PIDs and drops any partial frame from the old selection. With
     * restartRunningCommand set, the running read is cancelled through the loop first. Without it,
     * the new PID set is sent directly.
     */
    fun updateChartSelection(items: List<RealTimeValueBean>, restartRunningCommand: Boolean) {
        selectedChartPids = items.mapNotNull { it.pid }.distinct()
        pendingChartValues.clear()
        if (activePage != RealTimePidPage.CHART || selectedChartPids.isEmpty()) {
            if (selectedChartPids.isEmpty()) {
                finishLoading()
            }
            return
        }
        if (restartRunningCommand) {
            // 取消上一轮组合指令后，再用最新已选 PID 发起下一轮。
            updateSession(loadingReason = RealTimePidLoadingReason.SWITCHING_PAGE)
            enqueue(SessionCommand.RestartChart)
        } else {
            sendSelectedChartPids()
        }
    }

    /**
     * Bumping the version makes any loading timeout from an earlier command stop matching.
     */
    private fun startPage(page: RealTimePidPage) {
        activePage = page
        supportPidRetryCount = 0
        updateSession(page = page, loadingReason = RealTimePidLoadingReason.DETECTING, bumpVersion = true)
        when (page) {
            RealTimePidPage.TEXT -> startTextPage()
            RealTimePidPage.CHART -> startChartPage()
            else -> Unit
        }
    }

    /**
     * Prefers the current text list, then the shared allowed PID cache. The device is queried only
     * when both are empty.
     */
    private fun startTextPage() {
        if (!ensureConnected()) {
            return
        }
        val cachedPids = _textPidList.value?.takeIf { it.isNotEmpty() } ?: allowedPidCache()
        if (cachedPids != null) {
            _textPidList.value = cachedPids
            finishLoading()
            sendVisibleTextPids()
            return
        }
        requestSupportedPids()
    }

    /**
     * Needs the allowed PID list first. If the full cache with values covers exactly the same
     * PIDs, it is published directly; otherwise one read of all PIDs builds it.
     */
    private fun startChartPage() {
        if (!ensureConnected()) {
            return
        }
        val cachedPids = allowedPidCache()
        if (cachedPids == null) {
            requestSupportedPids()
            return
        }
        val completeCache = completeChartCache(cachedPids)
        if (completeCache != null) {
            publishChartPidSource(completeCache)
        } else {
            requestInitialChartSnapshot(cachedPids)
        }
    }

    /**
     * An empty list means there is nothing to restart, so the page is started from scratch.
     * Otherwise loading is cleared at once and the visible PIDs are resent. activeTextPids was
     * emptied by the cancel, so the send is not skipped.
     */
    private fun restartTextLoop() {
        if (!ensureConnected()) {
            return
        }
        if (_textPidList.value.isNullOrEmpty()) {
            startTextPage()
            return
        }
        updateSession(
            page = RealTimePidPage.TEXT,
            loadingReason = null,
            bumpVersion = true
        )
        sendVisibleTextPids()
    }

    /**
     * Loading stays DETECTING until collectChartValue builds the first complete frame.
     */
    private fun restartChartLoop() {
        if (!ensureConnected()) {
            return
        }
        updateSession(
            page = RealTimePidPage.CHART,
            loadingReason = RealTimePidLoadingReason.DETECTING,
            bumpVersion = true
        )
        sendSelectedChartPids()
    }

    /**
     * The reply arrives as cmd 306 and is handled by handleSupportPidResponse.
     */
    private fun requestSupportedPids() {
        if (!ensureConnected()) {
            return
        }
        updateSession(loadingReason = RealTimePidLoadingReason.DETECTING)
        obdReadSupportPids(getTelmenoSdk())
    }

    /**
     * Status 0 is success, 300 is handled as a disconnect, and any other status just ends loading.
     * On success an empty list is queried once more: with the count at 0 the second query is sent,
     * and a second empty reply is stored as an empty cache.
     */
    private fun handleSupportPidResponse(msg: String?) {
        val response = msg?.let { gson(true).fromJson<CommonBean>(it, object : TypeToken<CommonBean>() {}.type) }
        if (response?.status == 0) {
            val supportedPids = response.pids.orEmpty()
                .map { pid ->
                    RealTimeValueBean(
                        pid = pid.pid,
                        fullName = pid.name,
                        simpleName = pid.simpleName,
                        unit = pid.unit,
                        value = "N/A"
                    )
                }
                .sortedWith(compareBy { pid ->
                    val order = pid.pid?.let { DEFAULT_PID_ORDER.indexOf(it) }?.takeIf { it >= 0 } ?: Int.MAX_VALUE
                    order
                })
            if (supportedPids.isEmpty() && supportPidRetryCount < MAX_SUPPORT_PID_RETRY_COUNT) {
                // 返回成功但列表为空时，重新查询一次支持 PID
                supportPidRetryCount++
                requestSupportedPids()
                return
            }
            // Copies are stored so that later changes to the page lists do not alter the shared
            // cache.
            DataFlowManager.dataAllowPidList = supportedPids.map { it.copy() }.toMutableList()
            if (supportedPids.isEmpty()) {
                // 重试后仍无可用 PID：清空列表并结束加载
                _textPidList.value = emptyList()
                _chartPidSource.value = emptyList()
                finishLoading()
                return
            }
            // The started page decides the next step. Any other page only ends loading.
            when (activePage) {
                RealTimePidPage.TEXT -> {
                    _textPidList.value = supportedPids.map { it.copy() }
                    finishLoading()
                    sendVisibleTextPids()
                }
                RealTimePidPage.CHART -> requestInitialChartSnapshot(supportedPids)
                else -> finishLoading()
            }
            return
        }
        if (response?.status == 300) {
            handleDisconnect()
            return
        }
        finishLoading()
    }

    /**
     * The reply arrives as cmd 307. A non-empty set equal to the last one sent is not resent.
     */
    private fun sendVisibleTextPids() {
        if (activePage != RealTimePidPage.TEXT || !ensureConnected()) {
            return
        }
        val pids = visibleTextPids()
        if (pids == activeTextPids && pids.isNotEmpty()) {
            return
        }
        if (pids.isEmpty()) {
            finishLoading()
            return
        }
        activeTextPids = pids
        getTelmenoSdk().sendObdReadMultiplePidValue(1, pids)
    }

    /**
     * Unlike the text read, there is no same-set check, so every call sends the full selection
     * again.
     */
    private fun sendSelectedChartPids() {
        if (activePage != RealTimePidPage.CHART || !ensureConnected()) {
            return
        }
        if (selectedChartPids.isEmpty()) {
            finishLoading()
            return
        }
        getTelmenoSdk().sendObdReadMultiplePidValue(1, selectedChartPids)
    }

    /**
     * 全局取消正在发送的指令，等待取消确认（或超时）后再继续下一条指令。
     */
    private suspend fun awaitGlobalCancellation(): Boolean {
        // Returns false when the device is already disconnected, or when handleDisconnect
        // completes the acknowledgement with false. A timeout counts as success.
        if (DevicesManager.isDisconnected()) {
            return false
        }
        // A new deferred is made for each cancel. Because of the identity check in finally, a
        // newer deferred is never cleared by an older call.
        val ack = CompletableDeferred<Boolean>()
        cancelAcknowledgement = ack
        // 递增代际号，使取消前的旧响应无法再参与状态流转
        readGeneration++
        isAwaitingCancellation = true
        try {
            // The SDK cancel call runs on the IO dispatcher, off the main thread.
            withContext(Dispatchers.IO) {
                globalCancelSending(getTelmenoSdk())
            }
            // 取消确认超时时按已受理处理，继续下一条命令。
            val acknowledged = withTimeoutOrNull(CANCEL_TIMEOUT_MS) {
                ack.await()
            } ?: run {
                LogUtil.w("实时数据取消确认超时，按已受理取消恢复下一条读取指令")
                true
            }
            if (!acknowledged) {
                return false
            }
            // Emptied so that the next text send is not skipped as a duplicate of the cancelled
            // read.
            activeTextPids = emptyList()
            delay(CANCEL_SETTLE_DELAY_MS)
            return true
        } finally {
            // The stale-response gate reopens on every exit path, including failure and coroutine
            // cancellation.
            isAwaitingCancellation = false
            if (cancelAcknowledgement === ack) {
                cancelAcknowledgement = null
            }
        }
    }

    /**
     * Only one loop runs at a time. While it runs, a new command just replaces pendingCommand, and
     * the loop takes it up after its current step, so the newest command wins. For example,
     * ShowPage(CHART) followed quickly by ShowPage(TEXT) runs only TEXT.
     */
    private fun enqueue(command: SessionCommand) {
        pendingCommand = command
        if (commandLoopJob?.isActive == true) {
            return
        }
        commandLoopJob = viewModelScope.launch {
            try {
                var nextCommand = pendingCommand ?: return@launch
                pendingCommand = null
                executingCommand = nextCommand
                // Each command, the first included, is preceded by a device cancel.
                var canceledSuccessfully = awaitGlobalCancellation()
                while (true) {
                    // 取消确认失败时只有退出流程继续，其他命令按断开处理。
                    val latestCommand = pendingCommand
                    // A command queued during the cancel wait replaces the one taken before it,
                    // but an Exit is never replaced here.
                    if (latestCommand != null && nextCommand !is SessionCommand.Exit) {
                        nextCommand = latestCommand
                        pendingCommand = null
                        executingCommand = nextCommand
                    }
                    // If the cancel fails, only Exit still runs. Any other command is treated as a
                    // disconnect.
                    if (!canceledSuccessfully && nextCommand !is SessionCommand.Exit) {
                        executingCommand = null
                        handleDisconnect()
                    } else {
                        // Leftovers from the previous command's chart reads are dropped before the
                        // next command starts.
                        clearInitialChartSnapshot()
                        pendingChartValues.clear()
                        when (val command = nextCommand) {
                            is SessionCommand.ShowPage -> startPage(command.page)
                            SessionCommand.RestartText -> restartTextLoop()
                            SessionCommand.RestartChart -> restartChartLoop()
                            is SessionCommand.Exit -> {
                                activePage = RealTimePidPage.EXITING
                                finishLoading()
                                command.onReady()
                            }
                        }
                        executingCommand = null
                    }
                    // The loop ends when nothing is pending. Each further command gets its own
                    // cancel first.
                    nextCommand = pendingCommand ?: break
                    pendingCommand = null
                    executingCommand = nextCommand
                    canceledSuccessfully = awaitGlobalCancellation()
                }
            } finally {
                executingCommand = null
                commandLoopJob = null
                // A command queued after the last check, or left when the loop was cancelled,
                // starts a new loop.
                if (pendingCommand != null) {
                    startCommandLoopIfNeeded()
                }
            }
        }
    }

    /**
     * Moves the pending command into enqueue, which queues it again and launches the loop.
     */
    private fun startCommandLoopIfNeeded() {
        val command = pendingCommand ?: return
        pendingCommand = null
        enqueue(command)
    }

    /**
     * Clamps the range to the list. With 7 items, 5..15 becomes 5..7 (two PIDs), and 10..20
     * becomes 7..7 (empty). Null PIDs and duplicates are dropped.
     */
    private fun visibleTextPids(): List<Int> {
        val source = _textPidList.value.orEmpty()
        val safeEnd = textEndIndex.coerceIn(0, source.size)
        val safeStart = textStartIndex.coerceIn(0, safeEnd)
        return source.subList(safeStart, safeEnd).mapNotNull { it.pid }.distinct()
    }

    /**
     * Status 0, or a status the SDK reports as not supported, is handled as data. Status 9 means
     * the read was cancelled, and any other status is a failure.
     */
    private fun handleMultiplePidResponse(msg: String?) {
        val response = msg?.let { gson(true).fromJson<DataStreamBean>(it, object : TypeToken<DataStreamBean>() {}.type) }
        if (response != null && (response.status == 0 ||
                    TelmenoOBDParse.isNotSupport(getTelmenoSdk(), response.status))
        ) {
            // 0：单个 PID 数值帧，1：多个 PID 的聚合回包
            when (response.event) {
                0 -> handleSinglePidValue(response)
                1 -> handleAggregatePidValues(response.values.orEmpty())
            }
            return
        }
        if (response?.status == 9) {
            // 指令已被取消
            clearInitialChartSnapshot()
            // While the loop is running, the cancel is expected and the next command sets the
            // loading state, so loading is not cleared here.
            if (commandLoopJob?.isActive == true) {
                return
            }
            finishLoading()
            return
        }
        // 失败响应没有对应数值帧，清掉暂存值避免下一轮复用。
        clearInitialChartSnapshot()
        pendingChartValues.clear()
        finishLoading()
    }

    /**
     * Completing with false ends an ongoing cancel wait at once, so the loop handles the
     * disconnect without waiting for the timeout.
     */
    private fun handleDisconnect() {
        cancelAcknowledgement?.complete(false)
        activeTextPids = emptyList()
        clearInitialChartSnapshot()
        pendingChartValues.clear()
        updateSession(loadingReason = null, isConnected = false)
    }

    /**
     * Builds a new list with only the matching PID entry changed, so observers receive a new
     * value. A null value resets the entry to "N/A".
     */
    private fun updateTextPidValue(response: DataStreamBean) {
        val source = _textPidList.value.orEmpty()
        if (source.isEmpty()) {
            return
        }
        _textPidList.value = source.map { item ->
            if (item.pid == null || item.pid != response.pid) {
                return@map item
            }
            val value = response.value
            if (value == null) {
                item.copy(value = "N/A", showState = -1)
            } else {
                item.copy(value = formatPidValue(value), showState = value.valueType)
            }
        }
    }

    /**
     * Type 1 values get two decimals, for example "12.345" becomes "12.35". A text that cannot be
     * parsed is returned as is, and null becomes "0". Other types are shown raw.
     */
    private fun formatPidValue(value: DataStreamBean.Value): String {
        return if (value.valueType == 1) {
            val raw = value.value ?: return "0"
            runCatching { String.format("%.2f", raw.toDouble()) }.getOrDefault(raw)
        } else {
            value.value.orEmpty()
        }
    }

    /**
     * Single frames are ignored while the initial chart snapshot is pending. The PID is copied
     * onto the value because collectChartValue keys values by value.pid.
     */
    private fun handleSinglePidValue(response: DataStreamBean) {
        if (isInitialChartSnapshotPending) {
            return
        }
        response.value?.pid = response.pid
        when (activePage) {
            RealTimePidPage.TEXT -> updateTextPidValue(response)
            RealTimePidPage.CHART -> response.value?.let(::collectChartValue)
            else -> Unit
        }
    }

    /**
     * Values of type 2 or higher and unselected PIDs are dropped. With [a, b, c] selected,
     * receiving a and b waits; c then emits [a, b, c] in selection order. A repeated a before
     * completion overwrites the earlier one.
     */
    private fun collectChartValue(value: DataStreamBean.Value) {
        if (value.valueType >= 2 || !selectedChartPids.contains(value.pid)) {
            return
        }
        pendingChartValues[value.pid] = value
        if (pendingChartValues.keys.containsAll(selectedChartPids)) {
            _chartFrame.value = selectedChartPids.mapNotNull { pendingChartValues[it] }
            pendingChartValues.clear()
            if (activePage == RealTimePidPage.CHART && _sessionState.value?.loadingReason != null) {
                finishLoading()
            }
        }
    }

    /**
     * Copies are published so that observers never share instances with the cache.
     */
    private fun publishChartPidSource(items: List<RealTimeValueBean>) {
        _chartPidSource.value = items.map { it.copy() }
    }

    /**
     * Aggregate replies are used only for the initial chart snapshot. An incomplete reply leaves
     * the snapshot pending and loading on. A complete one is stored for completeChartCache to
     * reuse.
     */
    private fun handleAggregatePidValues(values: List<DataStreamBean.Value>) {
        if (isInitialChartSnapshotPending) {
            val valueMap = values.associateBy { it.pid }
            if (!valueMap.keys.containsAll(pendingInitialChartPidSet)) {
                LogUtil.w("忽略不完整的数据流初始化回包，requested=${pendingInitialChartPidSet.size}, actual=${valueMap.size}")
                return
            }
            val formattedItems = pendingInitialChartItems.mapNotNull { item ->
                val value = item.pid?.let(valueMap::get) ?: return@mapNotNull null
                item.copy(value = formatPidValue(value), showState = value.valueType)
            }
            DataFlowManager.fullDataAllowPidList = formattedItems.map { it.copy() }.toMutableList()
            clearInitialChartSnapshot()
            publishChartPidSource(formattedItems)
        }
    }

    /**
     * The pending flag is set before the send, so single frames of this read are ignored until the
     * aggregate reply arrives.
     */
    private fun requestInitialChartSnapshot(items: List<RealTimeValueBean>) {
        // 一次性读取所有可用 PID 的初始数据流，用于补齐图表 PID 缓存。
        val pendingItems = items
            .filter { it.pid != null }
            .map { it.copy() }
            .distinctBy { it.pid }
        val pids = pendingItems.mapNotNull { it.pid }
        if (pids.isEmpty()) {
            clearInitialChartSnapshot()
            _chartPidSource.value = emptyList()
            finishLoading()
            return
        }
        pendingInitialChartItems = pendingItems
        pendingInitialChartPidSet = pids.toSet()
        isInitialChartSnapshotPending = true
        // 初始化数据流沿用检测加载态。
        updateSession(loadingReason = RealTimePidLoadingReason.DETECTING)
        getTelmenoSdk().sendObdReadMultiplePidValue(1, pids)
    }

    private fun clearInitialChartSnapshot() {
        isInitialChartSnapshotPending = false
        pendingInitialChartItems = emptyList()
        pendingInitialChartPidSet = emptySet()
    }

    /**
     * Example: supported {a, b} with cache {a, b} returns a copy of the cache. A cache of {a, b,
     * c} returns null and is cleared.
     */
    private fun completeChartCache(items: List<RealTimeValueBean>): List<RealTimeValueBean>? {
        val supportedPids = items.mapNotNull { it.pid }.toSet()
        val cachedPids = DataFlowManager.fullDataAllowPidList?.mapNotNull { it.pid }?.toSet().orEmpty()
        return if (supportedPids.isNotEmpty() && cachedPids == supportedPids) {
            DataFlowManager.fullDataAllowPidList?.map { it.copy() }
        } else {
            if (!DataFlowManager.fullDataAllowPidList.isNullOrEmpty()) {
                // 全量数据流缓存与当前支持 PID 不一致时清空，后续由首轮数据流采样重新补齐。
                DataFlowManager.fullDataAllowPidList = null
            }
            null
        }
    }

    /**
     * Returns null when the cache is null or empty, so callers fall back to a device query.
     */
    private fun allowedPidCache(): List<RealTimeValueBean>? {
        return DataFlowManager.dataAllowPidList
            ?.takeIf { it.isNotEmpty() }
            ?.map { it.copy() }
    }

    private fun commandTargetPage(command: SessionCommand?): RealTimePidPage? {
        return when (command) {
            is SessionCommand.ShowPage -> command.page
            SessionCommand.RestartText -> RealTimePidPage.TEXT
            SessionCommand.RestartChart -> RealTimePidPage.CHART
            is SessionCommand.Exit -> RealTimePidPage.EXITING
            null -> null
        }
    }

    /**
     * Also sets isConnected back to true when the car connects again.
     */
    private fun ensureConnected(): Boolean {
        if (!isConnectCar()) {
            handleDisconnect()
            return false
        }
        if (_sessionState.value?.isConnected == false) {
            updateSession(isConnected = true)
        }
        return true
    }

    /**
     * A null page or isConnected keeps the current value. loadingReason defaults to the current
     * reason, so only an explicit null clears it. Each call cancels the previous timeout and
     * starts a new one unless loading is off or EXITING. The timeout only logs, and only if the
     * version and reason are still unchanged.
     */
    private fun updateSession(
        page: RealTimePidPage? = null,
        loadingReason: RealTimePidLoadingReason? = _sessionState.value?.loadingReason,
        isConnected: Boolean? = null,
        bumpVersion: Boolean = false
    ) {
        val current = _sessionState.value ?: RealTimePidSessionState()
        val next = current.copy(
            page = page ?: current.page,
            loadingReason = loadingReason,
            isConnected = isConnected ?: current.isConnected,
            commandVersion = if (bumpVersion) current.commandVersion + 1L else current.commandVersion
        )
        _sessionState.value = next
        loadingTimeoutJob?.cancel()
        if (next.loadingReason == null || next.loadingReason == RealTimePidLoadingReason.EXITING) {
            return
        }
        val version = next.commandVersion
        val expectedReason = next.loadingReason
        loadingTimeoutJob = viewModelScope.launch {
            delay(LOADING_TIMEOUT_MS)
            val currentState = _sessionState.value
            if (currentState?.commandVersion == version &&
                currentState.loadingReason == expectedReason
            ) {
                LogUtil.w("实时数据加载超时，继续显示加载状态并等待回包或下一次切页取消")
            }
        }
    }

    private fun finishLoading() {
        updateSession(loadingReason = null)
    }

    /**
     * Parses the payload as a value reply. Status 9 means the read was cancelled.
     */
    private fun messageIsCommandCancelled(msg: String?): Boolean {
        val response = msg?.let {
            gson(true).fromJson<DataStreamBean>(it, object : TypeToken<DataStreamBean>() {}.type)
        }
        return response?.status == 9
    }
}
