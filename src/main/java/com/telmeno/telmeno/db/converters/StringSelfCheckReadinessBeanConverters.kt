/*
 * Maps a SelfCheckReadinessBean to and from a JSON text column for Room; a null bean writes null,
 * and a null column reads back as null.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.model.obd.SelfCheckReadinessBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson

class StringSelfCheckReadinessBeanConverters {
    @TypeConverter
    fun selfCheckReadinessBeanToString(data: SelfCheckReadinessBean?): String? {
        return data?.toJson()
    }

    @TypeConverter
    fun stringToSelfCheckReadinessBean(value: String?): SelfCheckReadinessBean? {
        return value?.let {
            // The anonymous TypeToken subclass hands Gson the full target type to build.
            gson(true).fromJson(
                value,
                object : com.google.gson.reflect.TypeToken<SelfCheckReadinessBean>() {}.type
            )
        }
    }
}
