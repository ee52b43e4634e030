package com.telmeno.baselibrary.helper

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * 应用信息：名称、版本与设备型号
 */
object AppManager {

    private lateinit var application: Application

    fun init(application: Application) {
        this.application = application
    }

    fun getAppName(context: Context): String {
        val info = context.applicationInfo
        return context.packageManager.getApplicationLabel(info).toString()
    }

    /**
     * The versionName from the package; "" when the package cannot be read or has none.
     */
    fun getAppVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    fun getDeviceBuildModel(): String = Build.MODEL

    fun getDeviceBuildRelease(): String = Build.VERSION.RELEASE
}
