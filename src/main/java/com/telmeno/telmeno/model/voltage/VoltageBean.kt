package com.telmeno.telmeno.model.voltage

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 电压查询（404）的结果：status 为 0 时 voltage 是当前电压（V）
 */
@Parcelize
data class VoltageBean(
    val status: Int = 0,
    val voltage: Double = 0.0
) : Parcelable
