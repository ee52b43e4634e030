/*
 * Holds one vehicle model option's display text, value, purchase state and price, passable by
 * Parcel or Java serialization; status defaults to -1.
 */
package com.telmeno.telmeno.model.download

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VehicleModelItemBean(
    val title: String,
    val content: String,
    val carModels: String,
    val tranNames: List<String>,
    val value: String,
    val status: Int = -1,
    val purchaseStatus: Int = 0,
    val price: Double = 0.00,
    val vehicleModel: String? = null,
) : Parcelable, Serializable
