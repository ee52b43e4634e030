/*
 * Reading kinds AlarmHelper dispatches on; the fatigue kind ignores the value.
 */
package com.telmeno.telmeno.common.alarm

enum class AlarmsEnumType {
    SPEED_TYPE, WATERTEMPERATURE_TYPE, REV_TYPE, FATIGUEJUDGMENT_TYPE
}
