package com.telmeno.telmeno.ext

/**
 * Each value maps to exactly one show call in LoadSirDelegateImpl.setState.
 */
enum class LoadPageState{
    Loading, // 正在初始化数据，显示loading
    Success, // 获取成功，显示content
    Error, // 获取失败，显示错误页面
    Empty, // 无数据，显示无数据页面
    DeviceDisconnect, // 设备已断开
    FreezeFrameEmpty, // 无冻结帧
    UnsupportedFunction, // 不支持的功能
    NO_NETWORK, // 当前无网络
    CONNECT_CAR // 链接诊断设备
}
