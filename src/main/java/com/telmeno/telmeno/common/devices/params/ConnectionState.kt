/*
 * Defines every state a device and vehicle connection flow can report, as one sealed hierarchy
 * grouped into permission checks, device connection, vehicle connection and final outcomes, plus
 * two standalone steps. Because all branches are sealed, a `when` over ConnectionState or any
 * group can be exhaustive without an else. The types do not enforce any order of transitions;
 * callers decide which state follows which.
 */
package com.telmeno.telmeno.common.devices.params

/**
 * 连接状态定义
 */
sealed class ConnectionState {
    //权限检测
    sealed class Permission : ConnectionState() {
        data object AllGranted : Permission() //所有权限已授予
        data object NoLocationPermission : Permission() //未授予定位权限
        data object NoLocationService : Permission() //未开启定位服务
        data object NoBluetoothPermission : Permission() //未授予蓝牙权限
        data object NoBluetoothEnabled : Permission() //未开启蓝牙
    }

    //设备连接流程
    sealed class DeviceConnection : ConnectionState() {
        data object Waiting : DeviceConnection() //等待连接
        data object Connecting : DeviceConnection() //连接中
        data object WeakSignal : DeviceConnection() // 信号弱
        data object NotDetected : DeviceConnection() //未检测到设备
        data object NeedPairFirst : DeviceConnection() //未配对连接
        data object ManualConnecting : DeviceConnection() //手动搜索并连接中
        /**
         * Data class equality compares reason, so two Failed states with different reason text are
         * not equal.
         */
        data class Failed(val reason: String) : DeviceConnection() //连接失败
        data object Connected : DeviceConnection() //连接成功
        data object GettingInfo : DeviceConnection() //获取SN/F中...
        /**
         * Carries sn and firmware strings; equality compares both values.
         */
        data class InfoSuccess(val sn: String, val firmware: String) : DeviceConnection() //SN/F获取成功
        data object InfoFailed : DeviceConnection() //SN/F获取失败
    }

    //车辆添加
    data object AddingVehicle : ConnectionState() //添加车辆

    //车辆连接流程
    sealed class VehicleConnection : ConnectionState() {
        data object StartConnecting : VehicleConnection() //开始连接
        data object ConnectingCar : VehicleConnection() //连接中
        data object CarConnected : VehicleConnection() //连接成功
        data object CarConnectFailed : VehicleConnection() //连接失败
        data object VinRecognized : VehicleConnection() //VIN识别成功
        data object UnidentifiedVin : VehicleConnection() //VIN未识别
        data object SelectEcu : VehicleConnection() //选择ECU
    }

    /**
     * Like AddingVehicle, this is a direct ConnectionState subtype, not part of VehicleConnection.
     */
    data object SelectingVehicle : ConnectionState() //选择车辆

    //最终状态
    sealed class Final : ConnectionState() {
        data object AllSuccess : Final()      //所有连接成功

        data object Disconnected : Final() //所有连接断开
    }
}
