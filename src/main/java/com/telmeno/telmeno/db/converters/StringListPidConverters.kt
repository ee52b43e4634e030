/*
 * Lets Room keep a List<PidBean> in one text column as JSON, written by the toJson extension and
 * parsed back through gson(true).
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.model.pid.PidBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson

class StringListPidConverters {
    @TypeConverter
    fun pidLToString(data: List<PidBean>?): String? {
        return data?.toJson()
    }

    @TypeConverter
    fun stringToPidL(value: String?): List<PidBean> {
        // A null column yields an empty mutable list rather than null.
        return value?.let {
            gson(true).fromJson(
                value,
                object : com.google.gson.reflect.TypeToken<List<PidBean>>() {}.type
            )
        } ?: mutableListOf()
    }
}
