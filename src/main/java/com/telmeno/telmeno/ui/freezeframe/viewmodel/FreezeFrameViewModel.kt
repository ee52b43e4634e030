/*
 * Reads freeze-frame PID values from the connected vehicle and publishes them as groups.
 * readFreezeFrame starts a coroutine that calls readFreezeFrameSingle once, or once per fault
 * code. Each call creates a CompletableDeferred, sends the SDK command and suspends until
 * onResponseCallback completes that deferred from a cmd 310 reply. Results collect in
 * freezeFrameGroupBeanList, are saved through CodeRecordDBM when some data came back, and are
 * posted to pidLiveData as (success, groups). A new read joins the previous job first, so
 * currentDeferred and the group list serve one read at a time.
 */
package com.telmeno.telmeno.ui.freezeframe.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.readFreezeFrame as readFreezeFrameCmd
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.db.pid.manager.PidLDBM
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.model.pid.FreezeFrameGroupBean
import com.telmeno.telmeno.model.pid.PidBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.dal.CommonBean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 冻结帧
 */
class FreezeFrameViewModel : BaseDeviceViewModel() {

    /**
     * First is the success flag and second the groups; it may receive null when a single read got
     * a null message.
     */
    val pidLiveData by lazy { MutableLiveData<Pair<Boolean, List<FreezeFrameGroupBean>>>() }

    val showSaveConfirmDialog = MutableLiveData<Unit>()

    private var freezeFrameGroupBeanList = mutableListOf<FreezeFrameGroupBean>()

    /**
     * The deferred of the read now waiting; readFreezeFrameSingle replaces it on each call.
     */
    private var currentDeferred: CompletableDeferred<Pair<Boolean, List<PidBean>>?>? = null

    private var readJob: Job? = null

    /**
     * Only cmd 310 is handled, and the method returns null in every case. Status 10 yields (false,
     * empty). Any other status stores the pids through PidLDBM and yields (true, mapped list), or
     * (true, empty) when pids is null or empty. A null msg yields null.
     */
    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        if (cmd == 310) {
            msg?.let {
                val commonBean =
                    gson(true).fromJson<CommonBean>(it, CommonBeanTypeToken().type)
                if (commonBean.status == 10) {
                    // complete on a deferred that is already completed returns false and changes
                    // nothing, so a duplicate reply is ignored.
                    currentDeferred?.complete(Pair(false, arrayListOf()))
                } else {
                    PidLDBM.updatePids(commonBean.pids)
                    currentDeferred?.complete(commonBean.pids?.takeIf { it.isNotEmpty() }
                        ?.map { bean ->
                            PidBean(bean.pid, bean.simpleName, bean.name, bean.unit, bean.valueType, bean.value, bean.min, bean.max)
                        }
                        ?.let {
                            return@let Pair(true, it)
                        } ?: Pair(true, arrayListOf()))
                }
            } ?: currentDeferred?.complete(null)
        }
        return null
    }

    // Sends the read command and waits until onResponseCallback completes the deferred
    private suspend fun readFreezeFrameSingle(faultCode: String?): Pair<Boolean, List<PidBean>>? {
        // A fresh deferred per call keeps a reply from completing an earlier, finished read.
        currentDeferred = CompletableDeferred()
        TelmenoSDK.getTelmenoSdk(this).readFreezeFrameCmd(faultCode)
        return currentDeferred!!.await()
    }

    fun readFreezeFrame(faultCodes: ArrayList<String>?, isSingleCode: Boolean?) {
        val previousJob = readJob
        readJob = viewModelScope.launch {
            // Waiting for the previous job keeps reads sequential, so one read cannot overwrite
            // currentDeferred while another is still awaiting it.
            previousJob?.join()
            if (!isConnectCar()) return@launch
            if (faultCodes == null) {
                val pair = readFreezeFrameSingle(null)
                // This builds one group with a null code; its pid list is null when the reply was
                // null.
                freezeFrameGroupBeanList = mutableListOf(FreezeFrameGroupBean(null, pair?.second))
                if (pair != null && pair.first && pair.second.isNotEmpty()) {
                    saveRecord("")
                }
                // For example, a null reply posts null, while (false, []) posts (false, one group
                // with an empty list).
                pidLiveData.value = pair?.let { Pair(it.first, freezeFrameGroupBeanList) }
            } else {
                // This stays true unless some code returned first = true. For example, A → (false,
                // []) and B → (true, []) gives isFailed false with an empty list, which posts
                // (true, []) and skips the save.
                var isFailed = true
                freezeFrameGroupBeanList = mutableListOf()
                faultCodes.forEach {
                    val pair = readFreezeFrameSingle(it)
                    if (pair != null) {
                        if (pair.first) {
                            isFailed = false
                        }
                        if (pair.first && pair.second.isNotEmpty()) {
                            freezeFrameGroupBeanList.add(
                                FreezeFrameGroupBean(
                                    if (faultCodes.size == 1) {
                                        null
                                    } else {
                                        CommonBean.Code().apply {
                                            this.code = it
                                        }
                                    },
                                    pair.second
                                )
                            )
                        }
                    }
                }
                if (!isFailed && freezeFrameGroupBeanList.isNotEmpty()) {
                    saveRecord("")
                }
                if (isFailed) {
                    pidLiveData.value = Pair(false, arrayListOf())
                } else {
                    pidLiveData.value = Pair(true, freezeFrameGroupBeanList)
                }
            }
        }
    }

    /**
     * 保存数据流记录
     */
    fun saveRecord(saveName: String) {
        // This persists whatever the most recent read left in freezeFrameGroupBeanList.
        CodeRecordDBM.savePidRecord(freezeFrameGroupBeanList, saveName)
    }

    override fun sentCommand() {
        if (!isConnectCar()) return
        // readFreezeFrame clears earlier groups so a later save does not mix in stale results.
        readFreezeFrame(null, null)
    }

}
