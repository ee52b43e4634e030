/*
 * Loads a saved report record by its string id and turns it into data for a report screen.
 * getHeadData posts a header bean and a list of labelled rows to two LiveData fields. getBatResult
 * hands the stored performance result text to a nested result view model, and deleteReport removes
 * the record by id. Each call runs its own coroutine in viewModelScope and fetches the record
 * again, so the calls need no particular order.
 */
package com.telmeno.telmeno.ui.report.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.ui.performance.viewmodel.PerformanceTestResultViewModel
import com.telmeno.telmeno.ui.report.adapter.BasicInfoItem
import com.telmeno.telmeno.ui.report.model.ReportHeadBean
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getStringFromResource

import kotlinx.coroutines.launch

import unnamed.LogTextFormatter

class PerformanceReportViewModel: BaseViewModel() {

    /**
     * Created on first access; getBatResult passes it the stored result text, and the screen reads
     * the processed results from it.
     */
    val mPerformanceResultViewModel by lazy { PerformanceTestResultViewModel() }

    // 报告头部信息
    val headLiveData = MutableLiveData<ReportHeadBean<String>>()
    // 基础信息列表
    val headInfoLiveData = MutableLiveData<List<BasicInfoItem>>()

    /**
     * 删除报告
     */
    fun deleteReport(id: String) {
        viewModelScope.launch {
            // The count of deleted rows is only logged and is never posted to the screen.
            val number = CodeRecordDBM.deleteByParams( "id", id )
            LogUtil.i(LogTextFormatter.format(number, "删除报告，结果："))
        }
    }

    /**
     * 获取测试结果
     */
    fun getBatResult(id: String) {
        viewModelScope.launch {
            // A non-numeric id makes toLong throw inside the coroutine; a missing record or a null
            // result text leaves the result view model untouched.
            val record = CodeRecordDBM.find( id.toLong() )
            record?.apply {
                record.performanceResult?.let { resultText ->
                    mPerformanceResultViewModel.dealPerformanceRecordData( resultText )
                }
            }
        }
    }

    fun getHeadData( id: String ) {
        viewModelScope.launch {
            // If no record is found, neither LiveData is posted, so observers keep whatever they
            // last received.
            val record = CodeRecordDBM.find( id.toLong() ) ?: return@launch
            var vName = ""
            var vVin = ""
            val maker = CommonManager.formatBrandForDisplay(record.maker)
            // The name and VIN stay empty when the record has no vehicle id or the vehicle lookup
            // returns null.
            record.vehicleLId?.let { vehicleLId ->
                VehicleDBM.find( vehicleLId.toLong() ).apply {
                    vName = this?.name ?: ""
                    vVin = this?.vin ?: ""
                }
            }
            // 创建头部的信息
            headLiveData.postValue(
                ReportHeadBean(
                    record.creationTime ?: "", vName, vVin, maker,
                    record.deviceName ?: "", null, null
                ))

            // 创建一个新的基础信息项列表
            val items = mutableListOf<BasicInfoItem>()
            // 添加基础信息项到列表中
            val colon_time = getStringFromResource(R.string.time_colon)
            val colon_vehicle = getStringFromResource(R.string.report_vehicle_name)
            val colon_vin = getStringFromResource(R.string.vin_colon)
            val colon_maker = getStringFromResource(R.string.manufacturer)
            val colon_device = getStringFromResource(R.string.device_name_colon)
            val colon_ecu = getStringFromResource(R.string.ecu_colon)
            // Row order is fixed: time, vehicle, VIN, maker, device, then the optional ECU.
            items.add( BasicInfoItem( colon_time, record.creationTime ?: "")  )
            items.add( BasicInfoItem( colon_vehicle, vName) )
            items.add( BasicInfoItem( colon_vin, vVin) )
            items.add( BasicInfoItem( colon_maker, maker) )
            items.add( BasicInfoItem( colon_device, record.deviceName ?: "") )
            // The ECU row is added only for a non-null, non-empty id, so the list has five or six
            // rows.
            record.reportEcuId?.let {ecu->
                if ( ecu.isNotEmpty() ){
                    items.add( BasicInfoItem( colon_ecu, ecu) )
                }
            }
            headInfoLiveData.postValue(items)
        }
    }

}
