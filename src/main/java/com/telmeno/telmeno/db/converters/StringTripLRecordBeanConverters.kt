/*
 * Stores a TripL in Room as a JSON string: tripLRecordBeanToString writes it with toJson and
 * stringToTripLRecordBean parses it with gson(true), each returning null for null input.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.model.schedule.TripL
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson

class StringTripLRecordBeanConverters {
    @TypeConverter
    fun stringToTripLRecordBean(value: String?): TripL? {
        return value?.let {
            gson(true).fromJson(
                value,
                object : com.google.gson.reflect.TypeToken<TripL>() {}.type
            )
        }
    }

    @TypeConverter
    fun tripLRecordBeanToString(data: TripL?): String? {
        return data?.toJson()
    }

}
