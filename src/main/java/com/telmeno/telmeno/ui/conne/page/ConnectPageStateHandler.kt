package com.telmeno.telmeno.ui.conne.page

import com.telmeno.telmeno.model.devices.DeviceMessage

/**
 * 连接页按钮显示、文案及动画的统一入口。
 */
interface ConnectPageStateHandler {
    // 将设备消息转换为页面渲染状态。
    fun render(deviceMessage: DeviceMessage): ConnectRenderState
}
