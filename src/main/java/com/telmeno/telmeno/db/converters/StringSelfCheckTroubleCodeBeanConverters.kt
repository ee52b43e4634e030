/*
 * Stores a SelfCheckTroubleCodeBean in Room as JSON text, written with the shared toJson extension
 * and read with gson(true); nulls pass through unchanged in both converters.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.model.obd.SelfCheckTroubleCodeBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson

class StringSelfCheckTroubleCodeBeanConverters {
    @TypeConverter
    fun selfCheckTroubleCodeBeanToString(data: SelfCheckTroubleCodeBean?): String? {
        return data?.toJson()
    }

    @TypeConverter
    fun stringToSelfCheckTroubleCodeBean(value: String?): SelfCheckTroubleCodeBean? {
        return value?.let {
            // Invalid JSON in the column makes Gson throw, so the row read fails.
            gson(true).fromJson(
                value,
                object : com.google.gson.reflect.TypeToken<SelfCheckTroubleCodeBean>() {}.type
            )
        }
    }
}
