/*
 * Draws a live line chart: each added value becomes a point whose height scales against a fixed
 * ceiling, and the most recent 50 points are spread evenly across the width. onDraw joins them
 * with cubic curves and fills the area under the curve with a blurred gradient. A marker bitmap is
 * drawn on the newest point. addPoint also sets the line and fill colours according to whether the
 * value reached maxValue, and with fewer than two points the view draws a flat centred line
 * instead.
 */
package com.telmeno.telmeno.widget.dashboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.telmeno.telmeno.R
import com.telmeno.baselibrary.ext.color
import com.telmeno.baselibrary.ext.dp2px
import com.telmeno.baselibrary.ext.drawable
import com.telmeno.baselibrary.ext.drawableToBitmap

class BezierCurveView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Only y is set when a point is added; onDraw recomputes every x from the current size and
     * point count.
     */
    private val pointList: MutableList<PointF> = mutableListOf()
    private val path: Path = Path()
    private val curvePaint: Paint = Paint()
    private val shadowPaint = Paint()
    private val controlPoint1 = PointF()
    private val controlPoint2 = PointF()
    private val maxPointCount: Int = 50  // 设置最大点数
    /**
     * Vertical scale: a value of 300 maps to the top edge and 0 maps to the bottom edge.
     */
    private val maxVelocity: Int = 300
    /**
     * Colour threshold only, set through setMaxValue; it does not affect the vertical scale.
     */
    private var maxValue: Float = 120F
    private val lineGradient: LinearGradient = LinearGradient(
        0f,
        0f,
        width.toFloat(),
        0f,
        color(this, R.color.speed_bcv_gradient_start_color),
        color(this, R.color.speed_bcv_gradient_end_color),
        Shader.TileMode.CLAMP
    )
    private var pointBitmap: Bitmap


    init {
        // 初始化Paint
        curvePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = 5f
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }

        shadowPaint.apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
            shader = lineGradient
        }

        val mp = dp2px(8F)
        // The marker is built at 8 dp in both dimensions, and half its height is used as the
        // baseline inset.
        pointBitmap =
            drawableToBitmap(this, drawable(this, R.drawable.shaped_point_white_blue_bg), mp, mp)!!
    }

    private fun changeLineClr(state: Int) {
        when (state) {
            0 -> curvePaint.color = color(this, R.color.speed_bcv_line0)
            1 -> {
                curvePaint.color = color(this, R.color.speed_bcv_line1)
                // A new gradient spanning the current width replaces the fill shader on each call.
                shadowPaint.shader = LinearGradient(
                    0f,
                    0f,
                    width.toFloat(),
                    0f,
                    color(this, R.color.speed_bcv_gradient_start_color),
                    color(this, R.color.speed_bcv_gradient_end_color),
                    Shader.TileMode.CLAMP
                )
            }

            2 -> {
                curvePaint.color = color(this, R.color.speed_bcv_line2)
                shadowPaint.shader = LinearGradient(
                    0f,
                    0f,
                    width.toFloat(),
                    0f,
                    color(this, R.color.speed_bcv_gradient_start_color2),
                    color(this, R.color.speed_bcv_gradient_end_color2),
                    Shader.TileMode.CLAMP
                )
            }
        }
    }


    fun setMaxValue(maxValue: Float): BezierCurveView {
        this.maxValue = maxValue
        return this
    }

    /**
     * 添加一个点并更新曲线
     */
    fun addPoint(velocity: Float) {
        // After trimming, the list holds at most 50 points once the new one is added.
        if (pointList.size >= maxPointCount) {
            pointList.removeAt(0)
        }

        if (velocity >= maxValue) {
            changeLineClr(2)
        } else {
            changeLineClr(1)
        }

        val ma: Float = height.toFloat()
        val mi = 0F
        // The first call seeds a baseline point at the left, so the curve rises from the bottom
        // and one addPoint already yields two points.
        if (pointList.size == 0) {
            pointList.add(PointF(0F, ma - pointBitmap.height / 2))
        }

        // For example, height 200 and value 150 give py = 200 - 200 * 0.5 = 100.
        var py = ma - ((ma - mi) * (velocity / maxVelocity))
        // Only exact top or bottom values are pulled inward by half the marker height so the
        // marker stays inside.
        if (py == ma) {
            py -= pointBitmap.height / 2
        } else if (py == mi) {
            py += pointBitmap.height / 2
        }

        val p = PointF(
            0F,
            py
        )
        pointList.add(p)
        // 触发重新绘制
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path.reset()

        // With zero or one point, the view draws a neutral horizontal line with the marker at the
        // left; the fill shader is left as it was.
        if (pointList.isEmpty() || pointList.size <= 1) {
            changeLineClr(0)
            path.moveTo(pointBitmap.width.toFloat() / 2, height.toFloat() / 2)
            path.lineTo(width.toFloat(), height.toFloat() / 2)
            canvas.drawPath(path, curvePaint)
            val px = width.toFloat() - pointBitmap.width / 2
            val py = height.toFloat() / 2 - pointBitmap.height / 2
            canvas.drawBitmap(pointBitmap, 0F, py, null)
        } else {
            var x = 0F
            var y = 0F

            for (i in pointList.indices) {
                // Points are spaced evenly over width minus half the marker width, e.g. 390 px
                // across 4 points gives steps of 130.
                x = ((width.toFloat() - pointBitmap.width / 2) / (pointList.size - 1)) * i
                pointList[i].x = x

                // 计算贝塞尔曲线控制点
                if (i == 0) {
                    y = pointList[i].y
                    path.moveTo(x, y)  // 移动到第一个点
                } else {
                    // For later points, the curve segment starts from the previous point.
                    x = pointList[i - 1].x
                    y = pointList[i - 1].y
                }

                // 添加控制点
                controlPoint1.x = (x + (((width.toFloat() - pointBitmap.width / 2) / (pointList.size - 1)) * i)) / 2
                controlPoint1.y = y

                controlPoint2.x = controlPoint1.x!!
                controlPoint2.y = pointList[i].y

                // 使用贝塞尔曲线平滑连接点
                path.cubicTo(
                    controlPoint1.x!!,
                    controlPoint1.y!!,
                    controlPoint2.x!!,
                    controlPoint2.y!!,
                    ((width.toFloat() - pointBitmap.width / 2) / (pointList.size - 1)) * i,
                    pointList[i].y
                )

            }

            // Copies the curve and closes it down to the baseline and back to the left, so the
            // gradient fills only the area under the line.
            val fillPath = Path(path)
            fillPath.lineTo(pointList.last().x, height.toFloat() - pointBitmap.height / 2)  // 连线到最后一个点下方
            fillPath.lineTo(0F, height.toFloat() - pointBitmap.height / 2)  // 回到X轴
            fillPath.close()  // 闭合路径
            // 绘制渐变背景
            canvas.drawPath(fillPath, shadowPaint)

            // 绘制曲线
            canvas.drawPath(path, curvePaint)

            // 在最后一个点绘制圆点图片
            val lastPoint = pointList.last()
            // The marker is centred on the newest point.
            canvas.drawBitmap(
                pointBitmap,
                lastPoint.x - pointBitmap.width / 2,
                lastPoint.y - pointBitmap.height / 2,
                null
            )
        }
    }

    /**
     * Clears all points; the next draw shows the flat idle line until addPoint seeds a new
     * baseline.
     */
    fun reset() {
        pointList.clear()
        invalidate()
    }

}
