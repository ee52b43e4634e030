/*
 * Serializable holder of two optional URLs, each null when absent from decoded input.
 */
package com.paypal.android.corepayments.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CreateShopperSessionCheckoutUrls(
    val redirectURL: String? = null,
    val checkoutFallbackUrl: String? = null
)
