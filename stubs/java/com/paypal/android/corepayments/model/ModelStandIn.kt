// Stand-in for the PayPal payments SDK (com.paypal.android): types the project's model files name; no field of them is read.
package com.paypal.android.corepayments.model

import kotlinx.serialization.Serializable

enum class TokenType {
    ORDER_ID
}

@Serializable
internal class CreateShopperSessionAppSwitchData

@Serializable
internal class CreateShopperSessionSessionData

@Serializable
internal class CreateShopperSessionPhone

@Serializable
internal class CreateShopperSessionAppSwitchEligibilityInput
