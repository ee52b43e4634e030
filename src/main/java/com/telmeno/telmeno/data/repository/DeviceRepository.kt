/*
 * Wraps the shared Telmeno SDK in one process-wide repository whose command methods return
 * nothing, so results arrive only asynchronously. On first creation it registers a listener that
 * turns every SDK callback into a TelmenoResponse on responseFlow. Callers must collect that flow
 * to see replies to the commands they send.
 */
package com.telmeno.telmeno.data.repository

import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.checkBat
import com.telmeno.telmeno.telmeno.connect
import com.telmeno.telmeno.telmeno.disconnectDevice
import com.telmeno.telmeno.telmeno.extFeedback
import com.telmeno.telmeno.telmeno.extStopFeedback
import com.telmeno.telmeno.telmeno.getDeviceInfo
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.telmeno.telmeno.obdConnectVehicel
import com.telmeno.telmeno.telmeno.scanDevice
import com.telmeno.telmeno.telmeno.setEcu
import com.telmeno.telmeno.telmeno.stopScanDevice
import com.telmeno.telmeno.model.devices.Device
import com.telmeno.sdk.Telmeno
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class DeviceRepository private constructor() {
    private val sdk: Telmeno = TelmenoSDK.telmeno

    companion object {
        @Volatile
        private var instance: DeviceRepository? = null

        /**
         * Double-checked locking: the outer read is fast once set, and the inner check stops two
         * racing threads from building two repositories, each registering its own listener.
         */
        fun getInstance(): DeviceRepository {
            return instance ?: synchronized(this) {
                instance ?: DeviceRepository().also { instance = it }
            }
        }
    }

    /**
     * There is no replay, so responses emitted while nobody collects are lost. tryEmit never
     * suspends the SDK callback, but it drops a response once 64 are waiting on a slow collector.
     */
    private val _responseFlow = MutableSharedFlow<TelmenoResponse>(extraBufferCapacity = 64)
    val responseFlow: SharedFlow<TelmenoResponse> = _responseFlow.asSharedFlow()

    init {
        // Forward every SDK response into the shared flow
        TelmenoSDK.registerOnTelmenoListener { cmd, data ->
            _responseFlow.tryEmit(TelmenoResponse(cmd, data))
            null
        }
    }
    fun connect(device: Device) {
        sdk.connect(device)
    }

    fun disconnect() {
        sdk.disconnectDevice()
    }

    fun getDeviceInfo() {
        sdk.getDeviceInfo()
    }

    fun startFeedback() {
        sdk.extFeedback()
    }

    fun stopFeedback() {
        sdk.extStopFeedback()
    }

    fun cancelSending() {
        sdk.globalCancelSending()
    }

    fun checkBattery() {
        sdk.checkBat()
    }

    fun connectVehicle() {
        sdk.obdConnectVehicel()
    }

    fun setEcu(ecu: String) {
        sdk.setEcu(ecu)
    }

    fun scanDevice() {
        sdk.scanDevice()
    }

    fun stopScan() {
        sdk.stopScanDevice()
    }

    fun removeListener(listener: Telmeno.OnTelmenoListener) {
        TelmenoSDK.removeOnTelmenoListener(listener)
    }
}
