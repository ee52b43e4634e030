/*
 * Batch download device choices, each mapped to a configured device name and to the source vehicle
 * type that CommonManager resolves from that name.
 */
package com.telmeno.telmeno.ui.test

import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.download.SourceVehicleEnum

enum class BatchDownloadTarget(val displayName: String) {
    DEVICE_7000("7000"),
    DEVICE_3210_PRO("3210Pro");

    val deviceName: String
        get() = when (this) {
            DEVICE_7000 -> AppConfig.BTNAMEJUDGE_7000
            // 3210Pro maps to the 5000 name constant.
            DEVICE_3210_PRO -> AppConfig.BTNAMEJUDGE_5000
        }

    val sourceVehicle: SourceVehicleEnum
        get() = CommonManager.findDeviceNameType(deviceName)
}
