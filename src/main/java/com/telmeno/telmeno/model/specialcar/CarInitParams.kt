/*
 * Groups the values passed in to set up a car into one object that @Parcelize makes parcelable,
 * with a default for every field.
 */
package com.telmeno.telmeno.model.specialcar

import android.os.Parcelable
import com.telmeno.telmeno.model.vehicle.VehicleVinBean
import kotlinx.parcelize.Parcelize

@Parcelize
data class CarInitParams(
    val funType: Int = 0,
    val carName: String = "",
    val path: String = "",
    val vidInput: Int = 0,
    val vinInput: String? = null,
    val downloadInfoId: Long? = null,
    val vehicleVinBean: VehicleVinBean? = null,
) : Parcelable
