/*
 * Loads a saved verification report from the database and turns it into LiveData for a report
 * screen: the report itself plus header rows of label and value. getData runs its query on the
 * calling thread and sets LiveData values directly, so it must be called on the main thread.
 * deleteReport removes a report by id in a coroutine and only logs the outcome.
 */
package com.telmeno.telmeno.ui.verification.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.db.record.entity.ChinaCheckReportL
import com.telmeno.telmeno.db.record.manager.ChinaCheckReportLDBM
import com.telmeno.telmeno.ui.report.adapter.BasicInfoItem
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getStringFromResource
import kotlinx.coroutines.launch
import unnamed.LogTextFormatter

class VerificationReportViewModel : BaseViewModel() {
    /**
     * Each LiveData is created lazily on first access.
     */
    val isEmptyLiveData by lazy { MutableLiveData<Boolean>() }
    val chinaCheckReportLLiveData by lazy { MutableLiveData<ChinaCheckReportL>() }
    val headInfoLiveData by lazy { MutableLiveData<List<BasicInfoItem>>() }
    /**
     * Null or empty ids are ignored, and no LiveData here changes after a deletion.
     */
    fun deleteReport(id: String?) {
        if (id.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch {
            val result = ChinaCheckReportLDBM.deleteByParams("id", id)
            LogUtil.i(LogTextFormatter.format(result, "删除报告，结果："), tag = TAG)
        }
    }

    fun getData(id: Long) {
        val report = ChinaCheckReportLDBM.findChinaCheckReportLId(id)
        report?.let {
            chinaCheckReportLLiveData.value = it
            // If the vehicle id no longer resolves, the vehicle name and VIN rows are shown with
            // empty values.
            val vehicleItem = VehicleManager.getFindIdVehicle(it.vehicleId)
            val vehicleName = vehicleItem?.name ?: ""
            val vin = vehicleItem?.vin ?: ""

            val basicInfoItemList = arrayListOf<BasicInfoItem>()
            val timeTitle = R.string.time_colon.getStringFromResource()
            val titleReportVehicleName = R.string.report_vehicle_name.getStringFromResource()
            val titleVin = R.string.vin_colon.getStringFromResource()
            val titleManufacturer = R.string.manufacturer.getStringFromResource()
            val titleDeviceName = R.string.device_name_colon.getStringFromResource()
            val titleEcu = R.string.ecu_colon.getStringFromResource()
            // Stays as the not-recorded text unless the report holds a non-blank Bluetooth device
            // name.
            var deviceName = R.string.legacy_report_not_recorded.getStringFromResource()
            val manufacturer = CommonManager.formatBrandForDisplay(report.maker)
            report.bluetoothDevices?.devicesName?.takeIf { it.isNotBlank() }?.let { deviceName = it }

            // Rows are added in display order: time, vehicle name, VIN, manufacturer and device
            // name, then the ECU row only when the report has a non-empty ECU id.
            basicInfoItemList.add(BasicInfoItem(timeTitle, report.creationTime ?: ""))
            basicInfoItemList.add(BasicInfoItem(titleReportVehicleName, vehicleName))
            basicInfoItemList.add(BasicInfoItem(titleVin, vin))
            basicInfoItemList.add(BasicInfoItem(titleManufacturer, manufacturer))
            basicInfoItemList.add(BasicInfoItem(titleDeviceName, deviceName))
            if (it.reportEcuId.orEmpty().isNotEmpty()) {
                basicInfoItemList.add(BasicInfoItem(titleEcu, it.reportEcuId ?: ""))
            }
            headInfoLiveData.value = basicInfoItemList
        } ?: run {
            isEmptyLiveData.value = false
        }
    }
}
