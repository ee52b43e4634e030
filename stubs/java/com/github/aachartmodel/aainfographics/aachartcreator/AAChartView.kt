// Stand-in for AAChartCore-Kotlin (com.github.aachartmodel): draws the options' series as lines on a Canvas.
package com.github.aachartmodel.aainfographics.aachartcreator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.webkit.ValueCallback
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAYAxis
import com.github.aachartmodel.aainfographics.aatools.AALinearGradientDirection

class AAChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var options: AAOptions? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun aa_drawChartWithChartOptions(chartOptions: AAOptions) {
        options = chartOptions
        invalidate()
    }

    /** Puts each new series' data (and fill) into the series at the same index, then redraws. */
    fun aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(
        chartOptionsSeriesArray: Array<AASeriesElement>,
        animation: Boolean
    ) {
        val current = options?.series ?: return
        // The animation argument is ignored and the new data appears at once; the library can
        // animate the change.
        chartOptionsSeriesArray.forEachIndexed { index, update ->
            val target = current.getOrNull(index) as? AASeriesElement ?: return@forEachIndexed
            target.data = update.data
            update.fillColor?.let { target.fillColor = it }
        }
        invalidate()
    }

    /** There is no script engine; a script call (a reflow) redraws at the current size. */
    fun aa_evaluateTheJavaScriptStringFunction(jsFunctionStr: String) {
        requestLayout()
        invalidate()
    }

    fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        aa_evaluateTheJavaScriptStringFunction(script)
        // The callback always receives null, where a WebView, which the library's AAChartView
        // extends, would pass the script's result.
        resultCallback?.onReceiveValue(null)
    }

    /**
     * Only the x-axis line, series lines and area fills are drawn; categories, labels, tooltips,
     * legend and markers are not, though the library's Highcharts page renders them.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val opts = options ?: return
        val density = resources.displayMetrics.density
        opts.chart?.backgroundColor?.let { canvas.drawColor(parseColor(it, Color.TRANSPARENT)) }
        val chart = opts.chart
        val left = paddingLeft + (chart?.marginLeft?.toFloat() ?: 8 * density)
        val top = paddingTop + (chart?.marginTop?.toFloat() ?: 8 * density)
        val right = width - paddingRight - (chart?.marginRight?.toFloat() ?: 8 * density)
        val bottom = height - paddingBottom - (chart?.marginBottom?.toFloat() ?: 8 * density)
        if (right <= left || bottom <= top) return

        val xAxis = opts.xAxis
        val axisWidth = xAxis?.lineWidth?.toFloat() ?: 0f
        if (xAxis?.visible != false && axisWidth > 0f) {
            paint.shader = null
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = axisWidth * density
            paint.color = parseColor(xAxis?.lineColor, Color.LTGRAY)
            canvas.drawLine(left, bottom, right, bottom, paint)
        }

        val series = opts.series?.filterIsInstance<AASeriesElement>() ?: return
        series.forEachIndexed { index, element ->
            val values = element.data?.mapNotNull { (it as? Number)?.toFloat() } ?: return@forEachIndexed
            if (values.isEmpty()) return@forEachIndexed
            val axis = yAxisFor(opts, element.yAxis ?: 0)
            val min = axis?.min?.toFloat() ?: values.min()
            var max = values.max()
            if (max <= min) max = min + 1f
            val stepX = if (values.size > 1) (right - left) / (values.size - 1) else 0f
            // Points are joined by straight segments, while the library draws the areaspline type
            // as a smoothed curve.
            val line = Path()
            values.forEachIndexed { i, v ->
                val x = left + i * stepX
                val y = bottom - (v - min) / (max - min) * (bottom - top)
                if (i == 0) line.moveTo(x, y) else line.lineTo(x, y)
            }
            val color = parseColor(
                element.color ?: opts.colors?.let { it.getOrNull(index % it.size)?.toString() },
                Color.parseColor("#2662F0")
            )
            fillArea(canvas, element.fillColor, line, left + (values.size - 1) * stepX, left, top, bottom)
            paint.shader = null
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = (element.lineWidth?.toFloat() ?: 2f) * density
            paint.color = color
            canvas.drawPath(line, paint)
        }
    }

    private fun fillArea(canvas: Canvas, fill: Any?, line: Path, lastX: Float, left: Float, top: Float, bottom: Float) {
        fill ?: return
        val area = Path(line)
        area.lineTo(lastX, bottom)
        area.lineTo(left, bottom)
        area.close()
        paint.style = Paint.Style.FILL
        if (fill is Map<*, *>) {
            val stops = fill["stops"] as? List<*> ?: return
            val start = parseColor(stops.firstOrNull()?.toString(), Color.TRANSPARENT)
            val end = parseColor(stops.lastOrNull()?.toString(), Color.TRANSPARENT)
            val fromBottom = fill["direction"] == AALinearGradientDirection.ToTop
            paint.shader = LinearGradient(
                0f, if (fromBottom) bottom else top, 0f, if (fromBottom) top else bottom,
                start, end, Shader.TileMode.CLAMP
            )
        } else {
            paint.shader = null
            paint.color = parseColor(fill.toString(), Color.TRANSPARENT)
        }
        canvas.drawPath(area, paint)
        paint.shader = null
    }

    private fun yAxisFor(opts: AAOptions, index: Int): AAYAxis? = when (val y = opts.yAxis) {
        is AAYAxis -> y
        is Array<*> -> y.getOrNull(index) as? AAYAxis
        else -> null
    }

    /** "#RRGGBB", "#AARRGGBB", "rgb(r,g,b)" or "rgba(r,g,b,a)". */
    private fun parseColor(text: String?, fallback: Int): Int {
        val value = text?.trim() ?: return fallback
        return try {
            if (value.startsWith("rgb")) {
                val parts = value.substringAfter('(').substringBefore(')').split(',').map { it.trim() }
                val alpha = parts.getOrNull(3)?.toFloat() ?: 1f
                Color.argb((alpha * 255).toInt(), parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
            } else {
                Color.parseColor(value)
            }
        } catch (e: RuntimeException) {
            fallback
        }
    }
}
