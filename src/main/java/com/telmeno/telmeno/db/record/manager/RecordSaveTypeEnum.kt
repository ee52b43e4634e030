package com.telmeno.telmeno.db.record.manager

/**
 * 保存的报告类型枚举
 */
enum class RecordSaveTypeEnum(val saveType: Int) {
    /**
     * saveType is the stored number, so existing values must stay unchanged and unique.
     */
    FaultCode(0), //故障码

    FreezeFrame(1), //冻结帧

    ChinaCheck(2), //中国检查

    BatteryCheck(3), // 电池检测

    ThrottleCheck(4), // 油门检测

    FuelOilCheck(5), // 燃油系统

    AirMassFlowCheck(6), // 空气流量检查报告

    PerformanceTest(7), // 性能测试

    StartScheduleAnalysis(8), //怠速阶跃分析

    SpecialAllCarScan(9), //专用全车扫描

    VehicleSelfCheck(10), //整车自检
}
