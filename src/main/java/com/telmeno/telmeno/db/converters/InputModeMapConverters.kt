/*
 * Room type converter that stores a map from String keys to InputMode as JSON text.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.model.vehicle.InputMode
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.google.gson.reflect.TypeToken

class InputModeMapConverters {
    @TypeConverter
    fun inputModeToMap(value: String?): Map<String, InputMode> {
        // A null column, or JSON that parses to null, reads back as an empty read-only map instead
        // of null.
        return value?.let {
            gson(true).fromJson(it, object : TypeToken<Map<String, InputMode>>() {}.type)
        }?: mapOf()
    }

    @TypeConverter
    fun inputModeToString(data: Map<String, InputMode>?): String? {
        // A null map stays null, so the column is written as NULL.
        return data?.toJson()
    }
}
