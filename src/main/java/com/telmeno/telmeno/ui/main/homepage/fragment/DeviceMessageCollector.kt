/*
 * Collects device messages for HomeFragment, logging each one and passing it on to the Bluetooth
 * state check.
 */
package com.telmeno.telmeno.ui.main.homepage.fragment

import com.telmeno.telmeno.common.otg.OtgSessionManager
import com.telmeno.telmeno.model.devices.DeviceMessage
import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceMessageCollector(private val fragment: HomeFragment) :
    FlowCollector<DeviceMessage> {
    override suspend fun emit(value: DeviceMessage) {
        LogUtil.d(
            value.state.msg,
            tag = fragment.TAG
        )
        // While OTG has priority, the Bluetooth check is skipped. The OTG state is read fresh for
        // each message.
        if (!fragment.shouldShowOtgPriority(OtgSessionManager.state.value)) {
            fragment.checkBluetoothConnectState(value)
        }
    }
}
