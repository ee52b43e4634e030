/*
 * Reads OBD PID values through the SDK in two phases. A detection pass sends a support check (mode
 * 0) for every PID of every group, and handleResponse collects the command-307 replies. The first
 * supported PID of each group is then requested in mode 1, and each value is forwarded through
 * onPidValueUpdate. Detection ends when no PID is left pending or when a 2500 ms timeout posted on
 * the main looper fires. Detected support is kept across stop and start, so later starts can skip
 * detection.
 */
package com.telmeno.telmeno.common.dataflow.helper

import android.os.Handler
import android.os.Looper
import com.telmeno.telmeno.telmeno.TelmenoOBDParse
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.telmeno.telmeno.sendObdReadMultiplePidValue
import com.telmeno.telmeno.model.devices.DataStreamBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.sdk.Telmeno
import com.google.gson.reflect.TypeToken

class PidReaderHelper(
    private val telmenoSdk: Telmeno,
    private val pidGroupsToRead: List<List<Int>>,
    private val onPidValueUpdate: (pid: Int, value: String) -> Unit,
    private val onDetectionComplete: ((supportedPids: Set<Int>) -> Unit)? = null,
) {
    /**
     * isReading gates handleResponse and the timeout. isCheckingSupport chooses whether responses
     * are treated as detection or as values.
     */
    private var isReading = false
    private var isCheckingSupport = false
    private var hasDetectedSupport = false
    /**
     * PIDs whose support answer has not yet arrived during detection.
     */
    private val pendingCheckPids = mutableSetOf<Int>()
    /**
     * During detection this holds every PID reported as supported; after it, at most one PID per
     * group.
     */
    private val supportedPids = mutableSetOf<Int>()
    private val mainHandler = Handler(Looper.getMainLooper())

    // 支持检测超时后，按已收到的结果结束检测
    private val supportDetectionTimeout = Runnable {
        if (isReading && isCheckingSupport) {
            finishSupportDetection()
        }
    }

    private fun finishSupportDetection() {
        if (!isReading || !isCheckingSupport) {
            return
        }
        mainHandler.removeCallbacks(supportDetectionTimeout)
        isCheckingSupport = false
        // 每组只保留第一个被支持的Pid
        val orderedSupported = pidGroupsToRead.mapNotNull { group ->
            group.firstOrNull { pid -> supportedPids.contains(pid) }
        }
        supportedPids.clear()
        supportedPids.addAll(orderedSupported)
        val hasUncheckedGroup = orderedSupported.size < pidGroupsToRead.size
        // After a timeout, if some group has no supported PID and PIDs are still unanswered,
        // hasDetectedSupport becomes false, so the next start detects again.
        if (!hasUncheckedGroup || pendingCheckPids.isEmpty()) {
            if (supportedPids.isNotEmpty()) {
                hasDetectedSupport = true
            }
        } else {
            hasDetectedSupport = false
        }
        // The callback receives supportedPids itself, not a copy.
        onDetectionComplete?.invoke(supportedPids)
        if (orderedSupported.isNotEmpty()) {
            // 1: 读取数值
            sendObdReadMultiplePidValue(
                telmenoSdk,
                1,
                orderedSupported
            )
        }
    }

    fun handleResponse(cmd: Int, msg: String?) {
        if (!isReading || cmd != 307 || msg.isNullOrEmpty()) {
            return
        }
        val gson = gson(true)
        val type = object : TypeToken<DataStreamBean>() {}.type
        val bean = gson.fromJson<DataStreamBean?>(msg, type) ?: return
        // The status belongs to the whole frame, so in an event-1 frame every listed PID gets the
        // same support verdict.
        val isNotSupport = TelmenoOBDParse.isNotSupport(telmenoSdk, bean.status)
        if (isCheckingSupport) {
            // event 0: 单个Pid, event 1: 多个Pid
            when (bean.event) {
                0 -> {
                    pendingCheckPids.remove(bean.pid)
                    if (!isNotSupport) {
                        supportedPids.add(bean.pid)
                    }
                }

                1 -> {
                    bean.values?.forEach { v ->
                        pendingCheckPids.remove(v.pid)
                        if (!isNotSupport) {
                            supportedPids.add(v.pid)
                        }
                    }
                }
            }
            // Once the last pending PID has answered, detection finishes without waiting for the
            // timeout.
            if (pendingCheckPids.isEmpty()) {
                finishSupportDetection()
            }
            return
        }
        if (isNotSupport) {
            return
        }
        // Each reading comes as its pid's frame (event 0) and again in the round's values (event 1);
        // it is passed on once, from the round.
        when (bean.event) {
            1 -> {
                bean.values?.forEach { v ->
                    val pid = v.pid
                    val value = v.value ?: return@forEach
                    // Values for PIDs that were not chosen as a group's supported PID are ignored.
                    if (!supportedPids.contains(pid)) {
                        return@forEach
                    }
                    onPidValueUpdate(pid, value)
                }
            }
        }
    }

    /**
     * Unlike stopReading, this does not cancel sending in the SDK. It only stops handling
     * responses and the timeout.
     */
    fun markStopped() {
        isReading = false
        mainHandler.removeCallbacks(supportDetectionTimeout)
    }

    fun resumeReading() {
        if (!isReading) {
            // If support is already known, reading resumes without a new detection. Otherwise
            // startReading begins a fresh detection.
            if (hasDetectedSupport && supportedPids.isNotEmpty()) {
                isReading = true
            } else {
                startReading()
                return
            }
        }
        if (isCheckingSupport) {
            // Only PIDs still pending are checked again, and no new timeout is posted on this
            // path.
            val checkList = pendingCheckPids.toList()
            if (checkList.isEmpty()) {
                return
            }
            // 0: 检测支持
            sendObdReadMultiplePidValue(telmenoSdk, 0, checkList)
        } else {
            if (supportedPids.isEmpty()) {
                return
            }
            sendObdReadMultiplePidValue(
                telmenoSdk,
                1,
                supportedPids.toList()
            )
        }
    }

    fun startReading() {
        if (pidGroupsToRead.isEmpty()) {
            return
        }
        if (isReading) {
            return
        }
        isReading = true
        // When support is already known, detection is skipped and values are requested straight
        // away.
        if (hasDetectedSupport && supportedPids.isNotEmpty()) {
            isCheckingSupport = false
            sendObdReadMultiplePidValue(
                telmenoSdk,
                1,
                supportedPids.toList()
            )
            return
        }
        isCheckingSupport = true
        // Old results are cleared so that stale answers do not mix into the new detection.
        pendingCheckPids.clear()
        supportedPids.clear()
        val allPids = pidGroupsToRead.flatten()
        pendingCheckPids.addAll(allPids)
        sendObdReadMultiplePidValue(telmenoSdk, 0, allPids)
        // The earlier timeout is removed before posting, so at most one timeout is pending.
        mainHandler.removeCallbacks(supportDetectionTimeout)
        mainHandler.postDelayed(supportDetectionTimeout, SUPPORT_DETECTION_TIMEOUT_MS)
    }

    fun stopReading() {
        if (!isReading) {
            return
        }
        isReading = false
        mainHandler.removeCallbacks(supportDetectionTimeout)
        // Also cancels the SDK's ongoing sends, which markStopped does not do.
        globalCancelSending(telmenoSdk)
    }

    companion object {
        private const val SUPPORT_DETECTION_TIMEOUT_MS = 2500L
    }
}
