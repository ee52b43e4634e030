/*
 * Parcelable result of a license lookup; isFailed treats any status other than exactly "0",
 * including null, as failure.
 */
package com.telmeno.telmeno.model.download

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class BeanResourceLicense(val status: String? = null, val license: String? = null): Parcelable {
    fun isFailed()= status != "0"
}
