/*
 * Polls a vehicle for live engine readings through telmenoSdk and turns its JSON replies into
 * LiveData values for a dashboard. sentCommand starts the cycle. While isCheck is true,
 * sendObdReadMultiplePidValue first asks for all ten candidate PIDs as a probe, and
 * obdReadMultiplePidValue records which of them reply as not supported. Once every probed PID has
 * replied, the probe ends. Later requests then carry only the supported PIDs chosen for
 * currentPosition, with a fallback PID picked when the first choice for water temperature, air
 * mass flow or fuel pressure failed. Each cmd 103 reply sends the next request while isStartPid
 * holds, and markDataStreamUnsupported stops the whole loop when nothing usable comes back.
 */
package com.telmeno.telmeno.ui.panel.viewmodel

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.telmeno.TelmenoOBDParse.isNotSupport
import com.telmeno.telmeno.telmeno.TelmenoOBDParse.isStatus
import com.telmeno.telmeno.telmeno.TelmenoSDK.telmenoSdk
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.telmeno.telmeno.sendObdReadMultiplePidValue
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.alarm.AlarmHelper
import com.telmeno.telmeno.common.alarm.AlarmListener
import com.telmeno.telmeno.common.alarm.AlarmsEnumType
import com.telmeno.telmeno.model.devices.DataStreamBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.log.LogUtil
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.stream.Collectors

class InstrumentPanelViewModel : BaseDeviceViewModel() {

    /**
     * Screen position last passed to sendObdReadMultiplePidValue. Resends on cmd 103 and at the
     * end of the probe reuse it, so the same PID set keeps being requested until a caller passes a
     * new one.
     */
    private var currentPosition = 0

    /**
     * Set by markDataStreamUnsupported and cleared by onCreate and sentCommand. While it is true,
     * sendObdReadMultiplePidValue sends nothing.
     */
    private var isDataStreamUnsupported = false
        /**
         * Only publishes the index to hideShowingLivData; nothing else in this class reads it.
         */
        fun setHideShowing(index: Int) {
        hideShowingLivData.value = index
    }

    val hideShowingLivData: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    val connectDisconnectLivData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val waterTemperatureAlarmLivData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val speedAlarmLivData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val revAlarmLivData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /**
     * True after a request ended up with no PIDs or after the stream was marked unsupported. The
     * next cmd 103 reply then skips one resend and clears the flag.
     */
    private var isPidEmpty = false

    /**
     * Gauge values are whole numbers. -1 means every PID that can feed that gauge was reported not
     * supported during the probe.
     */
    val speedPidLivData: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    val revPidLivData: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    val waterPidLivData: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    val fuelPressurePidLivData: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    /**
     * Carries the fuel-pressure PID chosen by getLeftPid. It is posted once, when the probe ends,
     * and only if 65 or 90 still works.
     */
    val leftPidLivData: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    /**
     * Returns 0 when both 65 and 90 failed, 90 when only 65 failed, and 65 otherwise. For example,
     * notSupportPids = [65] gives 90, and an empty list gives 65.
     */
    private fun getLeftPid(): Int {
        return if (isLeftSupportPid()) {
            0
        } else {
            if (notSupportPids.contains(65)) 90 else 65
        }
    }

    /**
     * True only when both 65 and 90 are in notSupportPids, that is, when no fuel-pressure PID is
     * left.
     */
    private fun isLeftSupportPid() = notSupportPids.contains(65) && notSupportPids.contains(
        90
    )

    /**
     * Holds the value truncated to two decimals, or -1.0 once 21, 137 and 138 have all failed.
     */
    val airMassFlowPidLivData: MutableLiveData<Double> by lazy {
        MutableLiveData()
    }

    /**
     * PIDs of the request being built or last sent. The end-of-probe check compares it with
     * notSupportPids, so it still holds the ten probe PIDs when the last probe reply arrives.
     */
    private val pidList: MutableList<Int> by lazy {
        ArrayList()
    }

    /**
     * Probe PIDs still awaiting a reply. Each reply removes its PID, and an empty list ends the
     * probe.
     */
    private val pidSenseList: MutableList<Int> by lazy {
        ArrayList()
    }

    /**
     * PIDs that replied as not supported during the probe, kept without duplicates. Every later
     * request filters against it, and only markDataStreamUnsupported empties it.
     */
    private val notSupportPids: MutableList<Int> by lazy {
        ArrayList()
    }

    /**
     * Set to false when the probe finishes or the stream is marked unsupported.
     */
    val loadingLivData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }


    /**
     * Starts false, becomes true in markDataStreamUnsupported, and returns to false in
     * sentCommand.
     */
    val dataStreamUnsupportedLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }


    /**
     * While true, onResponseCallback drops every reply.
     */
    private var isDisconnect = false

    /**
     * Null until createAlarmHelper runs; until then the safe calls skip all alarm work.
     */
    var alarmHelper: AlarmHelper? = null

    /**
     * True while the all-PID probe runs. onCreate re-arms it and the last probe reply clears it.
     */
    private var isCheck = true

    /**
     * Set by sentCommand and cleared by markDataStreamUnsupported. It gates both listener
     * registration in onResume and the resend on cmd 103.
     */
    var isStartPid = false



    /**
     * Stops the polling loop. The flags turn later sends and cmd 103 resends into no-ops. The
     * lists are emptied, and because isCheck stays true, a later sentCommand probes again from
     * scratch. The UI is told to hide loading and show the unsupported state before queued SDK
     * sends are cancelled.
     */
    private fun markDataStreamUnsupported() {
        isDataStreamUnsupported = true
        isStartPid = false
        isPidEmpty = true
        pidList.clear()
        pidSenseList.clear()
        notSupportPids.clear()
        loadingLivData.value = false
        dataStreamUnsupportedLiveData.value = true
        globalCancelSending()
    }

    /**
     * Replaces any earlier helper. The activity and listener stay referenced for as long as this
     * view model holds the helper.
     */
    fun createAlarmHelper(mActivity: AppCompatActivity, alarmListener: AlarmListener): AlarmHelper {
        this.alarmHelper = AlarmHelper(mActivity, alarmListener)
        return alarmHelper!!
    }

    /**
     * Re-arms the probe and clears the unsupported flag each time the owner is created.
     * notSupportPids from an earlier probe is kept and only grows.
     */
    override fun onCreate(owner: LifecycleOwner) {
        isCheck = true
        isDataStreamUnsupported = false
    }

    /**
     * 停止执行，如果在运行的话，关掉所有线程的请求
     */
    fun cancelExecute() {
        // Unregisters first so that no reply can restart the loop while pending sends are
        // cancelled. isStartPid stays set, so onResume registers again.
        removeTelmenoListener()
        telmenoSdk.globalCancelSending()
    }

    /**
     * Only re-registers the listener; it sends no request itself.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (isStartPid) {
            addTelmenoListener()
        }
    }

    /**
     * Only unregisters the listener; it does not call globalCancelSending.
     */
    override fun onCleared() {
        super.onCleared()
        removeTelmenoListener()
    }

    /**
     * Records the flag read by onResponseCallback and publishes it. Passing true mutes all replies
     * but does not cancel sends.
     */
    fun seConnectDisconnect(isDisconnect: Boolean) {
        this.isDisconnect = isDisconnect
        connectDisconnectLivData.value = isDisconnect
    }


    /**
     * 处理多条pid读取的回复，读取结束后继续发送 [sendObdReadMultiplePidValue]
     */
    private fun obdReadMultiplePidValue(cmd: Int, msg: String?) {
        // Only cmd 307 carries data-stream JSON. A null or empty message is ignored.
        if (cmd == 307) {
            if (!TextUtils.isEmpty(msg)) {
                var dataStreamBean =
                    gson(true).fromJson<DataStreamBean>(
                        msg!!,
                        object : TypeToken<DataStreamBean>() {}.type
                    )
                val status = dataStreamBean.status
                // Probe phase: replies only sort PIDs into supported and not supported, and the
                // only gauge values posted are -1 markers.
                if (isCheck) {
                    // A not-supported reply for a PID the probe is not waiting on, such as one
                    // already answered or one never requested, is treated as the whole stream
                    // failing.
                    if (telmenoSdk.isNotSupport(status)) {
                        val isNotSupportPid = pidSenseList.contains(dataStreamBean.pid)
                        if (!isNotSupportPid) {
                            markDataStreamUnsupported()
                            return
                        }
                    }

                    //收到回复的pid从pid敏感队列撤出
                    pidSenseList.remove(dataStreamBean.pid)

                    //不支持，判断不支持的pid
                    if (telmenoSdk.isNotSupport(status)
                    ) {
                        // Duplicates are skipped, so a repeated reply cannot add the same PID
                        // twice.
                        if (!notSupportPids.contains(dataStreamBean.pid)) {
                            notSupportPids.add(dataStreamBean.pid)
                        }

                        //不支持为-1
                        when (dataStreamBean.pid) {
                            //左右两侧燃油压力和
                            65, 90 -> {
                                // Fuel pressure gets -1 only after both 65 and 90 have failed; a
                                // single failure leaves the other PID as the fallback.
                                if (isLeftSupportPid()) {
                                    fuelPressurePidLivData.value = -1
                                }
                            }
                            18 -> {
                                speedPidLivData.value = -1
                            }
                            17 -> {
                                revPidLivData.value = -1
                            }
                            21, 137, 138,
                            -> {
                                // Air mass flow has three sources, and -1 is posted only after 21,
                                // 137 and 138 have all failed, whatever order their replies come
                                // in.
                                if (notSupportPids.contains(21) &&
                                    notSupportPids.contains(137) &&
                                    notSupportPids.contains(138)
                                ) {
                                    airMassFlowPidLivData.value = -1.0
                                }
                            }
                            6, 140, 141,
                            -> {
                                // Same rule for water temperature: -1 only once 6, 140 and 141
                                // have all failed.
                                if (notSupportPids.contains(6) &&
                                    notSupportPids.contains(140) &&
                                    notSupportPids.contains(141)
                                ) {
                                    waterPidLivData.value = -1
                                }
                            }
                        }
                    }

                    // On the last probe reply, the stream is dropped if every requested PID
                    // failed. Otherwise the probe ends and the first filtered request goes out.
                    if (pidSenseList.isEmpty()) {

                        // For example, ten not-supported replies out of ten mark the stream
                        // unsupported, while nine failures plus one success carry on.
                        if (pidList.isNotEmpty()) {
                            if (pidList.all { notSupportPids.contains(it) }) {
                                markDataStreamUnsupported()
                                return
                            }
                        }
                        isCheck = false
                        // Posts false, which hides the loading state.
                        loadingLivData.value = isCheck
                        // Posted only when 65 or 90 is usable, so observers never receive 0.
                        if (!isLeftSupportPid()) {
                            leftPidLivData.value = getLeftPid()
                        }
                        // isCheck is already false, so this call builds the filtered request for
                        // the current position.
                        sendObdReadMultiplePidValue(currentPosition)
                        return
                    }
                } else {
                    // Data phase: replies whose status fails isStatus are dropped and trigger no
                    // resend.
                    if (telmenoSdk.isStatus(status)) {
                        when (dataStreamBean.event) {
                            // Event 1 carries a list of values; event 0 carries a single value.
                            1 -> {
                                // The values are copied so that 140/141 entries can be swapped for
                                // a pid 6 entry without changing the bean.
                                val list: MutableList<DataStreamBean.Value> = ArrayList()
                                dataStreamBean.values?.let {
                                    list.addAll(it)
                                }
                                if (list.isNotEmpty()) {
                                    //查询水温
                                    if (list.stream().noneMatch { it.pid == 6 }) {
                                        //若果不是支持水温则遍历查询支持的水温
                                        val tempSimulationList = list.stream()
                                            .filter { it.pid == 140 || it.pid == 141 }
                                            .collect(Collectors.toList())
                                        // When 6 is absent, the 140 and 141 entries are folded
                                        // into one synthetic pid 6 entry, so the water gauge and
                                        // the alarm see a single reading.
                                        if (tempSimulationList.isNotEmpty()) {
                                            tempSimulationList.forEach {
                                                list.remove(it)
                                            }
                                            // The value is 0 if all three water PIDs failed.
                                            // Otherwise it is the first 140 value if 140 works,
                                            // else the first 141 value, cut to an int. For
                                            // example, "87.6" from 140 becomes 87 and is re-added
                                            // as Value("87", 6).
                                            val value = if (notSupportPids.contains(6)
                                                && notSupportPids.contains(140)
                                                && notSupportPids.contains(141)
                                            ) {
                                                0
                                            } else {

                                                if (!notSupportPids.contains(140)) {
                                                    tempSimulationList.stream()
                                                        .filter { it.pid == 140 }
                                                        .mapToInt {
                                                            // A null value reads as 0.
                                                            it.value?.toDouble()?.toInt() ?: 0
                                                        }
                                                        .findFirst().orElse(0)
                                                } else if (!notSupportPids.contains(141)) {
                                                    tempSimulationList.stream()
                                                        .filter { it.pid == 141 }
                                                        .mapToInt {
                                                            it.value?.toDouble()?.toInt() ?: 0
                                                        }
                                                        .findFirst().orElse(0)
                                                } else {
                                                    0
                                                }
                                            }

                                            // Appended at the end, so water is posted after the
                                            // other values of this reply.
                                            list.add(
                                                DataStreamBean.Value(
                                                    value = value.toString(),
                                                    pid = 6
                                                )
                                            )
                                        }

                                    }

                                    // Entries with a null value are skipped, alarms included.
                                    list.forEach {
                                        if (it.value != null) {
                                            val doubleValue = it.value!!.toDouble()
                                            when (it.pid) {
                                                6 -> {
                                                    waterPidLivData.value = doubleValue.toInt()
                                                }
                                                21, 137, 138 -> {
                                                    // Truncates toward zero to two decimals through the
                                                    // Double's string form. For example, 12.349 becomes
                                                    // 12.34 and -3.456 becomes -3.45. If a reply holds
                                                    // several of 21, 137 and 138, observers keep the
                                                    // last one in the list.
                                                    val airMassFlowPidValueStr = BigDecimal(
                                                        doubleValue.toString()
                                                    )
                                                        .setScale(2, RoundingMode.DOWN)
                                                        .toDouble()
                                                    airMassFlowPidLivData.value =
                                                        airMassFlowPidValueStr
                                                }
                                                18 -> {
                                                    speedPidLivData.value = doubleValue.toInt()
                                                }
                                                17 -> {
                                                    revPidLivData.value = doubleValue.toInt()
                                                }
                                                65, 90 -> {
                                                    fuelPressurePidLivData.value =
                                                        doubleValue.toInt()
                                                }
                                            }
                                            // Receives the raw string rather than the truncated or
                                            // int value; only the synthetic pid 6 entry carries an
                                            // int string.
                                            startSpeedAndWaterTemperatureAlarms(it.pid, it.value!!)
                                        }
                                    }
                                }
                            }
                            // Event 0 carries one value under dataStreamBean.value, with its PID
                            // on the bean itself.
                            0 -> {
                                dataStreamBean.value?.let {
                                    val pid = dataStreamBean.pid
                                    if (it.value != null) {
                                        //水温/速度/转速
                                        val doubleValue = it.value!!.toDouble()
                                        when (pid) {
                                            // Unlike event 1, values from 140 and 141 post
                                            // straight to the water gauge, so whichever arrives
                                            // last is shown.
                                            6, 140, 141 -> {
                                                waterPidLivData.value = doubleValue.toInt()
                                            }
                                            21, 137, 138 -> {
                                                val airMassFlowPidValueStr = BigDecimal(
                                                    doubleValue.toString()
                                                )
                                                    .setScale(2, RoundingMode.DOWN)
                                                    .toDouble()
                                                // Picks one air mass flow source. When 21 works,
                                                // only 21 is shown. When 21 failed and both 137 and
                                                // 138 work, 137 is shown and 138 is dropped.
                                                // Otherwise any of the three is shown.
                                                if (!notSupportPids.contains(21)) {
                                                    if (pid == 21) {
                                                        airMassFlowPidLivData.value =
                                                            airMassFlowPidValueStr
                                                    }
                                                } else if (!notSupportPids.contains(137) &&
                                                    !notSupportPids.contains(138)
                                                ) {
                                                    if (pid == 138) {
                                                        // Returning here also skips the alarm calls for this
                                                        // 138 reply.
                                                        return
                                                    }
                                                    airMassFlowPidLivData.value =
                                                        airMassFlowPidValueStr
                                                } else {
                                                    airMassFlowPidLivData.value =
                                                        airMassFlowPidValueStr
                                                }
                                            }
                                            65, 90 -> {
                                                fuelPressurePidLivData.value =
                                                    doubleValue.toInt()
                                            }
                                            18 -> {
                                                speedPidLivData.value = doubleValue.toInt()
                                            }
                                            17 -> {
                                                revPidLivData.value = doubleValue.toInt()
                                            }
                                        }
                                        startSpeedAndWaterTemperatureAlarms(
                                            pid,
                                            it.value!!
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each cmd 103 reply sends the next request while polling is on. The exception is right
        // after isPidEmpty was set: that reply skips one send and clears the flag.
        if (cmd == 103) {
            if (isStartPid) {
                if (!isPidEmpty)
                    sendObdReadMultiplePidValue(currentPosition)
                isPidEmpty = false
            }
        }
    }

    /**
     * Always returns null. Replies are ignored while disconnected, and null messages are dropped.
     * The handlers use LiveData.setValue, so this must run on the main thread.
     */
    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        if (isDisconnect) {
            return null
        }
        msg?.let {
            obdReadMultiplePidValue(
                cmd,
                it
            )
        }
        return null
    }

    @Synchronized
    fun sendObdReadMultiplePidValue(currentPosition: Int) {
        if (isDataStreamUnsupported) {
            return
        }
        this.currentPosition = currentPosition
        pidList.clear()
        // Probe: all ten PIDs are requested with first argument 0, and all of them are marked as
        // awaited.
        if (isCheck) {
            pidList.addAll(
                mutableListOf(
                    18, 17,
                    21, 137,
                    138, 65, 90,
                    6, 140, 141
                )
            )
            pidSenseList.clear()
            pidSenseList.addAll(pidList)
            telmenoSdk.sendObdReadMultiplePidValue(0, pidList)
        } else {
            // Positions 0 to 3 ask for speed, revs, one water PID and one fuel-pressure PID, and
            // positions 1 to 3 also add one air mass flow PID. Position 4 asks only for revs and
            // position 5 only for speed. Any other position leaves the list empty.
            when (currentPosition) {
                0, 1, 2, 3 -> {
                    pidList.add(18)
                    pidList.add(17)
                    // Water fallback order is 6, then 140, then 141, then nothing. For example,
                    // with 6 and 140 failed, 141 is added.
                    if (notSupportPids.contains(6)) {
                        val isNotSupportPid141 = !notSupportPids.contains(141)
                        if (!notSupportPids.contains(140)) {
                            pidList.add(140)
                        } else if (isNotSupportPid141) {
                            pidList.add(141)
                        }
                    } else {
                        pidList.add(6)
                    }
                    val leftPid = getLeftPid()
                    if (leftPid != 0) {
                        pidList.add(leftPid)
                    }
                    // Air mass flow fallback order is 21, then 137, then 138, then nothing.
                    if (currentPosition != 0) {
                        if (notSupportPids.contains(21)) {
                            val isNotSupportPid138 = !notSupportPids.contains(138)
                            if (!notSupportPids.contains(137)) {
                                pidList.add(137)
                            } else if (isNotSupportPid138) {
                                pidList.add(138)
                            }
                        } else {
                            pidList.add(21)
                        }
                    }
                }
                4 -> {
                    pidList.add(17)
                }
                5 -> {
                    pidList.add(18)
                }
            }

            // Removes any failed PID still present. This matters mainly for 17 and 18, since the
            // fallbacks above already skip failed PIDs.
            notSupportPids.forEach {
                pidList.remove(it)
            }

            // An empty request is not sent. isPidEmpty then makes the next cmd 103 reply skip one
            // resend, and queued sends are cancelled.
            if (pidList.isNotEmpty())
                telmenoSdk.sendObdReadMultiplePidValue(1, pidList)
            else {
                isPidEmpty = true
                LogUtil.i("pid 数据为null", tag = TAG)
                globalCancelSending()
            }
        }
    }

    /**
     * Maps the PID to an alarm type, then also feeds the same value into the fatigue check for
     * every PID, including air mass flow and fuel pressure.
     */
    private fun startSpeedAndWaterTemperatureAlarms(pid: Int, value: String) {
        when (pid) {
            18 -> alarmHelper?.startSpeedAndWaterTemperatureAlarms(
                AlarmsEnumType.SPEED_TYPE,
                value
            )
            6, 140, 141 -> alarmHelper?.startSpeedAndWaterTemperatureAlarms(
                AlarmsEnumType.WATERTEMPERATURE_TYPE,
                value
            )
            17 -> alarmHelper?.startSpeedAndWaterTemperatureAlarms(
                AlarmsEnumType.REV_TYPE,
                value
            )
        }
        alarmHelper?.startSpeedAndWaterTemperatureAlarms(
            AlarmsEnumType.FATIGUEJUDGMENT_TYPE,
            value
        )

    }

    /**
     * Does nothing when isConnectCar is false. Otherwise it clears the unsupported state, turns
     * polling on and registers the listener before sending, so the first reply already has a
     * listener.
     */
    override fun sentCommand() {
        if (isConnectCar()) {
            isDataStreamUnsupported = false
            dataStreamUnsupportedLiveData.value = false
            isStartPid = true
            addTelmenoListener()
            sendObdReadMultiplePidValue(currentPosition)
        }
    }

    /**
     * Member wrapper over the SDK call; the unqualified globalCancelSending calls in this class
     * resolve here.
     */
    fun globalCancelSending() {
        telmenoSdk.globalCancelSending()
    }

}
