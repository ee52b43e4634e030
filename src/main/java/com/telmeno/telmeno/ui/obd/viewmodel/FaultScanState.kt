/*
 * Immutable state for a fault scan view; every field has a default, so FaultScanState() means not
 * scanning, no dialog, no loading, empty texts and an empty maker list.
 */
package com.telmeno.telmeno.ui.obd.viewmodel

import com.telmeno.telmeno.model.vehicle.MakeBean

data class FaultScanState(
    val isScanning: Boolean = false,
    val progressText: String = "",

    // 品牌选择结果弹窗
    val showMakerDialog: Boolean = false,
    val makerList: List<MakeBean> = emptyList(),

    // 匹配结果
    val noFault: Boolean = false,

    // loading
    val isLoading: Boolean = false,
    val loadingMsg: String = "",

)
