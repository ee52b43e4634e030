/*
 * Drives the OBD monitor screen. startDetection marks the state as loading and sends an O2 or mode
 * 06 read through the SDK bound to this view model. The device's JSON reply reaches
 * onResponseCallback, which turns it into Empty, Content or Unsupported on uiState. Replies with
 * any other cmd are ignored.
 */
package com.telmeno.telmeno.ui.obd.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.obdReadMode06
import com.telmeno.telmeno.telmeno.obdReadO2Sensor
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.model.obd.DiagnosticType
import com.telmeno.telmeno.model.obd.MonitorItemsMapper
import com.telmeno.baselibrary.ext.gson
import com.telmeno.dal.O2CommonBean
import com.google.gson.reflect.TypeToken

/**
 * O2 and MODE_6 are both requested with cmd 314 (type 0 or 1), and both replies come back as cmd
 * 314, so onResponseCallback updates the state for either.
 */
class MonitorViewModel : BaseDeviceViewModel() {

    private val _uiState = MutableLiveData<MonitorUiState>(MonitorUiState.Idle)
    val uiState: LiveData<MonitorUiState> = _uiState

    /**
     * 处理 O2 数据响应（cmd = 314）。
     */
    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        if (cmd == 314) {
            // A null msg or a JSON parse failure leaves bean null, and that lands in the
            // Unsupported branch below.
            val bean = msg?.let { json ->
                runCatching {
                    gson(true).fromJson<O2CommonBean>(json, object : TypeToken<O2CommonBean>() {}.type)
                }.onFailure { it.printStackTrace() }.getOrNull()
            }
            if (bean != null && bean.status == 0) {
                val read = MonitorItemsMapper.toGroupedItems(bean)
                // postValue works from any thread. The posted state is applied later on the main
                // thread.
                _uiState.postValue(if (read.isEmpty()) MonitorUiState.Empty else MonitorUiState.Content(read))
            } else {
                // 解析失败或状态非 0：展示“不支持”
                _uiState.postValue(MonitorUiState.Unsupported)
            }
        }
        // Returns null for every cmd, including 314.
        return null
    }

    fun startDetection(type: DiagnosticType = DiagnosticType.O2) {
        // setValue must run on the main thread, so startDetection has to be called from there.
        _uiState.value = MonitorUiState.Loading
        when (type) {
            // Only sends the request. The result arrives asynchronously through
            // onResponseCallback.
            DiagnosticType.O2 -> obdReadO2Sensor(
                TelmenoSDK.getTelmenoSdk(
                    this
                )
            )

            DiagnosticType.MODE_6 -> obdReadMode06(
                TelmenoSDK.getTelmenoSdk(
                    this
                )
            )

            else -> _uiState.value = MonitorUiState.Idle
        }
    }

    override fun sentCommand() {
        // no-op
    }
}
