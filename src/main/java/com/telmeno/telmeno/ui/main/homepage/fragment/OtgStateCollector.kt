/*
 * Reacts to each OTG connection state by rendering the OTG row, then choosing between the
 * OTG-driven and the Bluetooth-driven status icon.
 */
package com.telmeno.telmeno.ui.main.homepage.fragment

import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.otg.OtgConnectionState
import kotlinx.coroutines.flow.FlowCollector

internal class OtgStateCollector(private val fragment: HomeFragment) :
    FlowCollector<OtgConnectionState> {
    override suspend fun emit(value: OtgConnectionState) {
        fragment.renderOtgPriority(value)
        if (fragment.shouldShowOtgPriority(value)) {
            fragment.mBinding.bluetoothState.setBackgroundResource(R.drawable.ic_home_bluetooth_connected)
            fragment.showSpecialFun(null)
        } else {
            // This flow carries no device message, so the latest one is read from DevicesManager.
            fragment.checkBluetoothConnectState(DevicesManager.deviceMessage)
        }
    }
}
