/*
 * Runs a battery start test against the connected device. Device replies reach onResponseCallback
 * by command number: 404 carries live voltage and goes to dealCurBatData, 405 carries the voltage
 * chart and goes to dealCharData, and 406 confirms the exit. The fields mCurState,
 * isEnterChartCmd, isExitingDetection and isPageClosed are checked again inside every delayed
 * send, so a send queued before a state change is dropped. Results reach the UI only through the
 * LiveData fields. Once stopCommandsOnExit has run, nothing is sent again until
 * resumeRealTimeVoltage is called.
 */
package com.telmeno.telmeno.ui.parttest.battery.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.exitBatQuit
import com.telmeno.telmeno.telmeno.extBatChart
import com.telmeno.telmeno.telmeno.extBatCheck
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.battery.BatTestStateEnum
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.model.EventBusMessage
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getStringFromResource
import com.telmeno.baselibrary.utils.viewmodel.SingleLiveEvent
import com.telmeno.baselibrary.widget.toast.TipsToast
import com.telmeno.dal.BatteryChartBean
import com.telmeno.dal.BatteryValueBean
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 起动检测的 ViewModel
 */
class BatteryStartCheckViewModel : BaseDeviceViewModel() {
    //提示气泡类型
    companion object {
        /**
         * Tips of type TIP_TYPE_CHECK carry a message string, while TIP_TYPE_EXIT and
         * TIP_TYPE_CONFIRM_ENGINE_STARTED are posted with null.
         */
        const val TIP_TYPE_CHECK = 0

        const val TIP_TYPE_EXIT = 0x0001

        const val TIP_TYPE_CONFIRM_ENGINE_STARTED = 0x0002 //询问发动机是否已经起动

        // 读取图表时，延时询问发动机是否已经起动
        private const val DELAY_CONFIRM_ENGINE_STARTED = 15000L
    }

    //当前蓄电池状态
    private var mCurState = BatTestStateEnum.INIT

    //当前电压值
    private var mCurEle: Double = 0.0
    /**
     * Updated only through setCurEle, which runs after a successful PREPARE reading.
     */
    val curEleLiveData = MutableLiveData<Double>()

    //开始测试事件
    val startCheckLiveData = SingleLiveEvent<Double>()

    //测试结果数据
    val batteryChartLiveData = MutableLiveData<BatteryChartBean.Chart?>()
    /**
     * The first value tells whether the loading state is shown; the second is its text, or null
     * when hiding.
     */
    val showStateLiveData = MutableLiveData<Pair<Boolean, String?>>()
    //确认发动机已发动，提示
    val tipLiveData = MutableLiveData<Pair<Int, String?>>()

    // 蓄电池
    // 当前生效中的电池系命令：404/405/406；设备回包或页面关闭时清空。
    @Volatile
    private var activeBatteryCommand: Int? = null

    // 当前页面是否正在退出蓄电池检测；为 true 时，实时电压和图表结果都不应占用界面状态。
    var isExitingDetection = false
        /**
         * Set to true by exitBatQuit and requestExitDetection. Cleared by a 406 reply, the
         * 5-second exit timer, chart handling, cancelCurrentDetection and stopCommandsOnExit.
         */
        private set

    // 页面是否已关闭；关闭后不再发送电压命令。
    @Volatile
    private var isPageClosed = false
    /**
     * Set by sentCommand when no voltage is cached. The next PREPARE reply consumes it, either as
     * a start event or as a retry tip.
     */
    private var isWaitingStartVoltage = false
    /**
     * True from startupProcessDetection until the chart is handled, cancelled or exited; while
     * true, voltage polling cannot start.
     */
    var isEnterChartCmd = false

    /**
     * Logs the initial state, which is INIT.
     */
    init {
        LogUtil.i("读取电压值===>${mCurState.desc}", saveToFile = true)
    }

    /**
     * At most one job exists at a time, because starting a new one cancels the previous one.
     */
    private var mConfirmEngineStartedJob: Job? = null

    private fun closeConfirmEngineStartedJob() {
        mConfirmEngineStartedJob?.cancel()
        mConfirmEngineStartedJob = null
    }

    /**
     * A null or unparsable reply gives a null bean, which is handled the same as a nonzero status.
     */
    @Synchronized
    private fun dealCurBatData(data: String?) {
        val bean = data?.let {
            runCatching {
                gson(true).fromJson<BatteryValueBean>(it, object : TypeToken<BatteryValueBean>() {}.type)
            }.onFailure { it.printStackTrace() }.getOrNull()
        }
        when (mCurState) {
            BatTestStateEnum.PREPARE -> {
                setShowStateLiveData(false)
                if (bean != null && bean.status == 0) {
                    setCurEle(bean.voltage)
                    if (isWaitingStartVoltage) {
                        isWaitingStartVoltage = false
                        // For example, a reading of 12.6 while waiting emits 12.6 once; later
                        // readings only update the voltage.
                        startCheckLiveData.postValue(bean.voltage)
                    }
                } else {
                    LogUtil.i("${BatTestStateEnum.PREPARE}读取当前电压失败了", saveToFile = true)
                    if (isWaitingStartVoltage) {
                        isWaitingStartVoltage = false
                        tipLiveData.postValue(Pair(TIP_TYPE_CHECK, getStringFromResource(R.string.bat_tip_check_fail_retry)))
                    }
                }
            }

            BatTestStateEnum.READ_CHART -> {
                LogUtil.i("图表读取中，忽略实时电压回包", saveToFile = true)
            }

            else -> {
                // Outside PREPARE and READ_CHART, the loading state is hidden only when no chart
                // or exit flow is running, so their messages stay on screen.
                if (!isEnterChartCmd && !isExitingDetection) {
                    setShowStateLiveData(false)
                }
            }
        }
    }

    private fun setCurEle(ele: Double) {
        mCurEle = ele
        curEleLiveData.postValue(ele)
    }

    /**
     * 延时后若仍在读取图表，询问用户发动机是否已经起动
     */
    internal fun startConfirmEngineStartedJob() {
        closeConfirmEngineStartedJob()
        // Runs on Main. After 15000 ms it asks about the engine only if the chart is still being
        // read; any chart reply in READ_CHART cancels it first.
        mConfirmEngineStartedJob = viewModelScope.launch(Dispatchers.Main) {
            delay(DELAY_CONFIRM_ENGINE_STARTED)
            if (mCurState == BatTestStateEnum.READ_CHART && isEnterChartCmd) {
                tipLiveData.postValue(Pair(TIP_TYPE_CONFIRM_ENGINE_STARTED, null))
            }
        }
    }

    /**
     * Clears the flags and state before cancelling, so startRealTimeVoltage passes its own checks
     * once pending sends are cancelled.
     */
    fun cancelCurrentDetection() {
        closeConfirmEngineStartedJob()
        isEnterChartCmd = false
        isExitingDetection = false
        mCurState = BatTestStateEnum.INIT
        setShowStateLiveData(false)
        cancelSendingAndWait { startRealTimeVoltage() }
    }

    @Synchronized
    fun dealCharData(data: String?) {
        // Replies arriving in any other state are dropped, for example a late 405 after an exit.
        if (mCurState != BatTestStateEnum.READ_CHART) {
            LogUtil.i("当前不是READ_CHART状态(${mCurState})，忽略图表数据处理", saveToFile = true)
            return
        }
        //拿到了图表数据，把发动机的询问关闭
        closeConfirmEngineStartedJob()
        val bean = data?.let {
            runCatching {
                gson(true).fromJson<BatteryChartBean>(it, object : TypeToken<BatteryChartBean>() {}.type)
            }.onFailure { it.printStackTrace() }.getOrNull()
        }
        bean?.chart?.let { chart ->
            if (bean.status == 0 && (chart.data?.size ?: 0) >= 2) {
                LogUtil.i("获取到电池图表数据：${bean.toJson()}", saveToFile = true)
                isEnterChartCmd = false
                isExitingDetection = false
                setShowStateLiveData(false)
                // 保存数据
                CodeRecordDBM.saveBatteryRecord(chart, "")
                batteryChartLiveData.postValue(chart)
                return
            }
        }
        // Every other case ends here: null data, a parse failure, a null chart, a nonzero status
        // or too few points. The code shows the timeout tip and goes back to live polling, and
        // readBatValue moves the state to PREPARE.
        LogUtil.i("读取电压图表超时了", saveToFile = true)
        isEnterChartCmd = false
        isExitingDetection = false
        setShowStateLiveData(false)
        tipLiveData.postValue(Pair(TIP_TYPE_CHECK, getStringFromResource(R.string.bat_tip_check_timeout)))
        startRealTimeVoltage()
    }

    //退出蓄电池诊断命令
    fun exitBatQuit() {
        // Sends 406 and, whether or not a reply comes, clears the exit flag and posts the exit tip
        // after 5 s. A 406 reply posts the same tip, so the tip can arrive from both paths.
        mCurState = BatTestStateEnum.INIT
        isEnterChartCmd = false
        isExitingDetection = true
        closeConfirmEngineStartedJob()
        setShowStateLiveData(true, getStringFromResource(R.string.exiting_please_wait))
        activeBatteryCommand = 406
        TelmenoSDK.getTelmenoSdk(this).exitBatQuit()
        viewModelScope.launch {
            delay(5_000L)
            isExitingDetection = false
            tipLiveData.postValue(Pair(TIP_TYPE_EXIT, null))
        }
    }

    /**
     * Stops commands before the base class handles destroy.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        stopCommandsOnExit()
        super.onDestroy(owner)
    }

    /**
     * Always returns null. Commands 405 and 406 clear activeBatteryCommand only when it matches
     * their own number.
     */
    override fun onResponseCallback(cmd: Int, data: String?): String? {
        LogUtil.i("电池检测============》$data")
        when (cmd) {
            // 实时电压
            404 -> {
                dealCurBatData(data)
            }
            // 电压图表
            405 -> {
                if (activeBatteryCommand == cmd) {
                    activeBatteryCommand = null
                }
                dealCharData(data)
            }
            // 退出蓄电池命令
            406 -> {
                if (activeBatteryCommand == cmd) {
                    activeBatteryCommand = null
                }
                isExitingDetection = false
                setShowStateLiveData(false)
                tipLiveData.postValue(Pair(TIP_TYPE_EXIT, null))
            }
            // Clears the active command without touching any other state.
            103 -> {
                activeBatteryCommand = null
            }
        }
        return null
    }

    //发送指令读取电压
    fun readBatValue(isLoop: Boolean, state: BatTestStateEnum, showLoading: Boolean = true) {
        // mCurState is assigned before the connection check, so it changes even when the device is
        // disconnected.
        if (isPageClosed) return
        mCurState = state
        LogUtil.i("读取电压值===>${mCurState.desc}", saveToFile = true)
        // 检测设备未连接
        if (DevicesManager.isNotConnected()) {
            TipsToast.showTips(getStringFromResource(R.string.device_disconnect))
            return
        }

        if (showLoading) {
            setShowStateLiveData(true, getStringFromResource(R.string.detecting_please_wait))
        }

        // One-shot reads and reads with loading first cancel pending sends and wait. Silent loop
        // polling only waits 200 ms. Both paths check the flags again before sending.
        if (!isLoop || showLoading) {
            cancelSendingAndWaitAndDelay {
                if (isPageClosed || isEnterChartCmd || isExitingDetection || mCurState != state) return@cancelSendingAndWaitAndDelay
                viewModelScope.launch {
                    delay(200L)
                    if (isPageClosed || isEnterChartCmd || isExitingDetection || mCurState != state) return@launch
                    activeBatteryCommand = 404
                    TelmenoSDK.getTelmenoSdk(this@BatteryStartCheckViewModel).extBatCheck(isLoop)
                }
            }
        } else {
            viewModelScope.launch {
                delay(200L)
                if (isPageClosed || isEnterChartCmd || isExitingDetection || mCurState != state) return@launch
                activeBatteryCommand = 404
                TelmenoSDK.getTelmenoSdk(this@BatteryStartCheckViewModel).extBatCheck(isLoop)
            }
        }
    }

    /**
     * A second request during an exit is ignored. The flags are set before cancelling, so queued
     * voltage sends drop out before exitBatQuit runs.
     */
    fun requestExitDetection() {
        if (isExitingDetection) return
        closeConfirmEngineStartedJob()
        isEnterChartCmd = false
        isExitingDetection = true
        mCurState = BatTestStateEnum.INIT
        cancelSendingAndWait { exitBatQuit() }
    }

    /**
     * Reopens the page after stopCommandsOnExit and restarts silent polling.
     */
    fun resumeRealTimeVoltage() {
        isPageClosed = false
        startRealTimeVoltage()
    }

    /**
     * 发送指令
     */
    override fun sentCommand() {
        // A cached voltage above 0 starts the test at once. Otherwise the code does a one-shot
        // PREPARE read with loading, and dealCurBatData finishes it through isWaitingStartVoltage.
        if (isPageClosed || !isConnectDevice()) return
        if (mCurEle > 0.0) {
            startCheckLiveData.postValue(mCurEle)
        } else {
            isWaitingStartVoltage = true
            readBatValue(false, BatTestStateEnum.PREPARE)
        }
    }

    /**
     * Uses postValue, so it can be called from background reply threads.
     */
    fun setShowStateLiveData(isShow: Boolean, content: String? = null) {
        showStateLiveData.postValue(Pair(isShow, content))
    }

    fun startRealTimeVoltage() {
        // Starts a looping PREPARE read without the loading state.
        if (isPageClosed || !isConnectDevice(false) || isEnterChartCmd || isExitingDetection) return
        readBatValue(true, BatTestStateEnum.PREPARE, false)
    }

    fun startupProcessDetection() {
        if (isPageClosed) return
        // The flags are set first, so voltage replies are ignored and polling is blocked while the
        // chart is requested.
        isEnterChartCmd = true
        mCurState = BatTestStateEnum.READ_CHART
        setShowStateLiveData(true, getStringFromResource(R.string.bat_please_restart_car))
        // 通知断开车辆总线后，再发送读取电压图表指令
        closeConfirmEngineStartedJob()
        viewModelScope.launch(Dispatchers.Main) {
            LogUtil.d("发送DISCONNECT_VEHICE_BUS事件")
            // The bus-disconnect event is posted before pending sends are cancelled and the chart
            // command is sent.
            LiveEventBus.get<EventBusMessage>("disconnect_vehice_bus").post(EventBusMessage(true))
            cancelSendingAndWaitAndDelay {
                if (isPageClosed || mCurState != BatTestStateEnum.READ_CHART || !isEnterChartCmd || isExitingDetection) return@cancelSendingAndWaitAndDelay
                viewModelScope.launch(Dispatchers.Main) {
                    delay(200L)
                    if (isPageClosed || mCurState != BatTestStateEnum.READ_CHART || !isEnterChartCmd || isExitingDetection) return@launch
                    activeBatteryCommand = 405
                    TelmenoSDK.getTelmenoSdk(this@BatteryStartCheckViewModel).extBatChart()
                    // The engine-start timer starts only after the chart command has actually been
                    // sent.
                    startConfirmEngineStartedJob()
                }
            }
        }
    }

    fun stopCommandsOnExit() {
        // A second call does nothing until resumeRealTimeVoltage reopens the page.
        if (isPageClosed) return
        val hadActiveCommand = activeBatteryCommand != null
        isPageClosed = true
        activeBatteryCommand = null
        closeConfirmEngineStartedJob()
        isWaitingStartVoltage = false
        isEnterChartCmd = false
        isExitingDetection = false
        mCurState = BatTestStateEnum.INIT
        setShowStateLiveData(false)
        // Pending sending is cancelled only if a 404, 405 or 406 command was still active.
        if (hadActiveCommand) cancelSending()
    }
}
