/*
 * Parcelable vehicle make record with its ID, language version and sort value.
 */
package com.telmeno.telmeno.model.vehicle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MakeBean(
    val make: String?,
    var makeId: Int = 0,
    var languageVersion: Int = 0,
    var sort: Int = 0
) : Parcelable
