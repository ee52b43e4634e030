/*
 * Runs the PayPal native SDK payment in two stages. handle validates the order ID and runtime
 * environment, caches the callbacks and host activity, then configures a session and starts the
 * browser or app switch. handleIntent later reads the return intent and sends success, cancel or
 * failure to the cached callbacks. One PayPalClient is shared across these calls and rebuilt when
 * the live/sandbox setting changes. getInstanceState and restoreInstanceState carry the client's
 * state across activity recreation, and handleIntent can only reach the SDK once handle or a
 * restore has produced a client on this instance.
 */
package com.telmeno.telmeno.ui.order.pay

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.telmeno.telmeno.R
import com.telmeno.telmeno.model.goods.enums.BuyingModeEnum
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.widget.toast.TipsToast
import com.paypal.android.corepayments.CoreConfig
import com.paypal.android.corepayments.CoreEnvironment
import com.paypal.android.corepayments.model.TokenType
import com.paypal.android.paypalpayments.PayPalClient
import com.paypal.android.paypalpayments.PayPalFinishStartResult
import com.paypal.android.paypalpayments.PayPalPresentAuthChallengeResult
import com.paypal.android.paypalpayments.PayPalUserAction
import com.paypal.android.paypalpayments.ReturnToAppUrlConfig

class PayPalChannelHandler : PayChannelHandler {
    
    override val mode: BuyingModeEnum = BuyingModeEnum.Paypal
    
    /**
     * Shared by handle, restoreInstanceState and handleIntent; stays null until a client is first
     * built with non-blank credentials.
     */
    private var payPalClient: PayPalClient? = null
    /**
     * True for LIVE and false for SANDBOX; it is null until the first build, when the client is
     * also null, so the first call always builds a client.
     */
    private var payPalClientUsesLiveEnvironment: Boolean? = null
    /**
     * These callbacks and the host activity come from the latest handle call; handleAuthResult and
     * handleIntent report through them because the SDK result arrives after handle has returned.
     */
    private var onPaySuccessCache: ((String) -> Unit)? = null
    private var onPayFailureCache: ((String?) -> Unit)? = null
    private var onPayCancelCache: (() -> Unit)? = null
    private var currentActivity: Activity? = null

    // Reuses the cached client only while it was built for the same environment.
    private fun getOrCreateClient(
        context: Context,
        runtimeConfig: PayPalRuntimeConfig = PayPalRuntimeConfigProvider.current()
    ): PayPalClient? {
        val cached = payPalClient
        // Example: a client built for sandbox is cached and the config then switches to live; this
        // is false, so a new client is built and replaces the cache.
        val environmentUnchanged = payPalClientUsesLiveEnvironment == runtimeConfig.useLiveEnvironment
        return if (cached != null && environmentUnchanged) {
            PaymentLogger.logStep(
                "SDK_CLIENT_REUSE",
                "context=${context.javaClass.simpleName}"
            )
            cached
        } else if (runtimeConfig.clientId.isBlank() || runtimeConfig.merchantId.isBlank()) {
            PaymentLogger.logError(
                "SDK_CONFIG",
                "PayPal ${runtimeConfig.sdkEnvironmentName} credentials are missing; ${runtimeConfig.safeSummary()}"
            )
            null
        } else {
            val environment =
                if (runtimeConfig.useLiveEnvironment) CoreEnvironment.LIVE else CoreEnvironment.SANDBOX
            PaymentLogger.logStep("SDK_CLIENT_CREATE", runtimeConfig.safeSummary())
            PayPalClient(
                context.applicationContext,
                CoreConfig(
                    runtimeConfig.clientId,
                    runtimeConfig.merchantId,
                    environment
                )
            ).also {
                // The client and its environment flag are cached together so the reuse check stays
                // consistent.
                payPalClient = it
                payPalClientUsesLiveEnvironment = runtimeConfig.useLiveEnvironment
            }
        }
    }

    /**
     * Returns the client's SDK state for the host to persist, or null before any client exists;
     * only its presence and length are logged, never the content.
     */
    fun getInstanceState(): String? = payPalClient
        ?.instanceState
        .also { state ->
            PaymentLogger.logStep(
                "SDK_STATE_SAVE",
                "present=${!state.isNullOrBlank()}, length=${state?.length ?: 0}"
            )
        }
    
    override fun handle(
        activity: Activity,
        command: ClientPayCommand,
        onPaySuccess: ((String?) -> Unit)?,
        onPayFailure: ((String?) -> Unit)?,
        onPayCancel: (() -> Unit)?
    ) {
        // Commands for other channels are ignored, and no callback is invoked.
        if (command !is ClientPayCommand.PayPal) return
        // From here on, the trimmed ID is what gets logged and passed to start, not the raw
        // command value.
        val orderId = PayPalOrderIdValidator.normalize(command.orderId)
        if (orderId == null) {
            val message = PayPalOrderIdValidator.describeInvalid(command.orderId)
            PaymentLogger.logError("SDK_ORDER_ID_VALIDATE", message)
            PaymentLogger.finishFlow("SDK_ORDER_ID_INVALID", message)
            onPayFailure?.invoke(message); return
        }
        val runtimeConfig = PayPalRuntimeConfigProvider.current()
        // A non-null mismatch message from the runtime config stops the payment before any client
        // is created or reused.
        runtimeConfig.mismatchMessage()?.let { message ->
            PaymentLogger.logError(
                "SDK_ENV_VALIDATE",
                "$message ${runtimeConfig.safeSummary()}"
            )
            PaymentLogger.finishFlow(
                "SDK_ENV_MISMATCH",
                runtimeConfig.safeSummary()
            )
            onPayFailure?.invoke(message)
            return
        }
        // These are stored before the SDK starts because later results reach handleAuthResult and
        // handleIntent, not this call; a second handle call overwrites them.
        onPaySuccessCache = onPaySuccess
        onPayFailureCache = onPayFailure
        onPayCancelCache = onPayCancel
        currentActivity = activity
        try {
            // Missing credentials end the payment with the generic submit-failure string; the
            // detail appears only in the SDK_CONFIG log.
            val client = getOrCreateClient(activity, runtimeConfig) ?: run {
                onPayFailure?.invoke(activity.getString(R.string.pay_submit_payment_failed))
                return
            }
            val route = PayPalReturnRouteResolver.resolve(command.returnUrlHost)
            PaymentLogger.logStep(
                "SDK_PREPARE",
                "activity=${activity.javaClass.simpleName}, orderId=$orderId, " +
                    "${route.safeSummary()}, ${runtimeConfig.safeSummary()}"
            )
            // The loading indicator is hidden only when the host is a BaseMvvmActivity, before
            // control passes to PayPal.
            if (activity is BaseMvvmActivity<*, *>) activity.dismissLoading()
            PaymentLogger.logStep(
                "SDK_SESSION_CREATE",
                "tokenType=ORDER_ID, userAction=PAY_NOW"
            )
            // The session is set up for an order-ID token with the pay-now action and the resolved
            // return, cancel and fallback URLs, and this happens before start on every attempt.
            client.createPayPalSession(
                TokenType.ORDER_ID,
                null,
                ReturnToAppUrlConfig(
                    route.returnAppUrl,
                    route.cancelAppUrl,
                    route.fallbackSchemeUrl
                ),
                PayPalUserAction.PAY_NOW
            )
            PaymentLogger.logStep("SDK_START", "orderId=$orderId")
            // The lambda only learns whether the browser or app switch could open; the payment
            // outcome arrives later through handleIntent.
            client.start(activity, orderId) { result ->
                handleAuthResult(orderId, result, client)
            }
        } catch (exception: Exception) {
            // This covers exceptions from client creation, session setup and start; the failure
            // callback receives the exception message, which can be null.
            PaymentLogger.logError(
                "SDK_START_EXCEPTION",
                "orderId=$orderId, activity=${activity.javaClass.simpleName}",
                exception
            )
            PaymentLogger.finishFlow(
                "SDK_START_EXCEPTION",
                "message=${exception.message}"
            )
            onPayFailure?.invoke(exception.message)
        }
    }

    /**
     * Success only logs and leaves the flow open for handleIntent; Failure closes the flow and
     * reports the description through the cached failure callback.
     */
    private fun handleAuthResult(
        orderId: String,
        result: PayPalPresentAuthChallengeResult,
        client: PayPalClient
    ) {
        PaymentLogger.logStep(
            "SDK_AUTH_RESULT",
            "type=${result::class.java.simpleName}, orderId=$orderId"
        )
        when (result) {
            is PayPalPresentAuthChallengeResult.Success -> {
                PaymentLogger.logStep(
                    "SDK_AUTH_SUCCESS",
                    "Browser/app switch started"
                )
                // runCatching keeps a failing state read from breaking the success path, in which
                // case the diagnostics receive null.
                PaymentLogger.logStep(
                    "SDK_LAUNCH_DIAGNOSTICS",
                    PayPalSdkLaunchDiagnostics.safeSummary(
                        runCatching { client.instanceState }.getOrNull()
                    )
                )
            }
            is PayPalPresentAuthChallengeResult.Failure -> {
                val description = result.error.errorDescription
                PaymentLogger.logError(
                    "SDK_AUTH_FAILURE",
                    "description=$description, errorType=${result.error::class.java.simpleName}"
                )
                PaymentLogger.finishFlow(
                    "SDK_AUTH_FAILURE",
                    "description=$description"
                )
                onPayFailureCache?.invoke(description)
            }
        }
    }

    /**
     * Reuses or rebuilds a client from the current config and loads saved state into it so
     * handleIntent can finish a payment after recreation; blank state does nothing.
     */
    fun restoreInstanceState(context: Context, instanceState: String?) {
        if (instanceState.isNullOrBlank()) {
            PaymentLogger.logStep("SDK_STATE_RESTORE", "Skipped: empty state")
            return
        }
        try {
            PaymentLogger.logStep(
                "SDK_STATE_RESTORE",
                "context=${context.javaClass.simpleName}, length=${instanceState.length}"
            )
            getOrCreateClient(context)?.let { client ->
                client.restore(instanceState)
                // A non-Activity context clears currentActivity, so the cancel toast is skipped
                // and the exception text falls back to the hard-coded string.
                currentActivity = context as? Activity
                PaymentLogger.logStep("SDK_STATE_RESTORE_SUCCESS")
            }
        } catch (exception: Exception) {
            PaymentLogger.logError("SDK_STATE_RESTORE_FAILURE", throwable = exception)
        }
    }

    fun handleIntent(intent: Intent): Boolean {
        PaymentLogger.logStep("SDK_RETURN_INTENT", PaymentLogger.describeIntent(intent))
        // Without a client from handle or restoreInstanceState on this instance, the intent is
        // never passed to the SDK.
        val client = payPalClient ?: run {
            PaymentLogger.logError(
                "SDK_FINISH_START",
                "Client is null; instance state was not restored. ${PayPalRuntimeConfigProvider.current().safeSummary()}"
            )
            return false
        }
        return try {
            val result = client.finishStart(intent)
            PaymentLogger.logStep("SDK_FINISH_RESULT", "type=${result?.javaClass?.simpleName}")
            when (result) {
                is PayPalFinishStartResult.Success -> {
                    PaymentLogger.logStep(
                        "SDK_FINISH_SUCCESS",
                        "orderId=${result.orderId}"
                    )
                    // invoke returns Unit, so this is true exactly when a success callback is
                    // cached, whatever the callback does.
                    onPaySuccessCache?.invoke(result.orderId) != null
                }
                is PayPalFinishStartResult.Canceled -> {
                    PaymentLogger.logStep("SDK_FINISH_CANCELED", "Canceled by user")
                    PaymentLogger.finishFlow("SDK_CANCELED")
                    currentActivity?.let { TipsToast.showTips(it.getString(R.string.order_cancel)) }
                    // The toast shows whenever an activity is known, even if no cancel callback is
                    // cached.
                    onPayCancelCache?.invoke() != null
                }
                is PayPalFinishStartResult.Failure -> {
                    val error = result.error.errorDescription
                    PaymentLogger.logError(
                        "SDK_FINISH_FAILURE",
                        "description=$error, errorType=${result.error::class.java.simpleName}"
                    )
                    PaymentLogger.finishFlow(
                        "SDK_FINISH_FAILURE",
                        "description=$error"
                    )
                    onPayFailureCache?.invoke(error) != null
                }
                // NoResult and null invoke no callback, leave the flow unfinished and return
                // false.
                PayPalFinishStartResult.NoResult -> {
                    PaymentLogger.logWarning(
                        "SDK_FINISH_NO_RESULT",
                        "No payment result"
                    )
                    false
                }
                null -> {
                    PaymentLogger.logWarning(
                        "SDK_FINISH_NULL",
                        "No PayPal auth state for return intent"
                    )
                    false
                }
            }
        } catch (e: Exception) {
            PaymentLogger.logError(
                "SDK_FINISH_EXCEPTION",
                "处理支付回调出现异常",
                e
            )
            PaymentLogger.finishFlow(
                "SDK_FINISH_EXCEPTION",
                "message=${e.message}"
            )
            // The localized message from the current activity is preferred, and the exception
            // message is then appended.
            val error = currentActivity?.getString(R.string.pay_callback_error) ?: "处理支付回调出现异常: "
            onPayFailureCache?.invoke(error + e.message) != null
        }
    }
}
