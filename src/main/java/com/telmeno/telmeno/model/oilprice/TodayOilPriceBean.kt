/*
 * Immutable record of seven nullable text fields, made Parcelable by the code that @Parcelize
 * generates.
 */
package com.telmeno.telmeno.model.oilprice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TodayOilPriceBean(
    val date: String?,
    val name: String?,
    val city: String?,
    val p0: String?,
    val p92: String?,
    val p95: String?,
    val p98: String?
) : Parcelable
