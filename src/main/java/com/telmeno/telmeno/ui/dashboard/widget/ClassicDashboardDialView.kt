/*
 * Draws one dashboard reading as either a square tile or a round gauge, choosing a preset look
 * from the bound item's style number. bind() stores the item and resolves its title and unit.
 * updateValue(), setDisconnected() and setAlarm() change the display state and request a redraw,
 * so bind() must come first: updateValue() does nothing until an item is bound. onDraw() uses the
 * tile for style 2 and the round gauge for every other style. The round gauge stacks circles, a
 * colored range band, a tick scale, a pointer, a center hub and text, with some layer orders set
 * by preset flags. Every drawing helper shares one Paint, Path and RectF, and all sizes scale with
 * the view.
 */
package com.telmeno.telmeno.ui.dashboard.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.dataflow.DataFlowManager
import com.telmeno.telmeno.db.pid.manager.PidLDBM
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardItem

import java.util.Locale

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Holds the display state as plain fields that the drawing code reads on every frame.
 */
class ClassicDashboardDialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    /**
     * This paint is shared by every shape helper, so each helper sets the style and color it
     * needs. Helpers that install a shader clear it afterwards so the next solid fill is not
     * tinted by a leftover gradient.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * With center alignment, the x passed to drawFittedText is the horizontal middle of the text,
     * and y is its baseline.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    /**
     * The rect and path below are scratch objects. Each helper overwrites them before use, so no
     * shape data survives between calls.
     */
    private val rect = RectF()
    private val path = Path()
    /**
     * Loaded on first use rather than in the constructor. A null result leaves the value text in
     * the default typeface.
     */
    private val valueTypeface: Typeface? by lazy { loadValueTypeface(context) }
    private var item: ClassicDashboardItem? = null
    /**
     * The display strings start as a single space. drawFittedText also turns blank text into a
     * space before drawing.
     */
    private var displayTitle: String = " "
    private var displayText: String = " "
    private var displayUnit: String = " "
    /**
     * The raw reading that feeds progressOf. It only counts when hasNumericValue is true, so stale
     * numbers after text or a disconnect leave the pointer at the start.
     */
    private var realValue = 0f
    private var hasNumericValue = false
    /**
     * When set, valueColor swaps the value and unit colors to the alarm color. Title, tick and
     * label colors stay as they are.
     */
    private var isAlarm = false
    /**
     * Starts true so that a bind before any reading shows "N/A". bind() does not reset this flag,
     * so the state carries over to a newly bound item.
     */
    private var isDisconnected = true

    /**
     * Every gauge measurement is a percentage of the view side or of the dial radius. Angles use
     * legacyPolar's frame, where 0° points straight down and angles grow clockwise. With the
     * defaults, 45° is lower left, 315° is lower right, and the 270° scale passes over the top.
     */
    data class LegacyStyle(
        val startAngle: Float = 45f,
        val endAngle: Float = 315f,
        val bottomLeftColor: Int = Color.rgb(0x76, 0x76, 0x76),
        val bottomRightColor: Int = Color.rgb(0x9c, 0x9c, 0x9c),
        val bottomBorderWidthPercent: Float = 100f,
        val topInnerColor: Int = Color.rgb(0x0a, 0x0a, 0x0a),
        val topOuterColor: Int = Color.rgb(0x38, 0x37, 0x37),
        val topBottomWidthPercent: Float = 87f,
        val topBorderWidthPercent: Float = 100f,
        val titleColor: Int = Color.WHITE,
        val titleTextSizePercent: Float = 20f,
        val titlePositionPercent: Float = 32f,
        val valueShow: Boolean = true,
        val valueColor: Int = Color.WHITE,
        val valueTextSizePercent: Float = 26f,
        val valuePositionPercent: Float = 81f,
        val unitsColor: Int = Color.WHITE,
        val unitsTextSizePercent: Float = 9f,
        val unitsHorizontalPercent: Float = 50f,
        val unitsVerticalPercent: Float = 52f,
        val majorTickColor: Int = Color.WHITE,
        val majorTickWidthPercent: Float = 20f,
        val majorTickHeightPercent: Float = 40f,
        val minorTickColor: Int = Color.WHITE,
        val minorTickWidthPercent: Float = 14f,
        val minorTickHeightPercent: Float = 24f,
        val labelShow: Boolean = true,
        val labelTextSizePercent: Float = 10f,
        val labelOffsetPercent: Float = 100f,
        val labelVerticalPercent: Float = 45f,
        val pointerShow: Boolean = true,
        val pointerColor: Int = Color.rgb(0xe6, 0x00, 0x12),
        val pointerWidthPercent: Float = 20f,
        val pointerLengthPercent: Float = 66f,
        val pointerBorderWidthPercent: Float = 0f,
        val pointerBorderColor: Int = Color.rgb(0xe6, 0x00, 0x12),
        val centerColor: Int = Color.rgb(0xe6, 0x00, 0x12),
        val centerTopColor: Int = Color.BLACK,
        val centerWidthPercent: Float = 100f,
        val centerBorderWidthPercent: Float = 50f,
        val centerGlow: Boolean = true,
        val rangeShow: Boolean = true,
        val rangeStartAngle: Float = 174f,
        val rangeSweepAngle: Float = 52f,
        val rangeStartColor: Int = Color.rgb(0x24, 0x82, 0xd2),
        val rangeEndColor: Int = Color.rgb(0x00, 0x0d, 0xff),
        val rangeBorderColor: Int = Color.WHITE,
        val rangeBorderWidthPercent: Float = 50f,
        val pathOuterPercent: Float = 98f,
        val pathInnerPercent: Float = 89f,
        val centerBeforePointer: Boolean = false,
        val drawScaleBeforeRange: Boolean = false,
        val segmentCrown: Boolean = false,
        val tileInnerColor: Int = Color.rgb(0x9c, 0x9c, 0x9c),
        val tileOuterColor: Int = Color.rgb(0x76, 0x76, 0x76),
        val tileBackRadiusPercent: Float = 100f,
        val tileTopInnerColor: Int = Color.rgb(0x38, 0x37, 0x37),
        val tileTopOuterColor: Int = Color.rgb(0x0a, 0x0a, 0x0a),
        val tileTopWidthPercent: Float = 92f,
        val tileTopFlatnessPercent: Float = 100f
    ) {
        companion object {
            /**
             * Maps the item's style number to a preset. Any number not listed, including 0, gets
             * the default values. Style 2 only changes the text fields because the tile path draws
             * no scale or pointer.
             */
            fun forStyle(style: Int): LegacyStyle {
                return when (style) {
                    // Style 1 draws the hub before the pointer, so the pointer lies on top. It
                    // gives the pointer a black outline and uses a wide band that reaches down to
                    // 54% of the face radius.
                    1 -> LegacyStyle(
                        startAngle = 43f,
                        endAngle = 313f,
                        topBottomWidthPercent = 87f,
                        titleColor = Color.rgb(10, 245, 249),
                        titleTextSizePercent = 14f,
                        titlePositionPercent = 35f,
                        valueColor = Color.rgb(10, 245, 249),
                        valueTextSizePercent = 29f,
                        valuePositionPercent = 78f,
                        unitsColor = Color.rgb(10, 245, 249),
                        unitsTextSizePercent = 11f,
                        unitsHorizontalPercent = 50f,
                        unitsVerticalPercent = 88f,
                        majorTickHeightPercent = 50f,
                        minorTickHeightPercent = 27f,
                        labelOffsetPercent = 94f,
                        labelVerticalPercent = 50f,
                        pointerShow = true,
                        pointerColor = Color.rgb(252, 236, 146),
                        pointerWidthPercent = 27f,
                        pointerLengthPercent = 82f,
                        pointerBorderWidthPercent = 50f,
                        pointerBorderColor = Color.BLACK,
                        centerColor = Color.rgb(10, 245, 249),
                        centerWidthPercent = 67f,
                        centerBorderWidthPercent = 13f,
                        rangeStartAngle = 338f,
                        rangeSweepAngle = 244f,
                        rangeStartColor = Color.rgb(0, 210, 255),
                        rangeEndColor = Color.rgb(130, 93, 255),
                        rangeBorderWidthPercent = 0f,
                        pathInnerPercent = 54f,
                        centerBeforePointer = true,
                        drawScaleBeforeRange = false
                    )
                    // Used by drawLegacyTile. The text sizes and positions here are percentages of
                    // the tile width, not of the gauge's 172-unit scale.
                    2 -> LegacyStyle(
                        topBottomWidthPercent = 87f,
                        titleColor = Color.rgb(10, 245, 249),
                        titleTextSizePercent = 9f,
                        titlePositionPercent = 28f,
                        valueShow = true,
                        valueColor = Color.rgb(10, 245, 249),
                        valueTextSizePercent = 30f,
                        valuePositionPercent = 58f,
                        unitsColor = Color.WHITE,
                        unitsTextSizePercent = 8f,
                        unitsHorizontalPercent = 50f,
                        unitsVerticalPercent = 78f,
                        drawScaleBeforeRange = false
                    )
                    // Style 3 turns the range band off and the segment crown on. It shrinks the
                    // face to 92% of the base radius and gives it a three-stop gradient in
                    // drawTopCircle.
                    3 -> LegacyStyle(
                        startAngle = 30f,
                        endAngle = 330f,
                        topBottomWidthPercent = 72f,
                        topOuterColor = Color.argb(103, 255, 255, 255),
                        topInnerColor = Color.BLACK,
                        topBorderWidthPercent = 92f,
                        titleTextSizePercent = 9f,
                        titlePositionPercent = 41f,
                        valueColor = Color.WHITE,
                        valueTextSizePercent = 18f,
                        valuePositionPercent = 53f,
                        unitsTextSizePercent = 6f,
                        unitsHorizontalPercent = 50f,
                        unitsVerticalPercent = 61f,
                        majorTickWidthPercent = 13f,
                        majorTickHeightPercent = 54f,
                        minorTickWidthPercent = 5f,
                        minorTickHeightPercent = 27f,
                        labelTextSizePercent = 11f,
                        labelOffsetPercent = 78f,
                        labelVerticalPercent = 50f,
                        pointerColor = Color.rgb(255, 0, 64),
                        pointerWidthPercent = 18f,
                        pointerLengthPercent = 100f,
                        pointerBorderWidthPercent = 0f,
                        centerColor = Color.rgb(255, 0, 64),
                        centerWidthPercent = 19f,
                        centerBorderWidthPercent = 20f,
                        centerGlow = false,
                        rangeShow = false,
                        pathOuterPercent = 98f,
                        pathInnerPercent = 89f,
                        segmentCrown = true,
                        centerBeforePointer = false
                    )
                    // Style 4 draws the scale before the range. Its range sweep follows the live
                    // value, and its ticks and base arc use fixed fractions of the side instead of
                    // the face radius.
                    4 -> LegacyStyle(
                        startAngle = 30f,
                        endAngle = 330f,
                        bottomBorderWidthPercent = 31f,
                        topBottomWidthPercent = 72f,
                        topOuterColor = Color.BLACK,
                        topInnerColor = Color.BLACK,
                        titleTextSizePercent = 13f,
                        titlePositionPercent = 38f,
                        valuePositionPercent = 56f,
                        valueTextSizePercent = 30f,
                        unitsTextSizePercent = 11f,
                        unitsHorizontalPercent = 50f,
                        unitsVerticalPercent = 68f,
                        majorTickColor = Color.WHITE,
                        majorTickWidthPercent = 9f,
                        majorTickHeightPercent = 33f,
                        minorTickColor = Color.WHITE,
                        minorTickWidthPercent = 9f,
                        minorTickHeightPercent = 33f,
                        labelTextSizePercent = 6f,
                        labelOffsetPercent = 86f,
                        labelVerticalPercent = 49f,
                        pointerColor = Color.rgb(0, 233, 230),
                        pointerWidthPercent = 28f,
                        pointerLengthPercent = 76f,
                        pointerBorderWidthPercent = 0f,
                        centerColor = Color.rgb(230, 230, 230),
                        centerWidthPercent = 26f,
                        centerBorderWidthPercent = 27f,
                        centerGlow = false,
                        rangeStartAngle = 298f,
                        rangeSweepAngle = 144f,
                        rangeStartColor = Color.rgb(37, 167, 210),
                        rangeEndColor = Color.rgb(64, 0, 255),
                        pathOuterPercent = 66f,
                        pathInnerPercent = 75f,
                        centerBeforePointer = false,
                        drawScaleBeforeRange = true
                    )
                    else -> LegacyStyle()
                }
            }

        }

    }

    /**
     * Draws nothing until an item is bound and the view has a real size. The preset is rebuilt on
     * every frame from the item's current style.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = item ?: return
        if (width <= 0 || height <= 0) return
        val style = LegacyStyle.forStyle(source.style)
        if (source.style == 2) drawLegacyTile(canvas, source, style) else drawLegacyRound(canvas, source, style)
    }

    /**
     * The tile layers are a full rounded square with a horizontal gradient, an inset square with
     * the same gradient reversed, a black square, a radial disc and three texts. All sizes come
     * from width alone. For a width of 204: corner = 14, center = 102, backHalf = 102, and with
     * the 92% default topHalf = 93.84.
     */
    private fun drawLegacyTile(canvas: Canvas, item: ClassicDashboardItem, style: LegacyStyle) {
        val side = width.toFloat()
        val center = side / 2f
        val backHalf = style.tileBackRadiusPercent * center / 100f
        val topHalf = style.tileTopWidthPercent * center / 100f
        val corner = 14f * side / 204f
        paint.style = Paint.Style.FILL
        paint.shader = LinearGradient(
            0f,
            center,
            side,
            center,
            style.tileInnerColor,
            style.tileOuterColor,
            Shader.TileMode.CLAMP
        )
        // The RectF is allocated on every draw here, unlike the shared rect used further down.
        canvas.drawRoundRect(RectF(0f, 0f, side, side), corner, corner, paint)
        paint.shader = LinearGradient(
            center - backHalf,
            center,
            center + backHalf,
            center,
            style.tileOuterColor,
            style.tileInnerColor,
            Shader.TileMode.CLAMP
        )
        rect.set(center - backHalf, center - backHalf, center + backHalf, center + backHalf)
        canvas.drawRoundRect(rect, corner, corner, paint)
        paint.shader = null
        paint.color = Color.BLACK
        rect.set(center - topHalf, center - topHalf, center + topHalf, center + topHalf)
        canvas.drawRoundRect(rect, corner, corner, paint)
        // The gradient radius equals the disc radius, so the outer color is reached exactly at the
        // disc edge.
        paint.shader = RadialGradient(
            center,
            center,
            style.tileTopFlatnessPercent * topHalf / 100f,
            style.tileTopInnerColor,
            style.tileTopOuterColor,
            Shader.TileMode.CLAMP
        )
        canvas.drawCircle(center, center, topHalf * style.tileTopFlatnessPercent / 100f, paint)
        paint.shader = null
        // The font size is titleTextSizePercent of the width, for example 9% of 204 = 18.36 px,
        // before any shrinking to fit 72% of the width.
        drawFittedText(
            canvas,
            displayTitle,
            center,
            side * style.titlePositionPercent / 100f,
            0.72f * side,
            style.titleTextSizePercent * side / 100f,
            style.titleColor
        )
        drawFittedText(
            canvas,
            displayText,
            center,
            side * style.valuePositionPercent / 100f,
            side * 0.8f,
            style.valueTextSizePercent * side / 100f,
            valueColor(style.valueColor),
            valueTypeface
        )
        drawFittedText(
            canvas,
            displayUnit,
            side * style.unitsHorizontalPercent / 100f,
            side * style.unitsVerticalPercent / 100f,
            side * 0.48f,
            side * style.unitsTextSizePercent / 100f,
            valueColor(style.unitsColor)
        )
    }

    /**
     * The gauge fits the smaller view dimension and is centered in the view. baseR = side/4 ×
     * (pct/100 + 1). For side 200 at 87%, baseR = 50 × 1.87 = 93.5, just inside the 100 half-side.
     * For style 3 at 72% and 92%, baseR = 86 and topR = 79.12.
     */
    private fun drawLegacyRound(canvas: Canvas, item: ClassicDashboardItem, style: LegacyStyle) {
        val side = min(width, height).toFloat()
        val cx = width / 2f
        val cy = height / 2f
        val baseR = side / 4f * (style.topBottomWidthPercent / 100f + 1f)
        val topR = if (item.style == 3 || item.style == 4) baseR * style.topBorderWidthPercent / 100f else baseR
        // The layers are painted back to front: the full-size back disc, then the gradient ring,
        // then a black disc, then the face. Each one partly covers the one before.
        drawBottomCircle(canvas, cx, cy, side / 2f, style)
        drawOuterGradientCircle(canvas, cx, cy, baseR, style)
        drawSolidCircle(canvas, cx, cy, baseR, Color.BLACK)
        drawTopCircle(canvas, cx, cy, topR, style, item.style)
        // The preset decides whether the ticks sit over the range band or under it.
        if (style.drawScaleBeforeRange) {
            drawLegacyScale(canvas, item, style, cx, cy, topR)
            drawLegacyRange(canvas, item, style, cx, cy, topR)
        } else {
            drawLegacyRange(canvas, item, style, cx, cy, topR)
            drawLegacyScale(canvas, item, style, cx, cy, topR)
        }
        if (style.segmentCrown) drawSegmentCrown(canvas, cx, cy, topR, style)
        // Whether the pointer covers the hub or the hub covers the pointer's base depends on the
        // preset.
        if (style.centerBeforePointer) {
            drawCenterCircle(canvas, item, style, cx, cy, side)
            drawPointer(canvas, item, style, cx, cy, topR)
        } else {
            drawPointer(canvas, item, style, cx, cy, topR)
            drawCenterCircle(canvas, item, style, cx, cy, side)
        }
        // Text is drawn last so no dial layer covers it.
        drawTitle(canvas, item, style, side)
        if (style.valueShow) drawValue(canvas, item, style, side)
        drawUnit(canvas, item, style, side)
    }


    /**
     * The diameter argument is used as the radius. Callers pass side/2, so the disc fills the
     * square. The gradient runs from bottomRightColor at the left edge to bottomLeftColor at the
     * right.
     */
    private fun drawBottomCircle(canvas: Canvas, cx: Float, cy: Float, diameter: Float, style: LegacyStyle) {
        paint.style = Paint.Style.FILL
        paint.shader = LinearGradient(
            cx - diameter,
            cy,
            cx + diameter,
            cy,
            style.bottomRightColor,
            style.bottomLeftColor,
            Shader.TileMode.CLAMP
        )
        canvas.drawCircle(cx, cy, diameter, paint)
        paint.shader = null
    }

    /**
     * The ring radius is baseR plus a border, where border = (side/2 − baseR) ×
     * bottomBorderWidthPercent/100. With side 200 and baseR 93.5 at 100%, border = 6.5 and the
     * ring reaches 100. With style 4's 31% and baseR 86, the ring reaches 90.34. The gradient's x
     * range is in view coordinates.
     */
    private fun drawOuterGradientCircle(canvas: Canvas, cx: Float, cy: Float, baseR: Float, style: LegacyStyle) {
        paint.style = Paint.Style.FILL
        val side = min(width, height).toFloat()
        val borderWidth = style.bottomBorderWidthPercent / 100f
        val border = (side / 2f - baseR) * borderWidth
        val rightX = (side - baseR * 2f - border) * borderWidth + (side / 2f + baseR)
        paint.shader = LinearGradient(
            border,
            cy,
            rightX,
            cy,
            style.bottomLeftColor,
            style.bottomRightColor,
            Shader.TileMode.CLAMP
        )
        canvas.drawCircle(cx, cy, baseR + border, paint)
        paint.shader = null
    }

    private fun drawSolidCircle(canvas: Canvas, cx: Float, cy: Float, radius: Float, color: Int) {
        paint.style = Paint.Style.FILL
        paint.shader = null
        paint.color = color
        canvas.drawCircle(cx, cy, radius, paint)
    }

    /**
     * RadialGradient rejects a radius that is not positive, so such a face is skipped. Style 3
     * keeps the inner color flat out to 90% of the radius and blends only in the last 10%. The
     * other styles blend across the whole radius.
     */
    private fun drawTopCircle(canvas: Canvas, cx: Float, cy: Float, radius: Float, style: LegacyStyle, dialStyleType: Int) {
        if (radius <= 0f) return
        paint.style = Paint.Style.FILL
        paint.shader = if (dialStyleType == 3) {
            RadialGradient(
                cx,
                cy,
                radius,
                intArrayOf(style.topInnerColor, style.topInnerColor, style.topOuterColor),
                floatArrayOf(0f, 0.9f, 1f),
                Shader.TileMode.CLAMP
            )
        } else {
            RadialGradient(cx, cy, radius, style.topInnerColor, style.topOuterColor, Shader.TileMode.CLAMP)
        }
        canvas.drawCircle(cx, cy, radius, paint)
        paint.shader = null
    }

    /**
     * The pointer angle interpolates between startAngle and endAngle by progress. For example, 45°
     * + 270° × 0.5 = 180°, which points straight up. The pointer is built pointing down (+y) in a
     * local frame centered on the gauge, then rotated clockwise by that angle.
     */
    private fun drawPointer(canvas: Canvas, item: ClassicDashboardItem, style: LegacyStyle, cx: Float, cy: Float, topR: Float) {
        if (!style.pointerShow) return
        val angle = (style.startAngle + (style.endAngle - style.startAngle) * progressOf(item)).coerceAtMost(style.endAngle)
        val side = min(width, height).toFloat()
        // This is half the base width of the triangle, since the base runs from −pointerWidth to
        // +pointerWidth.
        val pointerWidth = topR * style.pointerWidthPercent / 400f
        // Only style 1 moves the base to the far side of the pivot, giving the pointer a short
        // tail. At side 204 the offset is −35 px.
        val centerOffset = if (item.style == 1) -side * 35f / 204f else 0f
        val pointerLength = topR * style.pointerLengthPercent / 100f
        // The outline is a slightly larger triangle drawn first, with the fill painted over it.
        // Style 1 at side 204 gives an outline about 2.97 px wide.
        val borderWidth = side * style.pointerBorderWidthPercent / 3440f
        
        canvas.save()
        canvas.translate(cx, cy)
        canvas.rotate(angle)
        
        // 指针线框
        if (style.pointerBorderWidthPercent > 0) {
            path.reset()
            path.moveTo(-pointerWidth - borderWidth, centerOffset - borderWidth)
            path.lineTo(pointerWidth + borderWidth, centerOffset - borderWidth)
            path.lineTo(0f, pointerLength + borderWidth)
            path.close()
            paint.style = Paint.Style.FILL
            paint.color = style.pointerBorderColor
            canvas.drawPath(path, paint)
        }

        // 指针填充
        paint.style = Paint.Style.FILL
        paint.color = style.pointerColor
        path.reset()
        path.moveTo(-pointerWidth, centerOffset)
        path.lineTo(pointerWidth, centerOffset)
        path.lineTo(0f, pointerLength)
        path.close()
        canvas.drawPath(path, paint)
        
        canvas.restore()
    }

    /**
     * Draws 12 open outlines, one every 30° around the gauge. Each has two short sides and a top
     * edge, then an arc of −24° on a circle of radius baseY. The stroke is a fixed 3 px and does
     * not scale. baseY sits inside the tallest tick. For style 3 at side 200 with topR 79.12,
     * baseY = 79.12 − 23.26 × 0.54 − 3 ≈ 63.56.
     */
    private fun drawSegmentCrown(canvas: Canvas, cx: Float, cy: Float, radius: Float, style: LegacyStyle) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 3f
        paint.color = Color.WHITE
        val side = min(width, height).toFloat()
        val baseY = radius - side * 20f / 172f * max(style.majorTickHeightPercent, style.minorTickHeightPercent) / 100f - 0.015f * side
        canvas.save()
        canvas.translate(cx, cy)
        for (i in 0 until 12) {
            canvas.save()
            canvas.rotate(i * 30f)
            path.reset()
            path.moveTo(-side * 0.01175f, baseY)
            path.lineTo(-side * 0.01175f, baseY - side * 0.0205f)
            path.lineTo(side * 0.01175f, baseY - side * 0.0205f)
            path.lineTo(side * 0.01175f, baseY)
            // With forceMoveTo false, arcTo first draws a straight line from the last corner to
            // the start of the arc.
            rect.set(-baseY, -baseY, baseY, baseY)
            path.arcTo(rect, 86.2f, -24f, false)
            canvas.drawPath(path, paint)
            canvas.restore()
        }
        canvas.restore()
    }

    /**
     * Titles for pids 19 and 5 are divided by 250 instead of 172, which makes them about 0.69
     * times the usual size. (height − side)/2 centers the text vertically when the view is taller
     * than it is wide.
     */
    private fun drawTitle(canvas: Canvas, item: ClassicDashboardItem, style: LegacyStyle, side: Float) {
        val textSize = side * style.titleTextSizePercent / if (item.pid == 19 || item.pid == 5) 250f else 172f
        drawFittedText(
            canvas,
            displayTitle,
            width / 2f,
            (height - side) / 2f + side * style.titlePositionPercent / 100f,
            side * 0.54f,
            textSize,
            style.titleColor
        )
    }

    /**
     * Draws total + 1 lines, because the loop includes both ends, and every minorPer-th line is a
     * major tick. For pid 17 there are 8 majors with 4 steps each, giving 32 steps and 33 lines,
     * 8.4375° apart over 270°. Style 3 always uses 10 majors with 5 steps each.
     */
    private fun drawLegacyScale(canvas: Canvas, item: ClassicDashboardItem, style: LegacyStyle, cx: Float, cy: Float, topR: Float) {
        val majorTicks = if (item.style == 3) 10 else majorTickCount(item.pid)
        val minorPer = if (item.style == 3) 5 else 4
        val total = majorTicks * minorPer
        val range = style.endAngle - style.startAngle
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.BUTT
        for (i in 0..total) {
            val major = i % minorPer == 0
            val meterAngle = style.startAngle + range * i / total
            // Style 4 places its tick base at 0.365 of the side and its tick ends at the height
            // percent of the side, so the ticks point inward. Other styles start just inside topR
            // and extend inward by side × 20/172 × height%.
            val innerR = if (item.style == 4) min(width, height) * 0.365f else topR - min(width, height) * 2f / 172f
            val outerR = if (major) {
                if (item.style == 4) min(width, height) * style.majorTickHeightPercent / 100f else topR - min(width, height) * 20f / 172f * style.majorTickHeightPercent / 100f
            } else {
                if (item.style == 4) min(width, height) * style.minorTickHeightPercent / 100f else topR - min(width, height) * 20f / 172f * style.minorTickHeightPercent / 100f
            }
            val start = legacyPolar(cx, cy, innerR, meterAngle)
            val end = legacyPolar(cx, cy, outerR, meterAngle)
            // The stroke width is side × width% / 172 / 10. At side 172, a 20% major tick is 2 px
            // wide.
            paint.strokeWidth = min(width, height) * (if (major) style.majorTickWidthPercent else style.minorTickWidthPercent) / 172f / 10f
            paint.color = if (major) style.majorTickColor else style.minorTickColor
            canvas.drawLine(start.x, start.y, end.x, end.y, paint)
        }
        paint.strokeCap = Paint.Cap.BUTT
        // Style 4 adds a base arc at the tick radius. Rotating by startAngle lines the arc's 90°
        // start up with legacyPolar(startAngle). Its 300° sweep matches style 4's span of 30° to
        // 330°.
        if (item.style == 4) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2f
            paint.color = Color.WHITE
            canvas.save()
            canvas.translate(cx, cy)
            canvas.rotate(style.startAngle)
            rect.set(-min(width, height) * 0.365f, -min(width, height) * 0.365f, min(width, height) * 0.365f, min(width, height) * 0.365f)
            canvas.drawArc(rect, 90f, 300f, false, paint)
            canvas.restore()
        }
        if (style.labelShow) drawLegacyLabels(canvas, item, style, cx, cy, topR, majorTicks)
    }

    /**
     * Puts majorTicks + 1 labels on the major ticks, with values interpolated linearly from
     * item.min to item.max. All labels are white whatever the preset says. For example, a label
     * position of 45% moves each label down by 5 × side/172, and 50% leaves it in place.
     */
    private fun drawLegacyLabels(canvas: Canvas, item: ClassicDashboardItem, style: LegacyStyle, cx: Float, cy: Float, topR: Float, majorTicks: Int) {
        val side = min(width, height).toFloat()
        val range = style.endAngle - style.startAngle
        // For style 4 at 86%, the radius is side × 0.3667 × 86/80 ≈ 0.394 side. Other styles scale
        // with the face: (2 × topR/side + 0.1) × 0.3667 × side × offset%.
        val radius = if (item.style == 4) {
            side * 0.36666667f * style.labelOffsetPercent / 80f
        } else {
            (topR * 2f / side + 0.1f) * (side * 0.36666667f) * style.labelOffsetPercent / 100f
        }
        val translateY = (50f - style.labelVerticalPercent) * side / 172f
        val labelSize = side * style.labelTextSizePercent / 172f
        for (i in 0..majorTicks) {
            val angle = style.startAngle + range * i / majorTicks.toFloat()
            val point = legacyPolar(cx, cy, radius, angle)
            drawFittedText(canvas, formatTick(item.min + (item.max - item.min) * i / majorTicks.toFloat(), item.minMultiple), point.x, point.y + translateY, side * 0.18f, labelSize, Color.WHITE)
        }
    }

    /**
     * Draws a band between pathOuterPercent and pathInnerPercent of topR, starting at
     * rangeStartAngle. Style 4's "outer" radius (66%) is smaller than its "inner" one (75%), but
     * the closed path fills the same area either way. With no numeric value, style 4's progress
     * sweep is 0 and nothing is drawn.
     */
    private fun drawLegacyRange(canvas: Canvas, item: ClassicDashboardItem, style: LegacyStyle, cx: Float, cy: Float, topR: Float) {
        if (!style.rangeShow) return
        // Style 4 sweeps with the current progress and also draws notches; other styles use the fixed rangeSweepAngle.
        val progressSweep = (style.endAngle - style.startAngle) * progressOf(item)
        // A style 4 gauge at 50% progress sweeps 150°. The result is clamped to the full span of
        // the scale.
        val sweep = (if (item.style == 4) progressSweep else style.rangeSweepAngle)
            .coerceIn(0f, style.endAngle - style.startAngle)
        if (sweep <= 0f) return
        val outerScale = style.pathOuterPercent / 100f
        val innerScale = style.pathInnerPercent / 100f
        val outerR = topR * outerScale
        val innerR = topR * innerScale
        val startAngle = style.rangeStartAngle
        
        canvas.save()
        canvas.translate(cx, cy)
        // After this rotation, canvas arc angle 180° (local −x) marks the start of the band, and
        // arcs sweep clockwise from there.
        canvas.rotate(startAngle)
        
        val rangeBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.style = Paint.Style.STROKE
            color = style.rangeBorderColor
            // At side 172, a border of 50% is 1 px wide. A 0% border gives stroke width 0, which
            // Android treats as a hairline, so the border still shows.
            strokeWidth = max(0f, min(width, height) * 2f * style.rangeBorderWidthPercent / 172f / 100f)
        }
        
        // 外圈弧形绘制
        rect.set(-outerR, -outerR, outerR, outerR)
        canvas.drawArc(rect, 180f, sweep, false, rangeBorderPaint)
        
        // 内圈弧形线绘制
        rect.set(-innerR, -innerR, innerR, innerR)
        canvas.drawArc(rect, 180f, sweep, false, rangeBorderPaint)
        
        // 上右左边线
        canvas.drawLine(-outerR, 0f, -innerR, 0f, rangeBorderPaint)
        val sweepRad = Math.toRadians(sweep.toDouble())
        // The band's end lies at arc angle 180° + sweep, which is (−R·cos s, −R·sin s) in this
        // rotated frame. This line closes that end.
        canvas.drawLine(-outerR * cos(sweepRad).toFloat(), -outerR * sin(sweepRad).toFloat(), -innerR * cos(sweepRad).toFloat(), -innerR * sin(sweepRad).toFloat(), rangeBorderPaint)

        // 相应曲线颜色填充
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0f
        // Style 0 runs its gradient vertically and every other style horizontally. Both are in the
        // frame rotated to the band's start.
        paint.shader = if (item.style == 0) {
            LinearGradient(0f, -topR, 0f, topR, style.rangeStartColor, style.rangeEndColor, Shader.TileMode.CLAMP)
        } else {
            LinearGradient(-topR, 0f, topR, 0f, style.rangeStartColor, style.rangeEndColor, Shader.TileMode.CLAMP)
        }
        // The fill follows the outer arc forward, crosses to the inner arc's end, runs back along
        // the inner arc, and closes at the start.
        path.reset()
        path.moveTo(-outerR, 0f)
        rect.set(-outerR, -outerR, outerR, outerR)
        path.arcTo(rect, 180f, sweep, false)
        path.lineTo(-innerR * cos(sweepRad).toFloat(), -innerR * sin(sweepRad).toFloat())
        rect.set(-innerR, -innerR, innerR, innerR)
        path.arcTo(rect, 180f + sweep, -sweep, false)
        path.close()
        canvas.drawPath(path, paint)
        paint.shader = null
        
        canvas.restore()
        
        // Style 4 cuts black notches every 3° from startAngle, with (progressSweep/3) + 1 of them
        // capped at 100. A 150° sweep gives 51 notches, from 30° to 180°.
        if (item.style == 4) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2f
            paint.color = Color.BLACK
            for (i in 0 until ((progressSweep / 3f).toInt() + 1).coerceIn(0, 100)) {
                val angle = style.startAngle + i * 3f
                val a = legacyPolar(cx, cy, min(width, height) * 0.28f, angle)
                val b = legacyPolar(cx, cy, min(width, height) * 0.325f, angle)
                canvas.drawLine(a.x, a.y, b.x, b.y, paint)
            }
        }
    }

    /**
     * The hub radius is side × 21.5/172 × centerWidthPercent, so 21.5 px at side 172 and 100%.
     * Styles 3 and 4 use percentages of the whole side for their outer disc and inner dot. For
     * style 3 that is a 0.2 side disc with a 0.19 side dot on top, which leaves a thin ring.
     */
    private fun drawCenterCircle(canvas: Canvas, item: ClassicDashboardItem, style: LegacyStyle, cx: Float, cy: Float, side: Float) {
        paint.style = Paint.Style.FILL
        paint.color = style.centerColor
        val centerR = side * 21.5f / 172f * style.centerWidthPercent / 100f
        
        if (item.style == 3 || item.style == 4) {
            // 大圈
            if (style.centerBorderWidthPercent > 0) {
                canvas.drawCircle(cx, cy, side * style.centerBorderWidthPercent / 100f, paint)
            }
        } else if (style.centerGlow) {
            // Other styles with glow fade the center color to transparent over 1.5 times the hub
            // radius before drawing the solid hub.
            val glowRadius = centerR * 1.5f
            paint.shader = RadialGradient(cx, cy, glowRadius, style.centerColor, Color.TRANSPARENT, Shader.TileMode.CLAMP)
            canvas.drawCircle(cx, cy, glowRadius, paint)
            paint.shader = null
        }
        
        // 箭头轴心
        canvas.drawCircle(cx, cy, centerR, paint)
        
        // 轴心正中间小圈
        paint.color = style.centerTopColor
        val finalInnerR = if (item.style == 3 || item.style == 4) {
            if (style.centerBorderWidthPercent > 0) side * style.centerWidthPercent / 100f else centerR * 0.58f
        } else {
            // The dot shrinks as the border grows. The default 50% gives 0.715 of the hub radius,
            // and style 1's 13% gives about 0.926.
            centerR * (1f - style.centerBorderWidthPercent * 0.57f / 100f)
        }
        canvas.drawCircle(cx, cy, max(0f, finalInnerR), paint)
    }

    /**
     * The unit is positioned in the gauge's centered square, with sizes on the 172-unit scale. Its
     * color follows the alarm state.
     */
    private fun drawUnit(canvas: Canvas, item: ClassicDashboardItem, style: LegacyStyle, side: Float) {
        drawFittedText(
            canvas,
            displayUnit,
            (width - side) / 2f + side * style.unitsHorizontalPercent / 100f,
            (height - side) / 2f + side * style.unitsVerticalPercent / 100f,
            side * 0.42f,
            side * style.unitsTextSizePercent / 172f,
            valueColor(style.unitsColor)
        )
    }

    /**
     * For style 3, the value baseline moves down by 3% of the side. The text is also narrower and
     * 0.92 times the size.
     */
    private fun drawValue(canvas: Canvas, item: ClassicDashboardItem, style: LegacyStyle, side: Float) {
        val extraLift = if (item.style == 3) 3f else 0f
        drawFittedText(
            canvas,
            displayText,
            width / 2f,
            (height - side) / 2f + side * (style.valuePositionPercent + extraLift) / 100f,
            side * if (item.style == 3) 0.54f else 0.62f,
            side * style.valueTextSizePercent / 172f * if (item.style == 3) 0.92f else 1f,
            valueColor(style.valueColor),
            valueTypeface
        )
    }

    /**
     * Converts gauge degrees to screen coordinates, with 0° straight down and angles growing
     * clockwise. For example, radius 10 at 90° gives (cx − 10, cy).
     */
    private fun legacyPolar(cx: Float, cy: Float, radius: Float, degrees: Float): PointF {
        val radians = Math.toRadians(degrees.toDouble())
        return PointF((cx - radius * sin(radians)).toFloat(), (cy + radius * cos(radians)).toFloat())
    }

    /**
     * Any pid not listed gets 10 major ticks.
     */
    private fun majorTickCount(pid: Int): Int = when (pid) {
        17, 20 -> 8
        18, 22, 16 -> 10
        5, 91 -> 10
        6 -> 11
        90 -> 4
        21 -> 7
        19 -> 14
        else -> 10
    }

    /**
     * Gives the value's position between min and max as a fraction from 0 to 1. Flooring the span
     * at 1 avoids dividing by zero when min equals max. For min 0, max 8000 and value 2000, the
     * result is 0.25. Readings outside the range are clamped, and non-numeric states return 0.
     */
    private fun progressOf(item: ClassicDashboardItem): Float {
        if (!hasNumericValue) return 0f
        val span = max(1f, abs(item.max - item.min).toFloat())
        return ((realValue - item.min) / span).coerceIn(0f, 1f)
    }

    /**
     * Shrinks the font 1 px at a time until the text fits maxWidth or reaches the 8 px floor. Text
     * at the floor is drawn even if it is still too wide. typeface defaults to null, so each call
     * resets the shared text paint to the default font unless a typeface is passed.
     */
    private fun drawFittedText(
        canvas: Canvas,
        text: String,
        x: Float,
        y: Float,
        maxWidth: Float,
        textSize: Float,
        color: Int,
        typeface: Typeface? = null
    ) {
        val value = text.ifBlank { " " }
        textPaint.color = color
        textPaint.style = Paint.Style.FILL
        textPaint.typeface = typeface
        textPaint.textSize = textSize.coerceAtLeast(MIN_TEXT_SIZE_PX)
        while (textPaint.textSize > MIN_TEXT_SIZE_PX && textPaint.measureText(value) > maxWidth) {
            textPaint.textSize -= 1f
        }
        canvas.drawText(value, x, y, textPaint)
    }

    /**
     * Resets the reading to item.min with no numeric value, so the pointer rests at the start. It
     * also clears the alarm. The text shows "N/A" only if the view is still in the disconnected
     * state.
     */
    fun bind(item: ClassicDashboardItem) {
        this.item = item
        displayTitle = resolveBoundTitle(item)
        displayUnit = resolveBoundUnit(item)
        realValue = item.min.toFloat()
        hasNumericValue = false
        displayText = if (isDisconnected) "N/A" else " "
        isAlarm = false
        invalidate()
    }
    fun setAlarm(alarm: Boolean) { isAlarm = alarm; invalidate() }
    /**
     * Ignored until an item is bound. Any call marks the view as connected. Type 2 is always shown
     * as text, even when it parses as a number. Unparsable text is shown as it is, with blank text
     * shown as "N/A". For example, "1234.567" with 1 decimal shows "1234.6".
     */
    fun updateValue(value: String, valueType: Int) {
        val source = item ?: return
        isDisconnected = false
        val number = value.toDoubleOrNull()
        if (number != null && valueType != 2) {
            realValue = number.toFloat()
            hasNumericValue = true
            displayText = formatValue(number, decimalsFor(source))
        } else {
            hasNumericValue = false
            displayText = value.ifBlank { "N/A" }
        }
        invalidate()
    }

    /**
     * Leaves realValue as it is but drops the numeric flag, so the pointer and the style 4 band go
     * back to the start.
     */
    fun setDisconnected() {
        isDisconnected = true
        hasNumericValue = false
        displayText = "N/A"
        invalidate()
    }

    /**
     * Pids 17, 18 and 6 are shown as whole numbers. Other pids use the item's decimals, clamped to
     * between 0 and 3.
     */
    private fun decimalsFor(item: ClassicDashboardItem): Int {
        return when (item.pid) {
            17, 18, 6 -> 0
            else -> item.decimals.coerceIn(0, 3)
        }
    }

    /**
     * Locale.US keeps '.' as the decimal separator on every device.
     */
    private fun formatValue(value: Double, decimals: Int): String =
        String.format(Locale.US, "%.${decimals.coerceIn(0, 3)}f", value)

    /**
     * Label values are divided only when minMultiple is exactly 10, 100 or 1000, then rounded to
     * whole numbers. For example, 1500 with a multiple of 100 shows "15".
     */
    private fun formatTick(value: Float, minMultiple: Int): String {
        val divider = when (minMultiple) { 10, 100, 1000 -> minMultiple; else -> 1 }
        return String.format(Locale.US, "%.0f", value / divider)
    }

    /**
     * The alarm color replaces whatever color the caller passes.
     */
    private fun valueColor(default: Int = ContextCompat.getColor(context, android.R.color.white)): Int =
        if (isAlarm) ContextCompat.getColor(context, R.color.hudoneancel) else default

    /**
     * The last fallback for the title. Unlisted pids show "PID" followed by the number.
     */
    private fun fallbackTitle(pid: Int): String = when (pid) {
        17 -> "RPM"
        18 -> "VSS"
        6 -> "ECT"
        20 -> "IAT"
        16 -> "MAP"
        65 -> "FUEL"
        22 -> "TP"
        91, 5 -> "LOAD"
        21 -> "MAF"
        90 -> "VBAT"
        19 -> "ADV"
        else -> "PID $pid"
    }

    /**
     * Precedence: a non-blank simpleName from the matching entry in dataAllowPidList, then
     * PidLDBM's shortName, then the item's own title, then fallbackTitle.
     */
    private fun resolveBoundTitle(item: ClassicDashboardItem): String {
        val selected = DataFlowManager.dataAllowPidList
            ?.firstOrNull { it.pid != null && it.pid == item.pid }
            ?.simpleName
            ?.takeIf(String::isNotBlank)
        if (selected != null) return selected
        return PidLDBM.findPidLByPid(item.pid)?.shortName?.takeIf(String::isNotBlank)
            ?: item.title.takeIf(String::isNotBlank)
            ?: fallbackTitle(item.pid)
    }

    /**
     * Same lookup order as the title, but the last step returns item.unit even when it is blank.
     */
    private fun resolveBoundUnit(item: ClassicDashboardItem): String {
        val selectedUnit = DataFlowManager.dataAllowPidList
            ?.firstOrNull { it.pid != null && it.pid == item.pid }
            ?.unit
            ?.takeIf(String::isNotBlank)
        if (selectedUnit != null) return selectedUnit
        return PidLDBM.findPidLByPid(item.pid)?.units?.takeIf(String::isNotBlank) ?: item.unit
    }

    private fun loadValueTypeface(context: Context): Typeface? {
        return ResourcesCompat.getFont(context, R.font.dashboard_instrument)
    }

    /**
     * The floor for text size. drawFittedText starts no lower than this and stops shrinking here.
     */
    private companion object {
        const val MIN_TEXT_SIZE_PX = 8f
    }

}
