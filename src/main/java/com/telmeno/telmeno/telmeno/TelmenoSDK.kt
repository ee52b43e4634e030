/*
 * Owns the app's single SDK instance and the listeners that sit between it and app code. Every
 * telmenoSdk accessor and the telmeno property resolve, through the global Application, to one
 * lazily fetched instance. init sets the SDK language, sends a JSON parameter map to the SDK, then
 * installs one response dispatcher and one log listener. The dispatcher first checks each reply
 * for a disconnect status, then fans it out to the registered response listeners. Request
 * listeners are asked newest first, and syncRequestListener keeps the SDK's request hook set
 * exactly while their list is non-empty.
 */
package com.telmeno.telmeno.telmeno

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.constant.Constants
import com.telmeno.telmeno.constant.SDKConstants
import com.telmeno.telmeno.feedback.FeedbackManager
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.sdk.Telmeno
import com.google.gson.JsonParser
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

object TelmenoSDK {
    private val TAG = "TelmenoSDK"

    /**
     * The lazy delegate belongs to the enclosing object, not to each receiver. The first access
     * caches Telmeno.getInstance(), and every Application gets that same object.
     */
    val Application.telmenoSdk: Telmeno by lazy {
        Telmeno.getInstance()
    }

    private val appResponseListeners = CopyOnWriteArraySet<Telmeno.OnTelmenoListener>()

    private val appRequestListeners = CopyOnWriteArrayList<Telmeno.OnTelmenoRequestListener>()

    // 分发 SDK 响应给所有业务侧监听，返回第一个非空结果
    val onTelmenoListener = Telmeno.OnTelmenoListener { cmd, data ->
        tryHandleSdkDisconnect(cmd, data)
        // Every registered listener is invoked, in insertion order, even after a result is found.
        // Later non-null results are ignored, and an empty set yields null; the disconnect check
        // above always runs first.
        var cmdData: String? = null
        appResponseListeners.forEach {
            it.onResponse(cmd, data)?.let {
                if (cmdData == null) cmdData = it
            }
        }
        cmdData
    }

    /**
     * Level and throwable are dropped; only non-null messages reach the log.
     */
    private val onLogListener = Telmeno.OnTelmenoLogListener { level, tag, message, throwable ->
        if (message != null) {
            LogUtil.i(message, tag = "onLog", isOnlyProd = true)
        }
    }

    // 从最后注册的监听开始处理请求，返回第一个非空结果
    val onRequestListener: Telmeno.OnTelmenoRequestListener =
        Telmeno.OnTelmenoRequestListener { cmd ->
            for (i in appRequestListeners.indices.reversed()) {
                val result = appRequestListeners[i].onRequest(cmd)
                if (result != null) {
                    return@OnTelmenoRequestListener result
                }
            }
            null
        }

    /**
     * Detaches the dispatcher from the SDK; listeners in the app set stay but receive nothing
     * until init adds the dispatcher again.
     */
    fun removeOnTelmenoListener() {
        telmeno.removeOnTelmenoListener(onTelmenoListener)
    }

    /**
     * 通过 MyAppHelper 的全局 Application 获取 SDK 实例
     */
    val Context.telmenoSdk: Telmeno
        get() = MyAppHelper.application.telmenoSdk

    /**
     * Affects only the app set; the SDK keeps calling the dispatcher.
     */
    fun removeOnTelmenoListener(listener: Telmeno.OnTelmenoListener) {
        appResponseListeners.remove(listener)
    }

    val Activity.telmenoSdk: Telmeno
        get() = MyAppHelper.application.telmenoSdk

    val Fragment.telmenoSdk: Telmeno
        get() = MyAppHelper.application.telmenoSdk

    val ViewModel.telmenoSdk: Telmeno
        get() = MyAppHelper.application.telmenoSdk

    private fun isApkInDebug(context: Context): Boolean {
        return try {
            val info = context.applicationInfo
            // The infix and binds tighter than !=, so this is true when the debuggable bit is set;
            // any exception gives false.
            info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 统一同步SDK请求监听
     *
     * 只要存在任意业务侧监听，就将 SDK 请求回调注册到 [onRequestListener]；
     * 当业务侧监听全部移除后，注册 `null` 以停止向 SDK 提供请求实现。
     *
     * 调用点：
     * - [registerOnTelmenoRequestListener]：新增监听后调用；
     * - [removeOnTelmenoRequestListener]：移除监听后调用；
     * - [clearOnTelmenoRequestListeners]：清空监听后调用。
     */
    private fun syncRequestListener() {
        telmeno.setOnTelmenoRequestListener(if (appRequestListeners.isNotEmpty()) onRequestListener else null)
    }

    /**
     * 从 SDK 回调载荷中提取数值型 `status`，并在异常链路下兜底执行 `disconnect`。
     */
    private fun tryHandleSdkDisconnect(cmd: Int, data: String?) {
        // Replies without a readable numeric status return here, so even the cmd 203 branch below
        // runs only when data carries one.
        val status = tryParseStatus(data) ?: return

        if (status == SDKConstants.CODE_DISCONNECT_BETWEEN_DEVICE_AND_VEHICLE) {
            // For this status, commands 300 and 321 are left alone; any other command marks the
            // device disconnected and asks the SDK to disconnect.
            if (cmd != 300 && cmd != 321) {
                LogUtil.i("因为走到0x04而App主动断开连接", isOnlyProd = true)
                FeedbackManager.enqueueLog("蓝牙设备断开")
                DevicesManager.deviceConnectState = Constants.DISCONNECTED
                telmeno.disconnectDevice()
            }
        }

        // Command 203 marks the state disconnected whatever the status value, without calling
        // disconnectDevice.
        if (cmd == 203) {
            LogUtil.d("蓝牙断开连接！", tag = TAG)
            FeedbackManager.enqueueLog("蓝牙设备断开")
            DevicesManager.deviceConnectState = Constants.DISCONNECTED
        }
    }

    private fun tryParseStatus(data: String?): Int? {
        return try {
            // Null or blank data returns null before parsing. An absent status gives null through
            // the safe call, and a non-numeric one throws and is caught.
            if (data.isNullOrBlank()) return null
            val obj = JsonParser.parseString(data).asJsonObject
            obj.get("status")?.asInt
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * 移除所有业务侧注册的 SDK 请求监听
     *
     * 调用 [appRequestListeners] 的 `clear()` 后，再通过 [syncRequestListener] 把状态同步到 SDK：
     * 由于列表已空，[syncRequestListener] 会向 SDK 注册 `null`，从而停止向 SDK 提供请求实现。
     *
     * 与移除单个监听的差异：
     * - [removeOnTelmenoRequestListener]：从列表移除指定实例后调用 [syncRequestListener]；
     *   若移除后列表仍非空，则继续保留 SDK 监听；仅当最后一条监听也被移除时才停止。
     */
    fun clearOnTelmenoRequestListeners() {
        appRequestListeners.clear()
        syncRequestListener()
    }

    fun containsTelmenoListener(listener: Telmeno.OnTelmenoListener) =
        appResponseListeners.contains(listener)

    fun dispatchSdkCommand(
        telmeno: Telmeno = this.telmeno,
        cmd: Int,
        data: String?
    ): String {
        // The telmeno parameter defaults to the shared instance and comes before cmd and data, so
        // Kotlin callers that rely on the default must pass cmd and data by name.
        val result = telmeno.run(cmd, data)
        LogUtil.i("dispatchSdkCommand:${result}", tag = TAG)
        return result
    }

    val telmeno: Telmeno
        get() = MyAppHelper.application.telmenoSdk

    /**
     * Call form of the telmenoSdk accessors above: every owner gets the one shared instance.
     */
    fun getTelmenoSdk(owner: Any? = null): Telmeno = telmeno

    /**
     * The property telmeno already compiles to a JVM getTelmeno(), so this function needs another
     * JVM name to avoid a signature clash.
     */
    @JvmName("telmenoInstance")
    fun getTelmeno(): Telmeno = telmeno

    fun init(application: Application) {
        val sdkLanguage = SdkInfoKtx.getSDKLanguage()
        val resolvedLanguage = AppInfoManager.getSdkLanguage(sdkLanguage)
        if (resolvedLanguage != sdkLanguage) {
            LogUtil.i(
                "冷启动修正 SDK 语言：stored=$resolvedLanguage, resolved=$sdkLanguage",
                tag = TAG,
                isOnlyProd = true
            )
        }
        // sdkLanguage is stored whatever AppInfoManager resolved, so resolvedLanguage only feeds
        // the log line above.
        AppInfoManager.putSdkLanguage(sdkLanguage)
        AppInfoManager.putLanguageName(SdkInfoKtx.getAppHttpLanguage())
        application.telmenoSdk.globalSetLanguage(sdkLanguage)

        // Integer.getInteger reads a JVM system property; when telmeno.communication_mode is unset
        // or not an integer, the mode is 2.
        val map: MutableMap<String?, Any?> = HashMap()
        //通讯模式
        map["communication_mode"] = Integer.getInteger("telmeno.communication_mode", 2)

        //接口token
        map["token"] = "YOUR_TELMENO_TOKEN"
        //语言设置
        map["language"] = sdkLanguage
        //单位标准设置
        map["unitStandard"] = SdkInfoKtx.getUnitStandard()
        //蓝牙和定位权限
        map["requestCodeOpenBluetooth"] = 100
        map["requestCodeLocationPermission"] = 101

        //日志加密设置
        if (isApkInDebug(application)) {
            map["logIsEncrypt"] = 0
        } else {
            map["logIsEncrypt"] = 0
        }
        map["source"] = 1
        //设置是否处理下载事件
        map["downloadsState"] = 1

        val param = map.toJson()
        LogUtil.d("初始化SDK:$param", tag = TAG)
        // The init result is only logged, so the listener setup below runs whatever init returns.
        val result = application.telmenoSdk.init(application, param)
        LogUtil.i("Telmeno init:$result", tag = TAG)

        this.telmeno.apply {
            // Removing before adding keeps repeated init calls from registering the dispatcher
            // twice.
            removeOnTelmenoListener(onTelmenoListener)
            addOnTelmenoListener(onTelmenoListener)
            setOnTelmenoLogListener(onLogListener)

            // 请求侧统一由 syncRequestListener 驱动
            syncRequestListener()
        }
    }

    fun registerOnTelmenoListener(listener: Telmeno.OnTelmenoListener) {
        // No SDK call is needed here, because the dispatcher registered in init reads this set on
        // each reply; the set ignores duplicates.
        appResponseListeners.add(listener)
    }

    /**
     * 添加请求监听（已存在则不重复添加），并同步到 SDK
     */
    fun registerOnTelmenoRequestListener(listener: Telmeno.OnTelmenoRequestListener) {
        // The contains check keeps the list free of duplicates, so one remove call, which drops
        // only the first match, fully unregisters a listener.
        if (appRequestListeners.contains(listener).not()) appRequestListeners.add(listener)
        syncRequestListener()
    }


    fun removeOnTelmenoRequestListener(listener: Telmeno.OnTelmenoRequestListener) {
        appRequestListeners.remove(listener)
        syncRequestListener()
    }

}
