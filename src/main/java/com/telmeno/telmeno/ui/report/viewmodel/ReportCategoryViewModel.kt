/*
 * Gathers every kind of saved diagnostic record for one vehicle and publishes the kinds that have
 * records as a list of report categories for a screen to observe. getCategories runs all the
 * record queries one after another inside a single coroutine and reduces each result to an
 * emptiness flag. It then builds one bean per non-empty kind in a fixed order and posts the
 * finished list once to liveData. Observers never see a partially built list, only the complete
 * result of each call.
 */
package com.telmeno.telmeno.ui.report.viewmodel

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.db.record.manager.ChinaCheckReportLDBM
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.db.record.manager.DataStreamRecordDBM
import com.telmeno.telmeno.db.record.manager.RecordSaveTypeEnum
import com.telmeno.telmeno.ui.report.model.ReportCategoryBean
import com.telmeno.telmeno.ui.report.model.ReportCategoryBean.ReportCategory
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.utils.getStringFromResource
import kotlinx.coroutines.launch

class ReportCategoryViewModel : BaseViewModel() {

    /**
     * Holds the latest category list. Each bean pairs a category, a resolved title, an icon
     * resource id and that category's records. Record types are widened to Parcelable so that
     * unrelated record kinds fit in one list type. Each call to getCategories replaces the whole
     * value rather than merging into it.
     */
    val liveData = MutableLiveData<List<ReportCategoryBean<List<Parcelable>>>>()


    /**
     * Each call launches a new coroutine in viewModelScope, so the work is cancelled if the view
     * model is cleared before it finishes. Overlapping calls each post their own list, and
     * whichever posts last becomes the observed value.
     */
    fun getCategories(vehicleId: Long) {
        viewModelScope.launch {
            // Most categories come from this same CodeRecordDBM query, varied only by the save
            // type passed in. China check and data stream records are the exceptions and are read
            // from their own managers further down.
            val findSavaTypeVehicleId = CodeRecordDBM.findSavaTypeVehicleId(
                RecordSaveTypeEnum.FaultCode.saveType,
                vehicleId
            )
            val findSavaTypeVehicleIdForSpecialFaultCode = CodeRecordDBM.findSavaTypeVehicleId(
                RecordSaveTypeEnum.SpecialAllCarScan.saveType,
                vehicleId
            )
            val findSavaTypeVehicleIdForFreezeFrame = CodeRecordDBM.findSavaTypeVehicleId(
                RecordSaveTypeEnum.FreezeFrame.saveType,
                vehicleId
            )
            // China check records are looked up by vehicle id alone, with no save type. They are
            // fetched here, but their category is placed later in the list, so query order does
            // not set display order.
            val findAllChinaCheckReportL = ChinaCheckReportLDBM.findAllChinaCheckReportL(vehicleId)

            val findSavaTypeVehicleIdForBatteryCheck = CodeRecordDBM.findSavaTypeVehicleId(
                RecordSaveTypeEnum.BatteryCheck.saveType,
                vehicleId
            )
            val findSavaTypeVehicleIdForThrottleCheck = CodeRecordDBM.findSavaTypeVehicleId(
                RecordSaveTypeEnum.ThrottleCheck.saveType,
                vehicleId
            )
            val findSavaTypeVehicleIdForFuelOilCheck = CodeRecordDBM.findSavaTypeVehicleId(
                RecordSaveTypeEnum.FuelOilCheck.saveType,
                vehicleId
            )
            val findSavaTypeVehicleIdForAirMassFlowCheck = CodeRecordDBM.findSavaTypeVehicleId(
                RecordSaveTypeEnum.AirMassFlowCheck.saveType,
                vehicleId
            )

            val findSavaTypeVehicleIdForPerformanceTest = CodeRecordDBM.findSavaTypeVehicleId(
                RecordSaveTypeEnum.PerformanceTest.saveType,
                vehicleId
            )
            val findSavaTypeVehicleIdForStartScheduleAnalysis = CodeRecordDBM.findSavaTypeVehicleId(
                RecordSaveTypeEnum.StartScheduleAnalysis.saveType,
                vehicleId
            )
            val findSavaTypeVehicleIdForVehicleSelfCheck = CodeRecordDBM.findSavaTypeVehicleId(
                RecordSaveTypeEnum.VehicleSelfCheck.saveType,
                vehicleId
            )
            // Data stream records come from a separate manager keyed by vehicle id. They are read
            // even when every other category is empty.
            val dataStreamRecords = DataStreamRecordDBM.findByVehicleId(vehicleId)

            // Every query has already run before any flag is computed, so each category costs a
            // lookup whether or not it ends up shown. Each flag is true when its query returned no
            // records.
            val isFaultCodeEmpty = findSavaTypeVehicleId.isEmpty()

            // Although the name lacks "Empty", this flag is true when there are no special all-car
            // scan records. The check below negates it in the same way as the other flags.
            val isSpecialFaultCode = findSavaTypeVehicleIdForSpecialFaultCode.isEmpty()

            val isFreezeFrameEmpty = findSavaTypeVehicleIdForFreezeFrame.isEmpty()
            val isChinaCheckReportEmpty = findAllChinaCheckReportL.isEmpty()
            val isBatteryCheckEmpty = findSavaTypeVehicleIdForBatteryCheck.isEmpty()
            val isThrottleCheckEmpty = findSavaTypeVehicleIdForThrottleCheck.isEmpty()
            val isFuelOilCheckEmpty = findSavaTypeVehicleIdForFuelOilCheck.isEmpty()
            val isAirMassFlowCheckEmpty = findSavaTypeVehicleIdForAirMassFlowCheck.isEmpty()
            val isPerformanceTestEmpty = findSavaTypeVehicleIdForPerformanceTest.isEmpty()
            val isStartScheduleAnalysisEmpty = findSavaTypeVehicleIdForStartScheduleAnalysis.isEmpty()
            val isVehicleSelfCheckEmpty = findSavaTypeVehicleIdForVehicleSelfCheck.isEmpty()

            val isDataStreamEmpty= dataStreamRecords.isEmpty()

            // The order of the adds below fixes the display order: fault code, special-car fault
            // code, freeze frame, battery, throttle, fuel oil, air mass flow, China check,
            // performance test, start schedule analysis, self check, data stream. A category with
            // no records is left out entirely.
            val reportCategoryBeans = mutableListOf<ReportCategoryBean<List<Parcelable>>>()
            // This is the first slot in the display order. For example, a vehicle with only freeze
            // frame and battery records yields exactly two beans, FreezeFrame then BatteryCheck. A
            // vehicle with no records of any kind yields an empty list.
            if (!isFaultCodeEmpty) {
                reportCategoryBeans.add(
                    ReportCategoryBean(
                        ReportCategory.FaultCode,
                        R.string.report_category_fault_code.getStringFromResource(),
                        R.drawable.icon_report_fault_scanning,
                        findSavaTypeVehicleId as List<Parcelable>,
                    )
                )
            }
            // Records saved under the SpecialAllCarScan save type are presented under the
            // SpecialCarFaultCode category.
            if (!isSpecialFaultCode) {
                reportCategoryBeans.add(
                    ReportCategoryBean(
                        ReportCategory.SpecialCarFaultCode,
                        R.string.report_category_sv_fault_code.getStringFromResource(),
                        R.drawable.ic_ic_report_category_special_car_fault_code,
                        findSavaTypeVehicleIdForSpecialFaultCode as List<Parcelable>,
                    )
                )
            }
            if (!isFreezeFrameEmpty) {
                reportCategoryBeans.add(
                    ReportCategoryBean(
                        ReportCategory.FreezeFrame,
                        R.string.report_category_freeze_frame.getStringFromResource(),
                        R.drawable.ic_report_category_freeze_frame,
                        findSavaTypeVehicleIdForFreezeFrame as List<Parcelable>,
                    )
                )
            }
            // Battery, throttle, fuel oil and air mass flow checks follow as a consecutive group.
            // Each is included or skipped on its own flag.
            if (!isBatteryCheckEmpty) {
                reportCategoryBeans.add(
                    ReportCategoryBean(
                        ReportCategory.BatteryCheck,
                        R.string.report_battery_check.getStringFromResource(),
                        R.drawable.icon_report_battery_check,
                        findSavaTypeVehicleIdForBatteryCheck as List<Parcelable>,
                    )
                )
            }

            if (!isThrottleCheckEmpty) {
                reportCategoryBeans.add(
                    ReportCategoryBean(
                        ReportCategory.ThrottleCheck,
                        R.string.report_throttle_carbon_check.getStringFromResource(),
                        R.drawable.icon_report_category_throttle,
                        findSavaTypeVehicleIdForThrottleCheck as List<Parcelable>,
                    )
                )
            }
            if (!isFuelOilCheckEmpty) {
                reportCategoryBeans.add(
                    ReportCategoryBean(
                        ReportCategory.FuelOilCheck,
                        R.string.report_fuel_oil_check.getStringFromResource(),
                        R.drawable.icon_report_category_fuel_oil,
                        findSavaTypeVehicleIdForFuelOilCheck as List<Parcelable>,
                    )
                )
            }
            if (!isAirMassFlowCheckEmpty) {
                reportCategoryBeans.add(
                    ReportCategoryBean(
                        ReportCategory.AirMassFlowCheck,
                        R.string.report_air_mass_flow_check.getStringFromResource(),
                        R.drawable.icon_report_category_airmass_flow,
                        findSavaTypeVehicleIdForAirMassFlowCheck as List<Parcelable>,
                    )
                )
            }

            // China check appears after the air mass flow group, even though its records were
            // fetched before them. It uses its own manager's list directly as the records.
            if (!isChinaCheckReportEmpty) {
                reportCategoryBeans.add(
                    ReportCategoryBean(
                        ReportCategory.ChinaCheck,
                        R.string.text_verification_report.getStringFromResource(),
                        R.drawable.icon_report_china_check,
                        findAllChinaCheckReportL as List<Parcelable>
                    )
                )
            }

            // Performance test, start schedule analysis and self check records all come from the
            // shared CodeRecordDBM query with their own save types.
            if (!isPerformanceTestEmpty) {
                reportCategoryBeans.add(
                    ReportCategoryBean(
                        ReportCategory.PerformanceTest,
                        R.string.report_performance_test.getStringFromResource(),
                        R.drawable.icon_report_performance_test,
                        findSavaTypeVehicleIdForPerformanceTest as List<Parcelable>,
                    )
                )
            }
            if (!isStartScheduleAnalysisEmpty) {
                reportCategoryBeans.add(
                    ReportCategoryBean(
                        ReportCategory.StartScheduleAnalysis,
                        R.string.distance_analysis_report.getStringFromResource(),
                        R.drawable.icon_report_schedule_analysis_type,
                        findSavaTypeVehicleIdForStartScheduleAnalysis as List<Parcelable>,
                    )
                )
            }
            if (!isVehicleSelfCheckEmpty) {
                reportCategoryBeans.add(
                    ReportCategoryBean(
                        ReportCategory.VehicleSelfCheck,
                        R.string.vehicle_self_check_report.getStringFromResource(),
                        R.drawable.ic_report_self_check,
                        findSavaTypeVehicleIdForVehicleSelfCheck as List<Parcelable>,
                    )
                )
            }
            // Data stream is the last category whenever present, so it always ends the list.
            if (!isDataStreamEmpty) {
                reportCategoryBeans.add(
                    ReportCategoryBean(
                        ReportCategory.DataStreamRecord,
                        R.string.data_stream_record.getStringFromResource(),
                        R.drawable.ic_report_data_stream_record,
                        dataStreamRecords as List<Parcelable>,
                    )
                )
            }

            // postValue hands the list over to be set on the main thread later rather than setting
            // it at once. An empty list is still posted when no category had records, so observers
            // are told the vehicle has nothing to show rather than receiving no update.
            liveData.postValue(reportCategoryBeans)
        }
    }
}
