/*
 * Runs an OBD fault-code scan and holds its results for the screen. startScan asks the device for
 * all trouble codes, and the reply comes back through onResponseCallback as command 302. The codes
 * are split into current, pending and history groups and kept in mCachedCodes. If any code is
 * special and no maker is set, the maker dialog is shown and onMakerSelected resumes the scan.
 * Otherwise details are requested (315) and merged into the cached entries, and finalizeScan
 * publishes the list, ends the scan and saves a report. Screen state lives in a StateFlow exposed
 * as LiveData, while the list, the count and one-shot events use LiveData.
 */
package com.telmeno.telmeno.ui.obd.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.TelmenoOBDParse
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.clearFaults
import com.telmeno.telmeno.telmeno.readAllTroubleCode
import com.telmeno.telmeno.telmeno.readTroubleCodesInfo
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.vehicle.MakeToClibrary
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.model.diagnosis.AllReadCodesDefineBean
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.utils.getStringFromResource
import com.telmeno.dal.TroubleCodeAllBean
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class FaultScanViewModel : BaseDeviceViewModel() {

    /**
     * The isScanning flag in this state makes startScan and clearFaultCodes ignore calls while a
     * device request is running.
     */
    private val _screenState = MutableStateFlow(FaultScanState())
    val screenState: LiveData<FaultScanState> = _screenState.asLiveData()

    private val _faultList = MutableLiveData<List<FaultScanItem>>()
    val faultList: LiveData<List<FaultScanItem>> = _faultList

    private val _faultCount = MutableLiveData(0)
    val faultCount: LiveData<Int> = _faultCount

    private val _toastEvent = MutableLiveData<String>()

    val toastEvent: LiveData<String> = _toastEvent

    private val _clearFailedEvent = MutableLiveData<Unit>()

    val clearFailedEvent: LiveData<Unit> = _clearFailedEvent

    /**
     * Holds the grouped codes of the latest scan. It is null before any scan and after startScan
     * resets it, and in that case saveScanReport shows a toast instead of saving.
     */
    private var mCachedCodes: AllReadCodesDefineBean? = null

    /**
     * Holds the maker name already formatted for display. When it is empty, a special code in the
     * results triggers the maker dialog.
     */
    private var mSpecialMaker: String = ""

    /**
     * This make id is sent with both the code read and the detail request. It changes only in
     * onMakerSelected.
     */
    private var mMakeId: Int = MakeToClibrary.currentMakerToClibrary

    // 302: all trouble codes, 305: clear trouble codes, 315: trouble code details
    override fun onResponseCallback(cmd: Int, msg: String?): String? = when (cmd) {
        302 -> {
            onAllTroubleCodes(msg)
            null
        }

        305 -> {
            onClearTroubleCodes(msg)
            null
        }

        315 -> {
            onTroubleCodeDetail(msg)
            null
        }

        else -> null
    }

    /**
     * Shows codes obtained elsewhere without talking to the device, so no detail request is made
     * and no report is saved.
     */
    fun showResultOnly(data: AllReadCodesDefineBean?, makerName: String? = null) {
        if (data == null) return
        mSpecialMaker = CommonManager.formatBrandForDisplay(makerName)
        mCachedCodes = data
        updateFaultListUI()
        _screenState.update { it.copy(isScanning = false, progressText = string(R.string.scan_completed), isLoading = false) }
    }

    override fun sentCommand() {
    }

    fun getMakerName(): String {
        // A maker chosen in the dialog takes priority over the current vehicle's maker.
        val maker = mSpecialMaker.ifEmpty { VehicleManager.getCurrentVehicle()?.maker ?: "" }
        return CommonManager.formatBrandForDisplay(maker)
    }

    /**
     * Called from the maker dialog, this resumes the scan by requesting details with the chosen
     * make id.
     */
    fun onMakerSelected(makeId: Int, makerName: String) {
        mMakeId = makeId
        mSpecialMaker = CommonManager.formatBrandForDisplay(makerName)
        _screenState.update { it.copy(showMakerDialog = false) }
        requestTroubleDetail()
    }

    fun saveScanReport(saveName: String? = null) {
        val detailData = mCachedCodes ?: run {
            _toastEvent.postValue(string(R.string.report_no_fault_code))
            return
        }

        // Passes an empty list as the first argument, so the report holds only the cached codes
        // and the display maker name.
        CodeRecordDBM.saveCodeRecord(ArrayList(), detailData, saveName, getMakerName())
    }

    private fun onAllTroubleCodes(jsonString: String?) {
        // On failure nothing is cached, because startScan has already cleared mCachedCodes, and
        // the previous list stays on screen.
        val result = TelmenoOBDParse.isSuccessful(TelmenoSDK.getTelmenoSdk(this), jsonString)
        if (!result) {
            _screenState.update { it.copy(isScanning = false, progressText = string(R.string.scan_failed), isLoading = false) }
            return
        }

        val troubleCodeAllBean: TroubleCodeAllBean? = jsonString?.let {
            gson(true).fromJson<TroubleCodeAllBean>(it, object : TypeToken<TroubleCodeAllBean>() {}.type)
        }
        val codes = troubleCodeAllBean?.codes ?: emptyList()

        // The position in codes decides the group: index 0 is current, 1 is pending and 2 is
        // history, and that index is also stored as mode. A missing index gives an empty list, so
        // two entries leave historyData empty.
        mCachedCodes = AllReadCodesDefineBean(
            currentData = codes.getOrNull(0).convertCodes(0),
            pendingData = codes.getOrNull(1).convertCodes(1),
            historyData = codes.getOrNull(2).convertCodes(2),
        )

        val allCodes = (mCachedCodes?.currentData.orEmpty() + mCachedCodes?.pendingData.orEmpty() + mCachedCodes?.historyData.orEmpty())
        val isContainSpecialTroubleCode = allCodes.any { CommonManager.isSpecialTroubleCode(it.code.orEmpty()) }

        // Details for special codes depend on the maker. The scan stops here and the list is shown
        // without details until onMakerSelected calls requestTroubleDetail.
        if (isContainSpecialTroubleCode && mSpecialMaker.isEmpty()) {
            _screenState.update { it.copy(isScanning = false, showMakerDialog = true, isLoading = false) }
            updateFaultListUI()
            return
        }

        requestTroubleDetail()
    }

    private fun List<TroubleCodeAllBean.Code>?.convertCodes(mode: Int): MutableList<ReadCodesDefineKtxBean.Data> {
        return this?.map {
            // Only code, define and mode are filled here; the other fields stay null until a
            // detail response fills them.
            ReadCodesDefineKtxBean.Data(it.code, it.define, null, null, null, null, null, null, null, mode)
        }?.toMutableList() ?: arrayListOf()
    }

    private fun onClearTroubleCodes(jsonString: String?) {
        // Busy flags are cleared before the result is checked, so both success and failure end the
        // busy state.
        _screenState.update { it.copy(isScanning = false, isLoading = false) }

        if (TelmenoOBDParse.isSuccessful(TelmenoSDK.getTelmenoSdk(this), jsonString)) {
            _toastEvent.postValue(string(R.string.clear_success))
        } else {
            _clearFailedEvent.postValue(Unit)
        }
    }

    private fun onTroubleCodeDetail(jsonString: String?) {
        // Parse errors are printed and treated as no data, so finalizeScan still runs.
        kotlin.runCatching {
            jsonString?.let { json ->
                gson(true).fromJson<ReadCodesDefineKtxBean>(json, object : TypeToken<ReadCodesDefineKtxBean>() {}.type)
            }
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()?.data?.forEach { response ->
            val cached = mCachedCodes ?: return@forEach
            cached.currentData?.find { it.code == response.code }?.let { updateCodeData(response, it) }
            cached.pendingData?.find { it.code == response.code }?.let { updateCodeData(response, it) }
            cached.historyData?.find { it.code == response.code }?.let { updateCodeData(response, it) }
        }

        finalizeScan()
    }

    private fun updateCodeData(response: ReadCodesDefineKtxBean.Data, target: ReadCodesDefineKtxBean.Data) {
        // Fields are overwritten even when the response value is null, so a null define replaces
        // the one from the first read.
        target.define = response.define
        target.detail = response.detail
        target.domain = response.domain
        target.level = response.level
        target.cause = response.cause
        target.symptom = response.symptom
        target.system = response.system
        target.subSystem = response.subSystem
    }

    /**
     * Codes are collected in the order current, pending, history, and null codes are dropped; a
     * code present in two groups is sent twice.
     */
    private fun requestTroubleDetail() {
        val codes = mutableListOf<String>()
        mCachedCodes?.let {
            codes.addAll(it.currentData.orEmpty().mapNotNull { it.code })
            codes.addAll(it.pendingData.orEmpty().mapNotNull { it.code })
            codes.addAll(it.historyData.orEmpty().mapNotNull { it.code })
        }

        // With no codes there is nothing to look up, so the scan ends at once and a report with
        // empty groups is still saved.
        if (codes.isEmpty()) {
            finalizeScan()
            return
        }

        val detailScanningText = string(R.string.scanning)
        _screenState.update {
            it.copy(
                isScanning = true,
                progressText = detailScanningText,
                isLoading = true,
                loadingMsg = detailScanningText,
            )
        }
        // The reply arrives as command 315 in onTroubleCodeDetail.
        readTroubleCodesInfo(TelmenoSDK.getTelmenoSdk(this), mMakeId, codes)
    }

    /**
     * 收尾逻辑
     */
    private fun finalizeScan() {
        updateFaultListUI()
        _screenState.update { it.copy(isScanning = false, progressText = string(R.string.scan_completed), isLoading = false) }
        // A report is saved after every scan that reaches this point, even one with no codes.
        saveScanReport()
    }

    fun startScan() {
        if (_screenState.value.isScanning) return
        val scanningText = string(R.string.scanning)
        _screenState.update {
            it.copy(
                isScanning = true,
                progressText = scanningText,
                isLoading = true,
                loadingMsg = scanningText,
                showMakerDialog = false,
            )
        }
        // Resetting the cache and the maker means a new scan asks for the maker again if special
        // codes appear.
        _faultCount.value = 0
        mCachedCodes = null
        mSpecialMaker = ""
        // The reply arrives as command 302 in onAllTroubleCodes.
        readAllTroubleCode(TelmenoSDK.getTelmenoSdk(this), mMakeId)
    }

    fun clearFaultCodes() {
        if (_screenState.value.isScanning) return
        val clearingText = string(R.string.clearing_fault_code)
        _screenState.update {
            it.copy(
                isScanning = true,
                isLoading = true,
                loadingMsg = clearingText,
            )
        }
        // progressText is left unchanged while clearing, and the reply arrives as command 305.
        clearFaults(TelmenoSDK.getTelmenoSdk(this))
    }

    private fun updateFaultListUI() {
        val listData = mutableListOf<FaultScanItem>()
        // With nothing cached, the list, the count and noFault keep their old values.
        val cached = mCachedCodes ?: return

        // Each non-empty group becomes a header carrying its size, followed by one row per code.
        // For example, 2 current codes and 1 history code give Header(2), two rows, Header(1) and
        // one row.
        fun addGroup(codes: List<ReadCodesDefineKtxBean.Data>?, titleRes: Int, group: Int) {
            if (codes.isNullOrEmpty()) return
            listData.add(FaultScanItem.Header(string(titleRes), codes.size, group))
            codes.forEach { listData.add(FaultScanItem.Code(it, group)) }
        }

        addGroup(cached.currentData, R.string.current_fault_code, 0)
        addGroup(cached.pendingData, R.string.pending_fault_code, 1)
        addGroup(cached.historyData, R.string.permanent_fault_code, 2)

        val totalCount = cached.currentData.orEmpty().size
            .plus(cached.pendingData.orEmpty().size)
            .plus(cached.historyData.orEmpty().size)

        _faultCount.postValue(totalCount)
        // noFault is true only when all three groups are empty.
        _screenState.update { it.copy(noFault = listData.isEmpty()) }
        _faultList.postValue(listData)
    }

    private fun string(resId: Int): String = resId.getStringFromResource()
}
