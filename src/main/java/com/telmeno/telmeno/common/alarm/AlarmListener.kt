/*
 * Receives threshold states; AlarmHelper passes true when a reading reaches its threshold.
 */
package com.telmeno.telmeno.common.alarm

interface AlarmListener {
    /**
     * 转速超预警
     */
    fun onRevAlarm(isStatus: Boolean)

    /**
     * 车速超预警
     */
    fun onSpeedAlarm(isStatus: Boolean)

    /**
     * 水温超预警
     */
    fun onWaterTemperatureAlarm(isStatus: Boolean)
}
