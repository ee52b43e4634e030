// Stand-in for the PayPal payments SDK (com.paypal.android): configuration and error types.
package com.paypal.android.corepayments

import kotlinx.serialization.Serializable

enum class CoreEnvironment {
    LIVE,
    SANDBOX
}

class CoreConfig(val clientId: String, val merchantId: String, val environment: CoreEnvironment)

open class PayPalSDKError(val code: Int, val errorDescription: String) : Exception(errorDescription)

/** Named by the project's TrackingEvents; no field of it is read. */
@Serializable
class TrackingEventParams
