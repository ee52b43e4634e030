/*
 * Loads one stored report record and publishes it to the screen through three LiveData streams: a
 * header bean, a list of labelled basic-info rows, and the stored trip result. getData reads the
 * record, then reads its linked vehicle if there is one, and posts all three streams. deleteReport
 * removes a record by id and only logs the count. Both run in viewModelScope, so their work stops
 * when the view model is cleared.
 */
package com.telmeno.telmeno.ui.report.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.model.schedule.TripL
import com.telmeno.telmeno.ui.report.adapter.BasicInfoItem
import com.telmeno.telmeno.ui.report.model.ReportHeadBean
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getStringFromResource
import kotlinx.coroutines.launch

class ReportScheduleViewModel : BaseViewModel() {

    /**
     * Header for the report view, posted as null when the record id is not found.
     */
    val headLiveData by lazy { MutableLiveData<ReportHeadBean<String>>() }

    /**
     * Label/value rows, not posted at all when the record is missing, so observers keep any
     * earlier list.
     */
    val headInfoLiveData by lazy { MutableLiveData<List<BasicInfoItem>>() }

    val resultLiveData by lazy { MutableLiveData<TripL>() }

    fun deleteReport(id: String) {
        viewModelScope.launch {
            // Deletes by the "id" column; the returned count is only logged and never reaches
            // observers.
            val r = CodeRecordDBM.deleteByParams("id", id).toInt()
            LogUtil.i("删除报告，结果：$r")
        }
    }

    fun getData(id: String) {
        viewModelScope.launch {
            // id.toLong() throws NumberFormatException for a non-numeric id, which fails the
            // coroutine.
            val dbObj = CodeRecordDBM.find(id.toLong())
            if (null == dbObj) {
                headLiveData.postValue(null)
                resultLiveData.postValue(null)
                return@launch
            }

            var vehicleName = ""
            var vin = ""
            var maker = CommonManager.formatBrandForDisplay(dbObj.maker)

            // Vehicle name and VIN stay empty when there is no linked vehicle id or the vehicle
            // row is missing.
            dbObj.vehicleLId?.let {
                val vehicleRecord = VehicleDBM.find(it.toLong())
                if (null != vehicleRecord) {
                    vehicleName = vehicleRecord.name ?: ""
                    vin = vehicleRecord.vin ?: ""
                }
            }

            val headBean = ReportHeadBean<String>(
                time = dbObj.creationTime ?: "",
                vehicleName = vehicleName,
                vin = vin,
                make = maker,
                deviceName = dbObj.deviceName ?: "",
                null,
                null
            )
            headLiveData.postValue(headBean)

            resultLiveData.postValue(dbObj.tripLResult)

            val basicList = ArrayList<BasicInfoItem>()
            val timeTitle = getStringFromResource(R.string.time_colon)
            val modelTitle = getStringFromResource(R.string.report_vehicle_name)
            val vinTitle = getStringFromResource(R.string.vin_colon)
            val manufacturerTitile = getStringFromResource(R.string.manufacturer)
            val deviceTitle = getStringFromResource(R.string.device_name_colon)
            val ecuTitle = getStringFromResource(R.string.ecu_colon)
            basicList.add(BasicInfoItem(timeTitle, dbObj.creationTime ?: ""))
            basicList.add(BasicInfoItem(modelTitle, vehicleName))
            basicList.add(BasicInfoItem(vinTitle, vin))
            basicList.add(BasicInfoItem(manufacturerTitile, maker))
            basicList.add(BasicInfoItem(deviceTitle, dbObj.deviceName ?: ""))

            // The ECU row is appended last and only when the id is non-null and non-empty, so the
            // list holds five or six rows.
            dbObj.reportEcuId?.let {
                if (it.isNotEmpty()) {
                    basicList.add(BasicInfoItem(ecuTitle, it))
                }
            }

            headInfoLiveData.postValue(basicList)
        }
    }

}
