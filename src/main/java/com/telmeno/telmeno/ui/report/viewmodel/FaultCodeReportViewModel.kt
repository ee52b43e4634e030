/*
 * Loads one stored fault code record by its string id and turns it into display data for a report
 * screen, published through LiveData. Each public call starts a coroutine in viewModelScope,
 * fetches the record through getRecord, and then runs one or more post helpers that push values
 * with postValue. getRecord keeps the last record and its vehicle details in memory, so repeated
 * calls for the same id skip the database. The fault path gathers codes from up to three groups
 * into one flat list of headers and codes, then derives a single advice entry from the same
 * faults.
 */
package com.telmeno.telmeno.ui.report.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.db.record.entity.CodeRecord
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.telmeno.ui.obd.viewmodel.FaultScanItem
import com.telmeno.telmeno.ui.report.adapter.BasicInfoItem
import com.telmeno.telmeno.ui.report.model.ReportHeadBean
import com.telmeno.telmeno.ui.report.model.ReportSystemBean
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.TimeUtils
import com.telmeno.baselibrary.utils.getStringFromResource
import kotlinx.coroutines.launch

class FaultCodeReportViewModel : BaseViewModel() {

    val faultCodeLiveData = MutableLiveData<List<FaultScanItem>>()
    val headLiveData = MutableLiveData<ReportHeadBean<String>>()
    val headInfoLiveData = MutableLiveData<List<BasicInfoItem>>()
    val systemLiveData = MutableLiveData<ReportSystemBean<String>>()
    /**
     * Holds whether any fault exists, the advice message, and the drawable resource id for its
     * level image.
     */
    val adviceLiveData = MutableLiveData<Triple<Boolean, String, Int>>()
    val showFaultLevelLiveData = MutableLiveData(false)

    /**
     * The cache is keyed by id alone. cachedRecord can be null while cachedRecordId is set, so an
     * id whose lookup found nothing returns null again without a new query.
     */
    private var cachedRecordId: Long? = null
    private var cachedRecord: CodeRecord? = null
    private var cachedVehicleInfo: VehicleInfo = VehicleInfo()

    fun loadReport(id: String) {
        viewModelScope.launch {
            val record = getRecord(id)
            // A missing record still posts a value to every display LiveData: no faults, a null
            // header, an empty info list, and a system bean with an empty date and no system
            // entries.
            if (record == null) {
                postEmptyFaultState()
                headLiveData.postValue(null)
                headInfoLiveData.postValue(emptyList())
                systemLiveData.postValue(buildSystemData(null))
                return@launch
            }
            postHeadData(record)
            postSystemData(record)
            postFaultCodes(record)
        }
    }

    fun getHeadData(id: String) {
        viewModelScope.launch {
            // Unlike getSystemData and getFaultCodes, this posts nothing at all when the record is
            // missing.
            val record = getRecord(id) ?: return@launch
            postHeadData(record)
        }
    }

    fun getSystemData(id: String) {
        viewModelScope.launch {
            val record = getRecord(id)
            postSystemData(record)
        }
    }

    fun getFaultCodes(id: String) {
        viewModelScope.launch {
            val record = getRecord(id)
            postFaultCodes(record)
        }
    }

    fun deleteReport(id: String) {
        viewModelScope.launch {
            val result = CodeRecordDBM.deleteByParams("id", id)
            // The delete result is only logged and is not sent to any LiveData.
            LogUtil.i("删除报告，结果：$result")
        }
    }

    // Loading a different record also resets the cached vehicle info.
    private suspend fun getRecord(id: String): CodeRecord? {
        // An id that is not a number, such as "abc", returns null and leaves the cache unchanged.
        val recordId = id.toLongOrNull() ?: return null
        cachedRecordId?.takeIf { it == recordId }?.let { return cachedRecord }

        return CodeRecordDBM.find(recordId).also {
            cachedRecordId = recordId
            cachedRecord = it
            cachedVehicleInfo = VehicleInfo()
        }
    }

    private suspend fun getVehicleInfo(record: CodeRecord): VehicleInfo {
        // The cache counts as filled when either field is non-empty. A vehicle that is missing or
        // has no name and no VIN leaves both fields empty, so each later call queries again.
        if (cachedVehicleInfo.vehicleName.isNotEmpty() || cachedVehicleInfo.vin.isNotEmpty()) {
            return cachedVehicleInfo
        }

        // A null vehicleLId skips the lookup, so both fields become empty strings.
        val vehicle =
            record.vehicleLId?.let { VehicleDBM.find(it.toLong()) }

        return VehicleInfo(
            vehicleName = vehicle?.name ?: "",
            vin = vehicle?.vin ?: ""
        ).also { cachedVehicleInfo = it }
    }

    private suspend fun postHeadData(record: CodeRecord) {
        val vehicleInfo = getVehicleInfo(record)
        val maker = CommonManager.formatBrandForDisplay(record.maker)
        headLiveData.postValue(
            ReportHeadBean(
                time = record.creationTime ?: "",
                vehicleName = vehicleInfo.vehicleName,
                vin = vehicleInfo.vin,
                make = maker,
                deviceName = record.deviceName ?: "",
                null,
                null
            )
        )
        // Rows follow a fixed order. The ECU row is added only when reportEcuId is non-null and
        // non-empty.
        headInfoLiveData.postValue(buildList {
            add(BasicInfoItem(getStringFromResource(R.string.time_colon), record.creationTime ?: ""))
            add(BasicInfoItem(getStringFromResource(R.string.report_vehicle_name), vehicleInfo.vehicleName))
            add(BasicInfoItem(getStringFromResource(R.string.vin_colon), vehicleInfo.vin))
            add(BasicInfoItem(getStringFromResource(R.string.manufacturer), maker))
            add(BasicInfoItem(getStringFromResource(R.string.device_name_colon), record.deviceName ?: ""))
            record.reportEcuId?.takeIf { it.isNotEmpty() }?.let {
                add(BasicInfoItem(getStringFromResource(R.string.ecu_colon), it))
            }
        })
    }

    private fun postSystemData(record: CodeRecord?) {
        systemLiveData.postValue(buildSystemData(record))
    }

    private fun postEmptyFaultState() {
        adviceLiveData.postValue(
            Triple(false, getStringFromResource(R.string.report_no_fault_code), R.drawable.fault_level_normal)
        )
        faultCodeLiveData.postValue(ArrayList())
    }

    private fun postFaultCodes(record: CodeRecord?) {
        // This uses the same device-name check as resolveFaultAdvice, so the level display and the
        // level-based advice are switched on together.
        showFaultLevelLiveData.postValue(
            record?.deviceName?.let(CommonManager::shouldShowFaultLevel) ?: false
        )

        val items = mutableListOf<FaultScanItem>()
        val allFaults = mutableListOf<ReadCodesDefineKtxBean.Data>()
        val result = record?.detailsResult
        // The type values 0, 1 and 2 tag the header and code items of each group. historyData is
        // shown under the permanent fault title.
        addGroup(result?.currentData, R.string.current_fault_code, 0, items, allFaults)
        addGroup(result?.pendingData, R.string.pending_fault_code, 1, items, allFaults)
        // A null record makes the check not true, so the history group is still attempted, but its
        // null data adds nothing.
        if (record?.let(::is3110Report) != true) {
            addGroup(result?.historyData, R.string.permanent_fault_code, 2, items, allFaults)
        }

        val advice = resolveFaultAdvice(allFaults, record)
        adviceLiveData.postValue(Triple(allFaults.isNotEmpty(), advice.message, advice.imageRes))
        faultCodeLiveData.postValue(items)
    }

    private fun addGroup(
        data: List<ReadCodesDefineKtxBean.Data>?,
        titleRes: Int,
        type: Int,
        output: MutableList<FaultScanItem>,
        allFaults: MutableList<ReadCodesDefineKtxBean.Data>
    ) {
        val faults = data ?: emptyList()
        // An empty or null group adds no header, so the list holds only groups that have codes.
        if (faults.isEmpty()) return
        output.add(FaultScanItem.Header(getStringFromResource(titleRes), faults.size, type))
        faults.forEach { output.add(FaultScanItem.Code(it, type)) }
        allFaults.addAll(faults)
    }

    private fun resolveFaultAdvice(
        faults: List<ReadCodesDefineKtxBean.Data>,
        record: CodeRecord?
    ): FaultAdvice {
        if (faults.isEmpty()) {
            return FaultAdvice(
                imageRes = R.drawable.fault_level_normal,
                message = getStringFromResource(R.string.report_no_fault_code)
            )
        }

        // When the device does not show levels, any fault leads to the level 1 image with the
        // fault_result_1 message.
        if (record?.deviceName?.let(CommonManager::shouldShowFaultLevel) != true) {
            return FaultAdvice(
                imageRes = R.drawable.fault_level_1,
                message = getStringFromResource(R.string.fault_result_1)
            )
        }

        // This takes the first level in the range 1 to 3, scanning current, pending and history
        // faults in that order. It does not take the highest level. For levels [null, 2, 1] the
        // result is 2. If no level is in range, the else branch gives the level 3 advice.
        return when (faults.mapNotNull { it.level }.filter { it in 1..3 }.firstOrNull()) {
            1 -> FaultAdvice(
                imageRes = R.drawable.fault_level_1,
                message = getStringFromResource(R.string.report_fault_code1)
            )
            2 -> FaultAdvice(
                imageRes = R.drawable.fault_level_2,
                message = getStringFromResource(R.string.report_fault_code2)
            )
            else -> FaultAdvice(
                imageRes = R.drawable.fault_level_3,
                message = getStringFromResource(R.string.report_fault_code3)
            )
        }
    }

    /**
     * This is a substring match, so any device name that contains 3110 anywhere counts.
     */
    private fun is3110Report(record: CodeRecord): Boolean =
        record.deviceName?.contains("3110") == true

    private fun buildSystemData(record: CodeRecord?): ReportSystemBean<String> {
        // Each system key maps to its display name and status. If two entries share a key,
        // associate keeps the last one.
        val systemMap = record?.systemResult.orEmpty().associate {
            it.systemNameKey to Pair(it.system ?: "", it.status)
        }
        // The creation time is reduced to its date part. A time that cannot be parsed, or a
        // missing one, gives an empty string.
        return ReportSystemBean(
            date = record?.creationTime?.let { time ->
                TimeUtils.parseDateTime(time, "yyyy-MM-dd HH:mm:ss")?.let { date ->
                    TimeUtils.formatDateTime(date, "yyyy-MM-dd")
                }
            } ?: "",
            startingSystem = systemMap["STARTING_SYSTEM"],
            ignitionSystem = systemMap["IGNITION_SYSTEM"],
            intakeSystem = systemMap["INTAKE_SYSTEM"],
            powerSystem = systemMap["POWER_SYSTEM"],
            networkSystem = systemMap["NETWORK_SYSTEM"],
            coolingSystem = systemMap["COOLING_SYSTEM"],
            emissionSystem = systemMap["EMISSION_SYSTEM"],
            null
        )
    }

    /**
     * The all-empty default instance doubles as the not-yet-loaded marker checked in
     * getVehicleInfo.
     */
    private data class VehicleInfo(
        val vehicleName: String = "",
        val vin: String = ""
    )

    private data class FaultAdvice(
        val imageRes: Int,
        val message: String
    )
}
