/*
 * Loads one saved diagnostic record by its string id and publishes its battery analysis, chart
 * points and report header through three LiveData fields for the screen to observe. Each public
 * method starts its own viewModelScope coroutine and posts results with postValue, so they arrive
 * asynchronously. getBatResult and getHeadData each query the record on their own and may be
 * called in any order. A non-numeric id makes toLong throw inside the coroutine.
 */
package com.telmeno.telmeno.ui.report.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.battery.BatteryManager
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.ui.report.model.ReportBatteryBean
import com.telmeno.telmeno.ui.report.model.ReportHeadBean
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.dal.BatteryChartBean
import kotlinx.coroutines.launch

class BatteryReportViewModel : BaseViewModel() {
    val batResultLiveData: MutableLiveData<ReportBatteryBean?> = MutableLiveData<ReportBatteryBean?>()
    val headLiveData: MutableLiveData<ReportHeadBean<String>> = MutableLiveData<ReportHeadBean<String>>()
    val chartEntriesLiveData: MutableLiveData<ArrayList<BatteryChartBean.Chart.Data>> =
        MutableLiveData<ArrayList<BatteryChartBean.Chart.Data>>()

    /**
     * Deletes rows whose "id" column matches; the result is only logged and no LiveData is
     * updated.
     */
    fun deleteReport(id: String) {
        viewModelScope.launch {
            val deleteResult = CodeRecordDBM.deleteByParams("id", id)
            LogUtil.i("删除报告，结果：" + deleteResult)
        }
    }

    fun getBatResult(id: String, context: Context) {
        viewModelScope.launch {
            // If the record, its batteryResult or its chart is null, nothing is posted and
            // observers keep their previous values.
            val record = CodeRecordDBM.find(id.toLong())
            val batteryResult = record?.batteryResult
            if (batteryResult != null) {
                val chart = batteryResult.chart
                if (chart != null) {
                    LogUtil.i("获取到电池图表数据：" + chart.toJson())

                    batResultLiveData.postValue(
                        BatteryManager.dealBatteryData(chart, 1, context)
                    )

                    // 填充折线图
                    chartEntriesLiveData.postValue(BatteryManager.expandElements(chart))
                }
            }
        }
    }



    fun getHeadData(id: String) {
        viewModelScope.launch {
            //添加设备信息
            val codeRecord = CodeRecordDBM.find(id.toLong()) ?: return@launch
            val maker = CommonManager.formatBrandForDisplay(codeRecord.maker)
            // With no linked vehicle id or no matching vehicle, the name and VIN fall back to
            // empty strings.
            val vehicle = codeRecord.vehicleLId?.let { VehicleDBM.find(it.toLong()) }
            val vehicleName = vehicle?.name ?: ""
            val vin = vehicle?.vin ?: ""
            headLiveData.postValue(
                ReportHeadBean<String>(
                    codeRecord.creationTime ?: "",
                    vehicleName, vin, maker, codeRecord.deviceName ?: "", null, null
                )
            )
        }
    }
}
