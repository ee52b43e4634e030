/*
 * Runs a background coroutine loop, started at construction, that wakes every intervalMillis. When
 * auto scan is on, scanning is allowed and no device is connected, it cancels any running command,
 * stops the scan and starts it again. lastScanTime throttles this: a restart is skipped if less
 * than 10 s have passed, and startScan sets lastScanTime so that a manual scan pushes back the
 * next automatic one. cancelScan ends the loop, and checkTimerTaskActive launches it again if it
 * is not running.
 */
package com.telmeno.telmeno.common.devices.timing

import com.telmeno.telmeno.common.devices.listen.ClearedInterface
import com.telmeno.telmeno.common.devices.listen.ScanControlInterface
import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TimerBluetoothScanner(private val scanControlInterface: ScanControlInterface) :
    ClearedInterface {
    private val TAG = "TimerBluetoothScanner"
    private var scanJob: Job? = null
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    private val intervalMillis: Long = 10000
    private var lastScanTime = 0L

    init {
        startTimerTask()
    }

    /**
     * 执行扫描动作
     */
    private suspend fun scanAction() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastScanTime < intervalMillis) {
            return
        }
        // 自动扫描待连接设备
        if (!scanControlInterface.isAutoScan() || !scanControlInterface.isAllowScan() || scanControlInterface.isConnected()) {
            // Recording the time even when skipping means the conditions are not rechecked until a
            // full interval later.
            lastScanTime = System.currentTimeMillis()
            return
        }
        // 取消当前扫描
        scanControlInterface.onCancellingCommand()
        // The 100 ms pauses space out the cancel, stop and start commands so they are issued one
        // after another.
        delay(100)
        // 停止当前扫描
        scanControlInterface.onStopScan()
        // 等待一段时间后开始扫描
        delay(100)
        // 开始扫描
        scanControlInterface.onStartScan()
        lastScanTime = System.currentTimeMillis()
    }

    /**
     * 开始定时扫描
     *
     * 每隔 intervalMillis 毫秒执行一次扫描动作
     */
    private fun startTimerTask() {
        // 如果已有任务在运行，则直接返回
        scanJob?.let {
            if (it.isActive) {
                LogUtil.e("扫描任务正在运行", tag = TAG)
                return
            }
        }

        // 启动新的定时任务
        scanJob = scope.launch {
            while (isActive) {
                try {
                    scanAction()
                } catch (e: Exception) {
                    LogUtil.e("扫描时出错: ${e.message}", tag = TAG, isAddLog = true)
                } finally {
                    // 每次扫描后等待间隔时间
                    delay(intervalMillis)
                }
            }
        }
    }

    /**
     * 停止定时任务
     */
    fun cancelScan() {
        // Resetting to 0 lets the first tick after a relaunch scan at once instead of waiting out
        // the throttle.
        lastScanTime = 0L
        scanJob?.cancel()
        scanJob = null
    }

    /**
     * 检查定时任务是否活跃
     */
    fun checkTimerTaskActive() {
        if (scanJob == null || scanJob?.isActive == false) {
            LogUtil.e("扫描任务未开启，开启扫描任务", tag = TAG)
            startTimerTask()
        }
    }

    /**
     * 清除时调用
     */
    override fun onCleared() {
        super.onCleared()
        // 停止定时任务
        cancelScan()
    }

    fun startScan() {
        if (scanControlInterface.isAutoScan()) {
            lastScanTime = System.currentTimeMillis()
        }
        scanControlInterface.onStartScan()
    }
}
