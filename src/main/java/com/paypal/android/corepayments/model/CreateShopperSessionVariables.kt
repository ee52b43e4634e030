/*
 * Combines the app-switch eligibility input and the shopper-session input into one serializable
 * variables object, and both fields are required.
 */
package com.paypal.android.corepayments.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CreateShopperSessionVariables(
    val appSwitchEligibilityInput: CreateShopperSessionAppSwitchEligibilityInput,
    val shopperSessionInput: CreateShopperSessionShopperSessionInput,
)
