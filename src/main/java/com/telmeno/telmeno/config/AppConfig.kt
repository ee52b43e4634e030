package com.telmeno.telmeno.config

import com.telmeno.telmeno.constant.HttpConstant
import com.telmeno.telmeno.ext.dealDevicePrefix

/**
 * 设备蓝牙名称与接口地址
 *
 * Telmeno product names carry the device prefix chosen by AppInfoManager.getSpWithPrefixType,
 * so they are read on every access.
 */
object AppConfig {

    val BTNAMEJUDGE_3110 get() = "Telmeno 3110".dealDevicePrefix()
    val BTNAMEJUDGE_3210 get() = "Telmeno 3210".dealDevicePrefix()
    val BTNAMEJUDGE_3310 get() = "Telmeno 3310".dealDevicePrefix()
    val BTNAMEJUDGE_3610 get() = "Telmeno 3610".dealDevicePrefix()
    val BTNAMEJUDGE_3910 get() = "Telmeno 3910".dealDevicePrefix()

    /** 3210Pro, the multi-vehicle network project. */
    val BTNAMEJUDGE_5000 get() = "Telmeno 3210Pro".dealDevicePrefix()
    val BTNAMEJUDGE_7000 get() = "Telmeno 7000".dealDevicePrefix()
    val BTNAMEJUDGE_7610_PRO get() = "Telmeno 7610 Pro".dealDevicePrefix()

    const val BTNAMEJUDGE_DM3100 = "DM3100"
    const val BTNAMEJUDGE_DM5100 = "DM5100"
    const val BTNAMEJUDGE_DM5100BT = "DM5100BT"
    const val BTNAMEJUDGE_DM5700 = "DM5700"
    const val BTNAMEJUDGE_DM5900 = "DM5900"
    const val BTNAMEJUDGE_DM5970 = "DM5970"
    const val BTNAMEJUDGE_HK1008 = "HK1008"

    /**
     * Every device name the app connects to.
     */
    val BTNAMEDATAS: List<String>
        get() = listOf(
            BTNAMEJUDGE_3110, BTNAMEJUDGE_3210, BTNAMEJUDGE_3310, BTNAMEJUDGE_3610,
            BTNAMEJUDGE_3910, BTNAMEJUDGE_5000, BTNAMEJUDGE_7000, BTNAMEJUDGE_7610_PRO,
            BTNAMEJUDGE_DM3100, BTNAMEJUDGE_DM5100, BTNAMEJUDGE_DM5100BT, BTNAMEJUDGE_DM5700,
            BTNAMEJUDGE_DM5900, BTNAMEJUDGE_DM5970, BTNAMEJUDGE_HK1008
        )

    /**
     * DM3100 and DM5100 connect only over USB (OTG); every other name can be used over Bluetooth.
     */
    fun isBluetoothSupported(deviceName: String?): Boolean {
        if (deviceName.isNullOrBlank()) return false
        return deviceName != BTNAMEJUDGE_DM3100 && deviceName != BTNAMEJUDGE_DM5100
    }

    val URL get() = HttpConstant.URL_PREFIX + HttpConstant.URL
    val FEEDBACKURL get() = HttpConstant.URL_PREFIX + HttpConstant.FEEDBACKURL
    val UPLOAD get() = HttpConstant.URL_PREFIX + HttpConstant.UPLOAD
    val VIDEO get() = HttpConstant.URL_PREFIX + HttpConstant.VIDEO
    val FEEDBACKFILEURL get() = HttpConstant.URL_PREFIX + HttpConstant.FEEDBACKFILEURL
    val STS_SERVER_URL get() = HttpConstant.URL_PREFIX + HttpConstant.STS_SERVER_URL
}
