/*
 * Holds one string result, serialized under its property name and restricted to the library group.
 */
package com.paypal.android.corepayments

import androidx.annotation.RestrictTo
import kotlinx.serialization.Serializable

@Serializable
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class UpdateClientConfigResponse(val updateClientConfig: String)
