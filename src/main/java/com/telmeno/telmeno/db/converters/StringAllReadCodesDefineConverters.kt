/*
 * Room type converter that stores one AllReadCodesDefineBean as JSON text and reads it back.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.model.diagnosis.AllReadCodesDefineBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.google.gson.reflect.TypeToken

class StringAllReadCodesDefineConverters {
    @TypeConverter
    fun allReadCodesDefineToString(data: AllReadCodesDefineBean?):String?{
        return data?.toJson()
    }

    @TypeConverter
    fun stringToAllReadCodesDefine(value: String?):AllReadCodesDefineBean?{
        // There is no empty default here, so a null column reads back as a null bean rather than
        // an empty one.
        return value?.let {  gson(true).fromJson(it, object : TypeToken<AllReadCodesDefineBean>() {}.type)}
    }
}
