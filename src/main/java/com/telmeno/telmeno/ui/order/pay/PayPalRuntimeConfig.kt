package com.telmeno.telmeno.ui.order.pay

/**
 * PayPal SDK settings in force for one payment: credentials and the SDK environment, checked
 * against the environment of the backend the app talks to.
 */
data class PayPalRuntimeConfig(
    val clientId: String,
    val merchantId: String,
    val useLiveEnvironment: Boolean,
    val serverIsLive: Boolean,
) {
    val sdkEnvironmentName: String get() = if (useLiveEnvironment) "live" else "sandbox"

    private val serverEnvironmentName: String get() = if (serverIsLive) "live" else "sandbox"

    /**
     * A live SDK against a test backend (or the other way round) would create orders the backend
     * cannot verify, so such a payment is refused up front.
     */
    fun mismatchMessage(): String? =
        if (useLiveEnvironment != serverIsLive) {
            "PayPal $sdkEnvironmentName environment does not match the $serverEnvironmentName server"
        } else {
            null
        }

    /** Log text without the credentials themselves. */
    fun safeSummary(): String =
        "paypalEnv=$sdkEnvironmentName, serverEnv=$serverEnvironmentName, " +
            "clientId=${PaymentLogger.maskIdentifier(clientId)}, merchantId=${PaymentLogger.maskIdentifier(merchantId)}"
}
