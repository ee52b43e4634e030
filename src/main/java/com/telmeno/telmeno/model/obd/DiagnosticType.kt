package com.telmeno.telmeno.model.obd

// 诊断类型枚举
enum class DiagnosticType {
    /**
     * Every DiagnosticItem must carry one of these, since its type is non-null.
     */
    READINESS,       // 准备就绪
    TROUBLE_CODE,    // 故障码
    FREEZE_FRAME,    // 冻结数据
    PID,             // 车辆信息PID
    O2,              // 氧传感器监测
    MODE_6,          // 系统健康检测数据
    EVAP,            // EVAP数据
    MODE_9,          // 车辆信息
    TROUBLE_DETAIL   // 故障码详情
}
