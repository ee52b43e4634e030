/*
 * Carries nullable registration fields and a client number that defaults to 1, all mutable so
 * callers can fill them after construction.
 */
package com.telmeno.telmeno.model.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcelable code from the constructor properties, so any field added there
 * is written to the parcel too.
 */
@Parcelize
data class RegisterRequestBean(
    var account: String? = null,
    var password: String? = null,
    var token: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var code: String? = null,
    var client: Int = 1,
    var deviceId: String? = null,
    var softwareTag: String? = null,
) : Parcelable
