/*
 * Draws a circular countdown ring: a light full circle as the track, a rounded blue arc starting
 * at 12 o'clock for progress, and the current value with a unit label centred inside. Every public
 * setter invalidates the view, so onDraw recomputes the geometry, arc angle and text positions
 * from the current size and values on each redraw. In full-circle mode the arc grows clockwise
 * with progress. Otherwise it sweeps counter-clockwise over the fraction 1 − progress/max.
 */
package com.telmeno.telmeno.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.FontConfig
import com.telmeno.baselibrary.ext.dp2px
import kotlin.math.min

/**
 * 环形进度条
 */
class RoundedCountdownProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    // 画笔，用于绘制进度条
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 背景画笔
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 文字画笔
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 单位文字画笔
    private val unitTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 绘制区域的扇形区
    private val mRectF = RectF()

    // 圆环线宽
    private val strokeWidth = 8f.dp2px()

    // 进度颜色
    private val progressColor = Color.parseColor("#4880F8")

    // 背景颜色
    private val backgroundColor = Color.parseColor("#F0F0F0")

    // 文字颜色
    private val textColor = ContextCompat.getColor(context, R.color.cmTextColorPrimary)

    // 文字大小
    private val textSize = 22f.dp2px()

    // 单位文字大小
    private val unitTextSize = 16f.dp2px()

    // 当前进度（中间显示秒数、分钟数）
    var currentProgress = 0
        set(value) {
            // Any change redraws the ring and the number.
            field = value
            invalidate()
        }

    // 最大进度（一般为秒数）
    var maxProgress = 100
        set(value) {
            field = value
            invalidate()
        }

    // 单位文字
    var unitText: String = "s"
        set(value) {
            field = value
            invalidate()
        }

    // 是否为全圆进度（true: 全圆，false: 非全圆）
    var isFullCircleProgress = false
        set(value) {
            field = value
            invalidate()
        }

    // 获取字体
    private val typeface: Typeface? = FontConfig.getFont(context)

    init {
        progressPaint.apply {
            style = Paint.Style.STROKE // 设置画笔样式为描边
            strokeWidth = this@RoundedCountdownProgressBar.strokeWidth.toFloat() // 设置画笔宽度
            color = progressColor // 设置画笔颜色
            // Round caps give both ends of the progress arc rounded tips. The track paint has
            // none.
            strokeCap = Paint.Cap.ROUND // 设置描边的样式
        }

        backgroundPaint.apply {
            style = Paint.Style.STROKE // 设置画笔样式为描边
            strokeWidth = this@RoundedCountdownProgressBar.strokeWidth.toFloat() // 设置画笔宽度
            color = backgroundColor // 设置画笔颜色
        }
        textPaint.apply {
            color = textColor // 设置画笔颜色
            textSize = this@RoundedCountdownProgressBar.textSize.toFloat()
            typeface = this@RoundedCountdownProgressBar.typeface
        }
        unitTextPaint.apply {
            color = textColor // 设置画笔颜色
            textSize = this@RoundedCountdownProgressBar.unitTextSize.toFloat()
            typeface = this@RoundedCountdownProgressBar.typeface
        }
    }

    /**
     * Returns how far below the centre the baseline must sit for the span from ascent to descent
     * to be centred. For example, ascent −20 and descent 5 give (20 − 5) / 2 = 7.5.
     */
    private fun getBaselineOffsetFromY(paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        val dyText = (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2
        return dyText
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制区域
        val centerX = width / 2f // 圆心 X 坐标
        val centerY = height / 2f // 圆心 Y 坐标
        // Subtracting half the stroke keeps the ring inside the view. A 200×160 px view with a 16
        // px stroke gets a radius of 80 − 8 = 72.
        val radius = (min(centerX, centerY)) - strokeWidth / 2f // 半径
        // 绘制背景
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)
        // 设置扇形区绘制区域
        mRectF.left = centerX - radius
        mRectF.top = centerY - radius
        mRectF.right = centerX + radius
        mRectF.bottom = centerY + radius
        // 根据进度绘制进度条
        val sweepAngle = if (isFullCircleProgress) {
            ((currentProgress.toFloat() / maxProgress) * 360).toFloat() // 全圆
        } else {
            // A negative sweep draws counter-clockwise from the top. At 30 of 100 the sweep is
            // −360 × 0.7 = −252°, and at progress equal to max it is 0. Zero progress is
            // special-cased to draw no arc, where the formula would give a full −360° ring.
            val sw = if (currentProgress == 0){ 0f }else{ -360 * (1 - currentProgress.toFloat() / maxProgress) }
            sw
        }
        // A start angle of −90° is 12 o'clock. In full-circle mode, 30 of 100 sweeps 108°
        // clockwise from there.
        canvas.drawArc(mRectF, -90f, sweepAngle, false, progressPaint)
        // 绘制时间文本
        val time:String = "${currentProgress}"
        val widthPart = textPaint.measureText(time)
        val heightPart = textPaint.fontMetrics.let { it.bottom - it.top }
        // 居中绘制文字
        val x = centerX - (unitTextPaint.measureText(unitText) + widthPart) / 2 // 文字的起始 X 坐标
        val y = centerY + getBaselineOffsetFromY(textPaint)               // 文字的基线 Y 坐标
        val unitTextPaintX = (x + widthPart)           // 文字的起始 X 坐标
        // Uses textPaint metrics, so the smaller unit text sits on the number's baseline.
        val unitTextPaintY = centerY + getBaselineOffsetFromY(textPaint)    // 文字的基线 Y 坐标
        canvas.drawText(time, x, y, textPaint)
        canvas.drawText(unitText, unitTextPaintX, unitTextPaintY, unitTextPaint)
    }
}
