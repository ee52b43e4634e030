package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter

class StringToListConverter {

    /**
     * 将 List<String> 转换为 String 以便存储到数据库
     */
    @TypeConverter
    fun convertToDatabaseValue(entityProperty: List<String?>?): String? {
        // ["a","b"] is stored as "a,b".
        return entityProperty?.joinToString(",")
    }

    /**
     * 从数据库中取出的 String 转换为 List<String>
     */
    @TypeConverter
    fun convertToEntityProperty(str: String?): List<String?>? {
        // An empty string reads back as an empty list, and items that held commas split apart.
        return str?.let { if (it.isEmpty()) mutableListOf() else it.split(",").toMutableList() }
    }
}
