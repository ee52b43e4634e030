/*
 * Room type converter that stores SourceVehicleEnum as an integer column; toType and fromType must
 * stay inverse for values to round-trip.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.download.SourceVehicleEnum

class SourceVehicleConverter {
    /**
     * 将枚举类型转换为对应的 Int 类型值
     */
    @TypeConverter
    fun enumToInt(source: SourceVehicleEnum): Int {
        return SourceVehicleEnum.toType(source)
    }

    /**
     * 将 Int 类型值转换为对应的枚举类型
     */
    @TypeConverter
    fun intToEnum(type: Int): SourceVehicleEnum {
        return SourceVehicleEnum.fromType(type)
    }
}
