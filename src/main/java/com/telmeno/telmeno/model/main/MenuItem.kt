/*
 * Describes one tappable menu entry as a display label, a drawable resource id and a MenuItemType
 * tag, and is Parcelable so it can be passed in a Bundle or Intent. The companion object holds the
 * factories for the entries. Each factory resolves its label through getStringFromResource when it
 * is called, so the stored name is plain text in whatever language was active at that moment.
 * getMenuItemList builds the default short list from two of these factories. Of the three fields,
 * only menuItemType does not depend on resources or locale.
 */
package com.telmeno.telmeno.model.main

import android.os.Parcelable
import com.telmeno.telmeno.R
import com.telmeno.baselibrary.utils.getStringFromResource
import kotlinx.parcelize.Parcelize

/**
 * Equality and hashCode come from all three constructor properties, so two items of the same type
 * with different labels are not equal. Because name is a var, changing the label after creation
 * also changes equality and the hash, which matters if the item is held in a HashSet or used as a
 * map key.
 */
@Parcelize
data class MenuItem(
    var name: String,
    val iconRes: Int,
    val menuItemType: MenuItemType
) : Parcelable {
    /**
     * Tags what an item opens. This companion has no factory for TODAY_OIL_PRICE_TYPE,
     * CAR_INSPECTION, ENGINE_CHECK_TYPE, SPECIAL_FEATURE or DIAGNOSTIC_REPORT_TYPE, so items of
     * those types have to be built with the constructor.
     */
    enum class MenuItemType {
        MORE_FUNCTIONS_TYPE,
        HUD_TYPE,
        TODAY_OIL_PRICE_TYPE,
        CAR_INSPECTION,
        ENGINE_CHECK_TYPE,
        SPECIAL_FEATURE,
        DIAGNOSTIC_REPORT_TYPE,
        VEHICLE_SELF,
        DTC,
        DATA_STREAM_TYPE,
        INSTRUMENT_PANEL_TYPE,
        FREEZE,
        O2,
        VEHICLE_MOUNTED_TEST,
        VEHICLE_INFO,
        READINESS_TEST,
        EVAP,
        DTC_LOOKUP,
        PERFORMANCE_TEST,
        CHINA_CHECK,
        FAULT_SCANNING_TYPE,
        SCHEDULE_ANALYSIS_TYPE,
        MAINTENANCE_RESET_TYPE,
        ABS_EXHAUST,
        HANDLE_THROTTLE_RESET,
        THROTTLE_RESET,
        BATTERY_CHECK_TYPE,
        OTHER,
    }

    /**
     * Every factory call returns a new MenuItem, so changing name on one result does not affect
     * items created later.
     */
    companion object {
        fun newHudType() = MenuItem(
            getStringFromResource(R.string.text_hud),
            R.drawable.icon_hud,
            MenuItemType.HUD_TYPE,
        )

        fun newInstrumentPanelType() = MenuItem(
            getStringFromResource(R.string.dashboard),
            R.drawable.icon_dash_board,
            MenuItemType.INSTRUMENT_PANEL_TYPE,
        )

        fun newDataStream() = MenuItem(
            getStringFromResource(R.string.datastream),
            R.drawable.icon_data_stream,
            MenuItemType.DATA_STREAM_TYPE
        )

        fun newDtc() = MenuItem(
            getStringFromResource(R.string.dtc_scan),
            R.drawable.icon_dtc_scan,
            MenuItemType.DTC
        )

        fun newFreeze() = MenuItem(
            getStringFromResource(R.string.vehicle_condition_snapshot),
            R.drawable.icon_freeze_frame,
            MenuItemType.FREEZE
        )

        fun newO2() = MenuItem(
            getStringFromResource(R.string.o2_sensor),
            R.drawable.icon_o2_sensor,
            MenuItemType.O2
        )

        /**
         * Labels HANDLE_THROTTLE_RESET with the oil_throttle_reset string. newThrottleReset below
         * builds a separate THROTTLE_RESET item with its own string and icon.
         */
        fun newHandleThrottleReset() = MenuItem(
            getStringFromResource(R.string.oil_throttle_reset),
            R.drawable.icon_handle_throttle_reset,
            MenuItemType.HANDLE_THROTTLE_RESET
        )

        fun newVehicleMountedTest() = MenuItem(
            getStringFromResource(R.string.vehicle_mounted_test),
            R.drawable.icon_vehicle_mounted_test,
            MenuItemType.VEHICLE_MOUNTED_TEST
        )

        fun newVehicleInfo() = MenuItem(
            getStringFromResource(R.string.vehicle_info),
            R.drawable.icon_vehicle_info,
            MenuItemType.VEHICLE_INFO
        )

        fun newReadinessTest() = MenuItem(
            getStringFromResource(R.string.readiness_test),
            R.drawable.icon_readiness_test,
            MenuItemType.READINESS_TEST
        )

        fun newEvap() = MenuItem(
            getStringFromResource(R.string.evap_test),
            R.drawable.icon_evap_test,
            MenuItemType.EVAP
        )

        fun newDtcLookup() = MenuItem(
            getStringFromResource(R.string.dtc_lookup),
            R.drawable.icon_dtc_lookup,
            MenuItemType.DTC_LOOKUP
        )

        /**
         * The PERFORMANCE_TEST item takes its label from the speed_test string.
         */
        fun newPerformanceTest() = MenuItem(
            getStringFromResource(R.string.speed_test),
            R.drawable.icon_performance_test,
            MenuItemType.PERFORMANCE_TEST
        )

        fun newChinaCheck() = MenuItem(
            getStringFromResource(R.string.china_check),
            R.drawable.icon_china_check,
            MenuItemType.CHINA_CHECK
        )

        /**
         * Builds the list anew on each call with exactly two entries in a fixed order: battery
         * check at index 0 and more functions at index 1.
         */
        fun getMenuItemList(): List<MenuItem> {
            val list = mutableListOf<MenuItem>()
            list.add(newBatteryCheckType())
            list.add(newMoreFunctionsType())
            return list
        }

        fun newVehicleSelf() = MenuItem(
            getStringFromResource(R.string.vehicle_self),
            R.drawable.icon_vehicle_self,
            MenuItemType.VEHICLE_SELF
        )

        /**
         * SCHEDULE_ANALYSIS_TYPE takes its label from the distance_analysis string.
         */
        fun newScheduleAnalysisType() = MenuItem(
            getStringFromResource(R.string.distance_analysis),
            R.drawable.icon_schedule_analysistype,
            MenuItemType.SCHEDULE_ANALYSIS_TYPE
        )

        /**
         * MAINTENANCE_RESET_TYPE is labelled with the oil_reset string.
         */
        fun newMaintenanceResetType() = MenuItem(
            getStringFromResource(R.string.oil_reset),
            R.drawable.icon_maintenance_reset,
            MenuItemType.MAINTENANCE_RESET_TYPE
        )

        fun newFaultScanning() = MenuItem(
            getStringFromResource(R.string.scan_fault1),
            R.drawable.icon_fault_scanning,
            MenuItemType.FAULT_SCANNING_TYPE
        )

        fun newABSExhaust() = MenuItem(
            getStringFromResource(R.string.abs_exhaust),
            R.drawable.icon_abs_exhaust,
            MenuItemType.ABS_EXHAUST
        )

        fun newThrottleReset() = MenuItem(
            getStringFromResource(R.string.special_func_throttle_reset),
            R.drawable.icon_throttle_reset,
            MenuItemType.THROTTLE_RESET
        )

        fun newBatteryCheckType() = MenuItem(
            getStringFromResource(R.string.bat_check),
            R.drawable.icon_battery_check,
            MenuItemType.BATTERY_CHECK_TYPE
        )

        fun newMoreFunctionsType() = MenuItem(
            getStringFromResource(R.string.text_more_functions),
            R.drawable.icon_more_functions,
            MenuItemType.MORE_FUNCTIONS_TYPE
        )

        /**
         * This is the only factory here that produces the OTHER type, labelled from
         * special_func_other.
         */
        fun newSpecialOther() = MenuItem(
            getStringFromResource(R.string.special_func_other),
            R.drawable.icon_special_other,
            MenuItemType.OTHER
        )
    }
}
