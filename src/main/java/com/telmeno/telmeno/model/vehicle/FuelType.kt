package com.telmeno.telmeno.model.vehicle

import androidx.annotation.StringRes
import com.telmeno.telmeno.R

enum class FuelType(val value: Int, @StringRes val resId: Int) {
    DIESEL(0, R.string.fuel_type_diesel),
    GASOLINE(1, R.string.fuel_type_gasoline),
    /**
     * OTHER uses 99 rather than the next ordinal, so lookups match on value, not position.
     */
    OTHER(99, R.string.maker_other);

    companion object {
        /**
         * 根据传入的 value 查找对应的 FuelType
         * @param value 用于查找的燃料类型的 Int 值
         * @return 找到的 FuelType 枚举实例，如果没有找到则返回 null
         */
        fun fromValue(value: Int?): FuelType? {
            // 遍历所有 FuelType 枚举值
            for (fuelType in entries) {
                // 如果找到与给定值匹配的枚举实例，则返回该实例
                if (value != null) {
                    // A null or unlisted value never matches any entry and yields null.
                    if (fuelType.value == value) {
                        return fuelType
                    }
                }
            }
            // 如果没有找到匹配项，则返回 null
            return null
        }
    }
}
