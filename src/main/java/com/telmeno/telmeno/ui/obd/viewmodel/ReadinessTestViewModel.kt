/*
 * Loads and shows OBD readiness status. loadReadinessData sets Loading and sends the all-readiness
 * read. A status-0 reply with cmd 311 goes to parseData, and anything else becomes Unsupported.
 * parseData and parseSelfCheckData each flatten their bean into a DTC count and name, a MIL int,
 * and two name/status lists. publish joins those lists into rows and posts Content or Empty.
 */
package com.telmeno.telmeno.ui.obd.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.obdReadImReadinessAll
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.model.obd.ReadinessItem
import com.telmeno.telmeno.model.obd.ReadinessUIModel
import com.telmeno.telmeno.model.obd.SelfCheckReadinessBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.dal.detail.ReadIMReadinessAll
import com.google.gson.reflect.TypeToken

class ReadinessTestViewModel : BaseDeviceViewModel() {

    private val _uiState = MutableLiveData<ReadinessUiState>(ReadinessUiState.Idle)
    val uiState: LiveData<ReadinessUiState> = _uiState

    /**
     * 加载数据
     */
    fun loadReadinessData() {
        _uiState.value = ReadinessUiState.Loading
        obdReadImReadinessAll(TelmenoSDK.getTelmenoSdk(this))
    }

    /**
     * 响应设备数据（cmd = 311）
     */
    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        if (cmd == 311) {
            val all = msg?.let { json ->
                runCatching {
                    gson(true).fromJson<ReadIMReadinessAll>(json, object : TypeToken<ReadIMReadinessAll>() {}.type)
                }.onFailure { it.printStackTrace() }.getOrNull()
            }
            if (all != null && all.status == 0) {
                parseData(all)
            } else {
                _uiState.postValue(ReadinessUiState.Unsupported)
            }
        }
        return null
    }

    /**
     * A null data or missing sections give dtcCount 0, mil 0 and empty lists, so publish then
     * posts Empty.
     */
    fun parseData(data: ReadIMReadinessAll?) {
        val since = data?.sinceDTCsCleared
        val cycle = data?.thisDrivingCycle

        val dtcCount = since?.dtcCount ?: 0
        val dtcName = since?.dtcName
        val mil = since?.milStatus ?: 0
        val milName = since?.milName

        val sinceList = since?.data?.map { it.name to it.status } ?: emptyList()
        val cycleList = cycle?.data?.map { it.name to it.status } ?: emptyList()

        publish(dtcCount, dtcName, mil, milName, sinceList, cycleList)
    }

    /**
     * 解析自检版就绪数据，milOn 转为 1/0。
     */
    fun parseSelfCheckData(data: SelfCheckReadinessBean?) {
        // A null bean returns without posting, so any Loading state stays as it is.
        data ?: return
        val dtcCount = data.dtcCount
        val dtcName = data.dtcName
        val mil = if (data.milOn) 1 else 0
        val milName = data.milName

        val sinceList = data.sinceItems.map { it.name to it.status }
        val cycleList = data.cycleItems.map { it.name to it.status }

        publish(dtcCount, dtcName, mil, milName, sinceList, cycleList)
    }

    override fun sentCommand() {
        // No action needed
    }

    private fun publish(
        dtcCount: Int,
        dtcName: String?,
        mil: Int,
        milName: String?,
        sinceList: List<Pair<String, Int>>,
        cycleList: List<Pair<String, Int>>
    ) {
        // These flags decide which status columns the screen shows.
        val hasSince = sinceList.isNotEmpty()
        val hasCycle = cycleList.isNotEmpty()
        // 名称取自非空的一侧，优先 since 列表
        val source = if (hasSince) sinceList else cycleList
        // Rows are paired by index. With 3 since entries and 2 cycle entries there are 3 rows, and
        // row 3 has a null cycle value. With no since entries and 2 cycle entries there are 2
        // rows, named from the cycle list.
        val items = source.mapIndexed { i, pair ->
            val since = sinceList.getOrNull(i)?.second ?: 1
            val cycle = cycleList.getOrNull(i)?.second
            ReadinessItem(pair.first, since, cycle)
        }
        val model = ReadinessUIModel(
            showSinceColumn = hasSince,
            showCycleColumn = hasCycle,
            dtcCount = dtcCount,
            dtcName = dtcName,
            milStatus = mil,
            milName = milName,
            items = items
        )
        // Empty is posted only when both lists are empty.
        _uiState.postValue(if (items.isEmpty()) ReadinessUiState.Empty else ReadinessUiState.Content(model))
    }
}
