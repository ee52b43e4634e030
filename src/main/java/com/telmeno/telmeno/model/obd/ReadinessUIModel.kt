package com.telmeno.telmeno.model.obd

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// 就绪项目UI模型
@Parcelize
data class ReadinessUIModel(
    val dtcCount: Int = 0,
    val dtcName: String? = null,
    val milStatus: Int = 0,
    val milName: String? = null,
    val items: List<ReadinessItem> = emptyList(),
    val showSinceColumn: Boolean = true,
    val showCycleColumn: Boolean = true
) : Parcelable
