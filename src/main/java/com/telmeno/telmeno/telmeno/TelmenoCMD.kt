/*
 * Wraps device and vehicle operations as extension functions on the Telmeno SDK object. Each one
 * builds an optional JSON payload, logs it, and hands a numeric command code plus that payload to
 * TelmenoSDK through the private dispatchSdkCommand helper. Payloads are built from maps, Gson
 * JsonObject trees, or CommonBean and ReadCodeDetailBean objects, all serialized with toJson, and
 * the few functions that return a String pass back whatever the dispatcher returns. Some calls
 * touch shared state first: setEcu resets DataFlowManager, initSpecialCar reads the current device
 * from DevicesManager, and initOBBCopyCodeBin copies a language-specific code database into app
 * storage before telling the SDK to load it. The coroutine helpers send the language and then the
 * unit standard, pausing between them, and the plain top-level forms at the end take the SDK
 * instance as their first argument.
 */
package com.telmeno.telmeno.telmeno

import com.telmeno.telmeno.common.dataflow.DataFlowManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.config.DebugConfig
import com.telmeno.telmeno.model.devices.Device
import com.telmeno.telmeno.model.specialcar.CarInitParams
import com.telmeno.telmeno.obb.ObbPackageManager
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.dal.CommonBean
import com.telmeno.dal.ReadCodeDetailBean
import com.telmeno.sdk.Telmeno
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * 扫描设备时使用的归属 owner 标识。
 *
 * - [SCAN_OWNER_DEFAULT]：应用默认。
 * - [SCAN_OWNER_CONNECTION]：连接页扫描。
 * - [SCAN_OWNER_SPECIAL_DEVICE]：特殊设备页扫描。
 */
const val SCAN_OWNER_CONNECTION = "connection"


const val SCAN_OWNER_SPECIAL_DEVICE = "special_device"

/**
 * Private, so code outside this file only gets this owner through the default arguments of
 * scanDevice, scanDeviceForResult and stopScanDevice.
 */
private const val SCAN_OWNER_DEFAULT = "app_default"

/**
 * 通过 [TelmenoSDK] 下发指令
 */
private fun Telmeno.dispatchSdkCommand(cmd: Int, data: String?): String {
    // Single path for every command in this file; most wrappers ignore the returned String, and
    // only scanDeviceForResult, checkDevice and extFeedbackDmDevice pass it back.
    return TelmenoSDK.dispatchSdkCommand(this, cmd, data)
}

/**
 * 功能调用,发送【检测系统运行状态】指令【324】
 */
fun Telmeno.checkSystemStatus(makeId: Int = 0, codes: List<String>) {

    // Codes go as a plain string list here, unlike readTroubleCodesInfo, which wraps each code in
    // its own object.
    mapOf("make" to makeId, "codes" to codes).run {

        toJson().apply {

            LogUtil.i("正在发送【检测系统运行状态】指令【324】【${this}】")

            dispatchSdkCommand(324, this)
        }
    }

}


/**
 * 功能调用,发送【结束收集反馈信息】指令【403】
 */
fun Telmeno.extStopFeedback() {

    LogUtil.i("正在发送【结束收集反馈信息】指令【403】 ", canPrint = true)

    dispatchSdkCommand(403, null)


}

/**
 * 功能调用,发送【获取蓝牙信号强度】指令【209】
 */
fun Telmeno.getRssi() {
    dispatchSdkCommand(209, null)
}


/**
 * 功能调用,发送【连接车辆】指令【300】
 */
fun Telmeno.obdConnectVehicel() {

    LogUtil.i("正在发送【连接车辆】指令【300】 ")

    dispatchSdkCommand(300, null)


}

/**
 * 功能调用,发送【读取车辆信息】指令【318】
 */
fun Telmeno.obdReadVehicleInfo() {

    LogUtil.i("正在发送【读取车辆信息】指令【318】")

    dispatchSdkCommand(318, null)


}

/**
 * 功能调用,发送【读取单个车辆信息】指令【326】
 */
fun Telmeno.obdReadVehicleInfoValue(pid: Int) {

    // Only pid is set on a fresh bean; every other field keeps whatever default CommonBean gives
    // it.
    CommonBean().run {
        this.setPid(pid)
        this.toJson().run {
            LogUtil.i("正在发送【读单个车辆信息】指令【326】【$this】")

            dispatchSdkCommand(326, this)
        }
    }


}


/**
 * 功能调用,发送【读取氧传感器】指令【314】
 */
fun Telmeno.obdReadO2Sensor() {

    CommonBean().run {
        // Type 0 is what separates this request from obdReadMode06, which sends the same command
        // 314 with type 1.
        this.setType(0)
        this.toJson().run {
            LogUtil.i("正在发送【读取氧传感器】指令【314】$this")

            dispatchSdkCommand(314, this)
        }
    }


}

/**
 * 功能调用,发送【读取EVAP测试】指令【317】
 */
fun Telmeno.obdTestEvap() {

    LogUtil.i("正在发送【读取Evap检测】指令【317】")

    dispatchSdkCommand(317, null)


}

/**
 * 功能调用,发送【读取车载监测系统测试】指令【314】
 */
fun Telmeno.obdReadMode06() {

    // Same command 314 as obdReadO2Sensor; type 1 is the only difference in the payload.
    CommonBean().setType(1).run {
        this.toJson().run {

            LogUtil.i("正在发送【读取车载监测系统测试】指令【314】$this")

            dispatchSdkCommand(314, this)
        }


    }


}

/**
 * 功能调用,发送【读取全部就绪状态】指令【311】
 */
fun Telmeno.obdReadImReadinessAll() {

    LogUtil.i("正在发送【读全部就绪状态】指令【311】")


    dispatchSdkCommand(311, null)


}

/**
 * 功能调用,发送【断开连接车辆】指令【301】
 */
fun Telmeno.obdDisconnectVehicel() {

    LogUtil.i("正在发送【断开连接车辆】指令【301】 ")

    dispatchSdkCommand(301, null)


}

/**
 * 功能调用,发送【获取支持的车辆信息】指令【325】
 */
fun Telmeno.obdReadSupportVehicleInfoPids() {

    LogUtil.i("正在发送【读取支持的车辆信息】指令【325】")

    dispatchSdkCommand(325, null)


}

/**
 * 功能调用,发送【获取所支持的流】指令【306】
 */
fun Telmeno.obdReadSupportPids() {

    LogUtil.i("正在发送【读取所支持的流】指令【306】 ")

    dispatchSdkCommand(306, null)


}

/**
 * 功能调用,发送【读取冻结帧】指令【310】
 */
fun Telmeno.readFreezeFrame(faultCode: String? = null) {

    CommonBean().run {
        // faultCode defaults to null and is stored without any check, so the request can go out
        // with no code value.
        this.setValueData(faultCode)
        this.toJson().run {
            LogUtil.i("正在发送【冻结帧】指令【310】 【${this}】")

            dispatchSdkCommand(310, this)
        }
    }


}


/**
 * 功能调用,发送【检查OBD2的氧传感器、监控、车辆信息、组件测试功能是否支持】指令【321】
 */
fun Telmeno.checkSupportFunctions() {

    LogUtil.i("正在发送【检查OBD2的氧传感器、监控、车辆信息、组件测试功能是否支持】指令【321】")

    dispatchSdkCommand(321, null)


}

/**
 * 功能调用,发送【读取多个故障码信息】指令【315】
 */
fun Telmeno.readTroubleCodesInfo(makeId: Int = 0, codes: List<String>?) {
    // A null list is turned into an empty one, so the command is still sent, just with no codes.
    val correctCodes = mutableListOf<String>()
    if (codes != null) {
        correctCodes.addAll(codes)
    }
    // Each code becomes its own object, e.g. ["P0100","P0200"] becomes
    // [{code:P0100},{code:P0200}].
    mapOf("make" to makeId, "codes" to correctCodes.map { mapOf("code" to it) }).run {

        toJson().apply {

            LogUtil.i("正在发送【获取多条故障码信息】指令【315】【${this}】")

            dispatchSdkCommand(315, this)
        }
    }

}

/**
 * 功能调用,发送【故障诊断】指令【302】
 */
fun Telmeno.readAllTroubleCode(makeId: Int = 0) {

    mapOf("make" to makeId).run {

        this.toJson().run {
            LogUtil.i("正在发送【故障诊断】指令【302】【$this】")

            dispatchSdkCommand(302, this)

        }
    }

}


/**
 * 功能调用,发送【读取多个pid值】指令【307】
 */
fun Telmeno.sendObdReadMultiplePidValue(isLoop: Int = 0, pids: List<Int>, isSleep: Boolean = false) {


    // Built as a Gson tree so that the sleepTime key appears only when isSleep is true; with
    // isSleep false the object holds just loop and pids.
    JsonObject().apply {
        addProperty("loop", isLoop)
        if (isSleep) {
            // This value is fixed and not derived from any argument.
            addProperty("sleepTime", 250)
        }

        // Each pid becomes an object, e.g. pids [12, 13] give [{pid:12},{pid:13}]; an empty list
        // still adds an empty pids array.
        val array = JsonArray()
        pids.forEach {
            array.add(JsonObject().apply {
                addProperty("pid", it)
            })
        }

        add("pids", array)
    }.toJson().run {
        LogUtil.i("正在发送【读取多个pid值】指令【307】【${this}】")
        dispatchSdkCommand(307, this)
    }


}

/**
 * 功能调用,发送【读取基础的pid】指令【309】
 */
fun Telmeno.obdReadPidInfo(data: List<Int>) {

    CommonBean().run {
        // Pids keep the order of data, and the list is wrapped in a new ArrayList before it is
        // stored on the bean.
        val pids = mutableListOf<CommonBean.Pids>().apply {
            data.forEach {
                add(CommonBean.Pids().apply {
                    setPid(it)
                })
            }
        }
        setPids(ArrayList(pids))
        toJson().run {

            LogUtil.i("正在发送【读取基础的pid】指令【309】 【${this}】")

            dispatchSdkCommand(309, this)
        }
    }

}

/**
 * 功能调用,发送【MIL灯点亮后行驶的距离】指令【308】
 */
fun Telmeno.commonInstructionReadOneMilDistance() {

    CommonBean().run {
        // The pid and loop are fixed because the function takes no arguments, so this is the only
        // place to change them.
        setPid(0x2B).setLoop(0)

        toJson().run {
            LogUtil.i("正在发送【MIL灯点亮后行驶的距离】指令【308】【$this】")

            dispatchSdkCommand(308, this)
        }
    }

}


/**
 * 功能调用,发送【读取图表的数据】指令【405】
 */
fun Telmeno.extBatChart() {

    LogUtil.i("正在发送【读取图表的数据】指令【405】")

    dispatchSdkCommand(405, null)


}

/**
 * 功能调用,发送【获取实时电压】指令【404】
 */
fun Telmeno.extBatCheck(isLoop: Boolean = true) {

    CommonBean().run {
        // The Boolean is mapped to a numeric loop flag, true to 1 and false to 0. checkBat sends
        // the same command 404 but takes the integer directly and defaults to 0, while this one
        // defaults to looping.
        this.setLoop(if (isLoop) 1 else 0)
        this.toJson().run {
            LogUtil.i("正在发送【获取实时电压】指令【404】【$this】")

            dispatchSdkCommand(404, this)
        }
    }

}

/**
 * 功能调用,发送【退出读取图表】指令【406】
 */
fun Telmeno.exitBatQuit() {

    LogUtil.i("正在发送【退出读取图表】指令【406】")

    dispatchSdkCommand(406, null)


}

/**
 * 功能调用,发送【电池检测】指令【404】
 */
fun Telmeno.checkBat(loop: Int = 0) {

    // Shares command 404 with extBatCheck; here the caller passes the loop value itself.
    mapOf("loop" to loop).run {
        this.toJson().run {
            LogUtil.i("正在发送【电池检测】指令【404】【$this】")

            dispatchSdkCommand(404, this)
        }
    }

}



/**
 * 功能调用,发送【清码】指令【305】
 */
fun Telmeno.clearFaults() {

    LogUtil.i("正在发送【清码】指令【305】 ")

    dispatchSdkCommand(305, null)


}

/**
 * 功能调用,发送【退出专车】指令【505】
 */
fun Telmeno.exitSpecialCar() {

    LogUtil.i("正在发送【退出专车】指令【505】")

    dispatchSdkCommand(505, null)


}

/**
 * 功能调用,发送【专车逆初始化】指令【502】
 */
fun Telmeno.unInitSpecialCar() {

    LogUtil.i("正在发送【专车逆初始化】指令【502】")


    dispatchSdkCommand(502, null)


}



/**
 * 功能调用,发送【初始化专车】指令【501】
 */
fun Telmeno.initSpecialCar(params: CarInitParams) {

    mutableMapOf<String, Any?>().run {
        // SysTask is added only for a positive vidInput; zero or negative values leave the key out
        // entirely.
        if (params.vidInput > 0)
            this["SysTask"] = mapOf(
                "TaskOperateID" to 1,
                "TaskClass" to 0,
                "TaskID" to 1,
                "VID" to params.vidInput
            )
        // Path and name are joined with no separator, e.g. path "a/" and carName "bmw" give
        // "a/BMW", so any separator has to come from path.
        this["carname"] = params.path + params.carName.uppercase()
        this["funtype"] = params.funType

        // Null when DevicesManager has no current device.
        this["product"] = DevicesManager.getDevice()?.name
        this["unittype"] = 0
        // A non-empty VIN is sent with IsReadVin 0; a null or empty vinInput sends IsReadVin 1 and
        // no VIN key.
        if (params.vinInput?.isNotEmpty() == true){
            this["VIN"] = params.vinInput
            this["IsReadVin"] = 0
        }else{
            this["IsReadVin"] = 1
        }

        this.toJson().run {
            LogUtil.i("正在发送【初始化专车】指令【501】 【${this}】")

            dispatchSdkCommand(501, this)
        }
    }


}


/**
 * 功能调用,发送【固件升级】指令【401】
 */
fun Telmeno.upgradeFirmware(params: JSONObject) {

    LogUtil.i("正在发送【固件升级】指令【401】")
    // The JSONObject is sent as its string form without changes, and its content is not logged.
    dispatchSdkCommand(401, params.toString())


}


/**
 * 功能调用,发送【设置车或者ECU】指令【105】
 */
fun Telmeno.setEcu(ecuid: String) {

    mapOf("ecu" to ecuid).run {
        // The reset runs before the command is dispatched, so it happens whatever the dispatcher
        // returns.
        DataFlowManager.reset()

        this.toJson().run {

            LogUtil.i("正在发送【设置ECU】指令【105】【$this】")

            dispatchSdkCommand(105, this)
        }
    }


}


/**
 * 功能调用,发送【读取故障码详情】指令【304】
 */
fun Telmeno.obdReadTroubleCodeDetail(makeId: Int = 0, code: String?) {


    val troubleCodeBean = ReadCodeDetailBean()
    troubleCodeBean.setCode(code)
    troubleCodeBean.setMake(makeId)

    // toJson runs twice, once for the log and once for the send, on the same unchanged bean.
    LogUtil.i("正在发送【读故障码详情】指令【304】【${troubleCodeBean.toJson()}】")

    dispatchSdkCommand(304, troubleCodeBean.toJson())


}


fun Telmeno.disconnectDevice() {
    // Called before command 203 is dispatched.
    unCmdLock()
    LogUtil.i("正在发送【设备断开连接】指令【203】 ")
    dispatchSdkCommand(203, null)

}


/**
 * 功能调用,发送【扫描蓝牙设备】指令【200】
 */
fun Telmeno.scanDevice(timeout: Int = 10, owner: String = SCAN_OWNER_DEFAULT) {
    // Discards the reply; use scanDeviceForResult when the caller needs it.
    scanDeviceForResult(timeout, owner)
}

/**
 * 功能调用,发送【扫描蓝牙设备】指令【200】，返回 SDK 结果
 */
fun Telmeno.scanDeviceForResult(timeout: Int = 10, owner: String = SCAN_OWNER_DEFAULT): String {
    // The owner sent here is the one a matching stopScanDevice call should pass, e.g.
    // SCAN_OWNER_CONNECTION on both calls.
    mapOf("timeout" to timeout, "owner" to owner).run {

        return dispatchSdkCommand(200, this.toJson())
    }

}


/**
 * 功能调用,用于安卓下停止扫描ble设备【201】（跟扫描蓝牙设备200是一对的） android独有
 */
fun Telmeno.stopScanDevice(owner: String = SCAN_OWNER_DEFAULT) {
    // Defaults to the same owner as scanDevice, so default scans and stops pair up.
    mapOf("owner" to owner).run {
        dispatchSdkCommand(201, this.toJson())
    }

}


/**
 * 功能调用,发送【连接设备】指令【202】
 */
fun Telmeno.connect(device: Device) {
    val deviceJson = device.toJson()

    // The full serialized Device is logged before the connect command goes out.
    LogUtil.i("开始连接设备信息：$deviceJson", canPrint = true)
    dispatchSdkCommand(202, deviceJson)

}

/**
 * 功能调用,发送【获取蓝牙设备信息】指令【208】
 */
fun Telmeno.getDeviceInfo() {

    dispatchSdkCommand(208, null)
}

/**
 * 功能调用,发送【检测设备是否连接】指令【205】
 */
fun Telmeno.checkDevice(): String {

    // Returns the dispatcher's raw string unparsed.
    return dispatchSdkCommand(205, null)
}


/**
 * 功能调用,发送【打开蓝牙】指令【207】
 */
fun Telmeno.openBluetooth() {


    dispatchSdkCommand(207, null)


}


/**
 * 功能调用,发送【打开/关闭DM设备】指令【410】
 */
fun Telmeno.extFeedbackDmDevice(filePath: String): String {

    mapOf("path" to filePath).run {


        return dispatchSdkCommand(410, this.toJson())

    }

}

/**
 * 功能调用,发送【开始收集反馈信息】指令【402】
 */
fun Telmeno.extFeedback() {

    LogUtil.i("正在发送【收集反馈信息】指令【402】 ", canPrint = true)

    dispatchSdkCommand(402, null)


}

/**
 * 功能调用,发送【读取固件版本信息】指令【400】
 */
fun Telmeno.getFirmwareInfo() {

    LogUtil.i("正在发送【获取固件版本信息】指令【104】")


    CommonBean().run {
        // Type 0 is the only field set for command 400.
        setType(0)
        toJson().run {
            dispatchSdkCommand(400, this)

        }
    }


}

/**
 * 功能调用,发送【设置休眠时间】指令【104】
 */
fun Telmeno.instructionSleepTime(sleepTime: Int) {

    LogUtil.i("正在发送【设置休眠时间】指令【104】")


    CommonBean().run {
        // Communication mode, language and ECU always go as 0 in the same payload as the sleep
        // time.
        setCommunication_mode(0)
        setLanguage(0)
        setEcu(0)
        setSleepTime(sleepTime)
        dispatchSdkCommand(104, this.toJson())
    }


}


/**
 * 功能调用,发送【设置多语言】指令【102】
 */
fun Telmeno.globalSetLanguage(language: Int) {

    mapOf("language" to language).run {

        // toJson runs once for the log and again for the send.
        LogUtil.i("正在发送【设置语言】指令【102】${this.toJson()}")


        dispatchSdkCommand(102, this.toJson())

    }

}

/**
 * 功能调用,发送【设置计量单位制】指令【107】
 */
fun Telmeno.globalUnitStandard(unitStandard: Int) {

    mapOf("unitStandard" to unitStandard).run {
        LogUtil.i("正在发送【设置单位制式】指令【107】${this.toJson()}")


        dispatchSdkCommand(107, this.toJson())

    }

}

/**
 * 功能调用,发送【取消】指令【103】
 */
fun Telmeno.globalCancelSending() {


    LogUtil.i("正在发送【取消】指令【103】 ")

    // Only in debug builds, every frame of the current thread's stack is logged to show where a
    // cancel came from. Any exception there is printed, and the cancel command is still sent.
    if (DebugConfig.isDebug)
        try {
            val caller = Thread.currentThread().stackTrace
            for (element in caller) {
                LogUtil.d("正在发送【取消】指令堆栈===>${element}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    dispatchSdkCommand(103, null)


}

/**
 * 读取SN数据文件信息
 */
fun Telmeno.getSNFileInfo() {

    LogUtil.i("正在发送【读取sn文件信息（用于类似7000设备的激活信息）】指令【409】")


    dispatchSdkCommand(409, null)


}

/**
 * 拷贝 code 库到 SDK 目录并通知 SDK 加载【322】
 */
fun Telmeno.initOBBCopyCodeBin() {


    // Resolves to <filesDir>/code/telmeno_temp.bin in app-private storage.
    val filePath = MyAppHelper.getApplication().filesDir.toString() + File.separator

    val codeFilePath = filePath + "code" + File.separator + "telmeno_temp.bin"
    val copied = copyTelmenoCodeBinToSdkPath(codeFilePath)
    // If the copy fails, the flag is set to false and command 322 is never sent.
    if (!copied) {
        AppInfoManager.setOBBCopyCodeBin(false)
        return
    }

    // Nests the file path under params; cmd and loadCodeBin are fixed values.
    mutableMapOf<String, Any>().run {
        this["cmd"] = 2001
        this["loadCodeBin"] = false
        this["params"] =
            mutableMapOf<String, Any>().run {
                this["path"] = codeFilePath
                this
            }
        this
    }.run {

        this.toJson().run {
            LogUtil.i("request：$this", canPrint = true)
            dispatchSdkCommand(322, this)

        }
    }


    // Set after dispatch no matter what dispatchSdkCommand returned; only a failed copy clears the
    // flag.
    AppInfoManager.setOBBCopyCodeBin(true)


}

/**
 * 安装内置的 `code_db/telmeno_<lang>.bin` 到 SDK code 目录。
 */
private fun copyTelmenoCodeBinToSdkPath(codeFilePath: String): Boolean {
    val context = MyAppHelper.getApplication()
    val targetFile = File(codeFilePath)
    // An old file is deleted first so a stale database never survives a failed copy. Parent
    // directories are created because FileOutputStream does not create them.
    if (targetFile.exists()) {
        targetFile.delete()
    }
    targetFile.parentFile?.mkdirs()

    val assetCandidates = resolveTelmenoCodeBinAssetCandidates()
    // Candidates are tried in order. For each path, a file installed through ObbPackageManager
    // takes precedence over the bundled asset of the same path, and the first successful copy ends
    // the search.
    for (assetPath in assetCandidates) {
        val installed = ObbPackageManager.installedAsset(context, assetPath)
        if (installed != null) {
            installed.inputStream().use { input ->
                FileOutputStream(targetFile).use { output -> input.copyTo(output) }
            }
            LogUtil.i("telmeno code db copied from OBB/$assetPath to ${targetFile.absolutePath}", canPrint = true)
            return true
        }
        // Only IOException moves on to the next candidate; a missing asset throws
        // FileNotFoundException, which is an IOException. Exceptions from the OBB copy above are
        // not caught here.
        try {
            context.assets.open(assetPath).use { input ->
                FileOutputStream(targetFile).use { output -> input.copyTo(output) }
            }
            LogUtil.i("telmeno code db copied from assets/$assetPath to ${targetFile.absolutePath}", canPrint = true)
            return true
        } catch (_: IOException) {
            // try next candidate
        }
    }

    // Removes any partly written file before reporting failure.
    if (targetFile.exists()) {
        targetFile.delete()
    }
    LogUtil.e("telmeno code db not found in language assets: ${assetCandidates.joinToString()}")
    return false
}

private fun resolveTelmenoCodeBinAssetCandidates(): List<String> {
    // Aliases collapse to one file name, e.g. zh-TW, tw and hk map to zh_hant and nb maps to no;
    // any other value is used as-is in lower case.
    val lang = when (SdkInfoKtx.appHttpLanguage.lowercase()) {
        "zh_hans", "cn", "zh", "zh-cn" -> "zh_hans"
        "zh_hant", "tw", "hk", "zh-tw", "zh-hk" -> "zh_hant"
        "no", "nb" -> "no"
        else -> SdkInfoKtx.appHttpLanguage.lowercase()
    }
    // The preferred language comes first, then English, then Simplified Chinese. distinct drops
    // repeats, e.g. lang "en" yields two candidates.
    return listOf(
        "code_db/telmeno_${lang}.bin",
        "code_db/telmeno_en.bin",
        "code_db/telmeno_zh_hans.bin"
    ).distinct()
}

/**
 * 功能调用,发送【快速进入码】指令【407】
 */
fun Telmeno.getFastCode(type: Int = 3) {

    mapOf("type" to type).run {
        this.toJson().run {
            LogUtil.i("正在发送【快速进入码】指令【407】【$this】")

            dispatchSdkCommand(407, this)
        }
    }

}


fun Telmeno.globalSetLanguageThenUnitStandard(
    scope: CoroutineScope,
    language: Int = SdkInfoKtx.SDKLanguage,
    unitStandard: Int = SdkInfoKtx.unitStandard,
    intervalMillis: Long = 1000L,
    onUnitStandardSent: (() -> Unit)? = null,
    onFailure: ((Throwable) -> Unit)? = null
) {
    // Runs on IO. runCatching catches any throwable from either command or delay, including
    // cancellation, and routes it to onFailure.
    scope.launch(Dispatchers.IO) {
        runCatching {
            setLanguageThenUnitStandard(
                language = language,
                unitStandard = unitStandard,
                intervalMillis = intervalMillis
            )
        }.onSuccess {
            // Callbacks are switched to Main. onUnitStandardSent fires only after both commands
            // and both delays finish.
            withContext(Dispatchers.Main) {
                onUnitStandardSent?.invoke()
            }
        }.onFailure {
            LogUtil.e("设置 SDK 语言或单位制式失败", it, canPrint = true)
            withContext(Dispatchers.Main) {
                onFailure?.invoke(it)
            }
        }
    }
}

/**
 * 在 IO 线程依次设置 SDK 语言和单位制式，
 * 两个命令之间和结束后都延时 [intervalMillis]。
 */
suspend fun Telmeno.setLanguageThenUnitStandard(
    language: Int,
    unitStandard: Int,
    intervalMillis: Long = 1000L
) {
    // With the default 1000 ms interval, the whole call takes about two seconds, and the language
    // always goes out before the unit standard.
    withContext(Dispatchers.IO) {
        globalSetLanguage(language)
        delay(intervalMillis)
        globalUnitStandard(unitStandard)
        delay(intervalMillis)
    }
}

// Call forms with the SDK instance passed as the first argument
@JvmName("obdReadVehicleInfoOf") fun obdReadVehicleInfo(telmeno: Telmeno): Unit = telmeno.obdReadVehicleInfo()
/**
 * JvmName gives each of these its own JVM name. Without it, they would clash with the extension
 * functions, which compile to static methods with the same name and a Telmeno first parameter.
 */
@JvmName("obdReadO2SensorOf") fun obdReadO2Sensor(telmeno: Telmeno): Unit = telmeno.obdReadO2Sensor()
@JvmName("obdTestEvapOf") fun obdTestEvap(telmeno: Telmeno): Unit = telmeno.obdTestEvap()
@JvmName("obdReadMode06Of") fun obdReadMode06(telmeno: Telmeno): Unit = telmeno.obdReadMode06()
@JvmName("obdReadImReadinessAllOf") fun obdReadImReadinessAll(telmeno: Telmeno): Unit = telmeno.obdReadImReadinessAll()
@JvmName("obdReadSupportPidsOf") fun obdReadSupportPids(telmeno: Telmeno): Unit = telmeno.obdReadSupportPids()
@JvmName("readFreezeFrameOf") fun readFreezeFrame(telmeno: Telmeno, faultCode: String? = null): Unit = telmeno.readFreezeFrame(faultCode)
@JvmName("readTroubleCodesInfoOf") fun readTroubleCodesInfo(telmeno: Telmeno, makeId: Int = 0, codes: List<String>?): Unit = telmeno.readTroubleCodesInfo(makeId, codes)
@JvmName("readAllTroubleCodeOf") fun readAllTroubleCode(telmeno: Telmeno, makeId: Int = 0): Unit = telmeno.readAllTroubleCode(makeId)
@JvmName("sendObdReadMultiplePidValueOf") fun sendObdReadMultiplePidValue(telmeno: Telmeno, isLoop: Int = 0, pids: List<Int>, isSleep: Boolean = false): Unit = telmeno.sendObdReadMultiplePidValue(isLoop, pids, isSleep)
@JvmName("commonInstructionReadOneMilDistanceOf") fun commonInstructionReadOneMilDistance(telmeno: Telmeno): Unit = telmeno.commonInstructionReadOneMilDistance()
@JvmName("clearFaultsOf") fun clearFaults(telmeno: Telmeno): Unit = telmeno.clearFaults()
@JvmName("upgradeFirmwareOf") fun upgradeFirmware(telmeno: Telmeno, params: JSONObject): Unit = telmeno.upgradeFirmware(params)
@JvmName("setEcuOf") fun setEcu(telmeno: Telmeno, ecuid: String): Unit = telmeno.setEcu(ecuid)
@JvmName("obdReadTroubleCodeDetailOf") fun obdReadTroubleCodeDetail(telmeno: Telmeno, makeId: Int = 0, code: String?): Unit = telmeno.obdReadTroubleCodeDetail(makeId, code)
@JvmName("disconnectDeviceOf") fun disconnectDevice(telmeno: Telmeno): Unit = telmeno.disconnectDevice()
/**
 * Defaults mirror the extensions, including the private SCAN_OWNER_DEFAULT, which callers can use
 * through these defaults.
 */
@JvmName("scanDeviceOf") fun scanDevice(telmeno: Telmeno, timeout: Int = 10, owner: String = SCAN_OWNER_DEFAULT): Unit = telmeno.scanDevice(timeout, owner)
@JvmName("scanDeviceForResultOf") fun scanDeviceForResult(telmeno: Telmeno, timeout: Int = 10, owner: String = SCAN_OWNER_DEFAULT): String = telmeno.scanDeviceForResult(timeout, owner)
@JvmName("stopScanDeviceOf") fun stopScanDevice(telmeno: Telmeno, owner: String = SCAN_OWNER_DEFAULT): Unit = telmeno.stopScanDevice(owner)
@JvmName("connectOf") fun connect(telmeno: Telmeno, device: Device): Unit = telmeno.connect(device)
@JvmName("getDeviceInfoOf") fun getDeviceInfo(telmeno: Telmeno): Unit = telmeno.getDeviceInfo()
@JvmName("checkDeviceOf") fun checkDevice(telmeno: Telmeno): String = telmeno.checkDevice()
@JvmName("extFeedbackDmDeviceOf") fun extFeedbackDmDevice(telmeno: Telmeno, filePath: String): String = telmeno.extFeedbackDmDevice(filePath)
@JvmName("getFirmwareInfoOf") fun getFirmwareInfo(telmeno: Telmeno): Unit = telmeno.getFirmwareInfo()
@JvmName("instructionSleepTimeOf") fun instructionSleepTime(telmeno: Telmeno, sleepTime: Int): Unit = telmeno.instructionSleepTime(sleepTime)
@JvmName("globalUnitStandardOf") fun globalUnitStandard(telmeno: Telmeno, unitStandard: Int): Unit = telmeno.globalUnitStandard(unitStandard)
@JvmName("globalCancelSendingOf") fun globalCancelSending(telmeno: Telmeno): Unit = telmeno.globalCancelSending()
@JvmName("getSNFileInfoOf") fun getSNFileInfo(telmeno: Telmeno): Unit = telmeno.getSNFileInfo()
@JvmName("initOBBCopyCodeBinOf") fun initOBBCopyCodeBin(telmeno: Telmeno): Unit = telmeno.initOBBCopyCodeBin()
