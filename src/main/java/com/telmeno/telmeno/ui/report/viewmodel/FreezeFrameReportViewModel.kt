/*
 * Loads a stored code record by id and publishes its freeze-frame groups and a list of label/value
 * header rows through two LiveData fields for a report screen; it can also delete a record. Each
 * method starts its own coroutine in viewModelScope and posts its result, so callers observe the
 * LiveData rather than get return values.
 */
package com.telmeno.telmeno.ui.report.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.model.pid.FreezeFrameGroupBean
import com.telmeno.telmeno.ui.report.adapter.BasicInfoItem
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getStringFromResource
import kotlinx.coroutines.launch

class FreezeFrameReportViewModel : BaseViewModel() {
    val freezeFrameLiveData = MutableLiveData<List<FreezeFrameGroupBean>>()
    val headInfoLiveData = MutableLiveData<List<BasicInfoItem>>()

    fun deleteReport(id: String) {
        viewModelScope.launch {
            // Matches the "id" field against the raw string; the result is only logged.
            val result = CodeRecordDBM.deleteByParams("id", id)
            LogUtil.i("删除报告，结果：$result")
        }
    }

    fun getFreezeFrames(id: String) {
        viewModelScope.launch {
            // The id must parse as a Long, or toLong throws. A missing record or a null result
            // posts an empty list, so observers still get a value.
            val resultList = CodeRecordDBM.find(id.toLong())?.freezeFrameResult ?: ArrayList()
            freezeFrameLiveData.postValue(resultList)
        }
    }

    fun getHeadData(id: String) {
        viewModelScope.launch {
            // With no record, nothing is posted and the header keeps its previous value.
            val report = CodeRecordDBM.find(id.toLong()) ?: return@launch
            var vehicleName = ""
            var vin = ""
            // Without a linked or found vehicle, the name and VIN rows show empty strings.
            report.vehicleLId?.let {
                VehicleDBM.find(it)?.apply {
                    vehicleName = name ?: ""
                    vin = this.vin ?: ""
                }
            }

            val resultData = ArrayList<BasicInfoItem>()

            resultData.add(BasicInfoItem(R.string.time_colon.getStringFromResource(), report.creationTime ?: ""))
            resultData.add(BasicInfoItem(R.string.report_vehicle_name.getStringFromResource(), vehicleName))
            resultData.add(BasicInfoItem(R.string.vin_colon.getStringFromResource(), vin))
            resultData.add(BasicInfoItem(R.string.manufacturer.getStringFromResource(), CommonManager.formatBrandForDisplay(report.maker)))
            resultData.add(BasicInfoItem(R.string.device_name_colon.getStringFromResource(), report.deviceName ?: ""))

            // The ECU row is added only when reportEcuId is non-empty, so the list has five or six
            // rows.
            report.reportEcuId.takeIf { !it.isNullOrEmpty() }?.let {
                resultData.add(BasicInfoItem(R.string.ecu_colon.getStringFromResource(), it))
            }

            headInfoLiveData.postValue(resultData)
        }
    }

}
