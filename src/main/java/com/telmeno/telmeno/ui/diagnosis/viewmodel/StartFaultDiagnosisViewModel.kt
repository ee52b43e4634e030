/*
 * Runs a vehicle fault scan as a chain of device commands and turns the answers into a
 * step-by-step result list for the screen. Each command is sent through the object returned by the
 * SDK's unCmdLock, and onResponseCallback routes every answer to a handler that stores data and
 * sends the next command: an ECU switch and trouble-code read per queued ECU, code details,
 * supported PIDs, then a per-system status check. Progress lives in resultSystemList, which
 * addResult fills in order from the nine shared items of defaultSystemList and posts on the event
 * bus, and nextResult advances one item per call. The code and definition maps, keyed by ECU name,
 * are merged by createAllReadCodesDefineBean when faultDiagnosisResult saves or publishes the
 * outcome.
 */
package com.telmeno.telmeno.ui.diagnosis.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.TelmenoOBDParse
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.checkSystemStatus
import com.telmeno.telmeno.telmeno.obdReadSupportPids
import com.telmeno.telmeno.telmeno.readAllTroubleCode
import com.telmeno.telmeno.telmeno.readTroubleCodesInfo
import com.telmeno.telmeno.telmeno.setEcu
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.vehicle.MakeToClibrary
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.ext.removeLastCompat
import com.telmeno.telmeno.model.CommonItemBean
import com.telmeno.telmeno.model.diagnosis.AllReadCodesDefineBean
import com.telmeno.telmeno.model.diagnosis.CheckSystemStatusBean
import com.telmeno.telmeno.model.diagnosis.FaultDiagnosisResultBean
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.telmeno.model.diagnosis.StartingSystem
import com.telmeno.telmeno.model.diagnosis.VehicleConditionDetect
import com.telmeno.telmeno.model.diagnosis.VideoSegment
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getStringFromResource
import com.telmeno.dal.CommonBean
import com.telmeno.dal.SetEcuBean
import com.telmeno.dal.TroubleCodeAllBean
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 *  故障诊断viewmodel
 */
class StartFaultDiagnosisViewModel : BaseDeviceViewModel() {

    // ----------------------------------------变量数据----------------------------------
    // 是否结束
    var isFinish = false
    /**
     * Last parsed supported-PID answer, or null when the answer had no message; it only decides
     * how item 1 is marked.
     */
    private var pidBean: CommonBean? = null

    /**
     * Receives the outcome built by the two-argument faultDiagnosisResult; it is set through
     * value, so that call must run on the main thread.
     */
    val faultDiagnosisLiveData: MutableLiveData<FaultDiagnosisResultBean> by lazy { MutableLiveData() }
    /**
     * Pinged by the no-argument faultDiagnosisResult; the result itself is built only by the
     * two-argument overload.
     */
    val showSaveConfirmDialog: MutableLiveData<Unit> = MutableLiveData()

    // 检测结果页
    private val ecuTroubleCodeAllMap: MutableMap<String, ArrayList<ArrayList<TroubleCodeAllBean.Code>>> by lazy { LinkedHashMap() }
    /**
     * Like the trouble-code map above, it is keyed by DevicesManager.getCurrentEcu() at the time
     * of the answer and keeps insertion order, so merged results list ECUs in scan order. An ECU
     * whose detail read failed or came back empty is still stored, with an empty list.
     */
    private val ecuReadCodesDefineKtxMap: MutableMap<String, List<ReadCodesDefineKtxBean.Data>> by lazy { LinkedHashMap() }
    /**
     * Read once on first use and sent with every code, detail and status request, so a maker
     * change during the scan is not picked up.
     */
    private val makeId: Int by lazy { MakeToClibrary.getCurrentMakerToClibrary() }

    // 界面 9 个系统扫描
    private val defaultSystemList: List<CommonItemBean> by lazy {
        // Each item's last constructor argument equals its position (0 to 8), the index addResult
        // and nextResult use. The same objects are mutated and placed in resultSystemList, so
        // status and isSelect changes show in both lists.
        mutableListOf(
            CommonItemBean(getStringFromResource(R.string.fault_code), "CAR_CONDITION_DETECTION", false, 0, 0),
            CommonItemBean(getStringFromResource(R.string.fault_dynamic_data_stream), "FAULT_DYNAMIC_DATA_STREAM", false, 0, 1),
            CommonItemBean(getStringFromResource(R.string.fault_start_system), "STARTING_SYSTEM", false, 0, 2),
            CommonItemBean(getStringFromResource(R.string.fault_ignition_system), "IGNITION_SYSTEM", false, 0, 3),
            CommonItemBean(getStringFromResource(R.string.fault_air_intake_system), "INTAKE_SYSTEM", false, 0, 4),
            CommonItemBean(getStringFromResource(R.string.fault_dynamical_system), "POWER_SYSTEM", false, 0, 5),
            CommonItemBean(getStringFromResource(R.string.fault_network_system), "NETWORK_SYSTEM", false, 0, 6),
            CommonItemBean(getStringFromResource(R.string.fault_cooling_system), "COOLING_SYSTEM", false, 0, 7),
            CommonItemBean(getStringFromResource(R.string.fault_draindown_system), "EMISSION_SYSTEM", false, 0, 8),
        )
    }
    /**
     * Grows by one item as each stage starts; its size tells addResult, nextResult and
     * isDiagnosisCompleted which stage comes next.
     */
    private val resultSystemList: MutableList<CommonItemBean> by lazy { mutableListOf() }

    /**
     * Tasks are taken from the front; the head is the ECU being switched to until its switch
     * answer removes it.
     */
    private val scanEcuTask = mutableListOf<Pair<Int, String>>() // 扫描ECU任务：ECU索引与名称，默认ECU索引为-1


    /**
     * With several ECUs every listed ECU is queued by index and the default ECU is appended with
     * index -1. For example, three ECUs A, B and C give (0,A), (1,B), (2,C), (-1,default). One ECU
     * gives only (0,name), and with none the queue stays empty.
     */
    init {
        if (DevicesManager.ecusStrList.size > 1) {
            for (i in DevicesManager.ecusStrList.indices) {
                scanEcuTask.add(Pair(i, DevicesManager.ecusStrList[i]))
            }
            val defaultEcu = DevicesManager.defaultEcu
            if (defaultEcu != null) {
                scanEcuTask.add(Pair(-1, defaultEcu.second))
            }
        } else if (DevicesManager.ecusStrList.size > 0) {
            scanEcuTask.add(Pair(0, DevicesManager.ecusStrList[0])) // 单ECU
        }
    }


    /**
     * 开始检测视频动画
     */
    fun startAnim() {
        playVideoAnim(VehicleConditionDetect)
    }

    /**
     * 播放视频动画片段
     */
    private fun playVideoAnim(mVideoSegment: VideoSegment) {
        // Posts the segment to every observer of this bus key; nothing comes back to this
        // ViewModel.
        LiveEventBus.get<VideoSegment>("video_anim_bus").post(mVideoSegment)
    }

    /**
     * 开始扫描
     */
    override fun sentCommand() {
        // When the device is not connected, no item is added and nothing is sent.
        if (isConnectCar()) { // 是否连接成功
            // With a single ECU the task is dropped without a switch and the read goes to the
            // current ECU. With several ECUs the first one is switched to before its read, and
            // tasks are consumed in globalSetEcuType once their switch has been answered.
            addResult(0) // 故障码 开始
            if (scanEcuTask.size > 1) {
                switchingEcu()
            } else {
                scanEcuTask.removeFirstOrNull()
                goSentCommand()
            }
        }
    }
    
    /**
     * Reads trouble codes from whichever ECU is current; the answer comes back later through
     * onResponseCallback to readTroubleCode.
     */
    private fun goSentCommand(){
        val cmdLock = TelmenoSDK.getTelmenoSdk(this).unCmdLock()
        readAllTroubleCode(cmdLock!!,makeId) // 读取故障码
        cmdLock.tryCmdLock()
    }

    /**
     * 开启指定类型系统扫描
     */
    @Synchronized
    private fun addResult(position: Int, isError: Boolean = false) {
        // A position equal to the list size starts an item and a smaller one finishes it. A larger
        // position still appends at the end, so stages must be started in order.
        val data = defaultSystemList[position]
        // A position already in the list is finished with status 1 and isSelect taken from
        // isError. Otherwise the item is appended with status 0, for example position 1 when the
        // list holds only item 0.
        if (position + 1 <= resultSystemList.size) {
            data.status = 1
            data.isSelect = isError
            resultSystemList[position] = data
        } else {
            data.status = 0
            resultSystemList.add(data)
        }

        LogUtil.d("动画结果数据：$data")
        LiveEventBus.get<CommonItemBean>("diagnosis_bus").post(data)
    }

    /**
     * 车系健康状态
     */
    private fun checkSystemStatus(msg: String) {
        val CheckSystemStatusBean = gson(true).fromJson<CheckSystemStatusBean>(msg, object : TypeToken<CheckSystemStatusBean>() {}.type)

        // 处理健康状态
        if (TelmenoOBDParse.isStatus(TelmenoSDK.getTelmenoSdk(this), CheckSystemStatusBean.status)
            && !CheckSystemStatusBean.data.isNullOrEmpty()
        ) {
            // Each of the nine default items is checked against the reported items until the first
            // match; items with no match keep their earlier isSelect.
            for (data in defaultSystemList) {
                for (items in CheckSystemStatusBean.data!!) {
                    if (TextUtils.equals(data.id, items?.system)) {
                        // Items are matched by the key string in id. A system reported
                        // without a status counts as true.
                        data.isSelect = items?.status ?: true
                        break
                    }
                }
            }
        }
        // The end animation plays whether or not the status answer succeeded.
        faultDiagnosisEnd()
    }

    /**
     * 校验故障码所属系统
     */
    private fun checkSystemStatusCmd() {
        // Gathers the raw codes of every group of every ECU; duplicates across ECUs are kept.
        val codes = ArrayList<String>()
        for (troubleBean in ecuTroubleCodeAllMap) {
            for (co in troubleBean.value) {
                for (code in co) {
                    if (code.code != null) {
                        codes.add(code.code!!)
                    }
                }
            }
        }

        // With no stored codes there is nothing to classify, so the scan ends without sending the
        // system-status request, and no code touches the seven systems (positions 2 to 8).
        if (codes.isNotEmpty()) {
            val cmdLock = TelmenoSDK.getTelmenoSdk(this).unCmdLock()
            // The answer is routed to checkSystemStatus, which ends the scan.
            cmdLock!!.checkSystemStatus(makeId, codes)
            cmdLock.tryCmdLock()
        } else {
            defaultSystemList.drop(2).forEach { it.isSelect = true }
            faultDiagnosisEnd()
        }
    }

    /**
     * 往 AllReadCodesDefineBean 里面赋值
     */
    private fun createAllReadCodesDefineBean(): AllReadCodesDefineBean {
        // Builds a fresh grouped result on each call and leaves both per-ECU maps unchanged.
        val resultBean = AllReadCodesDefineBean()

        // 所有的 ReadCodesDefineKtxBean.Data 数据
        val ecuReadCodesDefineKtxList = ArrayList<ReadCodesDefineKtxBean.Data>()
        // Definitions from all ECUs are pooled, so a code from one ECU can take a definition
        // stored for another.
        for (entity in ecuReadCodesDefineKtxMap) {
            ecuReadCodesDefineKtxList.addAll(entity.value)
        }

        for (ecuTroubleCode in ecuTroubleCodeAllMap) {
            if (ecuTroubleCode.value.size > 0) {
                for (size in ecuTroubleCode.value.indices) {
                    if (ecuTroubleCode.value[size].isNotEmpty()) {
                        // 新增 ReadCodesDefineKtxBean.Data 对象
                        val defineList = ArrayList<ReadCodesDefineKtxBean.Data>()
                        for (value in ecuTroubleCode.value[size]) {
                            // Starts from the raw code and define, then copies every field from
                            // the first pooled definition whose code contains the raw code as a
                            // substring. With no match, the entry keeps only code and define.
                            val static = ReadCodesDefineKtxBean.Data(value.code, value.define)
                            for (ecuCode in ecuReadCodesDefineKtxList) {
                                if (value.code != null && ecuCode.code!!.contains(value.code!!)) {
                                    static.code = ecuCode.code
                                    static.define = ecuCode.define
                                    static.domain = ecuCode.domain
                                    static.detail = ecuCode.detail
                                    static.level = ecuCode.level
                                    static.cause = ecuCode.cause
                                    static.symptom = ecuCode.symptom
                                    static.system = ecuCode.system
                                    static.subSystem = ecuCode.subSystem
                                    static.type = ecuCode.type
                                    break
                                }
                            }
                            defineList.add(static)
                        }

                        if (defineList.isNotEmpty()) {
                            // The group index picks the bucket, and groups past index 2 are
                            // dropped. Buckets grow across ECUs in map order; for example, ECU A
                            // with current [P0301] and ECU B with current [P0420] give currentData
                            // [P0301, P0420].
                            when (size) {
                                0 -> {  // 当前故障
                                    if (resultBean.currentData != null) {
                                        (resultBean.currentData as MutableList).addAll(defineList)
                                    } else {
                                        resultBean.currentData = defineList
                                    }
                                }
                                1 -> { // 未决故障
                                    if (resultBean.pendingData != null) {
                                        (resultBean.pendingData as MutableList).addAll(defineList)
                                    } else {
                                        resultBean.pendingData = defineList
                                    }
                                }
                                2 -> { // 历史故障
                                    if (resultBean.historyData != null) {
                                        (resultBean.historyData as MutableList).addAll(defineList)
                                    } else {
                                        resultBean.historyData = defineList
                                    }
                                }
                                else -> {}
                            }
                        }

                    }
                }
            }
        }


        return resultBean
    }

    /**
     * 系统扫描结束
     */
    private fun faultDiagnosisEnd() {
        // Ends the system scan only through the animation bus; results are built later, on
        // request, by faultDiagnosisResult.
        playVideoAnim(StartingSystem)
    }

    /**
     * 切换ECU命令回调
     */
    private fun globalSetEcuType(msg: String) {
        // The head task is dropped before the status is checked, because its switch has now been
        // answered either way.
        scanEcuTask.removeFirstOrNull()
        LogUtil.i("ECU=${DevicesManager.getCurrentEcu()}，切换ECU状态：$msg", null, TAG, true)
        val SetEcuBean = gson(true).fromJson<SetEcuBean>(msg, object : TypeToken<SetEcuBean>() {}.type)

        // On success with tasks left, codes are read from the ECU just switched to. A failed
        // switch or an empty queue goes straight to the PID stage, and any remaining tasks are not
        // scanned.
        if (TelmenoOBDParse.isStatus(TelmenoSDK.getTelmenoSdk(this), SetEcuBean.status)) {
            if (scanEcuTask.isNotEmpty()) {
                goSentCommand()
            } else {
                obdReadSupportPids()
            }
        } else {
            obdReadSupportPids()
        }
    }

    /**
     * 切换到下一个待扫描的ECU
     */
    private fun switchingEcu() {
        // The head ECU is made current before the switch is sent, so the answers that follow are
        // stored under its name. The task stays queued until globalSetEcuType removes it.
        if (scanEcuTask.isNotEmpty()) {
            val task = scanEcuTask[0]
            val index = DevicesManager.getEcuIndex(task.second)
            DevicesManager.setCurrentEcu(task.second, index)
            if (task.first == -1) {
                val cmdLock = TelmenoSDK.getTelmenoSdk(this).unCmdLock()
                setEcu(cmdLock!!, task.second)
                cmdLock.tryCmdLock()
                LogUtil.i("切换默认ECU：${task.second}", null, TAG)
            } else {
                val cmdLock = TelmenoSDK.getTelmenoSdk(this).unCmdLock()
                setEcu(cmdLock!!, task.second)
                cmdLock.tryCmdLock()
                LogUtil.i("开始切换ECU：${task.second}", null, TAG)
            }
        } else {
            // An empty queue ends the per-ECU loop; this is also how the single-ECU path reaches
            // the PID stage after its code read.
            obdReadSupportPids()
        }
    }


    /**
     * 读取OBD支持的PID
     */
    private fun obdReadSupportPids() {
        // Fault code is flagged normal only when no ECU returned any code definitions. ECUs stored
        // with an empty list do not clear the flag.
        var isError = true
        val hashMapIt = ecuReadCodesDefineKtxMap.iterator()
        while (hashMapIt.hasNext()) {
            val entry = hashMapIt.next()
            val value = entry.key
            if (entry.value.isNotEmpty()) {
                isError = false
            }
        }
        // The list holds only item 0 here, so this finishes it and the next call starts item 1
        // before the PID request goes out.
        addResult(0, isError)

        addResult(1)

        // Calls the top-level obdReadSupportPids with the lock, not this method; the answer
        // arrives at readSupportPids.
        val cmdLock = TelmenoSDK.getTelmenoSdk(this).unCmdLock()
        obdReadSupportPids(cmdLock!!)
        cmdLock.tryCmdLock()
    }

    /**
     * 显示保存确认弹窗
     */
    @Synchronized
    fun faultDiagnosisResult() {
        // Only signals the dialog; nothing is built or saved here.
        showSaveConfirmDialog.value = Unit
    }

    @Synchronized
    fun faultDiagnosisResult(needSave: Boolean, saveName: String? = null) {
        val resultBean = createAllReadCodesDefineBean() // 当前车系所有故障信息

        // Saves resultSystemList as it stands, so items that nextResult has not finished yet are
        // stored in their present state.
        if (needSave) CodeRecordDBM.saveCodeRecord(resultSystemList, resultBean, saveName, null)

        // 是否有故障码
        val resultList = ArrayList<ReadCodesDefineKtxBean.Data>()
        if (resultBean.currentData != null) {
            resultList.addAll(resultBean.currentData as Collection<ReadCodesDefineKtxBean.Data>)
        }
        if (resultBean.pendingData != null) {
            resultList.addAll(resultBean.pendingData as Collection<ReadCodesDefineKtxBean.Data>)
        }

        // History entries do not count: isResult is true only when the current or pending bucket
        // holds at least one entry.
        val isResult = resultList.isNotEmpty()
        faultDiagnosisLiveData.value = FaultDiagnosisResultBean(
            isResult,
            resultSystemList, resultBean,
            VehicleManager.getCurrentVehicle()?.id, // 车型ID
            DevicesManager.getBluetoothDevices()?.id, // 设备ID
            VehicleManager.getCurrentVehicle()?.maker, // 品牌
        )
    }

    /**
     * 是否已完成诊断
     */
    fun isDiagnosisCompleted(): Boolean {
        // True once item 1 has been appended, which happens in obdReadSupportPids after the code
        // stage; later stages may still be running.
        return resultSystemList.size > 1
    }


    /**
     * 显示下一项结果
     */
    @Synchronized
    fun nextResult() {
        // Example: after the PID answer the list holds items 0 to 2, so index is 2; item 2 is
        // finished with its isSelect and item 3 is started. Once all nine items are present, a
        // call only finishes item 8 again.
        val index = resultSystemList.size - 1
        // 最后一项不要重新插入
        if (resultSystemList.size == defaultSystemList.size) {
            addResult(index, defaultSystemList[index].isSelect)
        } else {
            addResult(index, defaultSystemList[index].isSelect)
            addResult(index + 1, defaultSystemList[index + 1].isSelect)
        }
    }

    /**
     * Calls the SDK's unCmdLock when the ViewModel is cleared, the same call every command path
     * makes before sending.
     */
    override fun onCleared() {
        super.onCleared()
        unCmdLock()
    }

    fun unCmdLock() {
        TelmenoSDK.getTelmenoSdk(this).unCmdLock()
    }

    /**
     * 回调
     */
    override fun onResponseCallback(cmd: Int, msg: String?): String? {

        // Once isFinish is set, every answer is ignored and the command chain stops at whatever
        // stage it had reached. Null messages and unknown commands are ignored as well, and the
        // result is always null.
        if (isFinish) return null

        if (msg != null) {
            when (cmd) {
                105 -> globalSetEcuType(msg) // 全局切换ECU
                306 -> readSupportPids(msg) // 支持的PID
                302 -> readTroubleCode(msg) // 获取故障码
                315 -> readTroubleCodesInfo(msg) // 获取故障码详情
                324 -> checkSystemStatus(msg) // 车况检测
            }
        }
        return null
    }

    /**
     * 支持的PID回调
     */
    private fun readSupportPids(msg: String?) {
        // A null message leaves pidBean null, so item 1 is finished with isSelect false.
        pidBean = if (msg != null) gson(true).fromJson<CommonBean>(msg, object : TypeToken<CommonBean>() {}.type) else null

        addResult(1, pidBean != null && !pidBean!!.pids.isNullOrEmpty())

        // Item 2 is started here and stays open until nextResult finishes it; the status check
        // only changes isSelect on the shared items.
        addResult(2)

        checkSystemStatusCmd() // 车况检测
    }

    /**
     * 读取故障码命令回调 -- 故障码
     */
    private fun readTroubleCode(msg: String?) {
        val troubleCodes = gson(true).fromJson<TroubleCodeAllBean>(msg, object : TypeToken<TroubleCodeAllBean>() {}.type)
        if (TelmenoOBDParse.isStatus(TelmenoSDK.getTelmenoSdk(this), troubleCodes.status) && (troubleCodes.codes != null && troubleCodes.codes.isNotEmpty())) {
            // When three groups come back, the last is removed, so only the first two are stored
            // and later read as current and pending.
            if (troubleCodes.codes.size == 3) {
                troubleCodes.codes.removeLastCompat()
            }

            val codeList: ArrayList<TroubleCodeAllBean.Code> = ArrayList()
            for (value in troubleCodes.codes) {
                codeList.addAll(value)
            }

            // If every group is empty, the ECU has no codes; nothing is stored and the scan moves
            // on to the next task.
            if (codeList.isEmpty()) { // 切换下个ECU
                switchingEcu()
            } else {
                val ecu = DevicesManager.getCurrentEcu()
                // Stored under the current ECU name; a later answer for the same name replaces the
                // earlier groups.
                ecuTroubleCodeAllMap[ecu] = troubleCodes.codes

                val codes = ArrayList<String>()
                for (strings in troubleCodes.codes) {
                    if (strings != null && strings.size > 0) {
                        for (ecuBean in strings) {
                            if (ecuBean != null && ecuBean.code != null) {
                                codes.add(ecuBean.code)
                            }
                        }
                    }
                }

                // The detail answer goes to readTroubleCodesInfo, which moves on to the next ECU,
                // so each ECU gets at most one detail request.
                if (codes.isNotEmpty()) {
                    val cmdLock = TelmenoSDK.getTelmenoSdk(this).unCmdLock()
                    readTroubleCodesInfo(cmdLock!!, makeId, codes)
                    cmdLock.tryCmdLock()
                } else switchingEcu()  // 切换下个ECU
            }
        } else switchingEcu()  // 切换下个ECU
    }

    /**
     * 读取故障码详情命令回调 -- 故障码详情
     */
    private fun readTroubleCodesInfo(msg: String) {
        val beans = gson(true).fromJson<ReadCodesDefineKtxBean>(msg, object : TypeToken<ReadCodesDefineKtxBean>() {}.type)

        // A failed or empty detail answer still records the ECU with an empty list. Every path
        // then calls switchingEcu, so one bad ECU does not stop the scan.
        if (!TelmenoOBDParse.isStatus(TelmenoSDK.getTelmenoSdk(this), beans.status)) {
            ecuReadCodesDefineKtxMap[DevicesManager.getCurrentEcu()] = arrayListOf()
            switchingEcu()  // 切换下个ECU
            return
        }

        if (beans.data.isNullOrEmpty()) {
            ecuReadCodesDefineKtxMap[DevicesManager.getCurrentEcu()] = arrayListOf()
            switchingEcu()  // 切换下个ECU
        } else {
            ecuReadCodesDefineKtxMap[DevicesManager.getCurrentEcu()] = beans.data
            switchingEcu()  // 切换下个ECU
        }
    }


}
