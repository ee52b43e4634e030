/*
 * Room type converter that stores a list of FreezeFrameGroupBean as JSON text and reads two
 * layouts back: a list of groups that carry a pidList, and a flat list of PidBean. Reading first
 * tries the grouped layout and keeps it if any group has a non-null pidList. Otherwise it parses
 * the same text again as PidBean entries and wraps them in one group with a null code. Gson parse
 * errors are caught and printed rather than thrown.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.model.pid.FreezeFrameGroupBean
import com.telmeno.telmeno.model.pid.PidBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.google.gson.reflect.TypeToken

class StringListFreezeFrameConverters {

    @TypeConverter
    fun freezeFrameGroupBeanToString(data: List<FreezeFrameGroupBean?>?): String? {
        // Writing always produces the grouped layout; the flat layout is only accepted on read.
        return data?.toJson()
    }

    @TypeConverter
    fun stringToFreezeFrameGroupBean(value: String?): MutableList<FreezeFrameGroupBean> {
        // runCatching turns a Gson parse error into null, so a malformed value falls through to
        // the flat-list attempt instead of failing the query.
        val carSystemList = runCatching {
            value?.let {
                gson(true).fromJson<MutableList<FreezeFrameGroupBean>>(
                    it,
                    object : TypeToken<List<FreezeFrameGroupBean>>() {}.type
                )
            }
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()

        // Grouped format: keep it as soon as any group carries a pid list
        if (!carSystemList.isNullOrEmpty() && carSystemList.any { it.pidList != null }) {
            // A flat pid list parsed as groups leaves every pidList null when its objects have no
            // pidList key, so such text moves on to the second parse.
            return carSystemList
        }

        // Older format: a plain pid list, wrapped into a single group
        val pidDataList = runCatching {
            value?.let {
                gson(true).fromJson<MutableList<PidBean>>(
                    it,
                    object : TypeToken<List<PidBean>>() {}.type
                )
            }
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()

        // A null column, an empty list, or both parses failing still yield one group with a null
        // code and an empty pid list, so the returned list is never empty.
        return mutableListOf(
            FreezeFrameGroupBean(
                code = null,
                pidList = pidDataList ?: mutableListOf()
            )
        )
    }
}
