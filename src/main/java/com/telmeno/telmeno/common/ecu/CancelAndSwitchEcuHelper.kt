/*
 * Cancels pending SDK sending and then restores a target ECU for an activity, with the flow
 * carried on in onResponse. For code 103, the flow ends if cancel was requested; otherwise
 * switchDefaultEcu asks the SDK to switch ECU. Code 105 results either finish the flow or schedule
 * a delayed retry. The callback, target ECU, retry count and cancel flag are shared across these
 * steps, and lifecycle events register or remove the listener.
 */
package com.telmeno.telmeno.common.ecu

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.telmeno.telmeno.telmeno.TelmenoOBDParse
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.telmeno.telmeno.setEcu
import com.telmeno.telmeno.common.dataflow.DataFlowManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.dal.SetEcuBean
import com.telmeno.sdk.Telmeno
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 触发取消发送命令或者切换Ecu
 */
class CancelAndSwitchEcuHelper(private val mActivity: AppCompatActivity) : DefaultLifecycleObserver,
    Telmeno.OnTelmenoListener {
    private val TAG = "CancelAndSwitchEcuHelper"
    /**
     * This callback ends the flow, whether after cancel, when no switch is needed, on success, or
     * when retries run out. Each start or cancel overwrites it.
     */
    private var callback: (() -> Unit)? = null
    private var defaultEcu: String? = null

    //默认的失败重试次数为100次
    private val retriesNumber = 100
    /**
     * This counts failed switch results since the last start.
     */
    private var count = 0

    /**
     * This decides whether a 103 response ends the flow or goes on to switch. Volatile makes
     * writes from start or cancel visible to other threads.
     */
    @Volatile
    private var isCancel = false
    /**
     * This is set in onStart and cleared in onResume, so the resume right after a start skips a
     * second registration.
     */
    private var isOnStart = false

    init {
        // Observing from init lets the lifecycle callbacks below manage listener registration.
        mActivity.lifecycle.addObserver(this)
        defaultEcu = DevicesManager.getDefaultEcu()?.second
    }

    /**
     * targetEcu: 设置默认的 Ecu，为null则取 DevicesManager.getDefaultEcu()?.second
     */
    fun start(targetEcu:String? = null,onStart: () -> Unit, callback: () -> Unit) {
        this.isCancel = false
        this.count = 0
        this.callback = callback
        defaultEcu = if(targetEcu != null){
            targetEcu
        }else{
            DevicesManager.getDefaultEcu()?.second
        }
        onStart.invoke()
        // The flow continues in onResponse, not here, and onStart has already run by this point.
        TelmenoSDK.getTelmenoSdk(mActivity).globalCancelSending()
    }

    fun start(onStart: () -> Unit, callback: () -> Unit) {
        start(null,onStart,callback)
    }

    private fun switchDefaultEcu(isDelay: Boolean = true) {
        // The 200 ms delay spaces retries apart, while the first switch from the 103 branch skips
        // it. The ECU check itself runs on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            if(isDelay){
                delay(200)
            }
            withContext(Dispatchers.Main) {
                val currentEcu = DevicesManager.getCurrentEcu()
                when {
                    // With either value empty there is nothing to compare, so the flow ends
                    // without switching.
                    TextUtils.isEmpty(currentEcu) || TextUtils.isEmpty(defaultEcu) -> {
                        callback?.invoke()
                    }
                    currentEcu == defaultEcu -> {
                        callback?.invoke()
                    }
                    else -> {
                        DataFlowManager.reset()
                        // The first branch guarantees defaultEcu is non-empty here. The 105 branch
                        // reads the resulting status.
                        TelmenoSDK.getTelmenoSdk(mActivity).setEcu(defaultEcu!!)
                    }
                }
            }
        }
    }

    fun cancel(callback: () -> Unit) {
        LogUtil.i("触发" + TAG + " cancel方法：getLock值为： ${TelmenoSDK.getTelmenoSdk(mActivity).getLock()}", isWriteToLocal = true)
        // This makes the next 103 response invoke the callback directly instead of switching ECU.
        isCancel = true
        this.callback = callback
        TelmenoSDK.getTelmenoSdk(mActivity).unCmdLock()
        TelmenoSDK.getTelmenoSdk(mActivity).globalCancelSending()
    }

    fun destroy(){
        TelmenoSDK.removeOnTelmenoListener(this)
        mActivity.lifecycle.removeObserver(this)
    }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        TelmenoSDK.registerOnTelmenoListener(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (!isOnStart) {
            TelmenoSDK.registerOnTelmenoListener(this)
        }
        isOnStart = false
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        isOnStart = true
        TelmenoSDK.registerOnTelmenoListener(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        TelmenoSDK.removeOnTelmenoListener(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        TelmenoSDK.removeOnTelmenoListener(this)
        mActivity.lifecycle.removeObserver(this)
    }

    /**
     * Only codes 103 and 105 are handled, and the method always returns null.
     */
    override fun onResponse(cmd: Int, msg: String?): String? {
        when (cmd) {
            103 -> {
                LogUtil.d("取消指令:$msg", flag = TAG)
                if (isCancel) {
                    //当为true的时候是直接通过
                    callback?.invoke()
                } else {
                    switchDefaultEcu(false)
                }
            }
            105 -> {
                // A null msg neither retries nor calls back, so the flow stays open.
                if (msg != null) {
                    LogUtil.i("ECU = $defaultEcu，切换ECU状态：$msg", flag = TAG)
                    val bean = gson(true).fromJson<SetEcuBean>(
                        msg,
                        object : TypeToken<SetEcuBean>() {}.type
                    )
                    if (TelmenoOBDParse.isStatus(TelmenoSDK.getTelmenoSdk(mActivity), bean.status)) {
                        //切换成功
                        defaultEcu?.let {
                            // The target is recorded as current before the callback, so a later
                            // switchDefaultEcu sees them equal and skips switching.
                            DevicesManager.setCurrentEcu(it)
                        }
                        DataFlowManager.reset()
                        callback?.invoke()
                    } else {
                        // count is reset by start(), so each run gets up to 100 retries.
                        if (++count <= retriesNumber) {
                            //重新切换ECU
                            LogUtil.d("重试切换ECU:$msg", flag = TAG)
                            switchDefaultEcu()
                        } else {
                            //到寻次数了
                            LogUtil.d("切换ECU失败:$msg", flag = TAG, isWriteToLocal = true)
                            // For example, the first failure makes count 1 and retries, while the
                            // 101st failure makes it 101 and ends the flow unswitched.
                            callback?.invoke()
                        }
                    }
                }
            }
        }
        return null
    }
}
