package com.telmeno.baselibrary.utils

import android.app.Application
import android.os.Build
import com.telmeno.baselibrary.helper.AppManager
import com.telmeno.baselibrary.log.LogUtil

/**
 * 设备信息：启动时记录一次，便于日志定位问题
 */
object DeviceInfoUtils {

    fun init(application: Application) {
        val info = "brand=${Build.BRAND}, model=${Build.MODEL}, android=${Build.VERSION.RELEASE}" +
            " (sdk ${Build.VERSION.SDK_INT}), app=${AppManager.getAppVersionName(application)}"
        LogUtil.i(info, tag = "DeviceInfo")
    }
}
