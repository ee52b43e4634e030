/*
 * Room type converter that stores a list of Long as JSON text and reads it back.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.google.gson.reflect.TypeToken

class LongListConverters {
    @TypeConverter
    fun longToList(value: String?): MutableList<Long> {
        // Gson builds an ArrayList for the List token, which is why the result can be returned as
        // MutableList; a null column gives an empty list.
        return value?.let { gson(true)
            .fromJson(it, object : TypeToken<List<Long>>() {}.type)
        }?: mutableListOf()
    }

    @TypeConverter
    fun longToString(data: List<Long>?):String?{
        return data?.toJson()
    }
}
