package com.telmeno.telmeno.config

import com.telmeno.telmeno.delegate.LazyCacheSync
import com.telmeno.telmeno.model.devices.DevicePrefixEnum
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.storage.datastore.AppDataStore

/**
 * 调试开关：只在可调试包里生效，开关值由测试页修改并持久保存
 */
object DebugConfig {

    /**
     * Follows the debuggable flag that MyAppHelper.init read from the application info.
     */
    val isDebug: Boolean
        get() = MyAppHelper.isDebug()

    @JvmName("isDebugBuild")
    fun isDebug(): Boolean = isDebug

    /**
     * 2 selects the production host in HttpConstant; 0 and 1 are the test and development hosts.
     */
    const val defaultUrlType = 2

    val defaultWithPrefix = DevicePrefixEnum.TELMENO_WITH_PREFIX

    var isFirmwareUpgrade by LazyCacheSync(
        loader = { AppDataStore.getData("debug_firmware_upgrade", false) },
        saver = { value -> AppDataStore.putData("debug_firmware_upgrade", value) }
    )

    /**
     * Forced firmware upgrade is a debug feature only.
     */
    @JvmName("isFirmwareUpgradeEnabled")
    fun isFirmwareUpgrade(): Boolean = isDebug && isFirmwareUpgrade

    var isDebugSn by LazyCacheSync(
        loader = { AppDataStore.getData("debug_sn", false) },
        saver = { value -> AppDataStore.putData("debug_sn", value) }
    )

    /**
     * Car voltage used in debug builds once a car is connected.
     */
    var carVoltageValue by LazyCacheSync(
        loader = { AppDataStore.getData("debug_car_voltage", 13.2) },
        saver = { value -> AppDataStore.putData("debug_car_voltage", value) }
    )
}
