/*
 * Runs the evaporative-system test through the SDK and reduces the outcome to one EvapUiState.
 * startTest sets Loading and sends the request. A command 317 response is parsed from JSON, and a
 * parse failure or non-zero status yields Unsupported. parseSdkData and parseSelfCheckData each
 * build up to two EvapItem rows, leak test first and then filter regeneration, keeping only
 * results of zero or more. Either posts Empty when no row remains. parseSelfCheckData reads the
 * same two results from a SelfCheckEvapBean instead of the SDK response.
 */
package com.telmeno.telmeno.ui.obd.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.obdTestEvap
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.model.obd.SelfCheckEvapBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.utils.getStringFromResource
import com.telmeno.dal.EvapBean
import com.google.gson.reflect.TypeToken

class EvapTestViewModel : BaseDeviceViewModel() {

    companion object {
        /**
         * These pids are matched against each SDK entry's pid and are reused as the ids of the
         * self-check rows.
         */
        const val EVAP_LEAK_TEST_PID = 1
        const val EVAP_FILTER_REGENERATION_PID = 2
    }

    private val _uiState = MutableLiveData<EvapUiState>(EvapUiState.Idle)
    val uiState: LiveData<EvapUiState> = _uiState

    private fun string(resId: Int) = getStringFromResource(resId)

    override fun sentCommand() {
    }

    fun startTest() {
        // Loading is set synchronously with value, while every later state arrives through
        // postValue.
        _uiState.value = EvapUiState.Loading
        obdTestEvap(TelmenoSDK.getTelmenoSdk(this@EvapTestViewModel))
    }

    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        when (cmd) {
            317 -> {
                var evapBean: EvapBean? = null
                if (msg != null) {
                    evapBean = try {
                        gson(true).fromJson(
                            msg, object : TypeToken<EvapBean>() {}.type
                        )
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                }
                if (evapBean == null) {
                    //接口出错
                    _uiState.postValue(EvapUiState.Unsupported)
                } else {
                    // Only status 0 leads to parsing; every other status gives the same
                    // Unsupported state as a parse failure.
                    if (evapBean.status == 0) {
                        parseSdkData(evapBean)
                    } else {
                        _uiState.postValue(EvapUiState.Unsupported)
                    }
                }
            }
        }
        return null
    }

    fun parseSdkData(evapInfo: EvapBean?) {
        // A null bean and a null data list are both treated as empty.
        val dataList = evapInfo?.data ?: emptyList()
        if (dataList.isEmpty()) {
            _uiState.postValue(EvapUiState.Empty)
            return
        }
        // find takes the first matching entry. For example, entries (1, -1) and (1, 2) give a leak
        // row with result 2, because negative results are skipped.
        val leakTestResult = dataList.find { it.pid == EVAP_LEAK_TEST_PID && it.result >= 0 }?.let {
            EvapItem(EVAP_LEAK_TEST_PID, string(R.string.evaporative_system_leak_test), it.result)
        }
        val filterRegenerationResult =
            dataList.find { it.pid == EVAP_FILTER_REGENERATION_PID && it.result >= 0 }?.let {
                EvapItem(
                    EVAP_FILTER_REGENERATION_PID,
                    string(R.string.particulate_filter_regeneration),
                    it.result
                )
            }
        val list = listOfNotNull(leakTestResult, filterRegenerationResult)
        if (list.isEmpty()) {
            _uiState.postValue(EvapUiState.Empty)
            return
        }
        _uiState.postValue(EvapUiState.Content(list))
    }

    fun parseSelfCheckData(evapInfo: SelfCheckEvapBean?) {
        if (evapInfo == null) {
            _uiState.postValue(EvapUiState.Empty)
            return
        }

        // For example, a test1Ready of -1 omits the leak row, while 0 keeps it with result 0.
        val result1 = evapInfo.test1Ready.takeIf { it >= 0 }?.let {
            EvapItem(EVAP_LEAK_TEST_PID, string(R.string.evaporative_system_leak_test), it)
        }

        val result2 = evapInfo.test2Ready.takeIf { it >= 0 }?.let {
            EvapItem(EVAP_FILTER_REGENERATION_PID, string(R.string.particulate_filter_regeneration), it)
        }

        val items = listOfNotNull(result1, result2)
        if (items.isEmpty()) {
            _uiState.postValue(EvapUiState.Empty)
            return
        }

        _uiState.postValue(EvapUiState.Content(items))
    }
}
