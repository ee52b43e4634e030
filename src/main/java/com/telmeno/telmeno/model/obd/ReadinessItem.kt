package com.telmeno.telmeno.model.obd

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// 就绪项目数据
@Parcelize
data class ReadinessItem(
    val name: String?,
    val sinceClearedStatus: Int,
    val thisCycleStatus: Int? = null
) : Parcelable
