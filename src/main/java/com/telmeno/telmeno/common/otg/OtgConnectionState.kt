/*
 * Immutable snapshot of an OTG connection, holding a stage, the device info once known and an
 * optional message, defaulting to an idle, empty state.
 */
package com.telmeno.telmeno.common.otg

import com.telmeno.telmeno.model.devices.HandheldDeviceInfoBean

data class OtgConnectionState(
    val status: OtgConnectionStatus = OtgConnectionStatus.IDLE,
    val deviceInfo: HandheldDeviceInfoBean? = null,
    val message: String? = null
) {
    /**
     * True for every status except IDLE, so an attachment in progress, one blocked on the account,
     * a ready one or a failed one all count.
     */
    val hasPriority: Boolean
        get() = status == OtgConnectionStatus.ATTACHED ||
            status == OtgConnectionStatus.SELECTING_ROOT ||
            status == OtgConnectionStatus.READING ||
            status == OtgConnectionStatus.LOGIN_REQUIRED ||
            status == OtgConnectionStatus.ACCOUNT_MISMATCH ||
            status == OtgConnectionStatus.ACCOUNT_NOT_ACTIVE ||
            status == OtgConnectionStatus.ACTIVATION_REQUIRED ||
            status == OtgConnectionStatus.READY ||
            status == OtgConnectionStatus.ERROR

    /**
     * READY alone is not enough; device info must also be present.
     */
    val isReady: Boolean
        get() = status == OtgConnectionStatus.READY && deviceInfo != null
}
