/*
 * Parcelable record pairing a creation time with its CitiesBean.
 */
package com.telmeno.telmeno.model.oilprice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecordBean(
    val creationTime: Long,
    val cities: CitiesBean
) : Parcelable
