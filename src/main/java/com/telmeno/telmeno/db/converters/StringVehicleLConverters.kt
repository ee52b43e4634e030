/*
 * Lets Room hold a whole VehicleL as one JSON text column, parsed on read with gson(true) and
 * written with toJson, with null mapping to null both ways.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson

class StringVehicleLConverters {
    @TypeConverter
    fun stringToVehicleL(value: String?): VehicleL? {
        return value?.let {
            gson(true).fromJson(
                value,
                object : com.google.gson.reflect.TypeToken<VehicleL>() {}.type
            )
        }
    }

    @TypeConverter
    fun vehicleLToString(data: VehicleL?): String? {
        return data?.toJson()
    }

}
