/*
 * Overrides NestedScrollView's three scroll-bar measurements so the thumb has a fixed 40 dp length
 * instead of one proportional to the content height. The range is the padded viewport height and
 * the extent is the fixed thumb. The offset maps the scroll fraction onto the track left below the
 * thumb. The scrollability check and the offset read the first child's height.
 */
package com.telmeno.telmeno.widget.progress

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import kotlin.math.max

class FixedScrollBarNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    // 固定的滚动条滑块长度（像素）
    private val fixedThumbHeightPx =
        (40 * context.resources.displayMetrics.density).toInt() // 40dp 转换为像素

    /**
     * 判断当前内容是否可以滚动
     */
    private fun canScroll(): Boolean {
        val contentHeight = getChildAt(0)?.height ?: 0
        val scrollViewHeight = getEffectiveHeight()
        // Content exactly as tall as the padded viewport counts as not scrollable.
        return contentHeight > scrollViewHeight
    }

    /**
     * 获取有效高度（去除内边距）
     */
    private fun getEffectiveHeight(): Int {
        return height - paddingTop - paddingBottom
    }

    /**
     * 滚动范围总长度
     */
    @SuppressLint("RestrictedApi")
    override fun computeVerticalScrollRange(): Int =
        max(0, getEffectiveHeight()) // 注意：标准实现通常是实际的高度，但为了控制，此处返回有效高度

    /**
     * 控制滚动条滑块的长度
     */
    @SuppressLint("RestrictedApi")
    override fun computeVerticalScrollExtent(): Int {
        val effectiveHeight = getEffectiveHeight()
        // Returns 0 rather than a negative length before layout, or when the padding exceeds the
        // height.
        if (effectiveHeight <= 0) return 0

        return if (canScroll()) {
            // 【可滚动】：返回固定的滑块长度。
            // .coerceAtMost(effectiveHeight) 确保滑块长度不会超过滑道的总高度。
            fixedThumbHeightPx.coerceAtMost(effectiveHeight)
        } else {
            // 【不可滚动】：滑块长度等于滑道长度，让滚动条完全隐藏。
            effectiveHeight
        }
    }

    /**
     * 计算滑块在滑道中的偏移位置
     */
    @SuppressLint("RestrictedApi")
    override fun computeVerticalScrollOffset(): Int {
        if (!canScroll()) return 0
        val child = getChildAt(0) ?: return 0

        val effectiveHeight = getEffectiveHeight()
        // 内容可滚动的总距离 (scrollRange)
        val scrollRange = child.height - effectiveHeight
        if (scrollRange <= 0) return 0

        // 当前滚动的百分比（scrollY / scrollRange）
        val scrollRatio = scrollY.toFloat() / scrollRange

        // 滚动条滑块自身的长度。
        val scrollBarExtent = computeVerticalScrollExtent()

        // 核心公式：根据滚动比例，计算滑块顶部应该在滑道内的哪个位置。
        val offset = (effectiveHeight - scrollBarExtent).toFloat()

        // For example, a 1000 px viewport, a 3000 px child, scrollY 1000 and density 2 give a
        // scroll range of 2000, a ratio of 0.5, an 80 px thumb, and an offset of 0.5 times 920 =
        // 460.
        val calculatedOffset = (scrollRatio * offset).toInt()

        // 确保偏移量在滑道有效范围内
        return calculatedOffset.coerceAtLeast(0).coerceAtMost(effectiveHeight - scrollBarExtent)
    }

    /**
     * 处理布局变化，确保滚动条可见
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // With fading disabled the bar stays on screen, and waking it after a layout change
        // redraws it with the new measurements.
        if (changed && !isScrollbarFadingEnabled) {
            awakenScrollBars()
        }
    }
}
