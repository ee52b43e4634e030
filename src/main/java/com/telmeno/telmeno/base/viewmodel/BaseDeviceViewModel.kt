/*
 * Base view model for device screens: it ties Telmeno SDK listener registration to an Android
 * lifecycle, routes SDK responses, and coordinates cancelling an in-flight send. Responses arrive
 * in onResponse. Command 103 marks the cancel as acknowledged and 203 runs disconnect handling;
 * every response is then handed to the subclass's onResponseCallback. Each cancel helper issues a
 * global cancel and waits on shared state, using a shorter timeout when DevicesManager reports a
 * disconnect. isCompleteLifecycle decides whether the listener lives from onCreate to onDestroy or
 * only from onResume to onStop.
 */
package com.telmeno.telmeno.base.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.devices.params.BluetoothConnectState
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.sdk.Telmeno
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

abstract class BaseDeviceViewModel : BaseViewModel(), DefaultLifecycleObserver, Telmeno.OnTelmenoListener {

    var mOwner: LifecycleOwner? = null

    /**
     * Set true by a 103 response or by a waitForCancellation timeout, and reset to false by
     * cancelSending; waitForCancellation polls it.
     */
    private val cancellationReceived = AtomicBoolean(false)
    /**
     * Replaced by a cancel helper before it sends the global cancel, completed by onResponse on
     * 103, and set to null in that helper's finally block and in onCleared.
     */
    private var cancelDeferred: CompletableDeferred<Unit>? = null

    /**
     * 断开连接状态改变
     */
    private val _disconnectLiveData by lazy {
        MutableLiveData<BluetoothConnectState>()
    }
    /**
     * Fed through postValue in changeDisconnectState, so that method can be called from SDK or IO
     * threads.
     */
    val disconnectLiveData: LiveData<BluetoothConnectState> = _disconnectLiveData

    abstract fun sentCommand()

    /**
     * 断开连接
     */
    open fun disconnect(msg: String?) {
    }

    /**
     * 让viewmodel执行完生命周期
     */
    open fun isCompleteLifecycle(): Boolean {
        return true
    }

    /**
     * 收到消息回调
     */
    abstract fun onResponseCallback(cmd: Int, msg: String?): String?

    fun addTelmenoListener() {
        TelmenoSDK.registerOnTelmenoListener(this)
    }

    fun removeTelmenoListener() {
        TelmenoSDK.removeOnTelmenoListener(this)
    }

    /**
     * Does not wait: it clears the flag so a following waitForCancellation needs a fresh 103
     * response, then issues the cancel.
     */
    fun cancelSending() {
        cancellationReceived.set(false)
        globalCancelSending(TelmenoSDK.getTelmenoSdk(this))
    }

    fun cancelSendingAndWait(cancelCallBack: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                LogUtil.d("cancelSendingAndWait: Initiating global cancel")

                // Created before the cancel is sent, so a 103 response that arrives at once still
                // finds a deferred to complete.
                cancelDeferred = CompletableDeferred()

                // 设备已断开时使用更短的超时
                val timeout = if (DevicesManager.isDisconnected()) 500L else 1000L

                // The SDK completes the deferred when the cancel response arrives.
                val result = withTimeoutOrNull(timeout) {
                    globalCancelSending(TelmenoSDK.getTelmenoSdk(this@BaseDeviceViewModel))
                    cancelDeferred?.await()
                }

                // Null means the timeout elapsed; it is also null if cancelDeferred was cleared
                // before await. In every branch, including the catch, the callback runs once on
                // Main.
                if (result == null) {
                    // Timeout or no response
                    withContext(Dispatchers.Main) {
                        LogUtil.w("cancelSendingAndWait: Timeout after $timeout ms")
                        cancelCallBack?.invoke()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        LogUtil.d("cancelSendingAndWait: Success")
                        cancelCallBack?.invoke()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    LogUtil.e("cancelSendingAndWait: Failed", e)
                    cancelCallBack?.invoke()
                }
            } finally {
                cancelDeferred = null
            }
        }
    }

    /**
     * Polls every 100 ms, so the 1000 ms connected budget allows about ten checks. On timeout the
     * catch sets the flag, and the method returns normally rather than throwing.
     */
    suspend fun waitForCancellation() {
        // Wait for cancellation signal with timeout
        try {
            // 如果设备已断开，只需短暂等待(200ms)
            val timeout = if (DevicesManager.isDisconnected()) 200L else 1000L

            withTimeout(timeout) {
                while (!cancellationReceived.get()) {
                    delay(100)
                }
            }
        } catch (e: CancellationException) {
            // Timeout reached, proceed anyway
            cancellationReceived.set(true)
        }
    }

    /**
     * Runs the suspend variant on IO and delivers its result to the callback on Main.
     */
    fun cancelSendingAndWaitAndDelay(callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                cancelSendingAndWaitAndDelaySuspend()
            }
            withContext(Dispatchers.Main) {
                callback(result)
            }
        }
    }

    /**
     * Returns true only if the 103 response and the 200 ms pause both fit inside the timeout. For
     * example, while connected a response at 2900 ms leaves too little of the 3000 ms budget, so
     * the result is false.
     */
    suspend fun cancelSendingAndWaitAndDelaySuspend(): Boolean {
        return try {
            // During disconnects, wait shorter but allow standard wait
            val timeout = if (DevicesManager.isDisconnected()) 500L else 3000L

            withTimeoutOrNull(timeout) {
                // Reset before waiting
                cancelDeferred = CompletableDeferred()

                globalCancelSending(TelmenoSDK.getTelmenoSdk(this@BaseDeviceViewModel))
                cancelDeferred?.await()

                delay(200)
                true
            } ?: false
        } catch (e: Exception) {
            LogUtil.e("cancelSendingAndWaitAndDelay failed", e)
            false
        } finally {
            cancelDeferred = null
        }
    }

    /**
     * 车辆是否连接成功
     */
    fun isConnectCar(isAutoShowDisConnect: Boolean = true): Boolean {
        val vehicleReferenceCarModel = VehicleManager.getCurrentVehicle()
        // Success needs both a connected device and a current vehicle, so a connected device with
        // no vehicle still reports a disconnect.
        val isConnectSucceed = DevicesManager.isConnectSucceed() && vehicleReferenceCarModel != null
        if (isAutoShowDisConnect && !isConnectSucceed) {
            changeDisconnectState()
        }
        return isConnectSucceed
    }

    /**
     * 设备是否连接成功或者正在连接
     */
    fun isConnectDevice(isAutoShowDisConnect: Boolean = true): Boolean {
        // Unlike isConnectCar, this also counts as connected while a connection is still in
        // progress, and it ignores the vehicle.
        val isConnect = DevicesManager.isConnectSucceed() || DevicesManager.isConnectDevice()
        if (isAutoShowDisConnect && !isConnect) {
            changeDisconnectState()
        }
        return isConnect
    }

    /**
     * 收到消息
     */
    override fun onResponse(cmd: Int, msg: String?): String? {
        // 103 is treated as the cancel acknowledgement that releases the waiting helpers; 203 is
        // logged as a car disconnect and triggers both the subclass hook and the UI state.
        if (cmd == 103) {
            cancellationReceived.set(true)
            cancelDeferred?.complete(Unit)
        } else if (cmd == 203) {
            LogUtil.d("汽车断开连接===》")
            disconnect(msg)
            changeDisconnectState()
        }
        // The subclass still sees every command, including 103 and 203.
        return onResponseCallback(cmd, msg)
    }

    /**
     * 改变蓝牙连接状态UI
     */
    fun changeDisconnectState() {
        _disconnectLiveData.postValue(BluetoothConnectState.DISCONNECT_STATE)
    }

    /**
     * 是否有注册过AutophixListener
     */
    fun containsTelmenoListener(): Boolean {
        return TelmenoSDK.containsTelmenoListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling a pending deferred stops any helper still awaiting it.
        cancelDeferred?.cancel()
        cancelDeferred = null
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        mOwner = owner
        // With the default true, the listener stays registered from onCreate to onDestroy; the
        // resume/stop pair below handles the false case.
        if (isCompleteLifecycle()) {
            TelmenoSDK.registerOnTelmenoListener(this)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        mOwner = owner
        if (!isCompleteLifecycle()) {
            TelmenoSDK.registerOnTelmenoListener(this)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        mOwner = owner
        if (!isCompleteLifecycle()) {
            TelmenoSDK.removeOnTelmenoListener(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (isCompleteLifecycle()) {
            TelmenoSDK.removeOnTelmenoListener(this)
        }
        // The owner is cleared only here; onStop keeps it set.
        mOwner = null
    }

}
