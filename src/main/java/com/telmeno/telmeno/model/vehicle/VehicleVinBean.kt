package com.telmeno.telmeno.model.vehicle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 一行 VehicleList.txt：车型 ID（vehID）、大类 ID（linkID）、区域与车型名称；
 * detail 是 VIN2 文件里同一 vehID 的信息，没有时为 null
 */
@Parcelize
data class VehicleVinBean(
    val id: String,
    val vehID: Int,
    val linkID: String,
    val textID: String,
    val area: String,
    val vehName: String,
    var detail: VehicleVinDetailBean? = null
) : Parcelable
