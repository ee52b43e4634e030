/*
 * Pairs a report category tag with its display name, a drawable resource id and an optional
 * payload of generic type.
 */
package com.telmeno.telmeno.ui.report.model

data class ReportCategoryBean<T>(var category: ReportCategory, var name: String, var drawableRes: Int, var data: T? = null) {
    enum class ReportCategory {
        FaultCode, FreezeFrame, ChinaCheck, BatteryCheck, ThrottleCheck, FuelOilCheck, AirMassFlowCheck, PerformanceTest, StartScheduleAnalysis, SpecialCarFaultCode, DataStreamRecord, VehicleSelfCheck;
    }
}
