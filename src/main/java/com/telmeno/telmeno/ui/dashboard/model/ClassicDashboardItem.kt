/*
 * Holds one dashboard item's settings: a pid, its value range and formatting, its position and
 * size as percentages, and three color indexes that ClassicDashboardHudColor resolves.
 */
package com.telmeno.telmeno.ui.dashboard.model

data class ClassicDashboardItem(
    val pid: Int,
    val style: Int = 0,
    val title: String = "",
    val unit: String = "",
    val min: Int = 0,
    val max: Int = 100,
    val decimals: Int = 0,
    val minMultiple: Int = 1,
    val leftPercent: Float = 0f,
    val topPercent: Float = 0f,
    val sizePercent: Float = 30f,
    val hudTitleColorIndex: Int = ClassicDashboardHudColor.DEFAULT_TITLE_COLOR,
    val hudValueColorIndex: Int = ClassicDashboardHudColor.DEFAULT_VALUE_COLOR,
    val hudUnitColorIndex: Int = ClassicDashboardHudColor.DEFAULT_UNIT_COLOR
)
