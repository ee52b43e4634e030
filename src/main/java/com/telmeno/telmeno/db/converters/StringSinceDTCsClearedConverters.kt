/*
 * Lets Room store a CommonBean.SinceDTCsClearedBean as JSON text and read it back through
 * gson(true); null input on either side gives null output, and Room matches these methods to
 * fields by exactly these types.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.dal.CommonBean.SinceDTCsClearedBean

class StringSinceDTCsClearedConverters {
    @TypeConverter
    fun sinceDTCsClearedBeanToString(data: SinceDTCsClearedBean?): String? {
        return data?.toJson()
    }

    @TypeConverter
    fun stringToSinceDTCsClearedBean(value: String?): SinceDTCsClearedBean? {
        return value?.let {
            gson(true).fromJson(
                value,
                object : com.google.gson.reflect.TypeToken<SinceDTCsClearedBean>() {}.type
            )
        }
    }
}
