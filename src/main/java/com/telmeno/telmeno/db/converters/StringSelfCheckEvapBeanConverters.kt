/*
 * Persists a SelfCheckEvapBean through Room as a JSON text column: toJson on write, gson(true)
 * with a TypeToken for the bean type on read, and null kept as null both ways.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.model.obd.SelfCheckEvapBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson

class StringSelfCheckEvapBeanConverters {
    @TypeConverter
    fun selfCheckEvapBeanToString(data: SelfCheckEvapBean?): String? {
        return data?.toJson()
    }

    @TypeConverter
    fun stringToSelfCheckEvapBean(value: String?): SelfCheckEvapBean? {
        return value?.let {
            gson(true).fromJson(
                value,
                object : com.google.gson.reflect.TypeToken<SelfCheckEvapBean>() {}.type
            )
        }
    }
}
