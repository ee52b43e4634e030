/*
 * Room converters that turn a list of SelfCheckMonitorBean into one JSON string and back; unlike
 * the PidBean list converter, a null column here stays null instead of becoming an empty list.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.model.obd.SelfCheckMonitorBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson

class StringSelfCheckMonitorBeanConverters {
    @TypeConverter
    fun selfCheckMonitorBeanListToString(data: List<SelfCheckMonitorBean>?): String? {
        return data?.toJson()
    }

    @TypeConverter
    fun stringToSelfCheckMonitorBeanList(value: String?): List<SelfCheckMonitorBean>? {
        return value?.let {
            // This return leaves the whole function from inside let, giving the same result as
            // returning the let value.
            return gson(true).fromJson(
                value,
                object : com.google.gson.reflect.TypeToken<List<SelfCheckMonitorBean>>() {}.type
            )
        }

    }
}
