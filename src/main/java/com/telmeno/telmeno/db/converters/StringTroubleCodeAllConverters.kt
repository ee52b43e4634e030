/*
 * Room converter pair that keeps a TroubleCodeAllBean as JSON text, reading with gson(true) and a
 * TypeToken and writing with toJson; a null value stays null.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.dal.TroubleCodeAllBean

class StringTroubleCodeAllConverters {
    @TypeConverter
    fun stringToTroubleCodeAllBean(value: String?): TroubleCodeAllBean? {
        return value?.let {
            gson(true).fromJson(
                value,
                object : com.google.gson.reflect.TypeToken<TroubleCodeAllBean>() {}.type
            )
        }
    }

    @TypeConverter
    fun troubleCodeAllBeanToString(data: TroubleCodeAllBean?): String? {
        return data?.toJson()
    }

}
