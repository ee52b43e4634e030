/*
 * Runs a firmware version check and a firmware upgrade for a connected device through the Telmeno
 * SDK, and publishes each result through LiveData for the screen to observe. After sentCommand(),
 * the first 103 response says whether the link is ready. A 400 response carries the device's
 * firmware info, which checkUpgrade compares with the bundled latest version for devicesName. A
 * 401 response streams upgrade status and progress. firmwareUpgrade() builds the upgrade
 * parameters and sends them. Every send unlocks the SDK command lock, issues the command, then
 * tries to lock it again.
 */
package com.telmeno.telmeno.ui.mydevice.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.TelmenoOBDParse
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.disconnectDevice
import com.telmeno.telmeno.telmeno.getFirmwareInfo
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.telmeno.telmeno.upgradeFirmware
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.config.DebugConfig
import com.telmeno.telmeno.ext.compareVersion
import com.telmeno.telmeno.model.devices.FirmwareUpgradeModel
import com.telmeno.telmeno.obb.ObbPackageManager
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getStringFromResource
import com.telmeno.dal.BeanGetFirmwareInfo
import com.telmeno.dal.CommonBean

import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Responses arrive through onResponseCallback, so devicesName must be set before a 400 response
 * arrives for the version check to run.
 */
class FirmwareUpgradeViewModel : BaseDeviceViewModel() {

    //获取设备当前的版本信息
    val getFirmwareInfoLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * Set to true after a successful first 103 response. It goes back to false once checkUpgrade
     * finishes, when the 103 check fails, or on disconnect.
     */
    val loadingLiveData by lazy { MutableLiveData<Boolean>() }
    val currentVersionLiveData by lazy { MutableLiveData<String>() }
    val newVersionLiveData by lazy { MutableLiveData<String>() }
    /**
     * True means an upgrade is offered and false means the firmware is current.
     */
    val versionStateLiveData by lazy { MutableLiveData<Boolean>() }
    val newVersionContentLiveData by lazy { MutableLiveData<String>() }

    /**
     * Upgrade progress in percent; values above 100 are clamped to 100 before posting.
     */
    val progressBarLiveData by lazy { MutableLiveData<Int>() }
    /**
     * Posts false when the upgrade fails or reports status 1 or 2, and true only after the success
     * sequence in the 401 handler has run.
     */
    val updateStatusLiveData by lazy { MutableLiveData<Boolean>() }

    private var beanGetFirmwareInfo: BeanGetFirmwareInfo? = null
    /**
     * True when the last 400 response gave no usable version, or when firmwareUpgrade() found the
     * device not connected. While it is true, the upgrade send waits 25 seconds. Only a new 400
     * response can set it back to false.
     */
    private var isFirmInforManceNotSuccess = false
    /**
     * Must exactly match a key of scbVersionUpgradeMap. Otherwise checkUpgrade returns before
     * clearing the loading state.
     */
    var devicesName: String = ""
    /**
     * sentCommand() clears this so that only the first 103 response after it is acted on; later
     * ones are only logged.
     */
    private var initialized = false

    companion object {

        /**
         * Maps the device name to its target version and its firmware file name. Lookups use the
         * exact name. Two names share the same 5700 entry.
         */
        val scbVersionUpgradeMap: Map<String, FirmwareUpgradeModel> by lazy {
            linkedMapOf(
                AppConfig.BTNAMEJUDGE_3210 to FirmwareUpgradeModel(
                    FirmwareDeviceConfig.VERSION3210,
                    "McuCode-3210-1.90.002"
                ),
                AppConfig.BTNAMEJUDGE_5000 to FirmwareUpgradeModel(
                    FirmwareDeviceConfig.VERSION3210PRO,
                    "McuCode3210Pro-V1.03.008"
                ),
                AppConfig.BTNAMEJUDGE_3110 to FirmwareUpgradeModel(
                    FirmwareDeviceConfig.VERSION3110,
                    "McuCode-3110-1.90.002"
                ),
                AppConfig.BTNAMEJUDGE_3310 to FirmwareUpgradeModel(
                    FirmwareDeviceConfig.VERSION3310,
                    "McuCode3310_V1.02.006"
                ),
                AppConfig.BTNAMEJUDGE_3910 to FirmwareUpgradeModel(
                    FirmwareDeviceConfig.VERSION3910,
                    "McuCode3910_V1.02.006"
                ),
                AppConfig.BTNAMEJUDGE_3610 to FirmwareUpgradeModel(
                    FirmwareDeviceConfig.VERSION3610,
                    "McuCode3610_V1.02.006"
                ),
                AppConfig.BTNAMEJUDGE_7000 to FirmwareUpgradeModel(
                    FirmwareDeviceConfig.VERSION7000,
                    "McuCode_7000_V1.01.012"
                ),
                AppConfig.BTNAMEJUDGE_DM5900 to FirmwareUpgradeModel(
                    FirmwareDeviceConfig.VERSION_DM5700,
                    "McuCode_5700_V1.00.000"
                ),
                AppConfig.BTNAMEJUDGE_HK1008 to FirmwareUpgradeModel(
                    FirmwareDeviceConfig.VERSION_DM5700,
                    "McuCode_5700_V1.00.000"
                )

            )
        }

        /**
         * Version strings in the dotted, zero-padded form passed to compareVersion and sent as the
         * upgrade "version" parameter.
         */
        object FirmwareDeviceConfig {
            //固件升级的版本
            const val VERSION3210 = "01.90.002"
            const val VERSION3210PRO = "01.03.008"
            const val VERSION3110 = "01.90.002"
            const val VERSION3310 = "01.02.006"
            const val VERSION3910 = "01.02.006"
            const val VERSION3610 = "01.02.006"
            const val VERSION7000 = "01.01.012"
            const val VERSION_DM5700 = "01.00.000"


            //测试版本
            const val VERSION3610_TEST = "01.00.999"
            const val VERSION7000_TEST = "01.00.999"
            const val VERSION_DM5700_TEST = "01.00.999"
            const val VERSION_TEST = "9999.99.999"
        }

    }

    /**
     * Publishes the current and offered versions for btName. It does nothing for an unknown name.
     * If no firmware info has been parsed yet, it only clears the loading state.
     */
    private fun checkUpgrade(
        btName: String,
        isDebug: Boolean = DebugConfig.isFirmwareUpgrade()
    ) {
        val firmwareUpgradeModel = scbVersionUpgradeMap[btName] ?: return
        beanGetFirmwareInfo?.let { beanGetFirmwareInfo ->
            var version = beanGetFirmwareInfo.version
            // A null version is shown as the latest version. An empty one is posted as is.
            currentVersionLiveData.postValue(version ?: firmwareUpgradeModel.latestVersion)
            // A missing version is treated as needing an upgrade, so the latest version is
            // offered.
            if (version.isNullOrEmpty()) {
                newVersionLiveData.postValue(firmwareUpgradeModel.latestVersion)
                newVersionContentLiveData.postValue(R.string.fixedknownbugs.getStringFromResource())
                versionStateLiveData.postValue(true)
            } else {
                val compareResult = compareVersion(version, firmwareUpgradeModel.latestVersion)
                // Only a result of -1 counts as the device being behind. Any other result is
                // treated as not behind.
                val hasNewVersion = compareResult == -1
                // In debug mode an upgrade is offered even when the device is already current.
                // Only non-debug with no newer version hides the offer.
                if (!isDebug && !hasNewVersion) {
                    versionStateLiveData.postValue(false)
                } else {
                    newVersionLiveData.postValue(firmwareUpgradeModel.latestVersion)
                    newVersionContentLiveData.postValue(R.string.fixedknownbugs.getStringFromResource())
                    versionStateLiveData.postValue(true)
                }
            }
        }
        loadingLiveData.postValue(false)
    }

    /**
     * Ignores null data and always returns null. Each command number is handled on its own.
     */
    override fun onResponseCallback(cmd: Int, data: String?): String? {
        data?.let {
            when (cmd) {
                103 -> {
                    //仅处理sentCommand之后的第一次103响应
                    if (!initialized) {
                        initialized = true
                        val isSuccessful = TelmenoOBDParse.isSuccessful(TelmenoSDK.getTelmenoSdk(this), data)
                        if (isSuccessful) {
                            loadingLiveData.postValue(true)
                            getFirmwareInfoLiveData.postValue(true)
                        } else {
                            getFirmwareInfoLiveData.postValue(false)
                            loadingLiveData.postValue(false)
                        }
                    } else {
                        LogUtil.i("103指令被执行！", tag = TAG)
                    }

                }
                400 -> {
                    //获取设备当前的版本号
                    beanGetFirmwareInfo = gson(true).fromJson(
                        data,
                        object : TypeToken<BeanGetFirmwareInfo>() {}.type
                    )
                    // A null parse result or a null or empty version counts as a failed read. This
                    // flag later makes firmwareUpgrade() wait 25 seconds before sending.
                    isFirmInforManceNotSuccess = beanGetFirmwareInfo?.let {
                        it.version.isNullOrEmpty()
                    } ?: true
                    checkUpgrade(devicesName)
                }
                401 -> {
                    //固件升级
                    val commonBean = gson(true).fromJson<CommonBean>(
                        data,
                        object : TypeToken<CommonBean>() {}.type
                    )
                    // Status 1 and status 2 both end the upgrade as failed, before progress is
                    // looked at.
                    when (commonBean.status) {
                        1 -> {
                            updateStatusLiveData.postValue(false)
                        }
                        2 -> {
                            updateStatusLiveData.postValue(false)
                        }
                        else -> {
                            // Any event other than 1 is a progress report. For example, progress
                            // 120 is posted as 100 and 45 is posted as 45.
                            if (commonBean.event != 1) {
                                progressBarLiveData.postValue(
                                    if (commonBean.progress > 100) {
                                        100
                                    } else {
                                        commonBean.progress
                                    }
                                )
                            } else {
                                // Event 1 marks the end of the upgrade: progress below 100 is a
                                // failure and progress of 100 or more is a success.
                                if (commonBean.progress < 100) {
                                    //升级失败
                                    updateStatusLiveData.postValue(false)
                                } else {
                                    //升级成功
                                    viewModelScope.launch(Dispatchers.IO) {
                                        withContext(Dispatchers.Main) {
                                            progressBarLiveData.postValue(100)
                                        }
                                        delay(2000)
                                        withContext(Dispatchers.Main) {
                                            // If no firmware info was ever parsed, the version is
                                            // not updated and checkUpgrade only clears loading.
                                            beanGetFirmwareInfo?.apply {
                                                version = scbVersionUpgradeMap[devicesName]?.latestVersion
                                            }
                                            checkUpgrade(devicesName, false)
                                            DevicesManager.markFirmwareUpgradeSucceeded()
                                            updateStatusLiveData.postValue(true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Also cancels any pending SDK sends and stops the loading indicator so the screen does not
     * hang on a dead link.
     */
    override fun disconnect(deviceName: String?) {
        super.disconnect(deviceName)
        globalCancelSending()
        loadingLiveData.postValue(false)
    }


    //断开设备
    fun disconnectDevice() {
        // The !! throws a NullPointerException if the SDK returns no lock handle. The unlock,
        // send, relock order is shared by every send in this class.
        TelmenoSDK.getTelmenoSdk(this).unCmdLock()!!.apply {
            disconnectDevice(this)
            tryCmdLock()
        }
    }

    //获取设备当前版本
    fun getFirmwareInfo() {
        TelmenoSDK.getTelmenoSdk(this)
            .unCmdLock()!!
            .apply {
                // The reply comes back as command 400 in onResponseCallback.
                getFirmwareInfo(this)
                tryCmdLock()
            }
    }

    fun globalCancelSending() {
        TelmenoSDK.getTelmenoSdk(this).unCmdLock()!!.apply {
            globalCancelSending(this)
            tryCmdLock()
        }
    }

    //执行固件升级
    fun firmwareUpgrade(btName: String?) {
        // A missing connection forces the 25-second wait before sending.
        if (!DevicesManager.isConnectSucceed()) {
            isFirmInforManceNotSuccess = true
        }
        btName?.let {
            val paramsJsonObject = JSONObject()
            // For a name with no entry, the function returns without sending anything.
            val scbVersionUpgrade = scbVersionUpgradeMap[it] ?: return
            paramsJsonObject.put("type", 0)
            paramsJsonObject.put("version", scbVersionUpgrade.latestVersion)
            // If the firmware .bin is installed as an asset, the path gets a trailing "/";
            // otherwise the bare firmware name is sent.
            val asset = ObbPackageManager.installedAsset(
                MyAppHelper.getApplication(),
                scbVersionUpgrade.firmware + ".bin"
            )
            val path =
                asset?.let { scbVersionUpgrade.firmware + "/" } ?: scbVersionUpgrade.firmware
            paramsJsonObject.put(
                "path", path
            )
            // The wait runs on IO so the main thread is not blocked, and the send itself runs on
            // Main.
            viewModelScope.launch(Dispatchers.IO) {
                if (isFirmInforManceNotSuccess) {
                    delay(25 * 1000L)
                }
                withContext(Dispatchers.Main) {
                    // Inside the coroutine, this is the coroutine scope, so the view model is
                    // named explicitly. Progress and the result come back as command 401.
                    TelmenoSDK.getTelmenoSdk(this@FirmwareUpgradeViewModel).unCmdLock()!!
                        .apply {
                            upgradeFirmware(this, paramsJsonObject)
                            tryCmdLock()
                        }
                }
            }
        }
    }

    /**
     * initialized must be cleared before cancelling, so that the next 103 response counts as the
     * first one.
     */
    override fun sentCommand() {
        initialized = false
        globalCancelSending()
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the command lock when the view model is cleared, so a pending lock is not left
        // held.
        unCmdLock()
    }

    fun unCmdLock() {
        // Unlike the send helpers, this call has no !!, so a null result is simply ignored.
        TelmenoSDK.getTelmenoSdk(this).unCmdLock()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Also releases the lock when the observed lifecycle owner is destroyed.
        unCmdLock()
    }

}
