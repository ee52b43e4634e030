/*
 * Loads one stored code record by id and exposes it to a report screen through three LiveData
 * fields: the record itself, an empty flag and a list of labeled header rows. getReport posts the
 * record and the flag, then starts buildHeadInfo. buildHeadInfo looks up the linked vehicle and
 * posts the header rows from a separate coroutine. deleteReport removes a record given its id as a
 * string, and the two diagnostic helpers read item statuses from a record the caller already
 * holds.
 */
package com.telmeno.telmeno.ui.report.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.db.record.entity.CodeRecord
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.model.obd.DiagnosticStatus
import com.telmeno.telmeno.model.obd.DiagnosticType
import com.telmeno.telmeno.ui.report.adapter.BasicInfoItem
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.utils.getStringFromResource
import kotlinx.coroutines.launch

class VehicleSelfCheckReportViewModel : BaseViewModel() {
    val reportLiveData = MutableLiveData<CodeRecord>()

    /**
     * 是否为空
     */
    val isEmptyLiveData = MutableLiveData<Boolean>()

    /**
     * 头部车信息
     */
    val headInfoLiveData = MutableLiveData<List<BasicInfoItem>>()

    /**
     * If no record is found, only isEmptyLiveData is posted, so reportLiveData and
     * headInfoLiveData keep whatever values they held before.
     */
    fun getReport(id: Long) {
        viewModelScope.launch {
            val ret = CodeRecordDBM.find(id)
            if (ret != null) {
                reportLiveData.postValue(ret)
                isEmptyLiveData.postValue(false)
                // The header rows are built in their own coroutine, so headInfoLiveData can arrive
                // after reportLiveData has already been observed.
                buildHeadInfo(ret)
            } else {
                isEmptyLiveData.postValue(true)
            }
        }
    }

    fun deleteReport(id: String?) {
        viewModelScope.launch {
            // A null or non-numeric id such as "12a" ends the coroutine before any database
            // access.
            val longId = id?.toLongOrNull() ?: return@launch
            // Deletion happens only when the lookup returns a record, so an unknown id does
            // nothing.
            CodeRecordDBM.find(longId)?.let {
                CodeRecordDBM.delete(it)
            }
        }
    }

    /**
     * 构造头部车辆信息
     */
    private fun buildHeadInfo(ret: CodeRecord) {
        viewModelScope.launch {
            // These stay empty when the record has no vehicle id or the vehicle is not found, so
            // the name and VIN rows still appear with blank values.
            var vName = ""
            var vinNo = ""

            ret.vehicleLId?.let {
                val vehicle = VehicleDBM.find(it.toLong())
                if (vehicle != null) {
                    vName = vehicle.name ?: ""
                    vinNo = vehicle.vin ?: ""
                }
            }

            val infoList = mutableListOf<BasicInfoItem>()

            val labelTime = getStringFromResource(R.string.time_colon)
            val labelVehicleName = getStringFromResource(R.string.report_vehicle_name)
            val labelVin = getStringFromResource(R.string.vin_colon)
            val labelMakerName = getStringFromResource(R.string.manufacturer)
            val labelDeviceName = getStringFromResource(R.string.device_name_colon)
            val reportEcuId = getStringFromResource(R.string.ecu_colon)

            infoList.add(
                BasicInfoItem(labelTime, ret.creationTime ?: "")
            )
            infoList.add(
                BasicInfoItem(labelVehicleName, vName)
            )
            infoList.add(
                BasicInfoItem(labelVin, vinNo)
            )
            infoList.add(
                BasicInfoItem(labelMakerName, CommonManager.formatBrandForDisplay(ret.maker))
            )
            infoList.add(
                BasicInfoItem(labelDeviceName, ret.deviceName ?: "")
            )
            // The ECU row is optional, so the list holds five rows without an ECU id and six with
            // one.
            if (!ret.reportEcuId.isNullOrEmpty()) {
                infoList.add(
                    BasicInfoItem(reportEcuId, ret.reportEcuId ?: "")
                )
            }
            headInfoLiveData.postValue(infoList)
        }
    }

    /**
     * 获取指定诊断项目的状态
     */
    fun getDiagnosticStatus(record: CodeRecord, type: DiagnosticType): DiagnosticStatus? {
        // Returns the status of the first item whose type matches, or null when diagnosticItems is
        // null or no item matches.
        return record.diagnosticItems?.find { it.type == type }?.status
    }

    /**
     * 检查诊断项目是否已执行 (状态不是"未检测")
     */
    fun hasExecuted(record: CodeRecord, type: DiagnosticType): Boolean {
        val status = getDiagnosticStatus(record, type)
        // A missing item (null status) and a PENDING item both give false; any other status gives
        // true.
        return status != null && status != DiagnosticStatus.PENDING
    }
}
