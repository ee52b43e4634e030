package com.telmeno.telmeno.common.devices.params

/**
 * 设备的其他连接状态枚举类
 */
enum class OtherConnectState(val msg: String, val status: Int = 0) {


    /**
     * vin识别解析出数据库有该车型的基本信息
     */
    VIN_PARSE_DATA_VEHICLE_INFO_STATE("识别到VIN，数据库有车辆信息", 58);


}
