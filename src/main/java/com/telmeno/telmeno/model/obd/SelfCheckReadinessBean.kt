package com.telmeno.telmeno.model.obd

import android.os.Parcelable
import com.telmeno.dal.detail.ReadIMReadinessAll
import kotlinx.parcelize.Parcelize

// 自检就绪状态数据模型
@Parcelize
data class SelfCheckReadinessBean(
    val dtcCount: Int = 0,
    val dtcName: String? = null,
    val completed: Int = 0,
    val uncompleted: Int = 0,
    val milOn: Boolean = false,
    val milName: String? = null,
    val warning: Boolean = false,
    val sinceItems: List<ReadIMReadinessAll.SinceDTCsData> = emptyList(),
    val cycleItems: List<ReadIMReadinessAll.SinceDTCsData> = emptyList()
) : Parcelable
