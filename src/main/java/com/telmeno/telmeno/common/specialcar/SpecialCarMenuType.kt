/*
 * Integer codes for kinds of special-car menu, kept as compile-time constants so callers can
 * compare or switch on plain Int values. Codes 1 through 21 run without gaps.
 */
package com.telmeno.telmeno.common.specialcar

/**
 * Menu type definitions.
 */
object SpecialCarMenuType {
    const val ROOT_MENU = 1
    const val SYSTEM_SELECTION = 2
    const val BASIC_FUNCTION_MENU = 3
    const val SPECIAL_FUNCTION_MENU = 4
    const val SYSTEM_CATEGORY_MENU = 5
    const val NORMAL_MENU = 6
    const val COMMON_SYSTEM = 7
    const val VEHICLE_DIAGNOSTIC_MAIN_MENU = 8
    const val VEHICLE_SERIES = 9
    const val CHASSIS = 10
    const val VEHICLE_INSPECTION_MENU = 11
    const val DATA_FLOW_SYSTEM_MENU = 12
    const val DIAGNOSTIC_HEAD_SELECTION = 13
    const val MARKET_REGION = 14
    const val FUEL_TYPE = 15
    const val ENGINE_MODEL = 16
    const val MODEL_YEAR = 17
    const val BRAND = 18
    const val COUNTRY = 19
    const val STEERING_WHEEL_POSITION = 20
    const val TRANSMISSION_TYPE = 21
    /**
     * This code sits apart at 99, so checks over the 1–21 run leave it out.
     */
    const val ROOT_MENU_3310 = 99
}
