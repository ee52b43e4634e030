/*
 * Room type converter that stores a list of CheckSystemStatusBean.Data entries as JSON text and
 * reads it back.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.model.diagnosis.CheckSystemStatusBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.google.gson.reflect.TypeToken

class StringCheckSystemConverters {
    @TypeConverter
    fun checkSystemStatusBeanToString(data: MutableList<CheckSystemStatusBean.Data>?):String?{
        return data?.toJson()
    }

    @TypeConverter
    fun stringToCheckSystemStatusBean(value: String?): MutableList<CheckSystemStatusBean.Data> {
        // A null column, or JSON that parses to null, reads back as an empty mutable list, so
        // callers get a list they can add to.
        return value?.let {  gson(true).fromJson(it, object : TypeToken<MutableList<CheckSystemStatusBean.Data>>() {}.type)}?: mutableListOf()
    }
}
