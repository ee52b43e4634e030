/*
 * Converts speed and temperature values from metric into the unit standard reported by SdkInfoKtx
 * and returns the same numeric type the caller passed. Rev values and non-numeric values pass
 * through unchanged.
 */
package com.telmeno.telmeno.common.alarm

import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.unit.DisplayUnitHelper

class UnitHelper : UnitListener {
    enum class UnitEnumType {
        SPEED_TYPE,            //速度
        TEMPERATURE_TYPE,      //温度
        REV_TYPE               //转速
    }

    override fun <T> transitionUnit(type: UnitEnumType, value: T): T {
        // Read on every call, so a change of unit standard applies to the next conversion.
        val unitStandard = SdkInfoKtx.getUnitStandard()
        return when (type) {
            UnitEnumType.SPEED_TYPE -> {
                convertNumber(value){
                    DisplayUnitHelper.speedFromMetric(it.toFloat(), unitStandard)
                }
            }

            UnitEnumType.TEMPERATURE_TYPE -> {
                convertNumber(value){
                    DisplayUnitHelper.temperatureFromMetric(it.toFloat(), unitStandard)
                }
            }

            UnitEnumType.REV_TYPE -> {
                value
            }
        }
    }

    private fun <T> convertNumber(value: T, convert: (Number) -> Float): T {
        // Non-numbers are returned as they are, without conversion.
        if (value !is Number) return value
        val result = convert(value)
        // The Float result is cast back to the input's type, and toInt truncates: if an Int input
        // converts to 62.9, it comes back as 62.
        @Suppress("UNCHECKED_CAST")
        return when (value) {
            is Int -> result.toInt() as T
            is Long -> result.toLong() as T
            is Double -> result.toDouble() as T
            is Float -> result as T
            else -> result as T
        }
    }
}
