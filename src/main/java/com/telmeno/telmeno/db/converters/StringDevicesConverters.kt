/*
 * Room type converter that stores one BluetoothDevices object as JSON text and reads it back.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.google.gson.reflect.TypeToken

class StringDevicesConverters {
    @TypeConverter
    fun devicesToString(data: BluetoothDevices?):String?{
        return data?.toJson()
    }

    @TypeConverter
    fun stringToDevices(value: String?): BluetoothDevices?{
        // There is no empty default here, so a null column reads back as null rather than as an
        // empty object.
        return value?.let {  gson(true).fromJson(it, object : TypeToken<BluetoothDevices>() {}.type)}
    }
}
