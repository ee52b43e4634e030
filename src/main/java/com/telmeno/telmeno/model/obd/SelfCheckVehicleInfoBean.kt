package com.telmeno.telmeno.model.obd

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 车辆信息数据类
 *
 * 用于封装车辆基本信息，包括VIN码、
 * CID码、CVN码等，以及支持状态。
 *
 * @param vins 车辆识别号列表
 * @param cids 校准ID列表
 * @param cvns 校准验证号列表
 * @param supported 是否支持车辆信息读取
 */
@Parcelize
data class SelfCheckVehicleInfoBean(
    val vins: List<String> = emptyList(),
    val cids: List<String> = emptyList(),
    val cvns: List<String> = emptyList(),
    val supported: Boolean = false
) : Parcelable
