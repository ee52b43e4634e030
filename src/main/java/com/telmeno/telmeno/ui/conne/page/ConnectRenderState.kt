package com.telmeno.telmeno.ui.conne.page

/**
 * 连接页的渲染状态。
 */
data class ConnectRenderState(
    /** 标题资源 id。 */
    val titleResId: Int,
    /** 页面阶段文案，为空时表示这一阶段不额外展示说明。 */
    val connectText: String?,
    /** 主按钮文字。 */
    val primaryButtonText: String?,
    /** 主按钮是否展示。 */
    val primaryButtonVisible: Boolean,
    /** 主按钮 tag。 */
    val primaryButtonTag: Int?,
    /** 重试按钮是否展示。 */
    val retryButtonVisible: Boolean = false,
    /** 文字区域是否展示。 */
    val connectTextVisible: Boolean = true,
    /** 页面动画类型。 */
    val videoType: ConnectVideoType? = null,
    /** 车辆动画是否显示。 */
    val carAnimationVisible: Boolean? = null,
    /** 一次性 UI 事件，例如弹窗和导航。 */
    val effects: List<ConnectSideEffect> = emptyList()
)
