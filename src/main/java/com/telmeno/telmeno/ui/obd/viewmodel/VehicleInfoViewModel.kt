/*
 * Drives a vehicle-information screen: it asks the device SDK for supported info PIDs or for one
 * PID's value, then turns the JSON replies into LiveData. The load methods set the loading flag on
 * the caller's thread and start an SDK request. Replies come back through onResponseCallback,
 * chosen by command code, which clears loading with postValue and publishes either the supported
 * list or one detail item. loadPidValue records per PID whether the request came from the base
 * section, and the reply handler reads that back to rename PIDs 1 to 3.
 */
package com.telmeno.telmeno.ui.obd.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.obdReadSupportVehicleInfoPids
import com.telmeno.telmeno.telmeno.obdReadVehicleInfoValue
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.model.pid.FreezeFrameGroupBean
import com.telmeno.telmeno.model.pid.PidBean
import com.telmeno.telmeno.ui.obd.adapter.PidGroup
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.utils.getStringFromResource
import com.telmeno.dal.AdvancedAllVehicleInfoBean
import com.google.gson.reflect.TypeToken

class VehicleInfoViewModel : BaseDeviceViewModel() {

    companion object {
        /**
         * Command codes that onResponseCallback switches on; a reply with any other code is
         * ignored.
         */
        private const val ReadSupportInfoCmd = 0x145
        private const val ReadInfoValueCmd = 0x146
    }

    private val _baseInfo = MutableLiveData<List<AdvancedAllVehicleInfoBean.Data>>()
    val baseInfo: LiveData<List<AdvancedAllVehicleInfoBean.Data>> = _baseInfo

    private val _advancedInfo = MutableLiveData<List<AdvancedAllVehicleInfoBean.Data>>()
    val advancedInfo: LiveData<List<AdvancedAllVehicleInfoBean.Data>> = _advancedInfo

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _isUnsupported = MutableLiveData<Boolean>()
    val isUnsupported: LiveData<Boolean> = _isUnsupported

    private val _pidDetail = MutableLiveData<AdvancedAllVehicleInfoBean.Data>()
    val pidDetail: LiveData<AdvancedAllVehicleInfoBean.Data> = _pidDetail

    /**
     * Fallback origin flag, used when fromBaseByPid holds no entry for a reply's pid.
     */
    @Volatile
    private var isFromBase = false
    /**
     * Keys are nullable so a reply's pid can be looked up directly, and entries are never removed.
     * All access goes through synchronized because replies are handled in onResponseCallback, not
     * in loadPidValue.
     */
    private val fromBaseByPid = HashMap<Int?, Boolean>()
    //<editor-fold defaultstate="collapsed" desc="Data Processing">
    private fun string(resId: Int): String {
        return getStringFromResource(resId)
    }

    // 转换数据为UI需要的格式
    fun convertToPidGroups(data: AdvancedAllVehicleInfoBean.Data): List<PidGroup> {
        return listOf(
            PidGroup(
                title = data.pidName,
                values = data.pidValues ?: emptyList()
            )
        )
    }

    /**
     * A null tids list gives one group with an empty pidList. A null or empty value shows the
     * obd_nonsupport text instead.
     */
    fun convertToTidGroups(data: AdvancedAllVehicleInfoBean.Data): List<FreezeFrameGroupBean> {
        val freezeGroup = FreezeFrameGroupBean()
        val tids = data.tids ?: emptyList()
        freezeGroup.pidList = tids.map {
            val pidName = it.name
            val pidValue = if (it.value.isNullOrEmpty()) string(R.string.obd_nonsupport) else it.value
            val pidUnit = it.unit
            PidBean(name = pidName, value = pidValue, unit = pidUnit)
        }
        return listOf(freezeGroup)
    }

    /**
     * Returns true for pids below 4, for 5 and for 7 through 14; for example 4, 6 and 0xF give
     * false.
     */
    fun isPidMode(pid: Int) = pid < 0x4 || pid == 0x5 || (pid in 0x7..0xE)
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="LoadData">
    fun loadPidValue(pid: Int, fromBase: Boolean = false) {
        // The origin is stored before the request is sent, so the reply handler can find it.
        isFromBase = fromBase
        synchronized(fromBaseByPid) { fromBaseByPid[pid] = fromBase }
        // setValue requires the main thread, unlike the postValue calls in the reply handler.
        _isLoading.value = true
        val sdk = TelmenoSDK.getTelmenoSdk(this)
        sdk.obdReadVehicleInfoValue(pid)
    }

    fun loadVehicleInfo() {
        _isLoading.value = true
        // 重置不支持状态
        _isUnsupported.value = false
        val sdk = TelmenoSDK.getTelmenoSdk(this)
        sdk.obdReadSupportVehicleInfoPids()
    }

    override fun sentCommand() {

    }

    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        when (cmd) {
            ReadSupportInfoCmd -> {
                // Loading is cleared before parsing, so the indicator stops even when the reply
                // can't be read.
                _isLoading.postValue(false)
                // A null msg or unparseable JSON yields a null bean, which falls through to the
                // unsupported branch.
                val bean = msg?.let {
                    runCatching {
                        gson(true)
                            .fromJson<AdvancedAllVehicleInfoBean>(
                                it,
                                object : TypeToken<AdvancedAllVehicleInfoBean>() {}.type
                            )
                    }.onFailure { it.printStackTrace() }.getOrNull()
                }
                // Only status 0 counts as success. baseInfo gets just pids 1 to 3, while
                // advancedInfo gets the full list, including those same items.
                if (bean?.status == 0) {
                    val datas = bean.datas ?: emptyList()
                    _baseInfo.postValue(
                        datas.filter {
                            it.pid in 0x1..0x3
                        }
                    )
                    _advancedInfo.postValue(
                        datas
                    )
                } else _isUnsupported.postValue(true)
            }
            ReadInfoValueCmd -> {
                _isLoading.postValue(false)
                val detailBean = msg?.let {
                    runCatching {
                        gson(true)
                            .fromJson<AdvancedAllVehicleInfoBean>(
                                it,
                                object : TypeToken<AdvancedAllVehicleInfoBean>() {}.type
                            )
                    }.onFailure { it.printStackTrace() }.getOrNull()
                }
                // On a non-zero status or a parse failure, pidDetail keeps its previous value and
                // no error is posted.
                if (detailBean?.status == 0) {
                    detailBean.dataValue?.also {
                        // The renaming uses the flag from the latest loadPidValue call for the
                        // same pid, so overlapping requests for one pid with different fromBase
                        // values can label a reply by the wrong origin.
                        val fromBase = synchronized(fromBaseByPid) { fromBaseByPid[it.pid] } ?: isFromBase
                        // Only pids 1, 2 and 3 are renamed, in place on the reply object; other
                        // pids keep their parsed name.
                        if (fromBase) when (it.pid) {
                            0x1 -> it.pidName = string(R.string.vehicleidentificationnumber)
                            0x2 -> it.pidName = string(R.string.calibrationid)
                            0x3 -> it.pidName = string(R.string.calibrationverficationnumber)
                        }
                    }
                    _pidDetail.postValue(detailBean.dataValue)
                }
            }
        }
        // Always returns null, whatever the command.
        return null
    }

    //</editor-fold>
}
