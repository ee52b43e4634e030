/*
 * Loads the PIDs the connected vehicle supports and, on request, one reading of each, through the
 * Telmeno SDK, and keeps the results in DataFlowManager so a later call reuses them instead of
 * asking the vehicle again. readAllowPids and readFullAllowPids check the connection, serve a
 * cached list if there is one, or else send a delayed SDK request. The answers come back through
 * onResponseCallback: code 306 leads to dealReadSupportPids and code 307 to
 * dealReadMultiplePidValue. The isReadingFullAllowPids flag links these steps: while it is set, a
 * supported-PID answer goes on to a multi-PID value read instead of being shown.
 */
package com.telmeno.telmeno.ui.realtimedata.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.telmeno.telmeno.obdReadSupportPids
import com.telmeno.telmeno.telmeno.sendObdReadMultiplePidValue
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.dataflow.DataFlowManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.model.devices.DataStreamBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.dal.CommonBean
import com.google.gson.reflect.TypeToken

class RealTimePidSelectViewModel : BaseDeviceViewModel() {

    /**
     * Set to false on code 203 or on a supported-PID status of 300, and set directly by the two
     * read methods.
     */
    val isConnectLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Entries carry the placeholder "N/A" until a full read fills in their values.
     */
    val dataAllowPidListLiveData by lazy { MutableLiveData<List<RealTimeValueBean>?>() }

    val showLoadingLiveData by lazy { MutableLiveData<Boolean>() }

    // 是否正在完整读取该车型的所有 PID 数据标志
    private var isReadingFullAllowPids = false

    override fun isCompleteLifecycle(): Boolean = true

    override fun onCleared() {
        super.onCleared()
    }

    override fun sentCommand() {
    }

    /**
     * Any exception from parsing or handling is caught and logged here, so the callback itself
     * never throws; it always returns null.
     */
    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        try {
            when (cmd) {
                // 连接断开
                203 -> {
                    isConnectLiveData.postValue(false)
                    setShowLoadingState(false)
                }

                // 读取支持的pid
                306 -> {
                    dealReadSupportPids(msg)
                }

                // 读取一组Pid值
                307 -> {
                    dealReadMultiplePidValue(msg)
                }

                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(e)
        }
        return null
    }

    /**
     * 处理读取多个PID系统
     */
    private fun dealReadMultiplePidValue(msg: String?) {
        // Outside a full read, 307 answers are ignored, so readAllowPids never changes the values
        // on the page.
        if (isReadingFullAllowPids) {
            val bean = msg?.let {
                gson(true).fromJson<DataStreamBean>(it, object : TypeToken<DataStreamBean>() {}.type)
            }
            // Status 9 returns without touching the flag or the loading state, so the full read
            // keeps waiting for a later answer.
            if (bean?.status == 9) {
                return
            }
            // A null or unparsable message also lands here, because its status is null; the full
            // read then ends.
            if (bean?.status != 0) {
                setShowLoadingState(false)
                isReadingFullAllowPids = false
                return
            }

            val currentAllowCount = DataFlowManager.dataAllowPidList?.size ?: 0

            // Event 1 carries a list of values. A single value (event 0) is accepted only when at
            // most one PID is cached; otherwise the method returns with the flag still set.
            val latestValues = if (bean.event == 1) {
                bean.values.orEmpty()
            } else if (bean.event == 0 && currentAllowCount <= 1) {
                listOf(bean.value?.apply { pid = bean.pid })
                    .mapNotNull { it }
            } else {
                return
            }

            // 更新数据
            val updatedList = (DataFlowManager.dataAllowPidList ?: emptyList())
                .mapNotNull { found ->
                    latestValues.find { it.pid == found.pid }?.let {
                        // Value type 1 is shown with two decimals ("12.345" becomes "12.35"). A
                        // non-numeric text is kept as it is, and a missing value shows "0".
                        val realtimeValue = if (it.valueType == 1) {
                            it.value?.let { value ->
                                runCatching {
                                    "%.2f".format(value.toDouble())
                                }.getOrDefault(value)
                            } ?: "0"
                        } else {
                            it.value ?: ""
                        }
                        // The first four fields are kept as they are, and the reading, its type
                        // and false replace the remaining three.
                        found.copy(
                            found.component1(),
                            found.component2(),
                            found.component3(),
                            found.component4(),
                            realtimeValue,
                            it.valueType,
                            false
                        )
                    }
                }

            // 将带有一次值的 PID 列表存入全局，供后续切换时直接复用
            DataFlowManager.fullDataAllowPidList = updatedList.toMutableList()
            dataAllowPidListLiveData.postValue(updatedList)

            // 第一次的读取完整的数据后，取消所有延时发送命令
            isReadingFullAllowPids = false
            setShowLoadingState(false)
            // Once the first full set has arrived, any remaining delayed sends are cancelled.
            TelmenoSDK.getTelmenoSdk(this).globalCancelSending()
        }
    }

    /**
     * 处理读取支持的PID
     */
    private fun dealReadSupportPids(msg: String?) {
        // A null message leaves bean null, which falls through to the final else.
        val bean = msg?.let {
            gson(true).fromJson<CommonBean>(it, object : TypeToken<CommonBean>() {}.type)
        }
        if (bean?.status == 0) {
            val data = bean.pids
            // Each supported PID becomes an entry with the "N/A" placeholder; nothing is filtered
            // out here.
            val targetList = data?.mapNotNull {
                return@mapNotNull RealTimeValueBean(
                    it.pid,
                    it.name,
                    it.simpleName,
                    it.unit,
                    "N/A"
                )
            }

            // 将模型 PID 列表存入全局，供后续切换时直接复用
            DataFlowManager.dataAllowPidList = targetList?.toMutableList()

            // 如果当前页面需要一次读取完整的 PID 数据
            if (isReadingFullAllowPids) {
                // In full mode the list is not posted yet; it is posted once the values come back
                // on code 307.
                readOneTimeFullPidValues(targetList)
                return
            }

            // 通知页面
            dataAllowPidListLiveData.postValue(targetList)
            setShowLoadingState(false)
        }else if(bean?.status == 300){
            isConnectLiveData.postValue(false)
            setShowLoadingState(false)
            isReadingFullAllowPids = false
        }else{
            setShowLoadingState(false)
            isReadingFullAllowPids = false
        }
    }

    /**
     * 一次读取完整的数据
     */
    private fun readOneTimeFullPidValues(result: List<RealTimeValueBean>?) {
        // Null PIDs are removed and duplicates collapsed: [A, B, A, null] becomes [A, B].
        val pids = result?.mapNotNull {
            it.pid
        }?.distinct() ?: emptyList()
        // No 307 answer would arrive for an empty request, so the read ends here with empty lists
        // and the loading state cleared.
        if (pids.isEmpty()) {
            DataFlowManager.fullDataAllowPidList = ArrayList()
            dataAllowPidListLiveData.postValue(emptyList())
            setShowLoadingState(false)
            isReadingFullAllowPids = false
            return
        }
        // 发送读取一组PID的指令
        TelmenoSDK.getTelmenoSdk(this).sendObdReadMultiplePidValue(
            1,
            pids
        )
    }

    /**
     * 读取支持的 PID
     */
    fun readAllowPids(): Boolean {
        val currentVehicle: VehicleL? = VehicleManager.getCurrentVehicle()
        val isCanOnlineActivity =
            DevicesManager.isConnectSucceed() && currentVehicle != null
        // Uses setValue, so this must be called on the main thread.
        isConnectLiveData.value = isCanOnlineActivity
        if (!isCanOnlineActivity) {
            return false
        }
        if (DataFlowManager.isExitDataAllowPidList()) {
            dataAllowPidListLiveData.postValue(DataFlowManager.dataAllowPidList)
            isReadingFullAllowPids = false
            setShowLoadingState(false)
            return true
        }

        // Clearing the flag means the 306 answer is posted as-is instead of starting a value read.
        isReadingFullAllowPids = false
        setShowLoadingState(true)
        // 延迟发送 PID 读取
        cancelSendingAndWaitAndDelay {
            // 发送读取支持的PID指令
            TelmenoSDK.getTelmenoSdk(this).obdReadSupportPids()
        }
        return true
    }

    /**
     * 完整读取支持的PID
     */
    fun readFullAllowPids(): Boolean {
        val currentVehicle: VehicleL? = VehicleManager.getCurrentVehicle()
        val isCanOnlineActivity =
            DevicesManager.isConnectSucceed() && currentVehicle != null
        isConnectLiveData.value = isCanOnlineActivity
        if (!isCanOnlineActivity) {
            return false
        }

        if (DataFlowManager.isExitFullDataAllowPidList()) {
            dataAllowPidListLiveData.postValue(DataFlowManager.fullDataAllowPidList)
            isReadingFullAllowPids = false
            setShowLoadingState(false)
            return true
        }

        setShowLoadingState(true)
        // 延迟发送 PID 读取
        cancelSendingAndWaitAndDelay {
            // Set inside the delayed block, just before the request goes out, so the 306 and 307
            // handlers see it.
            isReadingFullAllowPids = true
            // 若模型 Pid 存在，则直接读取完整值，避免再次请求 OBD
            if (DataFlowManager.isExitDataAllowPidList()) {
                // The cached PID list is reused, so only the value request is sent.
                readOneTimeFullPidValues(DataFlowManager.dataAllowPidList)
            } else {
                TelmenoSDK.getTelmenoSdk(this).obdReadSupportPids()
            }
        }

        return true
    }

    /**
     * Uses postValue, so it can be called off the main thread; the update is delivered on the main
     * thread later.
     */
    private fun setShowLoadingState(isTrue: Boolean) {
        showLoadingLiveData.postValue(isTrue)
    }
}
