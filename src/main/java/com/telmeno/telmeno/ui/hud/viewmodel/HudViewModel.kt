/*
 * Drives a HUD readout of two OBD values, pid 18 into speedResultLiveData and pid 17 into
 * revResultLiveData, and tells the UI about loading, disconnection and an unsupported data stream
 * through LiveData. sentCommand attaches the listener and calls sendObdReadMultiplePidValue. While
 * isCheck is true, it first sends a probe for both pids. onResponseCallback ticks each reply off
 * pidSenseList and records unsupported pids in notSupportPids. When every probe reply has arrived,
 * it either shuts everything down (all pids unsupported) or clears isCheck and starts the live
 * request, built from currentPosition minus unsupported pids. After that, each cmd 103 reply
 * re-sends the request, which keeps the polling going.
 */
package com.telmeno.telmeno.ui.hud.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.telmeno.TelmenoOBDParse
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.telmeno.telmeno.sendObdReadMultiplePidValue
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.model.devices.DataStreamBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.log.LogUtil
import com.google.gson.reflect.TypeToken

class HudViewModel : BaseDeviceViewModel() {
    val loadingLivData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * Starts false. sentCommand resets it, and only markDataStreamUnsupported sets it true.
     */
    val dataStreamUnsupportedLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }
    val connectDisconnectLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val reversalLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val animationLiveData: MutableLiveData<Pair<Int, Boolean>> by lazy { MutableLiveData() }


    //時速
    val speedResultLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }

    /**
     * Holds the pid 17 reading, or -1 once the probe reports pid 17 as unsupported.
     */
    val revResultLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }


    /**
     * Holds the last position passed to sendObdReadMultiplePidValue, reused by sentCommand and by
     * the resend after cmd 103.
     */
    private var currentPosition = 0

    /**
     * While true, onResponseCallback drops every reply. Only seConnectDisconnect changes it.
     */
    private var isDisconnect = false

    var isStartPid = false
    /**
     * Set when the filtered request came out empty, so the next cmd 103 reply skips one resend and
     * then clears the flag.
     */
    private var isPidEmpty = false
    private var isDataStreamUnsupported = false
    private val pidList: MutableList<Int> by lazy { mutableListOf() }
    /**
     * Only markDataStreamUnsupported empties this list, so a pid found unsupported stays filtered
     * out across positions and resends.
     */
    private val notSupportPids: MutableList<Int> by lazy { mutableListOf() } //存放不支持个pid数据


    /**
     * True means the probe phase. onCreate sets it again, and onResponseCallback clears it once
     * all probe replies are in.
     */
    private var isCheck = true

    /**
     * Holds the probe pids still waiting for a reply. Removing a pid that is not in the list does
     * nothing, so duplicate replies are harmless.
     */
    private val pidSenseList: MutableList<Int> by lazy { mutableListOf() }


    override fun onCleared() {
        super.onCleared()
        // Detaches from the SDK so no callbacks reach a cleared ViewModel.
        removeTelmenoListener()
    }


    fun globalCancelSending() {
        TelmenoSDK.getTelmenoSdk(this).globalCancelSending()
    }

    /**
     * Unlike globalCancelSending, this also removes the listener, so late replies are not
     * processed.
     */
    fun cancelExecute() {
        removeTelmenoListener()
        TelmenoSDK.getTelmenoSdk(this).globalCancelSending()
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Each new lifecycle probes again, but pids already in notSupportPids stay recorded.
        isCheck = true
        isDataStreamUnsupported = false
    }

    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        if (isDisconnect) {
            return null
        }
        var status: Int
        // Only non-empty cmd 307 payloads are parsed as a DataStreamBean.
        if (307 == cmd && !TextUtils.isEmpty(msg)) {
            msg?.let {
                val dataStreamBean =
                    gson(true).fromJson<DataStreamBean>(
                        msg,
                        object :
                            TypeToken<DataStreamBean>() {
                        }.type
                    )
                status = dataStreamBean.status
                if (isCheck) {
                    pidSenseList.remove(dataStreamBean.pid)
                    // 记录车辆不支持的pid
                    if (TelmenoOBDParse.isNotSupport(TelmenoSDK.getTelmenoSdk(this), status)) {
                        if (!notSupportPids.contains(dataStreamBean.pid)) {
                            notSupportPids.add(dataStreamBean.pid)
                        }
                        // Sends -1 to the matching gauge so the UI can show it as unsupported.
                        when (dataStreamBean.pid) {
                            18 -> {
                                speedResultLiveData.value = -1
                            }
                            17 -> {
                                revResultLiveData.value = -1
                            }
                        }
                    }


                    // Example: the probe sends [18, 17]. A reply for 18 leaves [17], and the reply
                    // for 17 empties the list, so the code moves on.
                    if (pidSenseList.isEmpty()) {
                        if (pidList.isNotEmpty()) {
                            // If only one pid is unsupported, the code still goes live, and the
                            // live request filters that pid out.
                            if (pidList.all { notSupportPids.contains(it) }) {
                                // 所有pid都不支持
                                markDataStreamUnsupported()
                                // Returns here so no live request is sent after
                                // markDataStreamUnsupported has cancelled sending.
                                return null
                            }
                        }
                        isCheck = false
                        loadingLivData.value = isCheck
                        sendObdReadMultiplePidValue(currentPosition)
                    }
                } else {
                    // In the live phase, only replies whose status passes isStatus update the
                    // gauges.
                    if (TelmenoOBDParse.isStatus(
                            TelmenoSDK.getTelmenoSdk(this),
                            status
                        )
                    ) {
                        val event = dataStreamBean.event
                        when (event) {
                            // Event 0 carries a single value in dataStreamBean.value.
                            0 -> {
                                dataStreamBean.value?.let {
                                    val pid = dataStreamBean.pid
                                    val value: Double? = it.value?.toDouble()
                                    // A null value ends handling of this reply with no update.
                                    value ?: return null
                                    when (pid) {
                                        18 -> {
                                            speedResultLiveData.value = value.toInt()
                                        }
                                        17 -> {
                                            revResultLiveData.value = value.toInt()
                                        }
                                    }
                                }
                            }
                            // Event 1 carries a batch. Items with a null value are skipped, and if
                            // a pid repeats, its last item wins.
                            1 -> {
                                val itemList: MutableList<DataStreamBean.Value> =
                                    mutableListOf()
                                dataStreamBean.values?.let { itemList.addAll(it) }
                                if (itemList.isEmpty()) return null
                                for (item in itemList) {
                                    val value: Double? = item.value?.toDouble()
                                    value ?: continue
                                    when (item.pid) {
                                        18 -> {
                                            speedResultLiveData.value = value.toInt()
                                        }
                                        17 -> {
                                            revResultLiveData.value = value.toInt()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (103 == cmd && isStartPid) {
            // Re-sending on each cmd 103 reply is what keeps polling going, unless the last build
            // found no pids to send.
            if (!isPidEmpty)
                sendObdReadMultiplePidValue(currentPosition)
            isPidEmpty = false
        }
        return null
    }

    override fun disconnect(msg: String?) {
        // Only tells the UI. It does not set isDisconnect, so replies are still processed.
        connectDisconnectLiveData.value = true
    }

    fun seConnectDisconnect(isDisconnect: Boolean) {
        this.isDisconnect = isDisconnect
        connectDisconnectLiveData.value = isDisconnect
    }

    /**
     * Serialises calls, which come both from the UI and from response callbacks, because they
     * share the pid lists.
     */
    @Synchronized
    fun sendObdReadMultiplePidValue(currentPosition: Int) {
        // After the stream is marked unsupported, nothing is sent until sentCommand resets the
        // flag.
        if (isDataStreamUnsupported) {
            return
        }
        this.currentPosition = currentPosition
        pidList.clear()
        // The probe ignores currentPosition and always asks for both pids, with 0 as the first
        // argument.
        if (isCheck) {
            pidList.addAll(mutableListOf(18, 17))
            pidSenseList.clear()
            pidSenseList.addAll(pidList)
            TelmenoSDK.getTelmenoSdk(this).sendObdReadMultiplePidValue(0, pidList)
        } else {
            // Positions 0 and 2 want [18] and position 1 wants [18, 17]. Any other position gives
            // an empty list.
            when (currentPosition) {
                0 -> {
                    pidList.add(18)
                }
                1 -> {
                    pidList.add(18)
                    pidList.add(17)
                }
                2 -> {
                    pidList.add(18)
                }
            }
            //过滤检测到不支持的pid
            for (pos in notSupportPids) {
                pidList.remove(pos)
            }

            if (pidList.isNotEmpty()) { //速度盘pid为null，不发送

                TelmenoSDK.getTelmenoSdk(this).sendObdReadMultiplePidValue(1, pidList)
            } else {
                // Marks the empty build so the cmd 103 handler does not re-send, and cancels
                // whatever is in flight.
                isPidEmpty = true
                LogUtil.i("pid 数据为null", null, TAG, false)
                TelmenoSDK.getTelmenoSdk(this).globalCancelSending()
            }
        }
    }

    override fun sentCommand() {
        if (!isConnectCar()) {
            return
        }
        // Clears the unsupported state so sendObdReadMultiplePidValue does not return early.
        // isCheck is untouched, so a probe that never finished runs again.
        isDataStreamUnsupported = false
        dataStreamUnsupportedLiveData.value = false
        isStartPid = true
        addTelmenoListener()
        sendObdReadMultiplePidValue(currentPosition)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Reattaches the listener only if polling had been started.
        if (isStartPid) {
            addTelmenoListener()//HUD监听
        }
    }

    private fun markDataStreamUnsupported() {
        // Resets every list and flag so the loop stops. loading is switched off and sending is
        // cancelled.
        isDataStreamUnsupported = true
        isStartPid = false
        isPidEmpty = true
        pidList.clear()
        pidSenseList.clear()
        notSupportPids.clear()
        loadingLivData.value = false
        dataStreamUnsupportedLiveData.value = true
        TelmenoSDK.getTelmenoSdk(this).globalCancelSending()
    }
}
