/*
 * Defines compile-time constants for an SDK layer: key strings, result codes in numeric bands, and
 * hexadecimal identifiers for vehicle readings. Each is a const val, so its value is copied into
 * every call site at compile time and a change reaches only code recompiled against it.
 */
package com.telmeno.telmeno.constant

object SDKConstants {

    /**
     * Has the same value 0 as CODE_SUCCESS, so a check against either constant matches the same
     * result.
     */
    const val KEY_SUCCESSFUL = 0
    /**
     * Keys from here down are plain literals; readers and writers must use the same spelling, and
     * a renamed literal no longer matches data that carries the old one.
     */
    const val PIDS_KEY = "pids"
    const val SLEEP_TIME_KEY = "sleepTime"
    const val VIN_KEY = "vin"
    const val LANGUAGEINT_KEY = "languageint"
    const val MAKE_KEY = "make"
    const val CODES_KEY = "codes"
    const val EVENT_KEY = "event"
    const val VALUES_KEY = "values"
    const val CODE_KEY = "code"
    const val TYPE_KEY = "type"
    const val VALUE_KEY = "value"
    const val PID_KEY = "pid"
    const val VALUE_TYPE_KEY = "valueType"
    const val LOOP_KEY = "loop"

    //event：值
    const val KEY_STATUS = "status"
    const val KEY_RSSI = "rssi"
    /**
     * These reuse 0 and 1, the same numbers as CODE_SUCCESS and CODE_FAILED, so which meaning
     * applies depends on the field the number is read from.
     */
    const val NO_LOOP_READ = 0
    const val LOOP_READ = 1

    //成功
    const val CODE_SUCCESS = 0
    //未知失败
    const val CODE_FAILED = 1
    //超时
    const val CODE_TIMEOUT = 2
    //参数错误
    const val CODE_PARAM_ERROR = 3
    //文件没有校验通过
    const val CODE_VALIDATE_FAILED = 4
    //文件为null
    const val CODE_FILE_IS_NULL = 5
    //文件不存在；
    const val CODE_NOT_EXISTS = 6
    //json解析异常；
    const val CODE_JSON_EXCEPTION = 7
    /**
     * General codes run 0 to 11 and then 14, with 12 and 13 unused; the other bands are 100s, 200s
     * and 300s, and since every CODE_ value is distinct a new code needs an unused number.
     */
    const val CODE_CLASS_CAST_EXCEPTION = 8
    //命令被取消
    const val CODE_CMD_CANCED = 9
    //sdk不支持此功能；
    const val CODE_NOT_SUPPORT = 10
    const val CODE_NULL_EXCEPTION = 11
    const val CODE_NOT_RECOGNIZED = 14

    //验证失败
    const val CODE_AUTH_FAILED = 100
    //初始化失败
    const val CODE_INIT_FAILED = 101
    //连接断开
    const val CODE_LINK_BROKEN = 102

    //蓝牙设备未配置或者未打开；
    const val CODE_BLUETOOTH_NOT_READY = 201
    //不能打开蓝牙
    const val CODE_CAN_NOT_OPEN_BLUETOOTH = 202
    //连接车辆失败
    const val CODE_CONNECT_VEHICLE_FAILED = 203
    //连接失败，但周围有指定的蓝牙模块；
    const val CODE_CONNECT_FAILED_BUT_SCANCED = 204
    //连接扫描到的蓝牙设备与配置的蓝牙设备不一致；
    const val CODE_DEVICE_NOT_MATCH = 205

    //安卓已禁用了定位权限
    const val CODE_DEVICE_LOCATION_NOT_ALLOWED = 207

    //手机的位置服务未打开
    const val CODE_DEVICE_LOCATION_NOT_OPENED = 208

    //连接失败
    const val CODE_CONNECT_FAILED = 200
    //模块和车未连接；
    const val CODE_DEVICE_NOT_CONNECTED = 206

    //与车辆无通信
    const val CODE_NO_COMMUNICATION_WITH_VEHICLE = 307

    //不支持此功能
    const val CODE_DEVICE_NOT_SUPPORT = 303

    //    透传未知中断
    const val CODE_DISCONNECT_BETWEEN_DEVICE_AND_VEHICLE = 300
    //无数据
    const val CODE_NO_DATA = 302
    //未识别的命令或设备地址
    const val CODE_UNRECOGNIZED_CMD_OR_DA = 301
    /// 故障码长度异常
    const val CODE_TROUBLE_CODE_LENGTH_ERROR = 304
    /// 故障码第一个字母异常
    const val CODE_TROUBLE_CODE_FIRST_CHARACTOR_ERROR = 305
    /// 故障码后四个字节异常
    const val CODE_TROUBLE_CODE_LAST_4_CHARACTORS_ERROR = 306

    /**
     * Only names and comments say what each identifier reads, and water temperature has two extra
     * compensation identifiers.
     */
    const val FUEL_GAUGE_PID = 0x41

    /// 短期燃油修正
    const val SHORT_TERM_FUEL_CORRECTION_PID = 0x07
    /// 长期燃油修正
    const val LONG_TERM_FUEL_CORRECTION_PID = 0x09

    /// 发动机工作温度
    const val WATER_PID = 0x06

    /// 水温补偿1
    const val COMPATIBILITY1_WATER_PID = 0x8C

    /// 水温补偿2
    const val COMPATIBILITY2_WATER_PID = 0x8D

    /// 转速
    const val REV_PID = 0x11
    const val SPEED_PID = 0x12 // 速度
    const val ENGINE_LOAD_PID = 0x05 //发动机负荷
    const val FUEL_PRESSURE_PID = 0x0F //燃油压力
    const val INTAKE_PRESSURE_PID = 0x10 //进气压力

    /// 激励电压
    const val VOLTAGE_PID = 0x5A

    //绝对负荷值
    const val ABSOLUTE_LOAD_VALUE_PID = 0x5b

    /// 点火提前角
    const val IGNITION_ADVANCE_ANGLE_PID = 0x13
    const val INTAKE_TEMP_PID = 0x14 //进气温度

    /// 空气质量流量
    const val AIR_MASS_FLOW_PID = 0x15
    /**
     * Two more identifiers under the air mass flow name besides 0x15; each suffix repeats its hex
     * value.
     */
    const val AIR_MASS_FLOW_PID_89 = 0x89
    const val AIR_MASS_FLOW_PID_8A = 0x8A


    const val THROTTLE_OPENING_PID = 0x16 //节气门开度
    const val ENGINE_STARTING_TIME_PID = 0x2A  //发动机启动时间

}
