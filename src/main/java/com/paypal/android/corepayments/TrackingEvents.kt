/*
 * Wraps tracking event parameters in a serializable object whose single field is encoded under the
 * event_params key.
 */
package com.paypal.android.corepayments

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@InternalSerializationApi
@Serializable
data class TrackingEvents(
    @SerialName("event_params")
    val eventParams: TrackingEventParams,
)
