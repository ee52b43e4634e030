/*
 * Parcelable grouping that pairs the user's brand input with an optional main brand and its
 * sub-brands.
 */
package com.telmeno.telmeno.model.vehicle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VehicleBrandGroup(
    val inputBrand: String, // 用户输入
    val linkID: String?, // 主品牌ID
    val mainBrand: VehicleVinBean?, // 主品牌
    val subBrands: List<VehicleVinBean> // 次品牌列表
) : Parcelable
