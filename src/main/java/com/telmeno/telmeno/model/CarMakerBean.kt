/*
 * Parcelable pairing of a maker name with its numeric makerId, both required.
 */
package com.telmeno.telmeno.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CarMakerBean(
    val name: String,
    val makerId: Int
): Parcelable
