package com.telmeno.telmeno.ui.order.pay

import android.content.Intent

/**
 * Deep links PayPal returns to: com.telmeno.telmeno://<host>?opType=payment after approval and
 * ?opType=cancel when the buyer cancels. Each page uses its own host ("paypaldetail",
 * "paypalpay.list"), so a return reaches the page that started the payment.
 */
object PayPalReturnRouteResolver {

    const val SCHEME = "com.telmeno.telmeno"
    private const val OP_TYPE = "opType"
    private const val OP_PAYMENT = "payment"
    private const val OP_CANCEL = "cancel"

    data class Route(
        val host: String,
        val returnAppUrl: String,
        val cancelAppUrl: String,
        val fallbackSchemeUrl: String,
    ) {
        fun safeSummary(): String = "returnHost=$host, returnUrl=$returnAppUrl, cancelUrl=$cancelAppUrl"
    }

    fun resolve(host: String): Route =
        Route(
            host = host,
            returnAppUrl = "$SCHEME://$host?$OP_TYPE=$OP_PAYMENT",
            cancelAppUrl = "$SCHEME://$host?$OP_TYPE=$OP_CANCEL",
            fallbackSchemeUrl = "$SCHEME://$host",
        )

    fun matchesIntent(intent: Intent, host: String): Boolean {
        val uri = intent.data ?: return false
        return uri.scheme == SCHEME && uri.host == host
    }

    fun isCancelIntent(intent: Intent): Boolean {
        val uri = intent.data ?: return false
        return uri.scheme == SCHEME && uri.getQueryParameter(OP_TYPE) == OP_CANCEL
    }
}
