/*
 * Groups two optional nested responses for serialization; each defaults to null, so either may be
 * missing.
 */
package com.paypal.android.corepayments.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CreateShopperSessionData(
    val appSwitchEligibilityResponse: CreateShopperSessionAppSwitchData? = null,
    val shopperSessionResponse: CreateShopperSessionSessionData? = null
)
