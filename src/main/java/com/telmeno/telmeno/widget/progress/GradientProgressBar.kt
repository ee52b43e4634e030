/*
 * Draws a horizontal progress bar as a rounded background, an inset rounded bar with a
 * left-to-right colour gradient, and a round, shadowed thumb at the bar's right end. Colours come
 * from resources. max, progress and three dimensions are read from XML in init and can be changed
 * later through the setters, each of which invalidates. onDraw recomputes all geometry on every
 * pass from the view size and these values.
 */
package com.telmeno.telmeno.widget.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.telmeno.telmeno.R

/**
 * 核心组件：渐变进度条
 * 特性：滚动条带内边距，滑块垂直居中
 */
class GradientProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 核心属性
    private var progress: Int = 0
    private var max: Int = 100

    // 样式常量
    private val bgColor: Int
    private val progressStartColor: Int
    private val progressEndColor: Int
    private val thumbColor: Int
    private val thumbShadowColor: Int

    private var cornerRadius: Float = dpToPx(20f)
    private var innerPadding: Float = dpToPx(1f)
    private var thumbRadius: Float = dpToPx(5f)

    // 画笔
    private val bgPaint: Paint
    private val progressPaint: Paint
    private val thumbPaint: Paint

    init {
        // 初始化颜色
        bgColor = context.getColor(R.color.progress_bar_background)
        progressStartColor = context.getColor(R.color.progress_bar_start)
        progressEndColor = context.getColor(R.color.progress_bar_end)
        thumbColor = context.getColor(R.color.progress_bar_thumb)
        thumbShadowColor = context.getColor(R.color.progress_bar_thumb_shadow)

        // 初始化画笔
        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = bgColor
        }
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = thumbColor
            // The shadow radius and offset are raw pixels, not converted from dp.
            setShadowLayer(4f, 0f, 2f, thumbShadowColor)
        }

        // 解析 XML 属性
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.GradientProgressBar,
            0, 0
        )
        max = ta.getInt(R.styleable.GradientProgressBar_android_max, 100)
        // XML values are stored as given, without the clamping that setMax and setProgress apply.
        progress = ta.getInt(R.styleable.GradientProgressBar_android_progress, 0)

        cornerRadius =
            ta.getDimension(R.styleable.GradientProgressBar_cornerRadius, dpToPx(20f))
        innerPadding =
            ta.getDimension(R.styleable.GradientProgressBar_innerPadding, dpToPx(1f))
        thumbRadius =
            ta.getDimension(R.styleable.GradientProgressBar_thumbRadius, dpToPx(5f))

        ta.recycle()
    }

    /**
     * dp 转 px
     */
    private fun dpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()

        // 1. 绘制背景（绘制一个完整的圆角矩形）
        val bgRect = RectF(0f, 0f, viewWidth, viewHeight)
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint)

        // 2. 绘制进度（如果进度为 0 则跳过）
        if (progress <= 0) return

        // 进度百分比
        val progressPercent = progress.toFloat() / max.coerceAtLeast(1)

        // 绘制区域内边距
        val paddingRect = innerPadding

        // 计算可用绘制宽度
        val availableWidth = viewWidth - 2 * paddingRect

        // 计算进度条滑块滑过的实际宽度
        val progressWidth = (availableWidth * progressPercent).coerceAtLeast(thumbRadius * 2)

        // 进度条起始点
        val progressLeft = paddingRect
        // 进度条结束点
        val progressRight = (progressLeft + progressWidth).coerceAtMost(viewWidth - paddingRect)

        // 绘制进度矩形范围
        val progressRect = RectF(
            progressLeft,
            paddingRect,
            progressRight,
            viewHeight - paddingRect
        )

        // 设置渐变 Shader
        val shader = LinearGradient(
            progressLeft, 0f,
            progressRight, 0f,
            progressStartColor, progressEndColor,
            Shader.TileMode.CLAMP
        )
        // The gradient is rebuilt to span exactly the bar's current width, so the whole
        // start-to-end colour range shows however short the bar is.
        progressPaint.shader = shader

        // 绘制进度圆角矩形
        canvas.drawRoundRect(progressRect, cornerRadius - innerPadding, cornerRadius - innerPadding, progressPaint)

        // 3. 绘制滑块
        // 计算滑块中心点
        val rawThumbCenterX = progressRight - thumbRadius
        // Keeps the thumb inside the left inset. With width 300, padding 2 and radius 10, progress
        // 1 of 100 gives 2.96 px, raised to the 20 px minimum, so right is 22 and the thumb centre
        // is 12; progress 50 gives right 150 and centre 140.
        val thumbCenterX = rawThumbCenterX.coerceAtLeast(paddingRect + thumbRadius)
        // Centred on the whole view's height, whatever innerPadding is.
        val thumbCenterY = viewHeight / 2f

        // 直接绘制带阴影的滑块
        canvas.drawCircle(thumbCenterX, thumbCenterY, thumbRadius, thumbPaint)
    }

    /**
     * 设置最大值
     */
    fun setMax(max: Int) {
        // Progress is not re-clamped here; in onDraw the right-edge clamp keeps a larger progress
        // inside the bar.
        this.max = max.coerceAtLeast(1) // 防止除零错误
        invalidate()
    }

    /**
     * 设置当前进度
     */
    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, max)
        invalidate()
    }

    /**
     * 快速设置进度和最大值
     */
    fun setProgressAndMax(progress: Int, max: Int) {
        // max is set first so that progress is clamped against the new value; for example, (150,
        // 120) stores progress 120.
        this.max = max.coerceAtLeast(1)
        this.progress = progress.coerceIn(0, this.max)
        invalidate()
    }
}
