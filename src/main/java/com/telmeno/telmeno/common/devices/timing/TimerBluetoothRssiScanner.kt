/*
 * Schedules a one-shot signal-strength read on the main thread. startGetRssi posts rssiRunnable
 * only when none is already pending. The runnable asks the scan-control interface to read RSSI
 * with 5000 as its argument and ignores any exception. removeRssiRunnable and onCleared drop a
 * pending post. Nothing re-posts the runnable, so repeated reads need repeated calls.
 */
package com.telmeno.telmeno.common.devices.timing

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import com.telmeno.telmeno.common.devices.listen.ClearedInterface
import com.telmeno.telmeno.common.devices.listen.ScanControlRssiInterface

class TimerBluetoothRssiScanner(private val scanControlRssiInterface: ScanControlRssiInterface) :
    ClearedInterface {
    private val handlerTime: Handler by lazy {
        Handler(Looper.getMainLooper())
    }


    @Synchronized
    private fun hasCallbacksRssi(): Boolean {
        return HandlerCompat.hasCallbacks(handlerTime, rssiRunnable)
    }

    override fun onCleared() {
        removeRssiRunnable(true)
    }

    @Synchronized
    fun removeRssiRunnable(isRun: Boolean = false) {
        if (isRun) {
            handlerTime.removeCallbacks(rssiRunnable)
        } else {
            if (hasCallbacksRssi()) {
                handlerTime.removeCallbacks(rssiRunnable)
            }
        }
    }

    @Synchronized
    fun startGetRssi(delayMillis: Long = 1000) {
        if (!hasCallbacksRssi()) {
            handlerTime.postDelayed(rssiRunnable, delayMillis)
        }
    }

    private val rssiRunnable = Runnable {
        try {
            scanControlRssiInterface.onScanRssi(5000)
        } catch (e: Exception) {
            // 读取信号强度失败时忽略
        }
    }
}
