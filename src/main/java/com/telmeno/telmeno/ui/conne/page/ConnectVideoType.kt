/*
 * Animation kinds that ConnectRenderState.videoType can select; that field may also be null.
 */
package com.telmeno.telmeno.ui.conne.page

/**
 * 连接页的视频动画类型。
 */
enum class ConnectVideoType {
    DEFAULT,
    NO_VEHICLE,
    DEVICE_CONNECTING,
    DEVICE_GETTING_INFO,
    DEVICE_SUCCESS
}
