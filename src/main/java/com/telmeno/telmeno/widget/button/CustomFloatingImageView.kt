/*
 * A floating image view that the user can drag inside its parent, treat a short tap as a click,
 * and release to have it glide to the nearer side edge. One touch listener drives this:
 * ACTION_DOWN records the finger and view positions and the parent size, ACTION_MOVE moves the
 * view by the finger's offset, and ACTION_UP either clicks or starts the edge-snap animation. The
 * same fields recorded at ACTION_DOWN are reused by ACTION_MOVE, ACTION_UP and restorePosition. A
 * scroll listener on a NestedScrollView can also hide the view while the content is scrolled away
 * from the top.
 */
package com.telmeno.telmeno.widget.button

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import kotlin.math.abs

class CustomFloatingImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * View position at the latest ACTION_DOWN; both the base for dragging and the target of
     * restorePosition, and 0 before any touch.
     */
    private var initialX = 0f
    private var initialY = 0f
    /**
     * Raw screen coordinates are used so that the offset is not changed by the view moving under
     * the finger.
     */
    private var initialTouchX = 0f
    private var initialTouchY = 0f
    /**
     * Refreshed at every ACTION_DOWN, so they stay 0 until the first touch.
     */
    private var parentWidth = 0
    private var parentHeight = 0
    /**
     * A release counts as a click only when the finger moved strictly less than this in both axes,
     * e.g. 6 px across and 3 px down.
     */
    private val CLICK_THRESHOLD = 10 // 设置点击判定阈值（单位：像素）

    /**
     * When true, dragging is clamped to the parent's bounds; when false, the view can be dragged
     * partly or wholly outside them.
     */
    var isParentBorder = true

    init {

        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 禁止父类处理触摸事件
                    parent.requestDisallowInterceptTouchEvent(true)

                    // 记录初始触摸位置和视图位置
                    initialTouchX = event.rawX
                    initialTouchY = event.rawY
                    initialX = x
                    initialY = y

                    // 获取父布局大小
                    parentWidth = (parent as ViewGroup).width
                    parentHeight = (parent as ViewGroup).height

                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // 计算移动距离
                    val deltaX = event.rawX - initialTouchX
                    val deltaY = event.rawY - initialTouchY

                    if (isParentBorder) {
                        // With parentWidth 1080 and width 150, x is held within 0..930 so the
                        // whole view stays visible.
                        val clampedX =
                            (initialX + deltaX).coerceIn(
                                0f,
                                (parentWidth - width).toFloat()
                            )
                        val clampedY =
                            (initialY + deltaY).coerceIn(
                                0f,
                                (parentHeight - height).toFloat()
                            )

                        // 移动视图位置，同时限制在父布局范围内
                        x = clampedX
                        y = clampedY

                    } else {

                        // 将视图位置更新为初始X、Y加上移动的X、Y偏移量
                        x = initialX + deltaX
                        y = initialY + deltaY

                    }
                    true
                }

                MotionEvent.ACTION_UP -> {

                    // 允许父类处理触摸事件
                    parent.requestDisallowInterceptTouchEvent(false)

                    // 判定是否本次事件为点击事件
                    if (abs(event.rawX - initialTouchX) < CLICK_THRESHOLD && abs(
                            event.rawY - initialTouchY
                        ) < CLICK_THRESHOLD
                        ) {

                        // 执行点击事件
                        performClick()
                    } else {
                        // 获取当前视图位置
                        val params = layoutParams as ViewGroup.MarginLayoutParams
                        val currentX = x + params.leftMargin
                        val currentY = y + params.topMargin


                        // 判断是否需要吸附到屏幕边缘
                        if (currentX > 0 && currentX < parentWidth - width &&
                            currentY > 0 && currentY < parentHeight - height
                        ) {

                            // 计算目标位置
                            val targetX = if (currentX <= parentWidth / 2) {
                                // 如果接近左边，吸附到左边加上marginLeft
                                params.leftMargin.toFloat()
                            } else {
                                // 如果接近右边，吸附到右边减去marginRight
                                (parentWidth - width - params.rightMargin).toFloat()
                            }
                            // The vertical position is kept, only pulled back above the bottom
                            // margin if needed.
                            val targetY = currentY.coerceIn(
                                0f,
                                (parentHeight - height - params.bottomMargin).toFloat()
                            )

                            // 使用ViewPropertyAnimator实现动画效果
                            val animator = animate()
                                .x(targetX)
                                .y(targetY)
                                .setDuration(300) // 动画持续时间，单位为毫秒
                            animator.start()
                        }
                    }

                    true
                }

                else -> false
            }
        }
    }


    // 隐藏 FloatingActionButton
    private fun hideFab() {
        visibility = View.INVISIBLE
    }

    // 显示 FloatingActionButton
    private fun showFab() {
        visibility = View.VISIBLE
    }


    fun setNestedScrollView(nestedScrollView: NestedScrollView) {
        nestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 0) {
                // 已滚动离开顶部，隐藏 FloatingActionButton
                hideFab()
            } else {
                // 回到顶部，显示 FloatingActionButton
                showFab()
            }
        })
    }

    /**
     * Because the touch listener returns true for down, move and up, onTouchEvent only sees the
     * other actions, and it handles them only when they land inside the view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 检查触摸事件坐标是否在视图范围内
        return if (isTouchInsideView(event)) {
            // 调用父类的 onTouchEvent 方法处理触摸事件
            super.onTouchEvent(event)
        } else {
            // 触摸事件在视图范围外，不处理事件
            false
        }
    }

    private fun isTouchInsideView(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        // 检查 x 和 y 坐标是否在视图范围内
        return x >= 0 && x < width && y >= 0 && y < height
    }


    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * Animates over 300 ms back to where the view was at the start of the latest touch.
     */
    fun restorePosition() {
        animate().x(initialX).y(initialY).setDuration(300).start()
    }
}
