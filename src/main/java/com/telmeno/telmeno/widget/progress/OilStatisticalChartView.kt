/*
 * Draws a dial-shaped progress gauge: a 288° arc with a 72° gap centred at the bottom, 13 tick
 * marks, a thick glowing progress band and a thin line along the band's outer edge. onDraw first
 * sets the shared startAngle and endAngle fields from the notch and the progress, then calls the
 * tick, band and line helpers in that order, so the band paints over the ticks it covers. Each
 * helper rotates the canvas 90° about the centre so that angle 0 points straight down, and
 * restores the canvas afterwards. Setting progress or lineWidth triggers a redraw.
 */
package com.telmeno.telmeno.widget.progress

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.telmeno.telmeno.R
import com.telmeno.baselibrary.utils.DisplayUtil
import com.telmeno.baselibrary.utils.getColorFromResource
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class OilStatisticalChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    // Gap at the bottom of the dial, in radians
    private val notchRadian by lazy { 2 * Math.PI - arcLength }
    // Sweep of a full progress arc, in radians
    private val arcLength by lazy { 5.026548245743669 }
    /**
     * 360°: the 288° arc plus the 72° notch.
     */
    private val maxAngle by lazy { Math.toDegrees(arcLength + notchRadian).toFloat() }  //满进度度数

    var progress = 0f
        set(value) {
            // Values outside 0..1 are clamped, so 1.5 draws a full arc and -0.2 draws an empty
            // one.
            field = if (value < 0f) 0f else if (value > 1f) 1f else value
            invalidate()
        }
    /**
     * With this rotation, angle 0 points down, so a startAngle of 36° leaves the 72° notch centred
     * at the bottom.
     */
    private val rotateDegrees = 90f
    private val progressColor by lazy { getColorFromResource(R.color.color_CC3698F8) }
    private val lineColor by lazy { getColorFromResource(R.color.color_359DF7) }
    private val defaultScaleMarkColor by lazy { getColorFromResource(R.color.color_D0D0D0) }
    private val selectScaleMarkColor by lazy { getColorFromResource(R.color.color_8CB1FF) }
    private var startAngle = 0f
    private var endAngle = 0f
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE;strokeWidth = DisplayUtil.dpToPx(1.0f) }
    /**
     * SOLID blur keeps the stroke opaque and adds an 8dp glow outside it.
     */
    private val bmf by lazy { BlurMaskFilter(DisplayUtil.dpToPx(8.0f), BlurMaskFilter.Blur.SOLID) }
    private val progressPath by lazy { Path() }
    private val linePath by lazy { Path() }

    var lineWidth = DisplayUtil.dpToPx(26.1f)
        set(value) {
            field = value
            invalidate()
        }


    /**
     * Draws a 1dp line on the radius it is given; onDraw passes the band's outer edge, so the line
     * follows the outside of the band over the same sweep.
     */
    private fun onDrawLine(canvas: Canvas, cx: Float, cy: Float, r: Float) {
        canvas.save()
        canvas.rotate(rotateDegrees, cx, cy)
        linePaint.strokeWidth = DisplayUtil.dpToPx(1.0f)
        linePaint.color = lineColor
        linePath.reset()
        // The last argument of addArc is a sweep, not an end angle, so progress 0.25 gives 72°,
        // running from 36° to 108°.
        linePath.addArc(cx - r, cy - r, cx + r, cy + r, startAngle, endAngle)
        canvas.drawPath(linePath, linePaint)
        canvas.restore()
    }


    private fun onDrawProgress(canvas: Canvas, cx: Float, cy: Float, r: Float) {
        canvas.save()
        canvas.rotate(rotateDegrees, cx, cy)
        progressPaint.strokeWidth = lineWidth
        progressPaint.color = progressColor
        progressPath.reset()
        progressPath.addArc(cx - r, cy - r, cx + r, cy + r, startAngle, endAngle)
        progressPaint.maskFilter = bmf
        canvas.drawPath(progressPath, progressPaint)
        canvas.restore()
    }

    private fun onDrawScaleMark(canvas: Canvas, cx: Float, cy: Float, r: Float) {
        canvas.save()
        canvas.rotate(rotateDegrees, cx, cy)
        val paintShort = DisplayUtil.dpToPx(5.0f)
        val paintLong = DisplayUtil.dpToPx(10.0f)
        // The 13 ticks split the 288° progress sweep evenly (≈22.15° each); subtracting 2 *
        // startAngle removes the notch from maxAngle (360°).
        val scaleTotal = (maxAngle - 2 * startAngle) / 13
        for (i in 0 until 13) {
            // Each tick sits in the middle of its segment: tick 0 is at 36 + 11.08 ≈ 47.08°, and
            // tick 6, the long one, is at 36 + 6.5 × 22.15 ≈ 180°, the top of the dial.
            val angle = i * scaleTotal + startAngle + scaleTotal / 2
            val paintRL = if (i == 6) paintLong else paintShort
            // Each tick runs from half its length outside r to half its length inside, so it is
            // centred on the middle of the band.
            val paintR = r + paintRL / 2
            val x1 = cx + paintR * cos(Math.toRadians(angle.toDouble())).toFloat()
            val y1 = cy + paintR * sin(Math.toRadians(angle.toDouble())).toFloat()
            val paintR2 = paintR - paintRL
            val x2 = cx + paintR2 * cos(Math.toRadians(angle.toDouble())).toFloat()
            val y2 = cy + paintR2 * sin(Math.toRadians(angle.toDouble())).toFloat()
            // endAngle is the sweep of the progress arc, which begins at startAngle
            tickPaint.color = if (angle <= startAngle + endAngle) selectScaleMarkColor else defaultScaleMarkColor
            canvas.drawLine(x1, y1, x2, y2, tickPaint)
        }
        canvas.restore()
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        // The radius is reduced by half the stroke plus a 15dp margin, which keeps the band and
        // its 8dp glow inside the view; for example, a 300px-wide view with lineWidth 60px and
        // 15dp at 45px gives r = 150 − 30 − 45 = 75.
        val r = min(width, height) / 2f - lineWidth / 2f - DisplayUtil.dpToPx(15)
        startAngle = Math.toDegrees(notchRadian / 2).toFloat()
        // Progress scales the 288° sweep, so progress 0.5 gives 144° and selects ticks up to about
        // the top of the dial.
        endAngle = Math.toDegrees(arcLength * progress).toFloat()
        onDrawScaleMark(canvas, cx, cy, r)
        onDrawProgress(canvas, cx, cy, r)
        onDrawLine(canvas, cx, cy, lineWidth / 2f + r)
    }
}
