package com.telmeno.telmeno.model.obd

// 诊断状态枚举
enum class DiagnosticStatus {
    /**
     * PENDING is the default status of a new DiagnosticItem.
     */
    PENDING,    // 未开始或等待中
    SUCCESS,    // 诊断成功
    FAILURE,    // 诊断失败
    UNSUPPORTED // 车辆暂不支持
}
