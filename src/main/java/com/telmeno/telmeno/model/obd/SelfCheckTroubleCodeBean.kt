package com.telmeno.telmeno.model.obd

import android.os.Parcelable
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import kotlinx.parcelize.Parcelize

/**
 * 故障码信息数据类
 *
 * 用于封装故障码检测结果，包括当前故障码、
 * 待处理故障码和永久故障码，以及统计信息。
 *
 * @param current 当前故障码列表
 * @param pending 待处理故障码列表
 * @param permanent 永久故障码列表
 * @param total 故障码总数
 * @param hasSpecial 是否包含特殊故障码
 */
@Parcelize
data class SelfCheckTroubleCodeBean(
    val current: List<ReadCodesDefineKtxBean.Data> = emptyList(),
    val pending: List<ReadCodesDefineKtxBean.Data> = emptyList(),
    val permanent: List<ReadCodesDefineKtxBean.Data> = emptyList(),
    val total: Int = 0,
    val hasSpecial: Boolean = false
) : Parcelable
