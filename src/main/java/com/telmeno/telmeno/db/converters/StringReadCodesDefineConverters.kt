/*
 * Room converter pair that stores a list of ReadCodesDefineKtxBean.Data as one JSON string and
 * rebuilds the list on read.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson

class StringReadCodesDefineConverters {
    @TypeConverter
    fun readCodesDefineToString(data: List<ReadCodesDefineKtxBean.Data>?): String? {
        return data?.toJson()
    }

    @TypeConverter
    fun stringToReadCodesDefine(value: String?): List<ReadCodesDefineKtxBean.Data> {
        // A null column reads back as an empty read-only list from listOf(), not the mutable empty
        // list the PidBean list converter gives.
        return value?.let {
            gson(true).fromJson(
                value,
                object : com.google.gson.reflect.TypeToken<List<ReadCodesDefineKtxBean.Data>>() {}.type
            )
        } ?: listOf()
    }
}
