/*
 * Connects device SDK callbacks to LiveData for the real-time data chart. readAllowPids checks the
 * device and the vehicle, shows loading and asks the SDK for supported PIDs. Callback 306 turns
 * the reply into "N/A" beans and caches them in DataFlowManager. readOneTimeAllPidValue then sets
 * isFirstReadData and asks for every PID value. The first event-1 reply (callback 307) fills a
 * one-time snapshot, and later single-PID replies go to the event bus.
 */
package com.telmeno.telmeno.ui.realtimedata.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.obdReadSupportPids
import com.telmeno.telmeno.telmeno.sendObdReadMultiplePidValue
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.dataflow.DataFlowManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.model.devices.DataStreamBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.dal.CommonBean
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus

class RealTimeChartViewModel : BaseDeviceViewModel() {

    // 是否是第一次读取数据
    var isFirstReadData = MutableLiveData(false)

    //是否连接成功
    val isConnectLiveData by lazy { MutableLiveData(true) }

    //当前车型pidLiveData
    val dataAllowPidListLiveData by lazy { MutableLiveData<List<RealTimeValueBean>>() }

    //结构体pidLiveData
    val multiPidLiveData by lazy { MutableLiveData<List<DataStreamBean.Value>?>() }

    //通知加载状态显示还是隐藏
    val showLoadingLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * Holds the one-time formatted snapshot. Once it is non-empty, readOneTimeAllPidValue returns
     * without sending a request.
     */
    val dataOneTimePidLiveData by lazy { MutableLiveData<List<RealTimeValueBean>>() }

    override fun sentCommand() {

    }

    override fun isCompleteLifecycle(): Boolean {
        return true
    }

    /**
     * 读取相应数据
     */
    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        // Any parse or handling exception is logged and swallowed, and the method returns null on
        // every path.
        try {
            when (cmd) {
                //读取支持的PID
                306 -> dealReadSupportPids(msg)

                //连接断开
                203 -> {
                    isConnectLiveData.postValue(false)
                    setShowLoadingState(false)
                }

                //读取多个PID值
                307 -> readMultiplePidValue(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(e)
        }
        return null
    }

    /**
     * 处理支持的PID
     */
    private fun dealReadSupportPids(msg: String?) {
        val commonBean = msg?.let {
            gson(true).fromJson<CommonBean>(it, object : TypeToken<CommonBean>() {}.type)
        }

        // Status 0 is success and status 300 is handled as a disconnect. Any other status, or a
        // null message, changes nothing.
        if (commonBean != null && commonBean.status == 0) {
            val outFlowPidList = commonBean.pids?.map {
                RealTimeValueBean(
                    pid = it.pid,
                    fullName = it.name,
                    simpleName = it.simpleName,
                    unit = it.unit,
                    value = "N/A"
                )
            }
            dataAllowPidListLiveData.postValue(outFlowPidList)

            // The list is cached here so that initData can post it again later.
            DataFlowManager.dataAllowPidList = outFlowPidList?.toMutableList()

            // If DataFlowManager reports no allowed list, loading is hidden. Otherwise it stays
            // visible for the value read that follows.
            if (!DataFlowManager.isExitDataAllowPidList()) {
                setShowLoadingState(false)
                return
            }
        } else if (commonBean != null && commonBean.status == 300) {
            //通知连接状态的livedata
            isConnectLiveData.postValue(false)
            setShowLoadingState(false)
        }
    }

    /**
     * 读取多个PID值
     */
    private fun readMultiplePidValue(data: String?) {
        val streamBean = data?.let {
            gson(true).fromJson<DataStreamBean>(it, object : TypeToken<DataStreamBean>() {}.type)
        }
        when {
            streamBean != null && streamBean.status == 0 -> {
                // The outer pid is copied onto the value before posting, so bus listeners know
                // which PID it belongs to.
                if (streamBean.event == 0 && !isFirstReadData.value!!) {
                    //单pid返回
                    streamBean.value?.pid = streamBean.pid
                    LiveEventBus.get<DataStreamBean.Value>("data_flow_chart_single_bus")
                        .post(streamBean.value)
                    return
                } else if (streamBean.event == 1) {
                    //所有的pid都返回
                    multiPidLiveData.postValue(streamBean.values)

                    if (isFirstReadData.value!!) {
                        setShowLoadingState(false)
                        val result = mutableListOf<RealTimeValueBean>()
                        // Matches beans against values by pid. The beans held in
                        // dataAllowPidListLiveData are changed in place, and a bean is added once
                        // for each value with its pid.
                        dataAllowPidListLiveData.value?.forEach { bean ->
                            val constValues = streamBean.values
                            constValues?.forEach { value ->
                                if (bean.pid == value.pid) {
                                    // For valueType 1, the value is formatted to two decimals, so
                                    // "3.14159" becomes "3.14". Text that cannot be parsed is kept
                                    // as it is, and null becomes "0". Other types keep the raw
                                    // value, or "" when it is null.
                                    val pidValue = if (value.valueType == 1) {
                                        value.value?.let { pidValue ->
                                            kotlin.runCatching {
                                                "%.2f".format(pidValue.toDouble())
                                            }.getOrElse { pidValue }
                                        } ?: "0"
                                    } else value.value ?: ""
                                    bean.value = pidValue
                                    bean.showState = value.valueType
                                    result.add(bean)
                                }
                            }
                        }
                        dataOneTimePidLiveData.postValue(result)
                        LogUtil.d("触发了fullDataAllowPidList")
                        DataFlowManager.fullDataAllowPidList = result.toMutableList()

                        // Cleared so that later event-1 replies only update multiPidLiveData.
                        isFirstReadData.value = false
                    }
                    return
                }

            }
            // Status 9 leaves both the bus and the LiveData unchanged.
            streamBean != null && streamBean.status == 9 -> {

            }
            else -> {
                // A null reply or any other status posts null to both outputs to signal that there
                // is no data.
                LiveEventBus.get<DataStreamBean.Value>("data_flow_chart_single_bus").post(null)
                multiPidLiveData.postValue(null)
                return
            }
        }
    }

    fun addOnTelmenoListener() {
        TelmenoSDK.registerOnTelmenoListener(this)
    }

    fun removeOnTelmenoListener() {
        TelmenoSDK.removeOnTelmenoListener(this)
    }

    /**
     * 初始化数据
     */
    fun initData() {
        // Posts the cached list again, if there is one.
        DataFlowManager.dataAllowPidList?.let {
            dataAllowPidListLiveData.postValue(it)
        }
    }

    fun setShowLoadingState(isShow: Boolean) {
        // Uses postValue, so it can be called from SDK callback threads.
        showLoadingLiveData.postValue(isShow)
    }

    fun readAllowPids(): Boolean {
        // A connection needs both a connected device and a selected vehicle.
        val isConnectSucceed =
            DevicesManager.isConnectSucceed() && VehicleManager.currentVehicle != null
        isConnectLiveData.value = isConnectSucceed
        if (isConnectSucceed) {
            setShowLoadingState(true)
            // The supported-PID request goes through the base class's
            // cancelSendingAndWaitAndDelay.
            cancelSendingAndWaitAndDelay {
                TelmenoSDK.getTelmenoSdk(this@RealTimeChartViewModel).obdReadSupportPids()
            }
        }
        return isConnectSucceed
    }


    fun readOneTimeAllPidValue(result: List<RealTimeValueBean>?) {
        // Returns early when a snapshot already exists, so the one-time read happens only once.
        if (dataOneTimePidLiveData.value != null && !dataOneTimePidLiveData.value.isNullOrEmpty()) {
            return
        }

        isFirstReadData.value = true

        if (DataFlowManager.isExitDataAllowPidList()) {
            setShowLoadingState(true)
        }

        // A missing pid is sent as -1.
        val pidList = result?.map { bean -> bean.pid ?: -1 }

        if (!pidList.isNullOrEmpty()) {
            TelmenoSDK.getTelmenoSdk(this).sendObdReadMultiplePidValue(1, pidList)
        } else {
            // With nothing to request, loading is hidden, but isFirstReadData stays true.
            setShowLoadingState(false)
        }
    }
}
