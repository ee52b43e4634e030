/*
 * Runs a vehicle self-check as a queue of OBD diagnostic tasks. Each task is started by sending
 * one SDK command and is finished when onResponseCallback routes the matching response to a
 * parser. startSelfCheck resets all state and fills the queue; the parsers write their part into
 * the shared report flow, and a finished task ends in markTaskCompleted, which updates the row and
 * progress and starts the next queued task. When the queue runs out, completeDiagnostic may first
 * ask for a maker through the screen dialog flag and onMakerSelected, then fetch trouble code
 * details, before finalizeReport saves the report once. Freeze frames are read in a coroutine that
 * awaits each response through a CompletableDeferred, and stopSelfCheck or a disconnect clears the
 * queue so later responses no longer advance it.
 */
package com.telmeno.telmeno.ui.obd.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.TelmenoOBDParse
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.obdReadImReadinessAll
import com.telmeno.telmeno.telmeno.readAllTroubleCode
import com.telmeno.telmeno.telmeno.readFreezeFrame
import com.telmeno.telmeno.telmeno.readTroubleCodesInfo
import com.telmeno.telmeno.telmeno.obdReadSupportPids
import com.telmeno.telmeno.telmeno.obdReadO2Sensor
import com.telmeno.telmeno.telmeno.obdReadMode06
import com.telmeno.telmeno.telmeno.obdTestEvap
import com.telmeno.telmeno.telmeno.obdReadVehicleInfo
import com.telmeno.telmeno.telmeno.sendObdReadMultiplePidValue
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.dataflow.DataFlowManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.vehicle.MakeToClibrary
import com.telmeno.telmeno.db.pid.manager.PidLDBM
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.model.devices.DataStreamBean
import com.telmeno.telmeno.model.diagnosis.AllReadCodesDefineBean
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.telmeno.model.obd.DiagnosticItem
import com.telmeno.telmeno.model.obd.DiagnosticStatus
import com.telmeno.telmeno.model.obd.DiagnosticType
import com.telmeno.telmeno.model.obd.SelfCheckEvapBean
import com.telmeno.telmeno.model.obd.SelfCheckMonitorBean
import com.telmeno.telmeno.model.obd.SelfCheckReadinessBean
import com.telmeno.telmeno.model.obd.SelfCheckReportBean
import com.telmeno.telmeno.model.obd.SelfCheckScreenState
import com.telmeno.telmeno.model.obd.SelfCheckTroubleCodeBean
import com.telmeno.telmeno.model.obd.SelfCheckVehicleInfoBean
import com.telmeno.telmeno.model.pid.FreezeFrameGroupBean
import com.telmeno.telmeno.model.pid.PidBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.utils.getStringFromResource
import com.telmeno.dal.CommonBean
import com.telmeno.dal.DataBeanSupport
import com.telmeno.dal.EvapBean
import com.telmeno.dal.Mode09Bean
import com.telmeno.dal.O2CommonBean
import com.telmeno.dal.TroubleCodeAllBean
import com.telmeno.dal.detail.ReadIMReadinessAll
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Overrides the onResponseCallback and sentCommand hooks of BaseDeviceViewModel. One instance
 * keeps a whole run's state in the fields below, and startSelfCheck clears them through resetAll
 * before each new run.
 */
class VehicleSelfCheckViewModel : BaseDeviceViewModel() {
    /**
     * Holds the screen flags (testing, paused, completed, maker dialog, progress text and percent,
     * car animation) in one state object. It is changed only by update with copy, so each change
     * touches just the named fields.
     */
    private val _screen = MutableStateFlow(SelfCheckScreenState())
    /**
     * Exposed as LiveData for the UI, while the report below is exposed as a StateFlow.
     */
    val screenState: LiveData<SelfCheckScreenState> = _screen.asLiveData()

    /**
     * Accumulates each task's result. Parsers replace it through update and copy, so fields
     * written by earlier tasks stay intact.
     */
    private val _report = MutableStateFlow(SelfCheckReportBean())
    val reportState: StateFlow<SelfCheckReportBean> = _report.asStateFlow()

    /**
     * Holds one row per queued task. It is rebuilt by resetDiagnosticItems and otherwise edited
     * only through updateItem.
     */
    private val _diagnosticItems = MutableStateFlow<List<DiagnosticItem>>(emptyList())
    val diagnosticItems: LiveData<List<DiagnosticItem>> = _diagnosticItems.asLiveData()

    /**
     * Names the task whose response is awaited, and is null between tasks and after stop,
     * disconnect or finish. markTaskCompleted ignores results for any other type, so a late
     * response from an earlier task cannot advance the queue.
     */
    private val _currentTask = MutableStateFlow<DiagnosticType?>(null)
    val currentTask: LiveData<DiagnosticType?> = _currentTask.asLiveData()

    /**
     * Maker id passed to the trouble code read and the detail request. It is read from
     * MakeToClibrary at init and on each reset, and replaced when the user picks a maker.
     */
    private var currentMakeId: Int

    /**
     * Remaining task types in row order; startNextTask pops them from the front.
     */
    private val taskQueue = ArrayDeque<DiagnosticType>()
    /**
     * Display name of the maker chosen in the dialog. Empty means none was chosen yet, and
     * completeDiagnostic then shows the dialog if a special code was found.
     */
    private var specialMaker = ""
    /**
     * Count of finished tasks that drives the progress text. It is compared with totalTaskCount,
     * the row count taken when the rows were built.
     */
    private var completedCount = 0
    private var totalTaskCount = 0
    /**
     * Set by finalizeReport so the record is saved once per run; resetAll clears it.
     */
    private var savingReport = false
    /**
     * Trouble codes grouped as current, pending and history, kept so that detail responses can be
     * merged into the same entries.
     */
    private var mCachedCurrentCodes: AllReadCodesDefineBean? = null
    /**
     * Freeze frame groups collected by readFreezeFrame; a new list replaces it at the start of
     * each read.
     */
    private var freezeFrameGroupBeanList = arrayListOf<FreezeFrameGroupBean>()

    // 0: O2 sensor test, 1: Mode 06 on-board monitor test; both answer with the same response
    private var o2Type = 0
    private val _makerSelectLiveData = MutableLiveData<List<TroubleCodeAllBean.Code>>()
    val makerSelectLiveData: LiveData<List<TroubleCodeAllBean.Code>> = _makerSelectLiveData
    /**
     * Freeze frame answer being awaited. readFreezeFrameSingle creates it per request and
     * onFreezeFrame completes it; stop and disconnect cancel it.
     */
    private var currentDeferred: CompletableDeferred<Pair<Boolean, List<PidBean>>?>? = null

    /**
     * Fills the rows, queue and progress text at construction, so the list is visible before the
     * first startSelfCheck.
     */
    init {
        currentMakeId = MakeToClibrary.getCurrentMakerToClibrary()
        resetDiagnosticItems()
    }

    /**
     * The four base tasks always come first in this order: readiness, trouble codes, freeze frame,
     * live PIDs. Trouble codes must run before freeze frame, because that step reads the codes
     * from the report. Optional tasks follow in a fixed order.
     */
    private fun buildDefaultTaskList(): List<DiagnosticItem> {
        val tasks = mutableListOf(
            DiagnosticItem(
                DiagnosticType.READINESS,
                R.drawable.ic_fault_status_unknown,
                string(R.string.monitortests),
                string(R.string.diagnoicpagefourtoastdisone)
            ),
            DiagnosticItem(
                DiagnosticType.TROUBLE_CODE,
                R.drawable.ic_fault_status_unknown,
                string(R.string.insurance_fault_code),
                string(R.string.diagnoicpagefourtoastdistwo)
            ),
            DiagnosticItem(
                DiagnosticType.FREEZE_FRAME,
                R.drawable.ic_fault_status_unknown,
                string(R.string.vehicle_condition_snapshot),
                string(R.string.findzerodataseedetails) + "0"
            ),
            DiagnosticItem(
                DiagnosticType.PID,
                R.drawable.ic_fault_status_unknown,
                string(R.string.pidvalues),
                string(R.string.findzerodataseedetails) + "0"
            )
        )

        // Support flags of the current ECU. With no entry, every null-safe check below is false
        // and only the four base tasks remain; for example, oxygenSensor = 1 and evap = 1 with the
        // rest 0 give six tasks.
        val supportInfo: DataBeanSupport.Data? =
            DevicesManager.carEcuIdAndSupSys[DevicesManager.currentEcu]
        if (supportInfo?.oxygenSensor == 1) {
            tasks += DiagnosticItem(
                DiagnosticType.O2,
                R.drawable.ic_fault_status_unknown,
                string(R.string.o2_sensor),
                string(R.string.findzerodataseedetails) + "0"
            )
        }
        if (supportInfo?.onBoardMonitor == 1) {
            tasks += DiagnosticItem(
                DiagnosticType.MODE_6,
                R.drawable.ic_fault_status_unknown,
                string(R.string.vehicle_mounted_test),
                string(R.string.findzerodataseedetails) + "0"
            )
        }
        if (supportInfo?.evap == 1) {
            tasks += DiagnosticItem(
                DiagnosticType.EVAP,
                R.drawable.ic_fault_status_unknown,
                string(R.string.evap_test),
                string(R.string.findzerodataseedetails) + "0"
            )
        }
        if (supportInfo?.vehicleInfo == 1) {
            tasks += DiagnosticItem(
                DiagnosticType.MODE_9,
                R.drawable.ic_fault_status_unknown,
                string(R.string.vehicle_information),
                string(R.string.findzerodataseedetails) + "0"
            )
        }
        return tasks
    }

    /**
     * Runs when the queue is empty and again after a maker is chosen. It can return early twice
     * before the report is finalized.
     */
    private fun completeDiagnostic() {
        val faultCodes = _report.value.troubleCodes
        // A special code needs a maker before its details can be looked up, so the run waits here
        // with the dialog shown. onMakerSelected sets specialMaker and calls back in.
        if (faultCodes?.hasSpecial == true && specialMaker.isEmpty()) {
            _screen.update { it.copy(showMakerDialog = true) }
            return
        }
        // Gathers codes from all three groups and drops null codes; a code present in two groups
        // appears twice.
        val allFaultCodes = arrayListOf<String>().apply {
            faultCodes?.current?.mapNotNull { it.code }?.let(::addAll)
            faultCodes?.pending?.mapNotNull { it.code }?.let(::addAll)
            faultCodes?.permanent?.mapNotNull { it.code }?.let(::addAll)
        }
        // The type check keeps a second call from resending the detail request while one is
        // outstanding. The answer arrives as command 315 in onTroubleCodeDetail, which finalizes
        // the run.
        if (allFaultCodes.isNotEmpty() && _currentTask.value != DiagnosticType.TROUBLE_DETAIL) {
            _currentTask.value = DiagnosticType.TROUBLE_DETAIL
            readTroubleCodesInfo(TelmenoSDK.getTelmenoSdk(this), currentMakeId, allFaultCodes)
            return
        }
        // With no codes there is nothing to look up, so the report is saved directly.
        finalizeReport()
    }

    /**
     * Saves in a coroutine. The flag is set before launch, so repeated calls during the save do
     * nothing.
     */
    private fun finalizeReport() {
        if (savingReport) return
        savingReport = true
        viewModelScope.launch {
            // Writes the chosen maker into the report before saving, so the stored record and the
            // shown report match.
            val report = _report.value
                .copy(specialMaker = specialMaker)
                .also { _report.value = it }
            // Saves the rows as they stand, with each row's final status and subtitle.
            CodeRecordDBM.saveVehicleSelfCheckRecord(report, _diagnosticItems.value)
            // Ends testing and switches the screen to the completed state.
            _screen.update {
                it.copy(
                    isTesting = false,
                    isCompleted = true,
                    progressText = R.string.scan_completed.getStringFromResource(),
                    showCarStatic = true,
                    showCarAnimating = false
                )
            }
            Timber.i("检测流程真正完成并已保存报告")
        }
    }

    /**
     * Marks the row unsupported and disabled even when type is not the current task. Only the
     * progress and queue advance depend on it being current.
     */
    private fun handleUnsupported(type: DiagnosticType) {
        updateItem(
            type = type,
            iconRes = R.drawable.ic_fault_status_no_support,
            enabled = false,
            warning = false,
            status = DiagnosticStatus.UNSUPPORTED
        )
        markTaskCompleted(type, DiagnosticStatus.UNSUPPORTED)
    }

    /**
     * Common end of each task. It checks the current task, bumps the count, updates the row, then
     * starts the next task.
     */
    private fun markTaskCompleted(
        type: DiagnosticType,
        status: DiagnosticStatus,
        message: String? = null
    ) {
        // Drops results for a task that is no longer current, such as one arriving after stop.
        if (_currentTask.value != type) return
        completedCount += 1
        // Progress is refreshed after the increment. With 6 tasks, finishing the second shows "3 /
        // 6" and 33.3 percent.
        updateProgressText()
        val icon = when (status) {
            DiagnosticStatus.PENDING -> R.drawable.ic_fault_status_unknown
            DiagnosticStatus.SUCCESS -> R.drawable.ic_fault_status_normal
            DiagnosticStatus.FAILURE -> R.drawable.ic_fault_status_fail
            DiagnosticStatus.UNSUPPORTED -> R.drawable.ic_fault_status_no_support
        }
        // Only success and failure leave the row enabled, and only failure sets the warning.
        val enabled = status != DiagnosticStatus.UNSUPPORTED && status != DiagnosticStatus.PENDING
        val warning = status == DiagnosticStatus.FAILURE
        updateItem(type, icon, message, enabled, warning, status)
        // Cleared before startNextTask, so the next type becomes current only when its command is
        // sent.
        _currentTask.value = null
        startNextTask()
    }

    /**
     * Parses command 302, whose code lists are taken by position: 0 current, 1 pending, 2
     * permanent. Missing positions become empty lists.
     */
    private fun onAllTroubleCodes(jsonstr: String?) {
        if (!TelmenoOBDParse.isSuccessful(
                TelmenoSDK.getTelmenoSdk(this),
                jsonstr
            )
        ) {
            handleUnsupported(DiagnosticType.TROUBLE_CODE)
            return
        }
        val allFaultCodeList =
            jsonstr?.let {
                gson(true).fromJson<TroubleCodeAllBean>(
                    it,
                    object : TypeToken<TroubleCodeAllBean>() {}.type
                )
            }?.codes ?: arrayListOf()
        // The group index is stored as each code's type.
        val currentCodes = onAllTroubleCodesConvert(allFaultCodeList.getOrNull(0), 0)
        val pendingCodes = onAllTroubleCodesConvert(allFaultCodeList.getOrNull(1), 1)
        val permanentCodes = onAllTroubleCodesConvert(allFaultCodeList.getOrNull(2), 2)
        val totalCount = currentCodes.size + pendingCodes.size + permanentCodes.size
        // A single code judged special by CommonManager makes completeDiagnostic ask for a maker
        // later.
        val hasSpecialCode = (currentCodes + pendingCodes + permanentCodes).any { item ->
            CommonManager.isSpecialTroubleCode(item.code.orEmpty())
        }
        val troubleBean = SelfCheckTroubleCodeBean(
            current = currentCodes,
            pending = pendingCodes,
            permanent = permanentCodes,
            total = totalCount,
            hasSpecial = hasSpecialCode
        )

        // The cached lists are new lists but hold the same code objects as troubleBean, so
        // in-place edits in updateTroubleCodeData show in both.
        mCachedCurrentCodes = AllReadCodesDefineBean(
            currentData = currentCodes.toMutableList(),
            pendingData = pendingCodes.toMutableList(),
            historyData = permanentCodes.toMutableList()
        )

        _report.update {
            it.copy(
                troubleCodes = troubleBean,
                detailsResult = mCachedCurrentCodes
            )
        }
        val detail = string(R.string.diagnoicpagefourtwoone) + ": " + totalCount
        // Any code makes the task a failure. For example, 2 current and 1 pending give a total and
        // subtitle count of 3.
        markTaskCompleted(
            DiagnosticType.TROUBLE_CODE,
            if (totalCount > 0) DiagnosticStatus.FAILURE else DiagnosticStatus.SUCCESS,
            detail
        )
    }

    /**
     * Maps one group to code entries tagged with codeGroup; a null group gives an empty list.
     */
    private fun onAllTroubleCodesConvert(
        codes: List<TroubleCodeAllBean.Code>?, codeGroup: Int
    ): List<ReadCodesDefineKtxBean.Data> {
        return codes?.map { code ->
            ReadCodesDefineKtxBean.Data(
                code = code.code,
                define = code.define,
                type = codeGroup
            )
        } ?: arrayListOf()
    }

    /**
     * Handles command 203 by stopping the run like stopSelfCheck, but without pausing or
     * cancelling SDK sending. Cancelling the deferred makes a freeze frame read waiting in await
     * throw and stop.
     */
    private fun onDisconnect() {
        _screen.update { it.copy(isTesting = false, showCarStatic = true, showCarAnimating = false) }
        _currentTask.value = null
        taskQueue.clear()
        currentDeferred?.cancel()
        currentDeferred = null
    }

    /**
     * Parses command 317, which returns results for pids 1 and 2; each result is -1 when absent.
     */
    private fun onEvap(jsonstr: String?) {
        if (!TelmenoOBDParse.isSuccessful(TelmenoSDK.getTelmenoSdk(this), jsonstr)) {
            handleUnsupported(DiagnosticType.EVAP)
            return
        }
        runCatching {
            jsonstr?.let {
                gson(true).fromJson<EvapBean>(
                    it,
                    object : TypeToken<EvapBean>() {}.type
                )
            }
        }.onFailure { it.printStackTrace() }.getOrNull()?.let { evap ->
            val p1 = evap.data?.firstOrNull { it.pid == 1 }?.result ?: -1
            val p2 = evap.data?.firstOrNull { it.pid == 2 }?.result ?: -1
            // Counts how many of the two results are present.
            var total = 0
            if (p1 >= 0) total++
            if (p2 >= 0) total++
            val enabled = total > 0
            _report.update {
                it.copy(
                    evap = SelfCheckEvapBean(enabled, p1, p2)
                )
            }
            // An absent result does not fail the test. For example, p1 = 1 with p2 missing gives
            // total 1 and SUCCESS, while p1 = 1 and p2 = 0 gives FAILURE.
            val status = when {
                total == 0 -> DiagnosticStatus.UNSUPPORTED
                (p1 == 1 || p1 == -1) && (p2 == 1 || p2 == -1) -> DiagnosticStatus.SUCCESS
                else -> DiagnosticStatus.FAILURE
            }
            // The subtitle count is the number of results present, from 0 to 2.
            markTaskCompleted(DiagnosticType.EVAP, status, string(R.string.findzerodataseedetails) + total)
            return
        }
        // A parse failure or null input ends as unsupported.
        handleUnsupported(DiagnosticType.EVAP)
    }

    /**
     * Handles command 310 by answering the request that readFreezeFrameSingle is awaiting, rather
     * than finishing a task itself.
     */
    private fun onFreezeFrame(jsonstr: String?) {
        val completed = jsonstr?.let { raw ->
            val commonBean = gson(true).fromJson<CommonBean>(
                raw,
                object : TypeToken<CommonBean>() {}.type
            )
            // Status 10 completes with false and no PIDs. readFreezeFrame counts this as answered
            // but adds no group.
            if (commonBean.status == 10) {
                currentDeferred?.complete(Pair(false, arrayListOf()))
            } else {
                // Stores the returned PID definitions before converting them.
                PidLDBM.updatePids(commonBean.pids)
                val supportedPids = commonBean.pids
                if (!supportedPids.isNullOrEmpty()) {
                    val pidBeanList = supportedPids.map {
                        PidBean(
                            pid = it.pid,
                            simpleName = it.simpleName,
                            name = it.name,
                            unit = it.unit,
                            valueType = it.valueType,
                            value = it.value,
                            min = it.min,
                            max = it.max
                        )
                    }
                    // Completes with true and the PIDs; an empty or null list still counts as an
                    // answer.
                    currentDeferred?.complete(Pair(true, ArrayList(pidBeanList)))
                } else {
                    currentDeferred?.complete(Pair(true, arrayListOf()))
                }
            }
        }
        // With null input the awaiting read gets null, which it treats as no answer.
        if (completed != null) return
        currentDeferred?.complete(null)
    }

    /**
     * Command 314 serves both the O2 and Mode 06 tasks. o2Type, set in startNextTask, picks which
     * task this response finishes.
     */
    private fun onMidTid(jsonstr: String?) {
        val type = if (o2Type == 0) DiagnosticType.O2 else DiagnosticType.MODE_6
        // Both a not-supported response and an unsuccessful one end as unsupported.
        if (TelmenoOBDParse.isNotSupport(TelmenoSDK.getTelmenoSdk(this), jsonstr)) {
            handleUnsupported(type)
            return
        }
        if (!TelmenoOBDParse.isSuccessful(TelmenoSDK.getTelmenoSdk(this), jsonstr)) {
            handleUnsupported(type)
            return
        }
        val commonBean = runCatching {
            jsonstr?.let {
                gson(true).fromJson<O2CommonBean>(
                    it,
                    object : TypeToken<O2CommonBean>() {}.type
                )
            }
        }.onFailure { it.printStackTrace() }.getOrNull()
        // Builds a flat list: one header row for each mid that has tids, then one row per tid.
        val allMntList = arrayListOf<SelfCheckMonitorBean>()
        var haveError = false
        var itemCount = 0
        commonBean?.mids?.let { mids ->
            mids.forEachIndexed { _, mid ->
                val midList = mid.tids
                if (!midList.isNullOrEmpty()) {
                    allMntList.add(SelfCheckMonitorBean(content = mid.mid, isHeader = true))
                    midList.forEachIndexed { _, tid ->
                        if (tid.result != 0) {
                            // Any tid with a nonzero result fails the whole task.
                            haveError = true
                        }
                        allMntList.add(
                            SelfCheckMonitorBean(
                                content = tid.name ?: mid.mid,
                                units = tid.unit,
                                detail = mid.mid,
                                min = tid.minValue,
                                minn = tid.value,
                                max = tid.maxValue,
                                result = tid.result,
                                isHeader = false
                            )
                        )
                        // Counts tid rows only, not headers. Two mids with 3 and 2 tids give 7
                        // rows and a count of 5.
                        itemCount++
                    }
                }
            }
        }
        // Stores the rows under the report field of the task this response belongs to.
        if (type == DiagnosticType.O2) {
            _report.update { it.copy(o2Monitors = allMntList) }
        } else {
            _report.update { it.copy(mode06Monitors = allMntList) }
        }
        // With no parsed mids this ends as SUCCESS with count 0.
        markTaskCompleted(
            type,
            if (haveError) DiagnosticStatus.FAILURE else DiagnosticStatus.SUCCESS,
            string(R.string.findzerodataseedetails) + itemCount
        )
    }

    /**
     * Handles command 307, the second step of the PID task, after onSupportPids sent the value
     * read.
     */
    private fun onMultiplePid(jsonstr: String?) {
        if (!TelmenoOBDParse.isSuccessful(TelmenoSDK.getTelmenoSdk(this), jsonstr)) {
            handleUnsupported(DiagnosticType.PID)
            return
        }
        val dataStreamBean = runCatching {
            jsonstr?.let {
                gson(true).fromJson<DataStreamBean>(
                    it,
                    object : TypeToken<DataStreamBean>() {}.type
                )
            }
        }.onFailure { it.printStackTrace() }.getOrNull()
        // A null parse or event 0 returns without finishing, so the task stays current until a
        // response with a nonzero event arrives.
        if ((dataStreamBean?.event ?: 0) == 0) {
            return
        }
        // Names and units come from the allowed list that onSupportPids refreshed; PIDs missing
        // from it keep null names.
        val currentpids = dataStreamBean?.values?.map {
            val realTimeValueBean =
                DataFlowManager.dataAllowPidList?.firstOrNull { value -> value.pid == it.pid }
            PidBean(
                pid = it.pid,
                simpleName = realTimeValueBean?.simpleName,
                name = realTimeValueBean?.fullName,
                unit = realTimeValueBean?.unit,
                valueType = it.valueType,
                value = it.value
            )
        } ?: arrayListOf()
        val detail = string(R.string.findzerodataseedetails) + currentpids.size
        // Live values are stored as one group without a code in pidData.
        _report.update {
            it.copy(
                pidData = listOf(FreezeFrameGroupBean(pidList = currentpids))
            )
        }
        // Always ends as success; the count is the number of values read.
        markTaskCompleted(DiagnosticType.PID, DiagnosticStatus.SUCCESS, detail)
    }

    /**
     * Parses command 311, which carries readiness since codes were cleared and readiness for this
     * driving cycle.
     */
    private fun onReadiness(jsonstr: String?) {
        if (!TelmenoOBDParse.isSuccessful(TelmenoSDK.getTelmenoSdk(this), jsonstr)) {
            handleUnsupported(DiagnosticType.READINESS)
            return
        }
        runCatching {
            jsonstr?.let {
                gson(true).fromJson<ReadIMReadinessAll>(
                    it,
                    object : TypeToken<ReadIMReadinessAll>() {}.type
                )
            }
        }.onFailure { it.printStackTrace() }.getOrNull()?.let { data ->
            val readinessAll = data.sinceDTCsCleared
            val readinessAllP = data.thisDrivingCycle
            // Status 2 counts as completed and status 3 as uncompleted, summed over both lists.
            // For example, 5 and 2 completed with 1 uncompleted give 7 and 1.
            val commonflagCount =
                readinessAll.data.count { it.status == 2 } + readinessAllP.data.count { it.status == 2 }
            val commonflagCountP =
                readinessAll.data.count { it.status == 3 } + readinessAllP.data.count { it.status == 3 }
            // MIL and code count come only from the since-cleared block. Warning is set by any
            // uncompleted monitor or any stored code, and it decides FAILURE.
            val readiness = SelfCheckReadinessBean(
                dtcCount = readinessAll.dtcCount,
                milOn = readinessAll.milStatus == 1,
                completed = commonflagCount,
                uncompleted = commonflagCountP,
                milName = readinessAll.milName,
                dtcName = readinessAll.dtcName,
                warning = commonflagCountP > 0 || readinessAll.dtcCount > 0,
                sinceItems = readinessAll.data,
                cycleItems = readinessAllP.data
            )
            _report.update { it.copy(readiness = readiness) }
            val detail = string(R.string.diagnoicpagefouroneone) + commonflagCount +
                    string(R.string.diagnoicpagefouronetwo) + " " + commonflagCountP
            val status = if (readiness.warning) DiagnosticStatus.FAILURE else DiagnosticStatus.SUCCESS
            markTaskCompleted(DiagnosticType.READINESS, status, detail)
            return
        }
        handleUnsupported(DiagnosticType.READINESS)
    }

    /**
     * Handles command 306, the first step of the PID task. It refreshes the shared allowed-PID
     * list and requests values for every listed PID, so the task ends in onMultiplePid, not here.
     */
    private fun onSupportPids(jsonstr: String?) {
        if (!TelmenoOBDParse.isSuccessful(TelmenoSDK.getTelmenoSdk(this), jsonstr)) {
            handleUnsupported(DiagnosticType.PID)
            return
        }
        val commonBean = runCatching {
            jsonstr?.let {
                gson(true).fromJson<CommonBean>(
                    it,
                    object : TypeToken<CommonBean>() {}.type
                )
            }
        }.onFailure { it.printStackTrace() }.getOrNull()
        // The list is refreshed even when the parse gives null.
        DataFlowManager.refreshDataAllowPidList(commonBean)
        val pids = commonBean?.pids?.map { it.pid }
        if (!pids.isNullOrEmpty()) {
            sendObdReadMultiplePidValue(TelmenoSDK.getTelmenoSdk(this), 0, pids)
        } else {
            handleUnsupported(DiagnosticType.PID)
        }
    }

    /**
     * Handles command 315, the answer to the detail request from completeDiagnostic; it does not
     * check the current task.
     */
    private fun onTroubleCodeDetail(jsonstr: String?) {
        val data = runCatching {
            jsonstr?.let {
                gson(true).fromJson<ReadCodesDefineKtxBean>(
                    it,
                    object : TypeToken<ReadCodesDefineKtxBean>() {}.type
                )
            }
        }.onFailure { it.printStackTrace() }.getOrNull()
        data?.let {
            // Matches each returned entry by code in all three cached groups, updating only the
            // first match in each group.
            it.data?.forEach { mapValue ->
                mCachedCurrentCodes?.let { cachedCodes ->
                    cachedCodes.currentData?.find {
                        it.code == mapValue.code
                    }?.let { item ->
                        updateTroubleCodeData(mapValue, item)
                    }
                    cachedCodes.pendingData?.find {
                        it.code == mapValue.code
                    }?.let { item ->
                        updateTroubleCodeData(mapValue, item)
                    }
                    cachedCodes.historyData?.find {
                        it.code == mapValue.code
                    }?.let { item ->
                        updateTroubleCodeData(mapValue, item)
                    }
                }
            }
        }
        // Replaces the report lists with copies of the cached groups. If the report has no trouble
        // code section it stays null, while detailsResult is still set.
        _report.update { localReportBean ->
            localReportBean.copy(
                troubleCodes = localReportBean.troubleCodes?.copy(
                    current = mCachedCurrentCodes?.currentData?.toList() ?: arrayListOf(),
                    pending = mCachedCurrentCodes?.pendingData?.toList() ?: arrayListOf(),
                    permanent = mCachedCurrentCodes?.historyData?.toList() ?: arrayListOf()
                ),
                detailsResult = mCachedCurrentCodes
            )
        }
        // Clears TROUBLE_DETAIL so no task shows as current, then saves.
        _currentTask.value = null
        finalizeReport()
    }

    /**
     * Copies the eight detail fields onto the cached entry in place; code and type stay unchanged.
     */
    private fun updateTroubleCodeData(
        mapValue: ReadCodesDefineKtxBean.Data,
        item: ReadCodesDefineKtxBean.Data
    ) {
        item.define = mapValue.define
        item.detail = mapValue.detail
        item.domain = mapValue.domain
        item.level = mapValue.level
        item.cause = mapValue.cause
        item.symptom = mapValue.symptom
        item.system = mapValue.system
        item.subSystem = mapValue.subSystem
    }

    /**
     * Parses command 318, which carries Mode 09 identifiers; null entries are dropped from each
     * list.
     */
    private fun onVehicleInfo(jsonstr: String?) {
        if (!TelmenoOBDParse.isSuccessful(TelmenoSDK.getTelmenoSdk(this), jsonstr)) {
            handleUnsupported(DiagnosticType.MODE_9)
            return
        }
        runCatching {
            jsonstr?.let {
                gson(true).fromJson<Mode09Bean>(
                    it,
                    object : TypeToken<Mode09Bean>() {}.type
                )
            }
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()?.let { data ->
            val vins = data.vins?.mapNotNull { item -> item.vin } ?: emptyList()
            val cids = data.cids?.mapNotNull { item -> item.cid } ?: emptyList()
            val cvns = data.cvns?.mapNotNull { item -> item.cvn } ?: emptyList()
            _report.update {
                it.copy(
                    mode09 = SelfCheckVehicleInfoBean(
                        vins = vins,
                        cids = cids,
                        cvns = cvns,
                        supported = true
                    )
                )
            }
            // The subtitle counts all identifiers together; 1 VIN, 2 CIDs and 2 CVNs give 5.
            val detail =
                string(R.string.findzerodataseedetails) + (vins.size + cids.size + cvns.size)
            markTaskCompleted(DiagnosticType.MODE_9, DiagnosticStatus.SUCCESS, detail)
            return
        }
        handleUnsupported(DiagnosticType.MODE_9)
    }

    /**
     * Sends one freeze frame request and suspends until onFreezeFrame completes the deferred.
     * Since readFreezeFrame awaits each call in turn, one request is outstanding at a time.
     */
    private suspend fun readFreezeFrameSingle(code: String?): Pair<Boolean, List<PidBean>>? {
        currentDeferred = CompletableDeferred()
        readFreezeFrame(TelmenoSDK.getTelmenoSdk(this), code)
        return currentDeferred!!.await()
    }

    /**
     * Full reset for a new run, rebuilding the rows from the current ECU support flags.
     */
    private fun resetAll() {
        o2Type = 0
        savingReport = false
        specialMaker = ""
        completedCount = 0
        mCachedCurrentCodes = null
        // Rereads the maker, so a maker picked in the previous run is not reused.
        currentMakeId = MakeToClibrary.getCurrentMakerToClibrary()
        // The report starts empty, dropping every field of the last run.
        _report.value = SelfCheckReportBean()
        taskQueue.clear()
        resetDiagnosticItems()
        _currentTask.value = null
    }

    /**
     * Rebuilds rows, queue and total together, so the queue matches the rows in order and count.
     */
    private fun resetDiagnosticItems() {
        _diagnosticItems.value = buildDefaultTaskList()
        taskQueue.clear()
        _currentTask.value = null
        completedCount = 0
        taskQueue.addAll(_diagnosticItems.value.map { it.type })
        totalTaskCount = _diagnosticItems.value.size
        updateProgressText()
    }

    /**
     * Each call runs one queued task. It does nothing while testing is off, so nothing advances
     * after stop or disconnect.
     */
    private fun startNextTask() {
        if (!_screen.value.isTesting) return
        val now = taskQueue.removeFirstOrNull()
        // An empty queue ends the run through completeDiagnostic.
        if (now == null) {
            completeDiagnostic()
            return
        }
        // Set before sending, so the response handler's type check matches.
        _currentTask.value = now
        when (now) {
            DiagnosticType.READINESS -> obdReadImReadinessAll(TelmenoSDK.getTelmenoSdk(this))
            DiagnosticType.TROUBLE_CODE ->
                readAllTroubleCode(
                    TelmenoSDK.getTelmenoSdk(this),
                    currentMakeId
                )

            DiagnosticType.FREEZE_FRAME -> {
                // Takes the unique codes from all three groups; a code in both current and pending
                // is read once.
                val readAllFaultCodes = _report.value.troubleCodes?.let { faultCodes ->
                    (faultCodes.current + faultCodes.pending + faultCodes.permanent)
                        .mapNotNull { it.code }
                        .distinct()
                } ?: emptyList()
                // When DevicesManager.isProtocolType27145 is set, one frame is read per code.
                // Otherwise a single request without a code is sent.
                readFreezeFrame(if (DevicesManager.isProtocolType27145) readAllFaultCodes else null)
            }

            DiagnosticType.PID -> obdReadSupportPids(TelmenoSDK.getTelmenoSdk(this))
            // o2Type must be set before sending, because onMidTid uses it to tell apart the shared
            // response.
            DiagnosticType.O2 -> {
                o2Type = 0
                obdReadO2Sensor(TelmenoSDK.getTelmenoSdk(this))
            }

            DiagnosticType.MODE_6 -> {
                o2Type = 1
                obdReadMode06(TelmenoSDK.getTelmenoSdk(this))
            }

            DiagnosticType.EVAP -> obdTestEvap(TelmenoSDK.getTelmenoSdk(this))
            DiagnosticType.MODE_9 -> obdReadVehicleInfo(TelmenoSDK.getTelmenoSdk(this))
            else -> {}
        }
    }

    private fun string(resInt: Int): String {
        return resInt.getStringFromResource()
    }

    /**
     * Null arguments keep the row's current values, so callers pass only what changes.
     */
    private fun updateItem(
        type: DiagnosticType,
        iconRes: Int? = null,
        subtitle: String? = null,
        enabled: Boolean? = null,
        warning: Boolean? = null,
        status: DiagnosticStatus? = null,
    ) {
        _diagnosticItems.update { currentList ->
            currentList.map { item ->
                if (item.type == type) {
                    item.copy(
                        iconRes = iconRes ?: item.iconRes,
                        subtitle = subtitle ?: item.subtitle,
                        enabled = enabled ?: item.enabled,
                        warning = warning ?: item.warning,
                        status = status ?: item.status
                    )
                } else item
            }
        }
    }

    /**
     * Shows the number of the task in progress, capped at the total, and the percent of finished
     * tasks. A total of 4 with all 4 done gives "4 / 4" and 100.
     */
    private fun updateProgressText() {
        // With no tasks the text is cleared.
        if (totalTaskCount == 0) {
            _screen.update { it.copy(progressText = "") }
        } else {
            val currentProgress = (completedCount + 1).coerceAtMost(totalTaskCount)
            _screen.update {
                it.copy(
                    progressText = "$currentProgress / $totalTaskCount",
                    progress = completedCount * 100f / totalTaskCount.toFloat()
                )
            }
        }
    }

    /**
     * Stops any outstanding SDK sending when the view model is cleared.
     */
    override fun onCleared() {
        globalCancelSending(TelmenoSDK.getTelmenoSdk(this))
        super.onCleared()
    }

    /**
     * Called from the maker dialog. The new maker id is used for the detail request that
     * completeDiagnostic then sends.
     */
    fun onMakerSelected(makeId: Int, makerName: String) {
        specialMaker = CommonManager.formatBrandForDisplay(makerName)
        currentMakeId = makeId
        _screen.update { it.copy(showMakerDialog = false) }
        completeDiagnostic()
    }

    // Dispatches SDK responses by their command id
    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        // Unknown command ids are ignored, and the method always returns null.
        when (cmd) {
            203 -> onDisconnect()
            302 -> onAllTroubleCodes(msg)
            306 -> onSupportPids(msg)
            307 -> onMultiplePid(msg)
            310 -> onFreezeFrame(msg)
            311 -> onReadiness(msg)
            314 -> onMidTid(msg)
            315 -> onTroubleCodeDetail(msg)
            317 -> onEvap(msg)
            318 -> onVehicleInfo(msg)
        }
        return null
    }

    /**
     * Reads freeze frames one after another in a coroutine, then finishes the FREEZE_FRAME task
     * after the last request.
     */
    fun readFreezeFrame(faultCodes: List<String>?) {
        viewModelScope.launch {
            freezeFrameGroupBeanList = arrayListOf()
            // Becomes true once any request gets a non-null answer, even one without data.
            var successed = false
            if (faultCodes.isNullOrEmpty()) {
                val pair = readFreezeFrameSingle(null)
                if (pair != null) {
                    if (pair.first && pair.second.isNotEmpty()) {
                        freezeFrameGroupBeanList.add(
                            FreezeFrameGroupBean(pidList = pair.second)
                        )
                    }
                    successed = true
                }
            } else {
                // Each stored group carries the code it was read for.
                faultCodes.forEach { code ->
                    val pair = readFreezeFrameSingle(code)
                    if (pair != null) {
                        if (pair.first && pair.second.isNotEmpty()) {
                            val codeBean = CommonBean.Code().apply { this.code = code }
                            freezeFrameGroupBeanList.add(
                                FreezeFrameGroupBean(code = codeBean, pidList = pair.second)
                            )
                        }
                        successed = true
                    }
                }
            }
            // Two codes with 4 and 3 PIDs give 7.
            val itemCount = freezeFrameGroupBeanList.sumOf { it.pidList?.size ?: 0 }
            _report.update { it.copy(freezeFrames = freezeFrameGroupBeanList) }
            // Captured data means a fault was stored, so any PIDs make the task a failure. No
            // answer at all ends as unsupported.
            if (successed) {
                val detail = string(R.string.findzerodataseedetails) + itemCount
                markTaskCompleted(
                    DiagnosticType.FREEZE_FRAME,
                    if (itemCount > 0) DiagnosticStatus.FAILURE else DiagnosticStatus.SUCCESS,
                    detail
                )
            } else {
                handleUnsupported(DiagnosticType.FREEZE_FRAME)
            }
        }
    }

    /**
     * Only logs which task is current when a command is sent.
     */
    override fun sentCommand() {
        Timber.d("发送指令，当前任务: ${_currentTask.value}")
    }

    /**
     * Ignored while a run is active. Otherwise the run starts from scratch, so a paused run is
     * restarted, not resumed.
     */
    fun startSelfCheck() {
        if (_screen.value.isTesting) {
            return
        }
        resetAll()
        // isTesting must be true before startNextTask, which returns at once otherwise.
        _screen.update {
            it.copy(
                isTesting = true,
                isCompleted = false,
                isPaused = false,
                progressText = "1 / $totalTaskCount",
                progress = 0f,
                showCarStatic = false,
                showCarAnimating = true
            )
        }
        startNextTask()
    }

    /**
     * Stops sending and empties the queue. The finished count is kept, so the paused text shows
     * where the run stopped; 2 of 6 done gives "3 / 6".
     */
    fun stopSelfCheck() {
        globalCancelSending(TelmenoSDK.getTelmenoSdk(this))
        taskQueue.clear()
        // Cancelling makes a freeze frame read waiting in await end there.
        currentDeferred?.cancel()
        currentDeferred = null
        _currentTask.value = null
        _screen.update {
            it.copy(
                isTesting = false,
                isPaused = true,
                progressText = "${(completedCount + 1).coerceAtMost(totalTaskCount)} / $totalTaskCount",
                showCarStatic = false,
                showCarAnimating = true
            )
        }
    }

}
