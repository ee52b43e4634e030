// Stand-in for the PayPal payments SDK (com.paypal.android): checkout is never available, so no order is ever paid.
package com.paypal.android.paypalpayments

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.paypal.android.corepayments.CoreConfig
import com.paypal.android.corepayments.PayPalSDKError
import com.paypal.android.corepayments.model.TokenType

enum class PayPalUserAction {
    PAY_NOW
}

class ReturnToAppUrlConfig(val returnUrl: String, val cancelUrl: String, val fallbackUrl: String?)

fun interface PayPalResultCallback {
    fun onPayPalResult(result: PayPalPresentAuthChallengeResult)
}

sealed class PayPalPresentAuthChallengeResult {
    class Success(val orderId: String) : PayPalPresentAuthChallengeResult()
    class Failure(val error: PayPalSDKError) : PayPalPresentAuthChallengeResult()
}

sealed class PayPalFinishStartResult {
    class Success(val orderId: String, val payerId: String?) : PayPalFinishStartResult()
    class Canceled(val orderId: String) : PayPalFinishStartResult()
    class Failure(val error: PayPalSDKError) : PayPalFinishStartResult()
    object NoResult : PayPalFinishStartResult()
}

class PayPalClient(context: Context, val config: CoreConfig) {
    private var returnToAppUrlConfig: ReturnToAppUrlConfig? = null
    private var pendingOrderId: String? = null

    /** The order waiting for its return to the app, if any; give it to restore after recreation. */
    val instanceState: String?
        get() = pendingOrderId

    fun createPayPalSession(
        tokenType: TokenType,
        phone: String?,
        returnToAppUrlConfig: ReturnToAppUrlConfig,
        userAction: PayPalUserAction
    ) {
        this.returnToAppUrlConfig = returnToAppUrlConfig
    }

    /** No checkout page can be opened here, so the start fails and the order stays unpaid. */
    fun start(activity: Activity, orderId: String, callback: PayPalResultCallback) {
        pendingOrderId = orderId
        callback.onPayPalResult(
            PayPalPresentAuthChallengeResult.Failure(
                PayPalSDKError(0, "PayPal checkout is not available; the order was not paid")
            )
        )
    }

    fun restore(instanceState: String) {
        pendingOrderId = instanceState.takeIf { it.isNotBlank() }
    }

    /**
     * A return to the app for the pending order always ends it as cancelled: no payment is ever
     * approved. Null when no order is pending; NoResult for an intent that is not a PayPal return.
     */
    fun finishStart(intent: Intent): PayPalFinishStartResult? {
        val orderId = pendingOrderId ?: return null
        val uri = intent.data?.toString() ?: return PayPalFinishStartResult.NoResult
        val urls = returnToAppUrlConfig
        val isReturn = urls == null || uri.startsWith(urls.returnUrl) || uri.startsWith(urls.cancelUrl) ||
            (urls.fallbackUrl != null && uri.startsWith(urls.fallbackUrl))
        if (!isReturn) return PayPalFinishStartResult.NoResult
        pendingOrderId = null
        return PayPalFinishStartResult.Canceled(orderId)
    }
}
