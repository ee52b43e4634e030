package com.telmeno.telmeno.ui.order.pay

/**
 * Log line about the SDK session right after the browser or app switch started.
 */
object PayPalSdkLaunchDiagnostics {

    fun safeSummary(instanceState: String?): String =
        "instanceStatePresent=${!instanceState.isNullOrBlank()}, instanceStateLength=${instanceState?.length ?: 0}"
}
