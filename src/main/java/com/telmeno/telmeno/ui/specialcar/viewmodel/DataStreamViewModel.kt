/*
 * Runs a live data-stream page: it keeps every value received from SpecialCarManager responses,
 * publishes a search-filtered copy through LiveData, and polls for fresh values with at most one
 * request in flight. Each request stores a CompletableDeferred in pendingDataUpdate. dealParams
 * completes it when a matching response arrives, and failPendingDataUpdate ends it on timeout or
 * transport failure; the optional request gate is acquired before sending and released when the
 * request ends. Filter, channel, back, previous and next commands run one at a time in
 * commandTransitionJob. Each stops polling, waits for the outstanding response and sets
 * pendingCommandKey, and the next accepted response clears that key and restarts polling.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.devices.DataStreamBean
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.log.LogUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class DataStreamViewModel : BaseViewModel() {
    // 最终数据流命令列表
    private var realTimeValueList = mutableListOf<RealTimeValueBean>()

    // 原始数据流命令列表
    private var allRealTimeValueList = mutableListOf<RealTimeValueBean>()

    /**
     * Receives the list built by publishDisplayList via postValue; when the search query is blank,
     * the posted object is allRealTimeValueList itself rather than a copy.
     */
    val realTimeValueListLiveData: MutableLiveData<List<RealTimeValueBean>> by lazy {
        MutableLiveData<List<RealTimeValueBean>>()
    }
    /**
     * Built from the response's DSTypeItems, using the label lb (empty if null) and the id as text
     * (0 if null).
     */
    val filterSelectList: MutableLiveData<MutableList<SelectItemBean<Any>>?> by lazy {
        MutableLiveData<MutableList<SelectItemBean<Any>>?>()
    }
    /**
     * The DSTypeItems entry whose id equals the response's DSTypeCs, or null when no entry
     * matches.
     */
    val curFilterSelect: MutableLiveData<SpecialCarCommonBean.DataBean.DSTypeItemsBean?> by lazy {
        MutableLiveData<SpecialCarCommonBean.DataBean.DSTypeItemsBean?>()
    }
    /**
     * Set to true only after stopPolling has returned inside openFilterDialog, so the dialog never
     * shows while a poll loop is running.
     */
    val filterDialogVisible = MutableLiveData<Boolean>(false)
    var curSpecialCarCommonBean: SpecialCarCommonBean? = null

    /**
     * Hex identity hash of this instance, used only in log lines to tell sessions apart.
     */
    private val streamSessionId = Integer.toHexString(System.identityHashCode(this))

    /**
     * While null, responses are not filtered by menu; dealParams only overwrites it with a
     * non-null mainCs.
     */
    private var mainMenuItemId: Int? = null

    /**
     * While true, the next accepted response in dealParams starts polling regardless of whether a
     * request was pending.
     */
    private var isFirst = true

    /** 当前的轮询任务。 */
    private var pollingJob: Job? = null

    /** 打开过滤弹窗的任务，ViewModel 销毁或关闭弹窗时取消。 */
    private var filterDialogJob: Job? = null

    /** 通道/过滤器/返回指令会改变页面上下文，需串行执行。 */
    private var commandTransitionJob: Job? = null

    /**
     * -1 means no UI type is known yet: performDataUpdate refuses to send, and every response
     * passes the UI-type check.
     */
    private var curUIType = -1

    private var currentSearchQuery = ""
    private val viewport = DataStreamViewport()
    private val _chartDialogItem = MutableLiveData<RealTimeValueBean?>(null)
    val chartDialogItem: LiveData<RealTimeValueBean?> = _chartDialogItem
    /**
     * Set when startPolling is refused because the gate is not active for this instance;
     * resumePollingIfRequested consumes it.
     */
    @Volatile private var resumePollingWhenActive = false
    /**
     * When non-null, each poll asks only for this item's PID instead of the visible range.
     */
    @Volatile private var curChartItem: RealTimeValueBean? = null
    /**
     * Non-null exactly while one data request is outstanding; performDataUpdate will not send
     * another until it is cleared.
     */
    private var pendingDataUpdate: CompletableDeferred<Unit>? = null
    @Volatile private var pendingCommandKey: String? = null
    private var pendingExpectedChannel: Int? = null
    private var pendingExpectedFilterId: Int? = null
    private var pollingBlockedByTransportFailure = false
    /**
     * An elapsedRealtime deadline in milliseconds; a poll that reaches this point early waits
     * until the deadline.
     */
    @Volatile private var nextDataUpdateEligibleAt = 0L
    private var requestSequence = 0L
    private var requestStartedAt = 0L
    private var requestGate: DataStreamRequestGate? = null
    /**
     * PIDs asked for by the last sent request, used by isStaleDataUpdate; it is reset to empty on
     * every command transition.
     */
    @Volatile private var latestRequestedTargetPids: Set<Int> = emptySet()

    companion object {
        // Pause between the end of one request and the next send.
        private const val DATA_UPDATE_INTERVAL_MS = 1000L
        // Upper bound stopPolling waits for an outstanding response when the caller does not
        // require it.
        private const val STOP_POLLING_WAIT_TIMEOUT = 1500L
        // An unanswered request is treated as a transport failure after this long.
        private const val DATA_UPDATE_RESPONSE_TIMEOUT_MS = 32000L
    }

    /**
     * Example for PIDs [10, 11, 12, 13]: PID_COLLECTION sends all four, while PID_RANGE sends [10,
     * 13]; a single PID [7] becomes [7, 7] in range mode.
     */
    enum class DataUpdateMode {
        PID_COLLECTION,  // 一次发送所有PID
        PID_RANGE        // 只发送首尾两个PID
    }

    private var dataUpdateMode = DataUpdateMode.PID_RANGE

    val channelIdLiveData: MutableLiveData<String?> by lazy {
        MutableLiveData<String?>()
    }
    /**
     * Posted true while polling is stopped for a command and posted false after each poll
     * iteration ends, sent or skipped.
     */
    val waitDialogLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    fun setDataUpdateMode(mode: DataUpdateMode) {
        dataUpdateMode = mode
    }

    fun currentSearchQuery(): String = currentSearchQuery

    /**
     * Returns data-class copies of each bean so callers cannot change the held elements.
     */
    fun currentDisplayValues(): List<RealTimeValueBean> = realTimeValueList.map { it.copy() }

    /** 响应属于当前菜单时才处理；任一方没有菜单 ID 时不做限制。 */
    private fun matchesResponseMenu(data: SpecialCarCommonBean.DataBean): Boolean {
        // Example: a response with mainCs 4 is accepted when the current menu is 4 or still null,
        // and rejected when the current menu is 5.
        val incomingMenuId = data.mainCs ?: return true
        val currentMenuId = mainMenuItemId ?: return true
        return incomingMenuId == currentMenuId
    }

    /**
     * 响应的 UI 类型需与当前状态一致。
     * 过滤器切换期间，预期过滤 ID 与菜单匹配时允许 1002/1003 互换。
     */
    private fun matchesResponseUiType(data: SpecialCarCommonBean.DataBean): Boolean {
        if (curUIType == -1) {
            return true
        }

        val responseUiType = data.ut
        if (responseUiType == curUIType) {
            return true
        }

        // The 1002/1003 swap is allowed only while a filter transition is pending. For example,
        // with curUIType 1002 and pending filter 5, a response with ut 1003, DSTypeCs 5 and the
        // current mainCs passes, but the same response fails while mainMenuItemId is null.
        val expectedFilterId = pendingExpectedFilterId ?: return false
        if (data.DSTypeCs != expectedFilterId || mainMenuItemId == null || data.mainCs != mainMenuItemId) {
            return false
        }

        return when (curUIType) {
            1002 -> responseUiType == 1003
            1003 -> responseUiType == 1002
            else -> false
        }
    }

    fun updateSearchQuery(query: String) {
        // Republishing invalidates the viewport whenever the filtered PID sequence changes.
        currentSearchQuery = query.trim()
        publishDisplayList()
    }

    fun updateVisibleRange(first: Int, last: Int, displayedPids: List<Int>): Boolean {
        val currentPids = realTimeValueList.map { it.pid }
        // A range measured against an older layout is rejected, so indices never refer to
        // different rows than the ones currently held.
        if (displayedPids != currentPids) {
            return false
        }
        return viewport.commit(displayedPids, first, last)
    }

    private fun invalidateVisibleRange() {
        viewport.invalidate()
    }

    /** 等待到下一次允许发送数据更新的时间点。 */
    private suspend fun awaitDataUpdateEligibleWindow() {
        // Example: if the deadline is 5000 and now is 4300, the poll waits 700 ms; if the deadline
        // has already passed, it does not wait.
        val waitMs = nextDataUpdateEligibleAt - SystemClock.elapsedRealtime()
        if (waitMs > 0L) {
            delay(waitMs.milliseconds)
        }
    }

    internal fun attachRequestGate(gate: DataStreamRequestGate) {
        requestGate = gate
    }

    /** 等待当前数据请求的响应，超时则按传输失败处理。 */
    suspend fun awaitPendingDataUpdate() {
        // Throws at once if the caller is already cancelled, before touching the pending request.
        coroutineContext.ensureActive()
        val deferred = pendingDataUpdate ?: return
        val completed = withTimeoutOrNull(DATA_UPDATE_RESPONSE_TIMEOUT_MS) {
            deferred.await()
        }
        // The identity check keeps a timeout from failing a newer request that replaced the
        // awaited one. failPendingDataUpdate cancels the polling and command jobs, so the
        // following ensureActive ends the caller if it is one of them.
        if (completed == null && pendingDataUpdate === deferred) {
            failPendingDataUpdate("response_timeout")
            coroutineContext.ensureActive()
        }
    }

    private fun clearPendingTransition() {
        pendingCommandKey = null
        pendingExpectedChannel = null
        pendingExpectedFilterId = null
    }

    /** 结束等待中的数据请求并释放发送名额。 */
    private fun completePendingDataUpdate(reason: String) {
        // Returning early when nothing is pending ensures the gate is released at most once per
        // acquired request.
        val deferred = pendingDataUpdate ?: return
        pendingDataUpdate = null
        requestGate?.release(this)
        val elapsed = SystemClock.elapsedRealtime() - requestStartedAt
        LogUtil.d(
            "数据流 completePending reason=$reason session=$streamSessionId request=$requestSequence elapsed=${elapsed}ms",
            tag = "SpecialCarDataStreamSession",
        )
        // The field is cleared before completion, so awaiting code that resumes already sees no
        // pending request.
        deferred.complete(Unit)
    }

    private fun isStaleDataUpdate(incomingPids: Set<Int>): Boolean {
        // Staleness is judged only for a response that may answer an outstanding request.
        if (pendingDataUpdate == null || incomingPids.isEmpty()) {
            return false
        }
        // 命令跳转期间、尚无列表或尚无请求目标时不判定为过期
        if (pendingCommandKey != null) {
            return false
        }
        if (allRealTimeValueList.isEmpty()) {
            return false
        }
        if (latestRequestedTargetPids.isEmpty()) {
            return false
        }
        // 与最近一次请求的 PID 没有交集即为过期数据
        return incomingPids.none(latestRequestedTargetPids::contains)
    }

    private fun logDiscard(reason: String, data: SpecialCarCommonBean.DataBean, incomingPids: Set<Int>) {
        LogUtil.d(
            "数据流丢弃 reason=$reason session=$streamSessionId command=$pendingCommandKey " +
                "expectedCh=$pendingExpectedChannel expectedFilter=$pendingExpectedFilterId " +
                "gotCh=${data.chid} gotFilter=${data.DSTypeCs} incomingPids=$incomingPids " +
                "latestTarget=$latestRequestedTargetPids listEmpty=${allRealTimeValueList.isEmpty()} " +
                "waiting=${pendingDataUpdate != null}",
            tag = "SpecialCarDataStreamSession",
        )
    }

    /**
     * Returns true only when a request was handed to SpecialCarManager and pendingDataUpdate was
     * set; every false path leaves the request state unchanged.
     */
    private fun performDataUpdate(): Boolean {
        if (curUIType == -1 || pendingCommandKey != null || pendingDataUpdate != null) {
            return false
        }
        // 只更新图表的时候是显示某一个值，这时数据流的信息还在
        val curChartPid = curChartItem?.pid
        // 否则按可见区域取要请求的 PID
        val queryPidList = if (curChartPid != null) {
            listOf(curChartPid)
        } else {
            // The viewport gets whether a search is active and the first non-null PID of the full
            // list, and decides which PIDs to ask for.
            viewport.queryPids(
                currentSearchQuery.isNotEmpty(),
                allRealTimeValueList.firstNotNullOfOrNull { it.pid },
            )
        }
        val pathList = resolvePathByMode(queryPidList)
        if (pathList.isEmpty()) {
            LogUtil.d(
                "数据流跳过空 path session=$streamSessionId ut=$curUIType chartPid=${curChartItem?.pid} listSize=${allRealTimeValueList.size}",
                tag = "SpecialCarDataStreamSession",
            )
            return false
        }
        // 未获得发送名额时本次跳过
        val gate = requestGate
        // With no gate attached, sending is not limited; a refused acquire just skips this poll.
        if (gate != null && !gate.tryAcquire(this)) {
            return false
        }

        // The target PIDs are recorded before sending so the answer can be checked for staleness.
        latestRequestedTargetPids = queryPidList.toSet()
        pendingDataUpdate = CompletableDeferred()
        requestSequence++
        requestStartedAt = SystemClock.elapsedRealtime()
        LogUtil.d(
            "数据流 TX session=$streamSessionId request=$requestSequence ut=$curUIType path=$pathList",
            tag = "SpecialCarDataStreamSession",
        )
        try {
            SpecialCarManager.handleDataUpdate(curUIType, pathList)
            return true
        } catch (throwable: Throwable) {
            // Undoes the request state and gate slot so a later poll can send again, then
            // rethrows, which ends the polling coroutine.
            pendingDataUpdate?.cancel()
            pendingDataUpdate = null
            gate?.release(this)
            throw throwable
        }
    }

    private fun resolvePathByMode(pidList: List<Int>): List<Int> {
        if (pidList.isEmpty()) return emptyList()
        return when (dataUpdateMode) {
            DataUpdateMode.PID_COLLECTION -> pidList
            DataUpdateMode.PID_RANGE -> listOf(pidList.first(), pidList.last())
        }
    }

    private fun setCurUIType(type: Int?) {
        // A null type maps to -1, which disables sending.
        curUIType = type ?: -1
    }

    fun openFilterDialog() {
        // Ignored while the dialog is open or being opened, or while a command is running or
        // waiting for its response.
        if (filterDialogVisible.value == true ||
            filterDialogJob?.isActive == true ||
            commandTransitionJob?.isActive == true ||
            pendingCommandKey != null
        ) {
            return
        }
        // Polling stops with a bounded wait for the outstanding response before the dialog
        // appears.
        filterDialogJob = viewModelScope.launch {
            stopPolling()
            filterDialogVisible.value = true
        }
    }

    fun dismissFilterDialog(resumePolling: Boolean = true) {
        filterDialogJob?.cancel()
        filterDialogJob = null
        filterDialogVisible.value = false
        // Polling resumes only if no loop is running and no command is waiting for its response.
        if (resumePolling && pollingJob?.isActive != true && pendingCommandKey == null) {
            startPolling()
        }
    }

    /** 发送过滤命令，命令挂起直到对应过滤 ID 的响应返回。 */
    fun clickFilterSelectItem(id: Int) {
        if (commandTransitionJob?.isActive == true || pendingCommandKey != null) {
            return
        }
        // The dialog is hidden immediately, even though the filter command is sent only after
        // polling has stopped.
        filterDialogVisible.value = false
        commandTransitionJob = viewModelScope.launch {
            // 停止轮询并等待未完成的响应
            stopPolling(waitForPendingResponse = true)
            // The key is set only after the outstanding poll response has been handled, so that
            // response is not discarded as a transition mismatch.
            pendingCommandKey = "filter:$id"
            pendingExpectedFilterId = id
            // Emptying both lists makes dealParams rebuild the full list from the filter response
            // instead of merging it.
            realTimeValueList = mutableListOf()
            allRealTimeValueList = mutableListOf()
            latestRequestedTargetPids = emptySet()
            withContext(Dispatchers.Main) {
                SpecialCarManager.sendFilterCmd(curUIType, id)
            }
        }
    }

    /** 切换图表项；命令跳转期间忽略非空选择。 */
    fun sendChartCmd(item: RealTimeValueBean?) {
        // A null choice is always accepted, so the chart can be closed during a command.
        if (item != null && (commandTransitionJob?.isActive == true || pendingCommandKey != null)) {
            return
        }
        // Later polls request only this item's PID until it is cleared with null.
        curChartItem = item
        _chartDialogItem.value = item
    }

    fun switchDataStreamChannelItem(va: Int) {
        if (commandTransitionJob?.isActive == true || pendingCommandKey != null) {
            return
        }
        commandTransitionJob = viewModelScope.launch {
            stopPolling(waitForPendingResponse = true)
            pendingCommandKey = "channel:$va"
            // The response must carry a chid that parses to this integer, or
            // matchesPendingTransition discards it.
            pendingExpectedChannel = va
            realTimeValueList = mutableListOf()
            allRealTimeValueList = mutableListOf()
            latestRequestedTargetPids = emptySet()
            withContext(Dispatchers.Main) {
                SpecialCarManager.switchDataStreamChannel(va, curUIType)
            }
        }
    }

    fun sendPreChannel() {
        if (commandTransitionJob?.isActive == true || pendingCommandKey != null) {
            return
        }
        // No expected channel or filter is set, so any response that passes the UI-type and menu
        // checks completes this command.
        commandTransitionJob = viewModelScope.launch {
            stopPolling(waitForPendingResponse = true)
            pendingCommandKey = "previous_channel"
            realTimeValueList = mutableListOf()
            allRealTimeValueList = mutableListOf()
            latestRequestedTargetPids = emptySet()
            // Posted after stopPolling has hidden the wait dialog; it stays visible until a poll
            // iteration posts false.
            waitDialogLiveData.postValue(true)
            SpecialCarManager.handleButtonClick(curUIType, -3)
        }
    }

    fun sendNextChannel() {
        if (commandTransitionJob?.isActive == true || pendingCommandKey != null) {
            return
        }
        commandTransitionJob = viewModelScope.launch {
            stopPolling(waitForPendingResponse = true)
            pendingCommandKey = "next_channel"
            realTimeValueList = mutableListOf()
            allRealTimeValueList = mutableListOf()
            latestRequestedTargetPids = emptySet()
            waitDialogLiveData.postValue(true)
            SpecialCarManager.handleButtonClick(curUIType, -1)
        }
    }

    fun sendBack() {
        if (commandTransitionJob?.isActive == true || pendingCommandKey != null) {
            return
        }
        // The lists are kept, so the response that ends this command is merged into the existing
        // values unless the list is empty.
        commandTransitionJob = viewModelScope.launch {
            stopPolling(waitForPendingResponse = true)
            pendingCommandKey = "back"
            SpecialCarManager.handleButtonClick(curUIType, 0)
        }
    }

    @Synchronized
    fun startPolling() {
        // Polling stays off after a transport failure, while a loop runs, or while a command waits
        // for its response.
        if (pollingBlockedByTransportFailure ||
            pollingJob?.isActive == true ||
            pendingCommandKey != null
        ) {
            return
        }
        // A registered gate that is inactive for this instance defers polling until
        // resumePollingIfRequested is called.
        if (requestGate != null && requestGate?.isActive(this) != true) {
            resumePollingWhenActive = true
            return
        }
        resumePollingWhenActive = false
        pollingJob = viewModelScope.launch {
            while (isActive) {
                // 先等待上一次请求的响应，再按间隔发送下一次
                awaitPendingDataUpdate()
                delay(DATA_UPDATE_INTERVAL_MS.milliseconds)
                awaitDataUpdateEligibleWindow()
                // A skipped send still hides the wait dialog, and the loop retries after the next
                // interval.
                if (!performDataUpdate()) {
                    waitDialogLiveData.postValue(false)
                    continue
                }
                awaitPendingDataUpdate()
                waitDialogLiveData.postValue(false)
            }
        }
    }

    suspend fun stopPolling(
        isShowWait: Boolean = true,
        waitForPendingResponse: Boolean = false,
    ) {
        val currentJob = pollingJob
        // pausePolling nulls the job reference before the join, so a concurrent startPolling can
        // create a fresh loop.
        pausePolling()
        currentJob?.cancelAndJoin()
        if (isShowWait) {
            waitDialogLiveData.postValue(true)
        }
        // Commands wait for the full response timeout; other callers give up after
        // STOP_POLLING_WAIT_TIMEOUT, leaving the request pending.
        if (waitForPendingResponse) {
            awaitPendingDataUpdate()
        } else {
            // 不要求等待响应时，只在有界时间内等待当前请求结束
            withTimeoutOrNull(STOP_POLLING_WAIT_TIMEOUT) {
                awaitPendingDataUpdate()
            }
        }
        if (isShowWait) {
            waitDialogLiveData.postValue(false)
        }
    }

    /**
     * Cancels without waiting; use stopPolling when the loop must have fully ended.
     */
    fun pausePolling() {
        resumePollingWhenActive = false
        pollingJob?.cancel()
        pollingJob = null
    }

    fun resumePollingIfRequested() {
        if (resumePollingWhenActive) {
            startPolling()
        }
    }

    /**
     * 列表为空且没有进行中的命令时，用已有的响应数据先行填充页面。
     * 不发送任何请求。
     */
    fun seedInitialSnapshot(specialCarCommonBean: SpecialCarCommonBean?) {
        // Seeding is skipped once a list exists or a command is waiting, so it never overwrites
        // live data.
        if (allRealTimeValueList.isNotEmpty() || pendingCommandKey != null) {
            return
        }
        val data = specialCarCommonBean?.data ?: return
        val dataList = data.isList().orEmpty()
        if (dataList.isEmpty()) {
            return
        }
        curSpecialCarCommonBean = specialCarCommonBean
        mainMenuItemId = data.mainCs
        // Picks the same mode as dealParams does: ut 1019 uses PID_COLLECTION and every other ut
        // uses PID_RANGE.
        setDataUpdateMode(
            if (data.ut == 1019) {
                DataUpdateMode.PID_COLLECTION
            } else {
                DataUpdateMode.PID_RANGE
            }
        )
        setCurUIType(data.ut)
        // Uses setValue rather than postValue, so this method must be called on the main thread.
        channelIdLiveData.value = data.chid
        // Each value is the first entry of va, and showState falls back to -1 when dsvt is null.
        allRealTimeValueList = dataList
            .map { item ->
                RealTimeValueBean(
                    pid = item.id,
                    fullName = item.lb,
                    simpleName = item.lb,
                    unit = item.unt,
                    value = item.va?.firstOrNull(),
                    showState = item.dsvt ?: -1,
                )
            }
            .toMutableList()
        filterSelectList.value = (data.DSTypeItems ?: emptyList()).map { item ->
            SelectItemBean<Any>(
                item.lb ?: "",
                (item.id ?: 0).toString(),
                data = item,
            )
        }.toMutableList()
        curFilterSelect.value = data.DSTypeItems?.firstOrNull { it.id == data.DSTypeCs }
        // No request is sent here; isFirst stays true, so the first response dealParams accepts
        // starts polling.
        publishDisplayList()
    }

    private fun publishDisplayList() {
        val displayList = if (currentSearchQuery.isBlank()) {
            allRealTimeValueList
        } else {
            // Case-sensitive substring match on five fields; for example, the query "12" matches
            // PID 112 and the value "3.12".
            allRealTimeValueList.filter { bean ->
                val fullName = bean.fullName.orEmpty()
                val simpleName = bean.simpleName.orEmpty()
                val value = bean.value.orEmpty()
                val unit = bean.unit.orEmpty()
                val pidText = bean.pid?.toString().orEmpty()
                fullName.contains(currentSearchQuery) ||
                    simpleName.contains(currentSearchQuery) ||
                    value.contains(currentSearchQuery) ||
                    unit.contains(currentSearchQuery) ||
                    pidText.contains(currentSearchQuery)
            }
        }
        val previousPids = realTimeValueList.map { it.pid }
        val newPids = displayList.map { it.pid }
        // Only a change in the PID sequence invalidates the viewport; value-only updates keep the
        // committed visible range.
        if (previousPids != newPids) {
            invalidateVisibleRange()
        }
        realTimeValueList = displayList.toMutableList()
        realTimeValueListLiveData.postValue(displayList)
    }

    // 传输失败时终止等待中的数据请求，并在收到有效响应前阻止轮询。
    internal fun failPendingDataUpdate(reason: String): Boolean {
        if (pendingDataUpdate == null) {
            return false
        }
        // Stays blocked until dealParams accepts a response.
        pollingBlockedByTransportFailure = true
        resumePollingWhenActive = false
        // pendingCommandKey is left as it is, so startPolling also stays blocked on it until an
        // accepted response clears it.
        commandTransitionJob?.cancel()
        commandTransitionJob = null
        pausePolling()
        completePendingDataUpdate("transport_failure:$reason")
        waitDialogLiveData.postValue(false)
        LogUtil.w("数据流终止等待 reason=$reason session=$streamSessionId request=$requestSequence", tag = "SpecialCarDataStreamSession")
        return true
    }

    /**
     * True while a data request is outstanding or a command is waiting for its response.
     */
    internal fun hasPendingProtocolRequest(): Boolean = hasPendingDataUpdate() || pendingCommandKey != null

    internal fun ownsPendingResponse(data: SpecialCarCommonBean?): Boolean {
        // Checks only UI type and menu, not the expected channel or filter, or staleness, which
        // dealParams checks later.
        val responseData = data?.data ?: return false
        return hasPendingProtocolRequest() &&
            matchesResponseUiType(responseData) &&
            matchesResponseMenu(responseData)
    }

    internal fun hasPendingDataUpdate(): Boolean = pendingDataUpdate != null

    fun deferNextDataUpdateAfterWindowResize() {
        // maxOf never moves an existing later deadline earlier. For example, with now at 10000 and
        // a deadline of 10500, the new deadline is 11000; a deadline of 12000 stays.
        nextDataUpdateEligibleAt = maxOf(
            nextDataUpdateEligibleAt,
            SystemClock.elapsedRealtime() + DATA_UPDATE_INTERVAL_MS,
        )
        LogUtil.d(
            "数据流窗口调整，延后下一次发送 session=$streamSessionId request=$requestSequence wait=${nextDataUpdateEligibleAt - SystemClock.elapsedRealtime()}ms",
            tag = "SpecialCarDataStreamSession",
        )
    }

    /**
     * Returns true only when the response was merged into the page state; every false return
     * leaves the lists unchanged.
     */
    fun dealParams(specialCarCommonBean: SpecialCarCommonBean?): Boolean {
        val data = specialCarCommonBean?.data ?: return false
        // 丢弃不属于当前页面或菜单的响应
        if (!matchesResponseUiType(data) || !matchesResponseMenu(data)) {
            return false
        }
        // 有效响应说明通道已经恢复，解除轮询阻止
        pollingBlockedByTransportFailure = false
        val hadPendingDataUpdate = pendingDataUpdate != null
        val incomingPids = data.isList()?.mapNotNull { it.id }?.toSet().orEmpty()
        if (!matchesPendingTransition(data)) {
            logDiscard("transition_mismatch", data, incomingPids)
            // A discard still ends the outstanding request, so the poll loop does not wait out the
            // full timeout.
            if (hadPendingDataUpdate) completePendingDataUpdate("discard_transition")
            return false
        }
        if (isStaleDataUpdate(incomingPids)) {
            logDiscard("stale_pids", data, incomingPids)
            if (hadPendingDataUpdate) completePendingDataUpdate("discard_stale")
            return false
        }
        // Captured before clearPendingTransition resets the expected filter ID.
        val transitionCompletedByList = pendingExpectedFilterId != null
        clearPendingTransition()
        // 在生成计划之前更新流程状态
        setCurUIType(data.ut)
        curSpecialCarCommonBean = specialCarCommonBean
        data.mainCs?.let { mainMenuItemId = it }
        // 设置数据更新模式
        setDataUpdateMode(
            when (data.ut) {
                1019 -> DataUpdateMode.PID_COLLECTION  // 如果是1019，使用PID集合模式
                else -> DataUpdateMode.PID_RANGE  // 其他使用PID范围模式
            }
        )
        channelIdLiveData.postValue(data.chid)

        // 设置过滤框数据
        val dstypeItems = data.DSTypeItems ?: emptyList()
        filterSelectList.postValue(
            dstypeItems.map { item ->
                SelectItemBean<Any>(
                    item.lb ?: "",
                    (item.id ?: 0).toString(),
                    data = item,
                )
            }.toMutableList()
        )
        curFilterSelect.postValue(data.DSTypeItems?.firstOrNull { it.id == data.DSTypeCs })

        // A full rebuild happens when the list is empty, as after channel, previous or next
        // commands, or when a filter command has just completed.
        if (allRealTimeValueList.isEmpty() || transitionCompletedByList) {
            // 解所有值
            isFirst = true
            val dataList = data.isList() ?: emptyList()
            allRealTimeValueList = dataList.map { item ->
                RealTimeValueBean(
                    pid = item.id,
                    fullName = item.lb,
                    simpleName = item.lb,
                    unit = item.unt,
                    value = item.va?.firstOrNull(),
                    showState = item.dsvt ?: -1,
                )
            }.toMutableList()
            publishDisplayList()
        } else {
            // 解增量值
            val curTime = System.currentTimeMillis()
            val dataList = data.isList() ?: emptyList()
            // If an id appears twice in the response, the last entry wins.
            val updateValueMap = dataList.associateBy { it.id }
            val updatedList = allRealTimeValueList.map {
                val item = updateValueMap[it.pid]
                if (item == null) {
                    it
                } else {
                    // Fields missing from the response keep their old values. For example, an old
                    // value "12" with va null stays "12", and va ["13", "x"] gives "13".
                    it.copy(
                        pid = item.id ?: it.pid,
                        fullName = item.lb ?: it.fullName,
                        simpleName = item.lb ?: it.simpleName,
                        unit = item.unt ?: it.unit,
                        value = item.va?.firstOrNull() ?: it.value,
                        showState = item.dsvt ?: it.showState,
                    )
                }
            }
            // A chart value is produced only when the charted PID arrived in this response and the
            // bean is numeric; otherwise null is posted on the bus.
            val updatedChartRealTimeValue = updatedList.firstOrNull { bean ->
                bean.pid == curChartItem?.pid &&
                    incomingPids.contains(bean.pid) &&
                    bean.isNumericType
            }
            val updatedChartValue = updatedChartRealTimeValue?.let {
                DataStreamBean.Value(it.showState, it.value, it.pid ?: -1)
            }
            LiveEventBus.get<DataStreamBean.Value?>("data_flow_chart_single_bus").post(updatedChartValue)
            LogUtil.d("数据流增量更新耗时：${System.currentTimeMillis() - curTime}")
            // Data-class equality means an unchanged response does not republish the list.
            if (updatedList != allRealTimeValueList) {
                allRealTimeValueList = updatedList.toMutableList()
                publishDisplayList()
            }
        }

        // The request is cleared and its gate slot released before polling restarts, so the
        // restarted loop does not wait on it.
        val completedPendingUpdate = pendingDataUpdate
        pendingDataUpdate = null
        if (completedPendingUpdate != null) {
            requestGate?.release(this)
        }
        if (completedPendingUpdate != null) {
            LogUtil.d(
                "数据流 RX session=$streamSessionId request=$requestSequence ut=$curUIType " +
                    "pids=${data.isList()?.mapNotNull { it.id }} " +
                    "elapsed=${SystemClock.elapsedRealtime() - requestStartedAt}ms",
                tag = "SpecialCarDataStreamSession",
            )
        }

        if (isFirst) {
            isFirst = false
            startPolling()
        } else if (!hadPendingDataUpdate && pollingJob?.isActive != true) {
            startPolling()
        }

        // Completing last resumes the waiting poll loop only after all state above has been
        // updated.
        completedPendingUpdate?.complete(Unit)
        return true
    }

    private fun matchesPendingTransition(data: SpecialCarCommonBean.DataBean): Boolean {
        // Example: an expected channel 3 matches a chid of "3" or "03", while a non-numeric chid
        // parses to null and is rejected.
        pendingExpectedChannel?.let { expected ->
            if (data.chid?.toIntOrNull() != expected) return false
        }
        pendingExpectedFilterId?.let { expected ->
            if (data.DSTypeCs != expected) return false
        }
        return true
    }

    override fun onCleared() {
        super.onCleared()
        viewport.invalidate()
        resumePollingWhenActive = false
        latestRequestedTargetPids = emptySet()
        // Cancelling the deferred resumes any awaiting coroutine with a cancellation instead of
        // leaving it suspended until the timeout.
        pendingDataUpdate?.cancel()
        pendingDataUpdate = null
        // 销毁时释放发送名额并注销
        requestGate?.release(this)
        requestGate?.deactivate(this)
        requestGate = null
        commandTransitionJob = null
        filterDialogJob?.cancel()
        filterDialogJob = null
        clearPendingTransition()
        filterDialogVisible.value = false
    }
}
