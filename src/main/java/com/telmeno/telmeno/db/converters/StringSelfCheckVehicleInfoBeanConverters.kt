/*
 * Room converter pair for SelfCheckVehicleInfoBean that keeps the whole bean as one JSON string
 * column and rebuilds it on read, returning null for a null bean or column.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.model.obd.SelfCheckVehicleInfoBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson

class StringSelfCheckVehicleInfoBeanConverters {
    @TypeConverter
    fun selfCheckVehicleInfoBeanToString(data: SelfCheckVehicleInfoBean?): String? {
        return data?.toJson()
    }

    @TypeConverter
    fun stringToSelfCheckVehicleInfoBean(value: String?): SelfCheckVehicleInfoBean? {
        return value?.let {
            gson(true).fromJson(
                value,
                object : com.google.gson.reflect.TypeToken<SelfCheckVehicleInfoBean>() {}.type
            )
        }
    }
}
