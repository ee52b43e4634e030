/*
 * Room type converter that stores one BatteryResultBean as JSON text and reads it back.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.model.partfunc.BatteryResultBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.google.gson.reflect.TypeToken

class StringBatteryResultConverters {
    @TypeConverter
    fun batteryResultBeanToString(data: BatteryResultBean?):String?{
        return data?.toJson()
    }

    @TypeConverter
    fun stringToBatteryResultBean(value: String?): BatteryResultBean?{
        // There is no empty default here, so a null column reads back as null rather than as an
        // empty bean.
        return value?.let {  gson(true).fromJson(it, object : TypeToken<BatteryResultBean>() {}.type)}
    }
}
