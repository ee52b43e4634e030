package com.telmeno.telmeno.model.obd

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// 诊断项数据类
@Parcelize
data class DiagnosticItem(
    val type: DiagnosticType,
    val iconRes: Int,
    val title: String,
    val subtitle: String,
    val enabled: Boolean = false,
    val showArrow: Boolean = true,
    val warning: Boolean = false,
    val status: DiagnosticStatus = DiagnosticStatus.PENDING // 诊断状态
) : Parcelable
