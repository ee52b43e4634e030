/*
 * Room type converter that stores a list of CarSystemIdBean as JSON text and reads it back into a
 * mutable list.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.model.vehicle.CarSystemIdBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.google.gson.reflect.TypeToken

class CarSystemIdListConverters {
    @TypeConverter
    fun carSystemIdToList(value: String?): List<CarSystemIdBean> {
        // A null column, or JSON that parses to null, reads back as an empty mutable list.
        return value?.let { gson(true)
            .fromJson(it, object : TypeToken<MutableList<CarSystemIdBean>>() {}.type)
        }?: mutableListOf()
    }

    @TypeConverter
    fun carSystemIdToString(data: List<CarSystemIdBean>?):String?{
        // A null list stays null, so the column is written as NULL.
        return data?.toJson()
    }
}
