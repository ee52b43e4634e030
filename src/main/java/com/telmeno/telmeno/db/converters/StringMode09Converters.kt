/*
 * Lets Room keep a Mode09Bean in one text column as JSON and rebuild it on read; null passes
 * through as null in both directions.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.dal.Mode09Bean

class StringMode09Converters {
    @TypeConverter
    fun mode09BeanToString(data: Mode09Bean?): String? {
        return data?.toJson()
    }

    @TypeConverter
    fun stringToMode09Bean(value: String?): Mode09Bean? {
        return value?.let {
            // Malformed JSON in the column makes Gson throw out of this read.
            gson(true).fromJson(
                value,
                object : com.google.gson.reflect.TypeToken<Mode09Bean>() {}.type
            )
        }
    }
}
