/*
 * Sealed set of OTG UI events, so a when over them can be exhaustive; four carry device info or an
 * error message, and three carry nothing.
 */
package com.telmeno.telmeno.common.otg

import com.telmeno.telmeno.model.devices.HandheldDeviceInfoBean

sealed class OtgUiEvent {
    data class DeviceDetected(val deviceInfo: HandheldDeviceInfoBean) : OtgUiEvent()
    data class Ready(val deviceInfo: HandheldDeviceInfoBean) : OtgUiEvent()
    data object LoginRequired : OtgUiEvent()
    data class ActivationRequired(val deviceInfo: HandheldDeviceInfoBean) : OtgUiEvent()
    data class Error(val message: String) : OtgUiEvent()
    data object NeedSelectRoot : OtgUiEvent()
    data object Detached : OtgUiEvent()
}
