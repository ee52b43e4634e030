package com.telmeno.telmeno.ui.order.pay

import com.telmeno.telmeno.config.AppInfoManager

/**
 * Reads the PayPal settings: the system properties paypal.clientId, paypal.merchantId and
 * paypal.environment ("live" or "sandbox"). Without an environment the SDK follows the backend:
 * live for the production server (urlType other than 0 and 1), sandbox otherwise. Without
 * credentials no PayPal client is built and every payment fails, so nothing is ever paid.
 */
object PayPalRuntimeConfigProvider {

    fun current(): PayPalRuntimeConfig {
        val urlType = AppInfoManager.getUrlType()
        val serverIsLive = urlType != 0 && urlType != 1
        val environment = System.getProperty("paypal.environment")
        return PayPalRuntimeConfig(
            clientId = System.getProperty("paypal.clientId").orEmpty(),
            merchantId = System.getProperty("paypal.merchantId").orEmpty(),
            useLiveEnvironment = if (environment.isNullOrBlank()) serverIsLive else environment == "live",
            serverIsLive = serverIsLive,
        )
    }
}
