/*
 * Room type converter that stores a list of DiagnosticItem as JSON text and reads it back.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.model.obd.DiagnosticItem
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.google.gson.reflect.TypeToken

class StringDiagnosticItemConverters {
    @TypeConverter
    fun diagnosticItemListToString(data: MutableList<DiagnosticItem>?):String?{
        return data?.toJson()
    }

    @TypeConverter
    fun stringToDiagnosticItemList(value: String?): MutableList<DiagnosticItem>?{
        // A null column stays null; Gson builds an ArrayList for the List token, which lets the
        // result be returned as MutableList.
        return value?.let {  gson(true).fromJson(it, object : TypeToken<List<DiagnosticItem>>() {}.type)}
    }
}
