/*
 * Computes a gauge's new square bounds after a pinch scale, keeping its centre where possible and
 * keeping the whole gauge inside the container.
 */
package com.telmeno.telmeno.ui.dashboard.fragment

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 手势缩放后仪表的边界：边长不超过 [maxSize] 与容器较短边，不小于 [minSize]；
 * 左上角保持中心不变并在容器内钳制，避免负坐标或越界。
 */
fun resizeGaugeBounds(
    left: Int,
    top: Int,
    size: Int,
    scaleFactor: Float,
    containerWidth: Int,
    containerHeight: Int,
    minSize: Int,
    maxSize: Int,
): DashboardGaugeBounds {
    val maxAllowed = min(maxSize, min(containerWidth, containerHeight).coerceAtLeast(1)).coerceAtLeast(1)
    val minAllowed = min(minSize, maxAllowed).coerceAtLeast(1)
    val newSize = (size * scaleFactor).roundToInt().coerceIn(minAllowed, maxAllowed)
    val oldCx = left + size / 2f
    val oldCy = top + size / 2f
    val maxLeft = (containerWidth - newSize).coerceAtLeast(0)
    val maxTop = (containerHeight - newSize).coerceAtLeast(0)
    // E.g. left 50, top 120, size 100, scale 1.5, container 300x200, min 60, max 400: size 150,
    // centre (100,170), left 25, top 95 clamped to 50.
    val newLeft = (oldCx - newSize / 2f).roundToInt().coerceIn(0, maxLeft)
    val newTop = (oldCy - newSize / 2f).roundToInt().coerceIn(0, maxTop)
    return DashboardGaugeBounds(newLeft, newTop, newSize)
}
