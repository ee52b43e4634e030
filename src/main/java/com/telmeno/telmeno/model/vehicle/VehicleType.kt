package com.telmeno.telmeno.model.vehicle

import androidx.annotation.StringRes
import com.telmeno.telmeno.R

/**
 * 车辆类型；value 保存在 VehicleL.carTypeInt
 */
enum class VehicleType(val value: Int, @StringRes val resId: Int) {
    CAR(0, R.string.vehicle_type_car),
    SUV(1, R.string.vehicle_type_suv),
    MPV(2, R.string.vehicle_type_mpv),
    TRUCK(3, R.string.vehicle_type_truck),
    OTHER(99, R.string.maker_other);

    companion object {
        /**
         * Null for a null value or one no entry carries.
         */
        fun fromValue(value: Int?): VehicleType? = entries.firstOrNull { it.value == value }
    }
}
