/*
 * Lists the outcomes of the permission, location-service and Bluetooth checks, each with a Chinese
 * description and a numeric status from 21 to 31. The codes are not in declaration order:
 * PERMIT_ALL is 30 and USER_DENIAL_AUTHORIZATION is 31.
 */
package com.telmeno.telmeno.common.devices.params

/**
 * 权限枚举
 */
enum class PermissionState(val msg: String, val status: Int = 0) {
    NO_LOCATION_PERMISSION("没有定位权限", 21),
    OPEN_LOCATION_PERMISSION("进行打开定位权限", 22),
    NO_LOCATION_SERVICE("没有打开定位服务", 23),
    OPEN_LOCATION_SERVICE("进行打开定位服务", 24),
    NO_OPEN_BLUETOOTH("没有打开蓝牙服务", 25),
    OPEN_BLUETOOTH("进行打开蓝牙服务", 26),
    NO_BLUETOOTH_PERMISSION("没有蓝牙权限", 27),
    REQUEST_BLUETOOTH_PERMISSION("请求蓝牙权限", 28),
    PERMANENT_DENIAL_AUTHORIZATION("永久拒绝授权", 29),
    USER_DENIAL_AUTHORIZATION("用户拒绝授权", 31),
    PERMIT_ALL("权限和蓝牙已经全部开启", 30)
}
