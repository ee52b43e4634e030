/*
 * Draws a circular progress arc whose length is progress divided by max of a full turn, stroked
 * with a sweep gradient so the colors run along the arc. setMax and setProgress clamp their values
 * and call invalidate. onDraw then rebuilds the bounds and shader from the current size on every
 * frame.
 */
package com.telmeno.telmeno.widget.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.telmeno.baselibrary.ext.dpToPx
import kotlin.math.min

/**
 * 带有渐变色的圆形进度条
 */
class GradientProgressBar2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mPaint: Paint
    private val mRectF: RectF
    private var mProgress = 0
    private var mMax = 100
    /**
     * Stroke width in pixels; onDraw also uses it to inset the radius.
     */
    private var mStrokeWidth = context.dpToPx(9)

    // 渐变的颜色数组
    private val mGradientColors = intArrayOf(
        Color.parseColor("#04FFA7"),
        Color.parseColor("#48A0FF"),
        Color.parseColor("#2E43FF"),
        Color.parseColor("#04FFA7")
    )

    init {
        // 1. 初始化 Paint
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE // 描边风格
            strokeWidth = mStrokeWidth.toFloat() // 默认线条宽度，可以根据实际UI调整
            strokeCap = Paint.Cap.ROUND // 线条两端为圆角
        }
        mRectF = RectF()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cx = width / 2f
        val cy = height / 2f
        // Subtracting the whole stroke width keeps half the stroke on each side inside the view; a
        // 200x300 view with a 27px stroke gives radius 86.5.
        val radius = (min(width, height) - mStrokeWidth) / 2f

        // 更新绘制区域
        mRectF.set(cx - radius, cy - radius, cx + radius, cy + radius)

        // 要想实现跟着进度走的渐变，需要借助 SweepGradient 并通过设置 Matrix 来旋转它

        // 2. 创建扫描渐变 (SweepGradient)
        // 几何中心 (cx, cy)
        // 渐变颜色数组
        // 渐变位置分布数组 (null 表示按颜色数量均匀分布)
        val matrix = Matrix()
        // SweepGradient starts at 0°, the 3 o'clock position; rotating it 90° about the center
        // moves its first color to where the arc starts.
        matrix.postRotate(90f, cx, cy)
        val sweepGradient: Shader = SweepGradient(cx, cy, mGradientColors, null)
        sweepGradient.setLocalMatrix(matrix)
        mPaint.shader = sweepGradient

        // 3. 计算当前进度对应的扫过角度并绘制
        val sweepAngle = mProgress.toFloat() / mMax * 360f
        // At zero progress nothing is drawn.
        if (sweepAngle > 0) {
            // 第四个参数设为 false，代表绘制一段圆弧
            canvas.drawArc(mRectF, 90f, sweepAngle, false, mPaint)
        }
    }

    /**
     * 设置最大进度
     */
    fun setMax(max: Int) {
        // Max stays at least 1, so onDraw never divides by zero, and progress is re-clamped to the
        // new max.
        mMax = max.coerceAtLeast(1)
        mProgress = mProgress.coerceIn(0, mMax)
        invalidate()
    }

    /**
     * 更新当前进度
     */
    fun setProgress(progress: Int) {
        // Clamping keeps the sweep within 0 to 360 degrees.
        mProgress = progress.coerceIn(0, mMax)
        invalidate()
    }
}
