/*
 * Serializable shopper-session input, where fallbackUrlScheme may be null and phone defaults to
 * null when not given.
 */
package com.paypal.android.corepayments.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CreateShopperSessionShopperSessionInput(
    val returnAppUrl: String,
    val cancelAppUrl: String,
    val fallbackUrlScheme: String?,
    val sdkVersion: String,
    val phone: CreateShopperSessionPhone? = null,
)
