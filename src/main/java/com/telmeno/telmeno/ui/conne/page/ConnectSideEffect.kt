/*
 * Sealed set of one-off UI events that a ConnectRenderState carries in its effects list, so a
 * `when` over them can be exhaustive.
 */
package com.telmeno.telmeno.ui.conne.page

/**
 * 连接页的一次性副作用，例如弹窗和导航。
 */
sealed class ConnectSideEffect {
    // 收起临时弹窗。
    object ClearTransientDialogs : ConnectSideEffect()

    // 未检测到设备的提示弹窗。
    object ShowNoDeviceDetectedDialog : ConnectSideEffect()

    object ShowGetDeviceInfoFailDialog : ConnectSideEffect()

    object ShowPleasePairDialog : ConnectSideEffect()

    /**
     * This is a data class rather than an object because each instance carries its own dialog
     * text, and equality compares that text.
     */
    data class ShowStartCarDialog(val message: String) : ConnectSideEffect()

    object NavigateUnidentifiedVin : ConnectSideEffect()

    object NavigateByVinParseResult : ConnectSideEffect()

    object NavigateSelectEcu : ConnectSideEffect()

    object NavigateBatteryVehicleSelection : ConnectSideEffect()

    object RetryConnectVehicle : ConnectSideEffect()

    object ConnectSuccess : ConnectSideEffect()
}
