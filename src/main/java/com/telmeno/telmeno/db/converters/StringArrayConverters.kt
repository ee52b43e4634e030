/*
 * Room type converter that stores a String array as JSON text and reads it back.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.google.gson.reflect.TypeToken

class StringArrayConverters {
    @TypeConverter
    fun arrayToString(data: Array<String>?):String?{
        return data?.toJson()
    }

    @TypeConverter
    fun stringToArray(value: String?): Array<String>? {
        // A null column gives an empty array rather than null, even though the return type still
        // allows null.
        return value?.let {  gson(true).fromJson(it, object : TypeToken<Array<String>>() {}.type)}?: arrayOf()
    }
}
