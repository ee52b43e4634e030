/*
 * Runs an OBD fault-code scan as a chain of device commands. It reads all trouble codes from each
 * ECU in turn, restores the default ECU, merges the results into current and pending lists, and
 * then requests detail text for those codes. Control moves through device responses:
 * onResponseCallback sends each reply to a handler that either issues the next command or ends the
 * run. For that reason scanEcuTask, currentEcuIndex, the retry counter and isRestoringEcu act as
 * state shared across callbacks. When a merged code is special and no maker is known, the run
 * pauses on a maker dialog and resumes through onMakerSelected. A run that reaches finalizeScan
 * publishes the list and saves a record.
 */
package com.telmeno.telmeno.ui.obd.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.TelmenoOBDParse
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.clearFaults
import com.telmeno.telmeno.telmeno.initOBBCopyCodeBin
import com.telmeno.telmeno.telmeno.readAllTroubleCode
import com.telmeno.telmeno.telmeno.readTroubleCodesInfo
import com.telmeno.telmeno.telmeno.setEcu
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.vehicle.MakeToClibrary
import com.telmeno.telmeno.common.vehicle.MakerVINManager
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.model.LanguageEnum
import com.telmeno.telmeno.model.diagnosis.AllReadCodesDefineBean
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.telmeno.model.vehicle.MakeBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getStringFromResource
import com.telmeno.dal.SetEcuBean
import com.telmeno.dal.TroubleCodeAllBean
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * 故障码扫描 ViewModel
 */
class FaultScanView3110Model : BaseDeviceViewModel() {

    companion object {
        /**
         * This is the only task key when the device reports no ECUs, so the read loop still
         * performs one read without switching ECU.
         */
        private const val DEFAULT_ECU_TASK_KEY = "__default_ecu_task__"
    }

    // --- 状态流 ---
    private val _screenState = MutableStateFlow(FaultScanState())
    /**
     * The state lives in a StateFlow so changes go through atomic copy-updates, and views observe
     * it as LiveData.
     */
    val screenState = _screenState.asLiveData()

    private val _faultList = MutableLiveData<List<FaultScanItem>>()
    val faultList: LiveData<List<FaultScanItem>> = _faultList

    private val _faultCount = MutableLiveData(0)
    val faultCount: LiveData<Int> = _faultCount

    private val _toastEvent = MutableLiveData<String>()
    val toastEvent: LiveData<String> = _toastEvent

    private val _clearFailedEvent = MutableLiveData<Unit>()
    val clearFailedEvent: LiveData<Unit> = _clearFailedEvent

    // --- 内部变量 ---
    private var mCachedCodes: AllReadCodesDefineBean? = null
    /**
     * This is the library id passed to code and detail reads. A chosen maker replaces it, and a
     * run with no special codes resets it to the current maker.
     */
    private var mMakeId = MakeToClibrary.getCurrentMakerToClibrary()
    /**
     * Holds the formatted brand picked for special codes. Empty means none is picked yet, which
     * allows the maker dialog and makes getMakerName fall back to the vehicle maker.
     */
    private var mSpecialMaker = ""
    /**
     * Maps each ECU key, in insertion order, to its parsed read result. Null means the ECU has not
     * been read or its read failed. currentEcuIndex selects keys by position in this order.
     */
    private val scanEcuTask = LinkedHashMap<String, TroubleCodeAllBean?>()
    private var currentEcuIndex = 0
    /**
     * Counts consecutive failed switch replies for the current step. It resets on success, on
     * reaching MAX_RETRY_COUNT, and after each read reply.
     */
    private var ecuSwitchRetryCount = 0
    private val MAX_RETRY_COUNT = 3
    private var readWithoutEcuSwitch = false
    private var totalEcuCount = 0
    /**
     * This flag is true only while the final switch back to the default ECU is pending, so that
     * the 105 reply leads to result processing instead of a code read.
     */
    private var isRestoringEcu = false

    /**
     * 初始化扫描任务
     */
    private fun initScanTask() {
        // Clears old entries so ECUs from a previous run are not read again or merged.
        scanEcuTask.clear()
        val ecuList = DevicesManager.getEcusStrList()
        ecuList.forEach { ecuStr ->
            scanEcuTask[ecuStr] = null
        }
        // For example, ECUs ["A","B"] give two keys and totalEcuCount 2, while an empty list gives
        // the single default key and a count of 1.
        readWithoutEcuSwitch = ecuList.isEmpty()
        // 如果不需要切换ECU模式，添加一个默认任务标记
        if (readWithoutEcuSwitch) {
            scanEcuTask[DEFAULT_ECU_TASK_KEY] = null
        }
        totalEcuCount = scanEcuTask.size
        isRestoringEcu = false
        ecuSwitchRetryCount = 0
        currentEcuIndex = 0
    }

    /**
     * 开始扫描故障码
     */
    fun startScan() {
        // Only one command chain may use the shared task state, so a second start is ignored while
        // a scan or clear is running.
        if (_screenState.value.isScanning) return

        _screenState.update {
            it.copy(
                isScanning = true,
                showMakerDialog = false,
                isLoading = true,
                progressText = string(R.string.scanning)
            )
        }
        _faultCount.value = 0

        //初始化故障码数据数组
        mCachedCodes = AllReadCodesDefineBean(
            java.util.ArrayList<ReadCodesDefineKtxBean.Data>(),
            java.util.ArrayList<ReadCodesDefineKtxBean.Data>(),
            java.util.ArrayList<ReadCodesDefineKtxBean.Data>()
        )

        // Clearing the maker means a special code in this run prompts again, unless the VIN yields
        // exactly one maker.
        mSpecialMaker = ""

        // 初始化底层并准备扫描
        TelmenoSDK.getTelmenoSdk(this).initOBBCopyCodeBin()
        // The task list must be built before the first command, because every response handler
        // indexes into it.
        initScanTask()
        startNextEcuTask()
    }

    /**
     * 清除故障码
     */
    fun clearFaultCodes() {
        // isScanning also serves as the busy flag for clearing. onClearTroubleCodes resets it when
        // the 305 reply arrives.
        if (_screenState.value.isScanning) return

        _screenState.update {
            it.copy(
                isScanning = true,
                isLoading = true,
                progressText = string(R.string.clearing_fault_code)
            )
        }
        // Like every sender in this class, the command is issued between unCmdLock and tryCmdLock.
        TelmenoSDK.getTelmenoSdk(this).unCmdLock()!!
            .apply { clearFaults() }
            .tryCmdLock()
    }

    /**
     * 手动选择车型后继续读取详情
     */
    fun onMakerSelected(makeId: Int, makerName: String) {
        // The picked make id is converted to its library id before the detail read uses it.
        this.mMakeId = MakeToClibrary.getMakeClibrary(makeId)
        this.mSpecialMaker = CommonManager.formatBrandForDisplay(makerName)
        _screenState.update { it.copy(showMakerDialog = false) }
        // Resumes the paused run with the merged codes already cached and does not return to
        // processAccumulatedCodes.
        requestTroubleDetail()
    }


    override fun sentCommand() {

    }

    /**
     * Device replies arrive here by command number. Numbers not listed are ignored.
     */
    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        when (cmd) {
            // 切换ECU
            105 -> onSetEcuType(msg)
            // 读取全部故障码
            302 -> onAllTroubleCodes(msg)
            // 读取故障码详情
            315 -> onTroubleCodeDetail(msg)
            // 清除故障码
            305 -> onClearTroubleCodes(msg)
        }
        // Returns null for every command.
        return null
    }

    /**
     * 切换ECU结果回调
     */
    private fun onSetEcuType(result: String?) {
        LogUtil.i(
            "ECU=${DevicesManager.getCurrentEcu()}，切换ECU状态：${result}",
            null,
            TAG,
            true
        )

        // A parse error is logged and yields a null status.
        val status = try {
            result?.let {
                gson(true).fromJson<SetEcuBean>(
                    it,
                    object : TypeToken<SetEcuBean>() {}.type
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }?.status

        // 无法解析出状态时按 1 处理
        if (TelmenoOBDParse.isStatus(TelmenoSDK.getTelmenoSdk(this), status ?: 1)) {
            ecuSwitchRetryCount = 0
            // When the switch succeeds, a restore reply ends the ECU phase. A normal switch
            // instead reads that ECU's codes, and the 302 reply then advances the index.
            if (isRestoringEcu) {
                isRestoringEcu = false
                processAccumulatedCodes()
            } else {
                TelmenoSDK.getTelmenoSdk(this).unCmdLock()!!
                    .apply { readAllTroubleCode(mMakeId) }
                    .tryCmdLock()
            }
        } else {
            // 切换ECU失败，重试
            if (isRestoringEcu) {
                // A failed restore is resent up to MAX_RETRY_COUNT times. On the third failure the
                // codes gathered so far are processed anyway.
                ecuSwitchRetryCount++
                if (ecuSwitchRetryCount >= MAX_RETRY_COUNT) {
                    // 恢复ECU失败，超过最大重试次数，直接处理已累积的数据
                    ecuSwitchRetryCount = 0
                    isRestoringEcu = false
                    processAccumulatedCodes()
                } else {
                    // 继续重试恢复ECU
                    val defaultEcu = DevicesManager.getDefaultEcu()?.second
                    // Without a default ECU there is nothing to resend, so processing starts at
                    // once.
                    if (defaultEcu != null) {
                        TelmenoSDK.getTelmenoSdk(this).unCmdLock()!!
                            .apply { setEcu(defaultEcu) }
                            .tryCmdLock()
                    } else {
                        isRestoringEcu = false
                        processAccumulatedCodes()
                    }
                }
            } else {
                // 普通ECU切换失败重试
                ecuSwitchRetryCount++
                if (ecuSwitchRetryCount >= MAX_RETRY_COUNT) {
                    // 切换ECU失败超过最大重试次数，跳过当前ECU，继续下一个
                    ecuSwitchRetryCount = 0
                    // With MAX_RETRY_COUNT 3, the first two failures resend the switch for the
                    // same key. The third failure skips that key and leaves its entry null.
                    currentEcuIndex++
                    LogUtil.d(
                        "切换ECU失败超过最大重试次数($MAX_RETRY_COUNT)，跳过当前ECU，继续下一个",
                        null,
                        TAG,
                        true
                    )
                }
                // Both the retry and the skip go through here, and currentEcuIndex decides which
                // key is sent.
                startNextEcuTask()
            }
        }
    }

    /**
     * 开始下一个ECU扫描任务
     */
    private fun startNextEcuTask() {
        // An index past the last key means every ECU has been attempted.
        if (currentEcuIndex < scanEcuTask.size) {
            val nextEcuKey = scanEcuTask.keys.elementAt(currentEcuIndex)
            val ecuIndex = DevicesManager.getEcuIndex(nextEcuKey)
            _screenState.update {
                // For example, index 0 of 3 shows "1/3".
                it.copy(progressText = "正在读取ECU ${currentEcuIndex + 1}/$totalEcuCount")
            }
            cancelSendingAndWait {
                val telmeno = TelmenoSDK.getTelmenoSdk(this).unCmdLock()
                if (readWithoutEcuSwitch) {
                    // 不需要切换ECU，直接读取全部故障码
                    telmeno!!.readAllTroubleCode(mMakeId)
                } else {
                    // 需要切换ECU
                    DevicesManager.setCurrentEcu(nextEcuKey, ecuIndex)
                    // The 105 reply to this switch triggers the code read in onSetEcuType.
                    telmeno!!.setEcu(nextEcuKey)
                }
                telmeno.tryCmdLock()
            }
        } else {
            // 所有ECU都读完了，需要恢复到 DefaultEcu
            val defaultEcu = DevicesManager.getDefaultEcu()?.second
            // The restore round trip is skipped when there is no default ECU or the device is
            // already on it.
            if (defaultEcu != null && defaultEcu != DevicesManager.getCurrentEcu()) {
                // 需要恢复到 DefaultEcu
                isRestoringEcu = true
                _screenState.update {
                    it.copy(progressText = "所有ECU读取完成，正在恢复...")
                }
                cancelSendingAndWait {
                    // 先设置 currentEcu 为 DefaultEcu，然后发送命令
                    DevicesManager.setCurrentEcu(defaultEcu)
                    // The reply arrives in onSetEcuType with isRestoringEcu set.
                    TelmenoSDK.getTelmenoSdk(this).unCmdLock()!!
                        .apply { setEcu(defaultEcu) }
                        .tryCmdLock()
                }
            } else {
                // 已经在 DefaultEcu 或没有 DefaultEcu，所有任务完成
                processAccumulatedCodes()
            }
        }
    }

    /**
     * 处理累积的故障码（所有ECU任务完成后调用）
     */
    private fun processAccumulatedCodes() {
        TelmenoSDK.getTelmenoSdk(this).unCmdLock()
        val scanningMsg = string(R.string.scanning)
        // Resets the progress text and keeps loading on while the merge and any detail read run.
        _screenState.update { it.copy(progressText = scanningMsg, isLoading = true) }

        // 保存本次读取的码列表
        mCachedCodes = AllReadCodesDefineBean(
            ArrayList(),
            ArrayList(),
            ArrayList()
        )

        var hasSpecialCode = false
        // Only ECUs with a result are merged, in key order. Result index 0 feeds the current list
        // and index 1 feeds the pending list. A code reported by two ECUs in the same list is kept
        // once.
        scanEcuTask.values.filterNotNull().forEach { troubleResultBean ->
            val codes = troubleResultBean.codes ?: emptyList()

            // 第一个 codeResult 是当前故障码
            addToList(codes.getOrNull(0), mCachedCodes?.currentData as MutableList<ReadCodesDefineKtxBean.Data>?, 0)

            // 第二个 codeResult 是待加码
            addToList(codes.getOrNull(1), mCachedCodes?.pendingData as MutableList<ReadCodesDefineKtxBean.Data>?, 1)
        }

        val combinedCodes = (mCachedCodes?.currentData ?: emptyList()) + (mCachedCodes?.pendingData ?: emptyList())
        hasSpecialCode = combinedCodes.any {
            CommonManager.isSpecialTroubleCode(it.code ?: "")
        }

        // The maker choice is needed only once per run, because startScan clears mSpecialMaker and
        // the resume path bypasses this method.
        val needsMakerSelection = hasSpecialCode && mSpecialMaker.isEmpty()
        if (needsMakerSelection) {
            val vehicle = VehicleManager.getCurrentVehicle()

            // VIN 不是自动输入时，展示所有制造商供选择
            if (vehicle?.inputMode?.get("vin")?.autoInput == false) {
                // If the VIN was entered manually, every make is offered sorted by sort. The
                // partial list is published behind the dialog, and the run stops here.
                val lagBeanVinMakes = MakerVINManager.getLanguageintMakes()
                val vinMakes = lagBeanVinMakes?.values?.toList()?.sortedBy { it.sort } ?: emptyList()
                _screenState.update { vinMakes.let { vinMake -> it.copy(showMakerDialog = true, makerList = vinMake, isScanning = false, isLoading = false) } }
                updateFaultListUI()
                return
            }

            // 尝试从VIN获取唯一的制造商
            val vin = vehicle?.vin ?: ""
            // A VIN equal to "unknow" is treated as absent.
            var vinMakes = if (vin.isNotEmpty() && vin != "unknow") MakerVINManager.getVinMakeBean(vin) else emptyList<MakeBean>()

            // 如果有唯一的制造商，直接选择
            if (vinMakes.size == 1) {
                // A single VIN match is chosen automatically and the details are read without a
                // dialog.
                val makeBean = vinMakes.last()
                mMakeId = MakeToClibrary.getMakeClibrary(makeBean.makeId)
                mSpecialMaker = CommonManager.formatBrandForDisplay(makeBean.make)
                requestTroubleDetail()
                return
            }

            // 如果没选择制造商，展示所有：
            if (vinMakes.isEmpty()) vinMakes =
                MakerVINManager.getLanguageintMakes(LanguageEnum.zh.status)?.values?.toList()
                    ?.sortedBy { it.sort } ?: emptyList()
            // When there are several VIN matches, only those are offered. When there is none, the
            // zh-language make list is offered instead.
            _screenState.update {
                it.copy(
                    showMakerDialog = true,
                    makerList = vinMakes,
                    isScanning = false,
                    isLoading = false
                )
            }
            updateFaultListUI()
            return
        }

        // Without special codes, the maker is reset to the current vehicle's maker for the detail
        // read.
        if (!hasSpecialCode) {
            mSpecialMaker = ""
            mMakeId = MakeToClibrary.getCurrentMakerToClibrary()
        }
        requestTroubleDetail()
    }

    /**
     * Appends codes whose value is not yet in the target list, tagging each one with domain as a
     * string ("0" current, "1" pending). A null source or null target adds nothing.
     */
    private fun addToList(
        sourceCodes: List<TroubleCodeAllBean.Code>?,
        targetList: MutableList<ReadCodesDefineKtxBean.Data>?,
        domain: Int
    ) {
        sourceCodes?.forEach { code ->
            val existing = targetList?.firstOrNull { it.code == code.code }
            if (existing == null) {
                targetList?.add(
                    ReadCodesDefineKtxBean.Data(
                        code.code,
                        code.define,
                        domain = domain.toString()
                    )
                )
            }
        }
    }

    private fun requestTroubleDetail() {
        // Current codes come first and pending codes follow. Deduplication is per list, so a code
        // present in both lists is sent twice.
        val allCodes = ArrayList<String>()
        mCachedCodes?.let {
            // 添加当前故障码
            allCodes.addAll(it.currentData?.mapNotNull { d -> d.code } ?: emptyList())
            // 添加待维码
            allCodes.addAll(it.pendingData?.mapNotNull { d -> d.code } ?: emptyList())
        }

        // With no codes there is nothing to describe, so the scan finishes directly.
        if (allCodes.isNotEmpty()) {
            val msg = string(R.string.scanning)
            _screenState.update {
                it.copy(
                    isScanning = true,
                    isLoading = true,
                    progressText = msg
                )
            }
            TelmenoSDK.getTelmenoSdk(this).unCmdLock()!!
                .apply { readTroubleCodesInfo(mMakeId, allCodes) }
                .tryCmdLock()
        } else {
            finalizeScan()
        }
    }

    private fun onAllTroubleCodes(result: String?) {
        // The key is taken before the index advances, so the result is stored under the ECU that
        // was just read. A failed read leaves its entry null.
        val currentEcuKey = scanEcuTask.keys.elementAtOrNull(currentEcuIndex)

        if (TelmenoOBDParse.isSuccessful(TelmenoSDK.getTelmenoSdk(this), result)) {
            val troubleResultBean = result?.let {
                gson(true).fromJson<TroubleCodeAllBean>(
                    it,
                    object : TypeToken<TroubleCodeAllBean>() {}.type
                )
            }
            currentEcuKey?.let { ecuKey ->
                scanEcuTask[ecuKey] = troubleResultBean
            }
        }
        
        // 切换到下一个ECU任务（startNextEcuTask中会处理最后一轮并恢复ECU）
        // 无论成功或失败都继续下一个
        ecuSwitchRetryCount = 0
        // The index advances whether the read succeeded or failed, so one bad ECU never stalls the
        // chain.
        currentEcuIndex++
        startNextEcuTask()
    }

    private fun onTroubleCodeDetail(result: String?) {
        val detailInfo = result?.let {
            try {
                gson(true).fromJson<ReadCodesDefineKtxBean>(
                    it,
                    object : TypeToken<ReadCodesDefineKtxBean>() {}.type
                )
            } catch (e: Throwable) {
                e.printStackTrace(); null
            }
        }

        // Each detail is copied into the matching entries of both lists. Codes missing from the
        // reply keep the define they got from the read.
        detailInfo?.data?.forEach { d ->
            mCachedCodes?.let { cached ->
                cached.currentData?.find { it.code == d.code }?.let { update(d, it) }
                cached.pendingData?.find { it.code == d.code }?.let { update(d, it) }
            }
        }

        // The scan finishes even when the reply cannot be parsed.
        finalizeScan()
    }

    /**
     * Fields are copied in place so the list entries stay the same objects. The reply's domain
     * replaces the "0"/"1" tag set by addToList.
     */
    private fun update(source: ReadCodesDefineKtxBean.Data, target: ReadCodesDefineKtxBean.Data) {
        target.define = source.define
        target.detail = source.detail
        target.domain = source.domain
        target.level = source.level
        target.cause = source.cause
        target.symptom = source.symptom
        target.system = source.system
        target.subSystem = source.subSystem
    }

    /**
     * Ends the busy state started by clearFaultCodes, then posts either a success toast or a
     * failure event.
     */
    private fun onClearTroubleCodes(result: String?) {
        TelmenoSDK.getTelmenoSdk(this).unCmdLock()
        _screenState.update { it.copy(isScanning = false, isLoading = false) }
        if (TelmenoOBDParse.isSuccessful(TelmenoSDK.getTelmenoSdk(this), result)) {
            _toastEvent.postValue(string(R.string.clear_success))
        } else {
            _clearFailedEvent.postValue(Unit)
        }
    }

    /**
     * Publishes the list, marks the scan complete, and then saves an unnamed report automatically.
     */
    private fun finalizeScan() {
        TelmenoSDK.getTelmenoSdk(this).unCmdLock()
        updateFaultListUI()
        _screenState.update {
            it.copy(
                isScanning = false,
                progressText = string(R.string.scan_completed),
                isLoading = false
            )
        }
        saveScanReport()
    }


    /**
     * 构建UI列表数据
     */
    private fun updateFaultListUI() {
        val list = ArrayList<FaultScanItem>()
        // Nothing is posted when no codes are cached.
        val data = mCachedCodes ?: return

        addGroup(list, data.currentData, R.string.current_fault_code, 0)
        addGroup(list, data.pendingData, R.string.pending_fault_code, 1)

        // For example, 2 current codes and 1 pending code give a count of 3 and a list of 5 items,
        // two headers plus three codes. A code in both lists counts twice.
        val count = (data.currentData?.size ?: 0) + (data.pendingData?.size ?: 0)
        _faultCount.postValue(count)
        _screenState.update { it.copy(noFault = list.isEmpty()) }

        _faultList.postValue( list)
    }

    private fun addGroup(
        list: MutableList<FaultScanItem>,
        items: List<ReadCodesDefineKtxBean.Data>?,
        titleRes: Int,
        type: Int
    ) {
        // An empty group gets no header. A header carries its group's size and type.
        if (!items.isNullOrEmpty()) {
            list.add(FaultScanItem.Header(string(titleRes), items.size, type))
            items.forEach { list.add(FaultScanItem.Code(it, type)) }
        }
    }

    /**
     * 保存扫描报告
     */
    fun saveScanReport(saveName: String? = null) {
        val data = mCachedCodes
        // This case happens only before any scan or showResultOnly has set the cache. An empty
        // scan still has lists and is saved.
        if (data == null) {
            _toastEvent.postValue(string(R.string.report_no_fault_code))
            return
        }

        CodeRecordDBM.saveCodeRecord(
            arrayListOf(),
            data,
            saveName,
            getMakerName()
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the command lock when the ViewModel goes away.
        TelmenoSDK.getTelmenoSdk(this).unCmdLock()
    }

    /**
     * 获取制造商名称（供外部调用）
     */
    fun getMakerName(): String {
        // The chosen special maker takes precedence over the vehicle maker, and the result is
        // formatted for display in both branches.
        return if (mSpecialMaker.isEmpty()) {
            VehicleManager.getCurrentVehicle()?.maker ?: ""
        } else {
            mSpecialMaker
        }.let { CommonManager.formatBrandForDisplay(it) }
    }

    private fun string(@StringRes resInt : Int) :String{
        return getStringFromResource(resInt)
    }

    fun showResultOnly(data: AllReadCodesDefineBean?, makerName: String? = null) {
        // Null data is ignored entirely. Otherwise it shows given results without sending device
        // commands or saving a report.
        data?.let {
            mSpecialMaker = CommonManager.formatBrandForDisplay(makerName)
            mCachedCodes =  it
            updateFaultListUI()
            _screenState.update { state ->
                state.copy(
                    isScanning = false,
                    progressText = string(R.string.scan_completed),
                    isLoading = false
                )
            }
        }
    }
}
