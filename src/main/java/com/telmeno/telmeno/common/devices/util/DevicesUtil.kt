/*
 * Converts raw device readings into display values: a status code into a DevicesParams string
 * (empty for unknown codes), and an RSSI into a level from 0 to 4 or a weak flag.
 */
package com.telmeno.telmeno.common.devices.util

import com.telmeno.telmeno.common.devices.params.DevicesParams

object DevicesUtil {

    fun getStatusToStr(status: Int): String {
        return when (status) {
            11 -> DevicesParams.nullPoint
            209 -> DevicesParams.notPair
            0 -> DevicesParams.homeConnectSuccess
            else -> ""
        }
    }


    /**
     * Buckets are 10 wide from -65 down. For example, -70 fails the first check and passes -75,
     * giving 1.
     */
    fun getRssiIvStateByRssi(deviceRssi: Int): Int{
        return when {
            deviceRssi >= -65 -> {
                0
            }
            deviceRssi >= -75 -> {
                1
            }
            deviceRssi >= -85 -> {
                2
            }
            deviceRssi >= -95 -> {
                3
            }
            else -> {
                4
            }
        }
    }

    fun isWeakSignal(deviceRssi: Int): Boolean{
        // This is true exactly when getRssiIvStateByRssi gives 3 or 4.
        return deviceRssi < -85
    }
}
