package com.telmeno.telmeno.model.vehicle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 一行 VIN2 文件（按应用语言区分）：车型 ID、品牌名称、VIN 前缀、特殊功能
 */
@Parcelize
data class VehicleVinDetailBean(
    val vehID: Int,
    val textID: String,
    val vehVIN: String,
    val special: String
) : Parcelable {
    /** 子品牌名称 */
    val brand2: String
        get() = textID

    /** 品牌显示名称 */
    val description: String
        get() = textID
}
