/*
 * Forwards Bluetooth adapter state and location provider changes from the system to a
 * GpsAndBtListener. onCreate registers two broadcast receivers on the activity held through a weak
 * reference, and onDestroy unregisters them, so the two calls must be paired with that activity's
 * lifecycle. The Bluetooth receiver reports only settled on and off states. The location receiver
 * reports only when GpsUtil's reading differs from the last one it delivered.
 */
package com.telmeno.telmeno.common.receiver

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.telmeno.telmeno.common.devices.manager.GpsAndBtListener
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.GpsUtil
import com.telmeno.permissions.PermissionHelp
import java.lang.ref.WeakReference

class ServerReceiverHelper(val mActivity: Activity?, val gpsAndBtListener: GpsAndBtListener) {
    private val TAG = "ServerReceiverHelper"
    /**
     * Held weakly so this helper does not keep the activity alive; once the activity has been
     * collected, registration and unregistration are silently skipped.
     */
    private val activityRef = WeakReference(mActivity)
    fun onCreate() {
        val mBaseFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        activityRef.get()?.registerReceiver(mBaseBR, mBaseFilter)
        val mGPSFilter = IntentFilter()
        mGPSFilter.addAction("android.location.PROVIDERS_CHANGED")
        activityRef.get()?.registerReceiver(mGPSBr, mGPSFilter)
    }

    fun onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when onDestroy runs twice. Each receiver is wrapped separately,
        // so a failure on the first still lets the second be removed.
        try {
            activityRef.get()?.unregisterReceiver(mBaseBR)
        } catch (e: Exception) {
            LogUtil.d("mBaseBR 没有注册！", logTag = TAG)
        }
        try {
            activityRef.get()?.unregisterReceiver(mGPSBr)
        } catch (e: Exception) {
            LogUtil.d("mGPSBr 没有注册！", logTag = TAG)
        }
    }

    /**
     * 监听GPS状态变化，仅在状态与上次不同时回调
     */
    private val mGPSBr = object : BroadcastReceiver() {
        // Last status passed to the listener; it is null until the first broadcast, so the first
        // reading is forwarded whatever its value.
        private var isGpsEnabled: Boolean? = null
        override fun onReceive(context: Context?, intent: Intent?) {
            // When PermissionHelp.isAndroid12() is true, the broadcast is ignored and the listener
            // gets no GPS update from here.
            if (PermissionHelp.isAndroid12()) return
            if (intent != null && intent.action != null) {
                val action = intent.action
                if (action != null && (action.matches("android.location.MODE_CHANGED".toRegex()) || action.matches(
                        "android.location.PROVIDERS_CHANGED".toRegex()
                    ))
                ) {
                    activityRef.get()?.let {
                        val gpsStatus = GpsUtil.isOPen(it)
                        LogUtil.d(logTag = TAG, message = "接收到GPS状态变化:$gpsStatus")
                        // Example: readings true, true, false give two callbacks, true then false;
                        // the repeated true is dropped.
                        if (isGpsEnabled == null || isGpsEnabled != gpsStatus) {
                            isGpsEnabled = gpsStatus
                            //Gps状态改变
                            gpsAndBtListener.gpsServiceStatus(isGpsEnabled ?: false)
                        }
                    }
                }
            }
        }
    }
    private val mBaseBR: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
                // A missing EXTRA_STATE defaults to 0, which matches no branch, so nothing is
                // reported.
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,0)) {
                    BluetoothAdapter.STATE_OFF,
                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        // The transitional state shares this branch but returns early, so only
                        // STATE_OFF reaches btServiceStatus(false).
                        if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,0) ==BluetoothAdapter.STATE_TURNING_OFF){
                            LogUtil.d("监听到蓝牙正在关闭过程中，尚未完全关闭！", logTag = TAG)
                            return
                        }
                        LogUtil.d("监听到蓝牙已经完全关闭，不可用！", logTag = TAG)
                        //不可使用
                        gpsAndBtListener.btServiceStatus(false)
                    }
                    BluetoothAdapter.STATE_ON,
                    BluetoothAdapter.STATE_TURNING_ON -> {
                        // Likewise only STATE_ON reports true; STATE_TURNING_ON is logged and
                        // dropped.
                        if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,0) ==BluetoothAdapter.STATE_TURNING_ON){
                            LogUtil.d("监听到蓝牙正在开启过程中，尚未完全正常工作！", logTag = TAG)
                            return
                        }
                        LogUtil.d("监听到蓝牙已经打开！", logTag = TAG)
                        //可使用
                        gpsAndBtListener.btServiceStatus(true)
                    }
                }
            }
        }
    }
}
