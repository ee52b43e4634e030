/*
 * Room converters that save a SpecialCarCommonBean.DataBean, the nested type rather than the outer
 * bean, as a JSON string column and parse it back, with null mapping to null.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson

class StringSpecialCarCommonBeanConverters {
    @TypeConverter
    fun specialCarCommonBeanToString(data: SpecialCarCommonBean.DataBean?): String? {
        return data?.toJson()
    }

    @TypeConverter
    fun stringToSpecialCarCommonBean(value: String?): SpecialCarCommonBean.DataBean? {
        return value?.let {
            gson(true).fromJson(
                value,
                object : com.google.gson.reflect.TypeToken<SpecialCarCommonBean.DataBean>() {}.type
            )
        }
    }
}
