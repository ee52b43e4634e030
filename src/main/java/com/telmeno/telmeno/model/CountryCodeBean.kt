/*
 * Parcelable country entry holding a name, a phone code and a country code, each nullable and
 * defaulting to null.
 */
package com.telmeno.telmeno.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CountryCodeBean(
    val countryName: String? = null,
    val phoneCode: String? = null,
    val countryCode: String? = null
) : Parcelable
