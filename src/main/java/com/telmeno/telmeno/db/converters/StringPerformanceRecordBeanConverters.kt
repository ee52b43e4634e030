/*
 * Room converter pair that writes a PerformanceRecordBean into a single text column as JSON via
 * toJson and parses it back with gson(true); a null value maps to null either way.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.model.performance.PerformanceRecordBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson

class StringPerformanceRecordBeanConverters {
    @TypeConverter
    fun performanceRecordBeanToString(data: PerformanceRecordBean?): String? {
        return data?.toJson()
    }

    @TypeConverter
    fun stringToPerformanceRecordBean(value: String?): PerformanceRecordBean? {
        return value?.let {
            gson(true).fromJson(
                value,
                object : com.google.gson.reflect.TypeToken<PerformanceRecordBean>() {}.type
            )
        }
    }
}
