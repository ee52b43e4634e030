/*
 * Activates a device by serial number and queries its activation status, publishing UiResult
 * values on shared flows that the UI collects. For activation, a non-empty register code passed in
 * is used directly. Otherwise, when a device is connected, the view model asks it for its SN file
 * and waits up to 10 seconds for the 409 callback, which parses the reply and pushes the code into
 * a replay flow. Status queries go straight through launchRequest into their own flow.
 */
package com.telmeno.telmeno.ui.mydevice.viewmodel

import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.getSNFileInfo
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.model.devices.DeviceActiveStatusResponse
import com.telmeno.telmeno.ui.mydevice.repository.DeviceRepository
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.http.error.ApiStatus
import com.telmeno.baselibrary.http.response.UiResult
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.dal.detail.SnFileDataBean
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.LogTextFormatter

class DeviceActiveViewModel : BaseDeviceViewModel() {

    /**
     * Created lazily on first use and shared by both requests.
     */
    private val mDeviceRepository by lazy { DeviceRepository() }


    /** 激活结果（UiResult 方案） */
    private val _activeDeviceResult = MutableSharedFlow<UiResult<Boolean>>()
    val activeDeviceResult: SharedFlow<UiResult<Boolean>> = _activeDeviceResult.asSharedFlow()

    /** 设备激活状态结果（后端查询） */
    private val _activeStatusResult = MutableSharedFlow<UiResult<DeviceActiveStatusResponse?>>()
    val activeStatusResult: SharedFlow<UiResult<DeviceActiveStatusResponse?>> = _activeStatusResult.asSharedFlow()

    /**
     * registerCode 通道（replay=1）。
     * 由 onResponseCallback 的 409 分支写入 SnFileData，读取前先 emit null 清空旧值。
     */
    private val _snFileFlow = MutableSharedFlow<String?>(replay = 1)

    override fun isCompleteLifecycle(): Boolean = false

    /**
     * Only command 409 is handled, and null is returned for every command. A null or unparsable
     * message emits null, which the waiting first call ignores, so activation then runs until its
     * timeout.
     */
    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        if (cmd == 409) {
            // 使用 tryEmit 非阻塞
            // msg = SnFileDataBean JSON
            val snFileDataBean = msg?.let {
                runCatching { gson(true).fromJson<SnFileDataBean>(it, object : TypeToken<SnFileDataBean>() {}.type) }
                    .onFailure { e -> e.printStackTrace() }
                    .getOrNull()
            }
            _snFileFlow.tryEmit(snFileDataBean?.snFileData)
        }
        return null
    }

    override fun sentCommand() { /* 占位 */ }


    fun activeDevice(
        sn: String,
        registerCode: String? = null,
    ) {
        viewModelScope.launch {
            _activeDeviceResult.emit(UiResult.Loading())
            // 优先使用传入的 registerCode，为空时从已连接设备读取 SN 文件
            val finalRegisterCode = registerCode.takeIf { !it.isNullOrEmpty() }
                ?: if(!isConnectDevice()) null else {
                _snFileFlow.emit(null)
                // The request is sent only after the flow is cleared, so the only non-empty value
                // accepted is a reply that arrives after this call.
                getSNFileInfo(TelmenoSDK.getTelmenoSdk(this@DeviceActiveViewModel))
                // 超时10s等待响应
                withTimeoutOrNull(10000L) {
                    // Suspends until a non-empty code arrives. After 10000 ms, withTimeoutOrNull
                    // returns null instead, and activation falls through to the error branch.
                    _snFileFlow.first { !it.isNullOrEmpty() }
                }
            }
            // The code is empty when no device is connected, when the wait times out, or when
            // parsing yields no code.
            if (!finalRegisterCode.isNullOrEmpty()) {
                // The response goes to a throwaway flow. Success and failure reach
                // _activeDeviceResult only through the two callbacks.
                launchRequest(
                    {
                        mDeviceRepository.activeDevice(
                            account = AppInfoManager.getLoginUserAccount(),
                            token = AppInfoManager.getLoginToken(),
                            sn = sn,
                            registerCode = finalRegisterCode
                        )
                    },
                    MutableSharedFlow(),
                    false,
                    {
                        _activeDeviceResult.emit(UiResult.Success(true))
                    },
                    { code, message ->
                        _activeDeviceResult.emit(UiResult.Error(code, message))
                    }
                )
            } else {
                LogUtil.i(
                    LogTextFormatter.withTag(TAG, "#获取registerCode失败"),
                    saveToFile = true
                )
                // All ways of failing to get a register code end with the same generic failure
                // code and message.
                _activeDeviceResult.emit(UiResult.Error(ApiStatus.Fail.code, ApiStatus.Fail.message))
            }
        }
    }

    /**
     * 查询设备激活状态。
     * @param includeAuth 为 true 时携带 AppInfoManager 的账号与 token，否则传 null
     */
    fun getDeviceActiveStatus(sn: String, includeAuth: Boolean = true) {
        // Whatever launchRequest produces is emitted into _activeStatusResult for observers of
        // activeStatusResult.
        launchRequest(
            {
                // With includeAuth false, both account and token are sent as null.
                val account = if (includeAuth) AppInfoManager.getLoginUserAccount() else null
                val token   = if (includeAuth) AppInfoManager.getLoginToken()        else null
                mDeviceRepository.getDeviceActiveStatus(account, token, sn)
            },
            _activeStatusResult
        )
    }
}
