/*
 * Drives a live data-stream list for a special-vehicle screen. dealParams turns each
 * SpecialCarCommonBean reply into RealTimeValueBean rows, filters them by the search text and
 * publishes them through LiveData. A polling coroutine asks SpecialCarManager for fresh values of
 * the chart item's PID, the search matches or the rows currently visible. It then waits until
 * dealParams marks a reply as received before the next round. Channel and filter actions stop
 * polling and empty the cached lists, so the next dealParams rebuilds everything and restarts
 * polling.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DataStreamNoMenuViewModel  : BaseViewModel(){
    /**
     * Decides how resolvePathByMode shapes the PID list sent to SpecialCarManager.
     */
    enum class DataUpdateMode {
        PID_COLLECTION,   // PID集合模式 => pid:[id1,id2,id3,...]
        PID_RANGE         // PID范围模式 => pid:[start,end]
    }

    /**
     * At most one polling job is kept; startPolling cancels the previous one before launching.
     */
    private var pollingJob: Job? = null //轮训协程
    //数据流适配器数据
    val realTimeValueListLiveData: MutableLiveData<List<RealTimeValueBean>> by lazy { MutableLiveData() }
    /**
     * Search-filtered rows, written only by publishDisplayList and read by search-mode polling.
     */
    private var realTimeValueList: List<RealTimeValueBean> = ArrayList()
    /**
     * Unfiltered rows; while empty, the next dealParams does a full rebuild instead of a merge.
     */
    private var allRealTimeValueList: List<RealTimeValueBean> = ArrayList()
    val filterSelectList: MutableLiveData<List<SelectItemBean<Any>>> by lazy { MutableLiveData() }
    val curFilterSelect: MutableLiveData<SpecialCarCommonBean.DataBean.DSTypeItemsBean> by lazy { MutableLiveData() }

    //波形图指令
    @Volatile private var curChartItem: RealTimeValueBean? = null
    var curSpecialCarCommonBean: SpecialCarCommonBean? = null
    /**
     * Reset to false after each request and set back to true by dealParams; the polling loop and
     * stopPolling wait on it. It starts true so stopPolling does not block before any request was
     * sent.
     */
    @Volatile private var isUpdateReceived = true // 数据更新接收标志
    /**
     * While true, dealParams starts polling instead of just flagging that a reply arrived.
     */
    private var isFirst = true
    private var firstVisibleItem = -1 // RecyclerView 可见范围的起始索引
    private var lastVisibleItem = -1  // RecyclerView 可见范围的结束索引
    /**
     * -1 means no uiType yet; performDataUpdate then sends nothing and only restarts polling.
     */
    internal var curUIType:Int = -1 //当前由特殊车型定义的uiType
    private var currentSearchQuery: String = "" // 保存当前搜索关键词
    val channelIdLiveData: MutableLiveData<String> by lazy { MutableLiveData() }
    val waitDialogLiveData by lazy { MutableLiveData(false) }
    private var dataUpdateMode: DataUpdateMode = DataUpdateMode.PID_COLLECTION
    /**
     * 获取当前可见的 PID 列表
     */
    private fun getVisiblePidList(): List<Int> {
        // An unset or inverted range yields no PIDs.
        if (firstVisibleItem < 0 || lastVisibleItem < firstVisibleItem) return emptyList()
        if (allRealTimeValueList.isEmpty()) return emptyList()
        // Clamps to the list bounds: with 10 rows and range 8..15, safeFirst is 8 and safeLast is
        // 9, so rows 8 and 9 are used. Rows without a pid are dropped.
        val safeFirst = firstVisibleItem.coerceIn(0, allRealTimeValueList.lastIndex)
        val safeLast = lastVisibleItem.coerceIn(safeFirst, allRealTimeValueList.lastIndex)
        return allRealTimeValueList
            .subList(safeFirst, safeLast + 1)
            .mapNotNull { it.pid }
    }

    /**
     * 挂起函数，负责实际数据更新逻辑
     */
    private suspend fun performDataUpdate() {
        withContext(Dispatchers.Main) {
            // Read once into a local, because the volatile field may change between the null check
            // and its use.
            val chartItem = curChartItem
            if (chartItem != null) {
                // The chart PID is sent as both start and end; a null pid becomes -1.
                SpecialCarManager.handleDataUpdate(curUIType, listOf(chartItem.pid ?: -1,chartItem.pid ?: -1))
            }else{
                when {
                    // 优先处理搜索状态（仅在搜索模式下生效）
                    curUIType != -1 && currentSearchQuery.isNotEmpty() && allRealTimeValueList.isNotEmpty() -> {
                        val pidList = realTimeValueList.mapNotNull { it.pid }
                        val resolvedPidList = resolvePathByMode(pidList)
                        if (resolvedPidList.isNotEmpty()) {
                            SpecialCarManager.handleDataUpdate(curUIType, resolvedPidList)
                        } else {
                            // With nothing to request, polling is replaced by a fresh job, so the
                            // next try comes after another delay.
                            startPolling() // 搜索结果为空时重置轮询
                        }
                    }
                    // 其他场景：使用默认的可见 PID 列表
                    curUIType != -1 && firstVisibleItem >= 0 && lastVisibleItem >= firstVisibleItem && allRealTimeValueList.isNotEmpty() -> {
                        val pidList = getVisiblePidList()
                        val resolvedPidList = resolvePathByMode(pidList)
                        if (resolvedPidList.isNotEmpty()) {
                            SpecialCarManager.handleDataUpdate(curUIType, resolvedPidList)
                        } else {
                            startPolling() // 可见列表为空时重置轮询
                        }
                    }

                    else -> startPolling()
                }
            }

        }
    }
    private fun publishDisplayList() {
        // A blank query shows every row.
        val filtered = if (currentSearchQuery.isBlank()) {
            allRealTimeValueList
        } else {
            // Case-sensitive substring match on name, value, unit or pid text; query "12" matches
            // pid 312 or value "12.5".
            allRealTimeValueList.filter { item ->
                (item.fullName ?: "").contains(currentSearchQuery) ||
                        (item.simpleName ?: "").contains(currentSearchQuery) ||
                        (item.value ?: "").contains(currentSearchQuery) ||
                        (item.unit ?: "").contains(currentSearchQuery) ||
                        (item.pid?.toString() ?: "").contains(currentSearchQuery)
            }
        }
        realTimeValueList = filtered.toMutableList()
        // postValue lets this run from any thread.
        realTimeValueListLiveData.postValue(filtered)
    }

    private fun resolvePathByMode(pidList: List<Int>): List<Int> {
        if (pidList.isEmpty()) return emptyList()
        return when (dataUpdateMode) {
            DataUpdateMode.PID_COLLECTION -> pidList
            DataUpdateMode.PID_RANGE -> {
                // Range mode keeps only the ends: [5, 7, 9, 12] becomes [5, 12], and [5] stays
                // [5].
                if (pidList.size >= 2) listOf(pidList.first(), pidList.last()) else pidList
            }
        }
    }


    private fun setCurUIType(type: Int?){
        // A null uiType disables requests until a later rebuild sets one.
        curUIType = type ?: -1
    }

    /**
     * 点击筛选框List Item
     * @param id : 当前需要获取的id
     */
    fun clickFilterSelectItem(id: Int){
        viewModelScope.launch {
            // Waits for any outstanding reply before the filter command is sent; no wait dialog is
            // shown.
            stopPolling(false)
            realTimeValueList = ArrayList()
            allRealTimeValueList = ArrayList()
            // Step 2: 在主线程发送指令
            withContext(Dispatchers.Main){
                SpecialCarManager.handleItemClick(curUIType, null, listOf(3,id), null)
            }
        }
    }
    /**
     * 处理数据
     */
    fun dealParams(data: SpecialCarCommonBean?){
        // Stored even when data is null.
        this.curSpecialCarCommonBean = data
        data?.data?.apply {
            channelIdLiveData.postValue(chid)
            // A non-empty list means the same channel is still showing, so values are merged; an
            // empty list means a full rebuild.
            if (allRealTimeValueList.isNotEmpty()){
                // 执行增量更新
                val startTime = System.currentTimeMillis() // 统计汇总用时
                val newList = allRealTimeValueList.map { oldItem ->
                    val updatedBean = this.isList()?.find { it.id == oldItem.pid }
                    updatedBean?.let {
                        oldItem.copy(
                            fullName = it.lb,
                            simpleName = it.lb,
                            unit = it.unt,
                            value = it.va?.get(0),
                            pid = it.id,
                            showState = it.dsvt ?: -1
                        )
                    } ?:  oldItem//如果没找到新的，保留旧的
                }

                // 查找当前波形图对应且为数值类型的数据项，发送给波形图
                val curChartRealTimeValueBean = newList.firstOrNull { it.pid == curChartItem?.pid && it.isNumericType() }
                val curChartValue = curChartRealTimeValueBean?.let {
                    DataStreamBean.Value(
                        valueType = it.showState,
                        value = it.value,
                        pid = it.pid ?: -1,
                    )
                }
                // Posted on every merge, even when null.
                LiveEventBus.get<DataStreamBean.Value?>("data_flow_chart_single_bus").post(curChartValue)
                LogUtil.d("数据流增量更新耗时：${System.currentTimeMillis() - startTime}")
                // Structural comparison of the copied rows skips republishing when nothing
                // changed.
                if (newList != allRealTimeValueList){
                    allRealTimeValueList = newList.toMutableList()
                    publishDisplayList()
                }
            }else{
                // Forces the polling restart below after a rebuild.
                isFirst = true
                allRealTimeValueList = (this.isList()?.map {
                    RealTimeValueBean(
                        fullName = it.lb,
                        simpleName = it.lb,
                        unit = it.unt,
                        value = it.va?.get(0),
                        pid = it.id,
                        showState = it.dsvt ?: -1
                    )
                } ?: emptyList()).toMutableList()
                publishDisplayList()
                //选择列表通信
                val tempFilterData = this.DSTypeItems?.map {
                    SelectItemBean<Any>(
                        it.lb?:"",
                        it.id?.toString() ?: 0.toString(),
                        it.id == DSTypeCs,
                        data = it
                    )
                } ?: emptyList()
                filterSelectList.postValue(tempFilterData)
                //当前选中Item
                val selectData = this.DSTypeItems?.find {
                    it.id == DSTypeCs
                }
                curFilterSelect.postValue(selectData)
                // uiType is taken only on a full rebuild, not on merges.
                setCurUIType(ut)
            }
        }
        //首次进入时开始轮询
        if (isFirst){
            isFirst = false
            startPolling()
        }else{
            // Releases the polling loop and stopPolling, which wait on this flag.
            isUpdateReceived = true // 接收到数据更新
        }
    }

    override fun onCleared() {
        super.onCleared()
        // 1. 重置可见范围索引（标记所有项为不可见）
        firstVisibleItem = -1
        lastVisibleItem = -1
    }

    // 返回
    fun sendBack() {
        viewModelScope.launch {
            stopPolling(false)
            // Unlike the channel actions, the cached lists are kept.
            SpecialCarManager.handleButtonClick(curUIType, 0)
        }
    }

    /**
     * 发送一条命令开启波形图
     */
    fun sendChartCmd(item: RealTimeValueBean?) {
         // Set before polling restarts, so the next round already targets the chart; passing null
         // returns to list polling.
         curChartItem = item
        // Step 1: 停止轮询
        viewModelScope.launch {
            stopPolling(false)
            // The dialog is hidden by the polling loop once the next reply arrives.
            waitDialogLiveData.postValue(true)
            startPolling()
        }
    }


    // 下一个通道
    fun sendNextChannel() {
        viewModelScope.launch {
            stopPolling(false)
            realTimeValueList = ArrayList()
            // Emptied so the reply for the new channel triggers a full rebuild.
            allRealTimeValueList = ArrayList()
            // 等待对话框
            waitDialogLiveData.postValue(true)
            SpecialCarManager.handleButtonClick(curUIType, -1)
        }
    }

    // 上一个通道
    fun sendPreChannel() {
        viewModelScope.launch {
            stopPolling(false)
            realTimeValueList = ArrayList()
            allRealTimeValueList = ArrayList()
            // 等待对话框
            waitDialogLiveData.postValue(true)
            SpecialCarManager.handleButtonClick(curUIType, -3)

        }
    }

    fun setDataUpdateMode(mode: DataUpdateMode) {
        dataUpdateMode = mode
    }

    /**
     * Synchronized, so concurrent callers cannot both leave a job running.
     */
    @Synchronized
    fun startPolling(){
        pollingJob?.cancel() // 确保旧任务结束
        pollingJob = viewModelScope.launch {
            while (isActive) {
                // Each cycle waits, sends one request, waits for the reply flag, then hides the
                // wait dialog.
                val pollingDelay = if (curChartItem != null) 500L else 800L
                delay(pollingDelay) //每x秒获取一下数据流数据更新
                performDataUpdate()
                isUpdateReceived = false // 重置接收标志
                // Checks every 50 ms until dealParams sets the flag; this wait has no upper bound.
                while (isActive && !isUpdateReceived) {
                    delay(50L) // 轻微等待，避免CPU占用过高
                }
                waitDialogLiveData.postValue(false)
            }
        }
    }


    /**
     * 有些情况需要停下看的时候就需要，停止轮询
     */
    suspend fun stopPolling(isShowWait: Boolean = true){
        // Cancelling does not clear a pending request, so the loop below still waits for its
        // reply.
        pollingJob?.cancel()
        pollingJob = null
        if (isShowWait){
            waitDialogLiveData.postValue(true)
        }
        // Uses the caller's coroutine context, so cancelling the caller ends the wait.
        while (coroutineContext.isActive && !isUpdateReceived) {
            delay(50L) // 轻微等待
        }
        if (isShowWait) {
            waitDialogLiveData.postValue(false)
        }
    }
    //切换数据流通道id
    fun switchDataStreamChannelItem(va: Int){
        viewModelScope.launch {
            stopPolling(false)
            realTimeValueList = arrayListOf()
            allRealTimeValueList = arrayListOf()
            withContext(Dispatchers.Main){
                waitDialogLiveData.postValue(true)
                SpecialCarManager.handleDataStreamSwitchChannel(curUIType, va)
            }
        }
    }


    fun updateSearchQuery(query: String) {
        // Trimmed, so a whitespace-only query counts as no search and also turns off search-mode
        // polling.
        currentSearchQuery = query.trim()
        publishDisplayList()
    }

    /**
     * 更新 RecyclerView 可见范围（由UI层调用）
     */
    fun updateVisibleRange(first: Int, last: Int) {
        // Stored unclamped; getVisiblePidList clamps the range on the next poll.
        firstVisibleItem = first
        lastVisibleItem = last
    }

}
