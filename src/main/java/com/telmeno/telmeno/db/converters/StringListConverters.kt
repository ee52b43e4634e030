/*
 * Room type converter that stores a list of String as JSON text and reads it back.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.google.gson.reflect.TypeToken

class StringListConverters {
    @TypeConverter
    fun stringToList(value: String?): MutableList<String>? {
        // A null column, or JSON that parses to null, reads back as an empty mutable list instead
        // of null.
        return value?.let {  gson(true).fromJson(it, object : TypeToken<List<String>>() {}.type)}?: mutableListOf()
    }

    @TypeConverter
    fun stringToString(data: MutableList<String>?):String?{
        return data?.toJson()
    }
}
