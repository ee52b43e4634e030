/*
 * Draws and refreshes a live area-spline chart for up to three selected PIDs. Each PID gets its
 * own y axis and takes its colors by position from three parallel color arrays.
 * configureTripleYAxesColumnMixedSplineChart builds the starting options with one empty series and
 * one axis per selected PID. updateChartView then adds incoming samples to the bean's per-PID
 * result map, trims each history to CHART_MAX_SIZE and pushes the rebuilt series to the view. The
 * result map is the state that carries over between updateChartView calls, and
 * enableResponsiveLayout makes the chart reflow when the view changes size.
 */
package com.telmeno.telmeno.ui.realtimedata

import com.telmeno.telmeno.model.RealTimeChartBean
import com.telmeno.baselibrary.log.LogUtil
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartAnimationType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartSymbolType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartZoomType
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.aachartmodel.aainfographics.aachartcreator.aa_toAAOptions
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAAnimation
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALabels
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALegend
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarker
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAStyle
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATitle
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATooltip
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAYAxis
import com.github.aachartmodel.aainfographics.aatools.AAColor
import com.github.aachartmodel.aainfographics.aatools.AAGradientColor
import com.github.aachartmodel.aainfographics.aatools.AALinearGradientDirection

/**
 * All three arrays are indexed by a PID's position in the selection: colorsThemeArr gives
 * axis-label and chart colors, colorsTheme2Arr the gradient's first stop and colorsTheme3Arr its
 * second. Each array has three entries, so the chart-building code needs no more than three
 * selected PIDs unless the arrays are made longer.
 */
class RealTimeChartHelper(
    var colorsThemeArr: Array<Any> = arrayOf<Any>(
        "#FDA900",
        "#2056ED",
        "#34D1BF",
    ),

    var colorsTheme2Arr: Array<Any> = arrayOf<Any>(
        "rgba(253, 169, 0, 0.3)",
        "rgba(32, 86, 237, 0.3)",
        "rgba(52, 209, 191, 0.3)"
    ),

    var colorsTheme3Arr: Array<Any> = arrayOf<Any>(
        "rgba(253, 169, 0, 0)",
        "rgba(32, 86, 237, 0)",
        "rgba(52, 209, 191, 0)"
    ),
) {

    companion object {
        /**
         * updateChartView appends a sample and then drops the oldest when a history grows past
         * this value, so a history never holds more than 90 samples after an update.
         */
        const val CHART_MAX_SIZE = 90
    }


    /**
     * The gradient runs ToBottom for axes 1 and 2 and ToTop for axis 0, so the fill of the first
     * series is reversed relative to the others.
     */
    private fun getAASeriesElementWithName(
        eleName: String,
        unit: String,
        yAxisIndex: Int,
        aaTooltip: AATooltip,
        data: List<Double>,
        topColor: String,
        bottomColor: String
    ): AASeriesElement {
        val roleElement = AASeriesElement().apply {
            this.name(eleName)
            type(AAChartType.Areaspline)
            yAxis(yAxisIndex)
            data(data.toTypedArray<Any>())
            fillColor(
                AAGradientColor.linearGradient(
                    if (yAxisIndex > 0) AALinearGradientDirection.ToBottom else AALinearGradientDirection.ToTop,
                    topColor,
                    bottomColor,
                )
            )
            marker(
                AAMarker().apply {
                    // A radius of 0 keeps the point markers from being drawn.
                    radius = 0f
                    symbol = AAChartSymbolType.Square.value
                    fillColor = AAColor.getClear()
                    lineWidth = 2f
                }
            )
            tooltip(AATooltip().apply {
                enabled = true
                shared = true
                // The PID's unit is appended to each value shown in this series' tooltip.
                valueSuffix = unit
            })
            enableMouseTracking(false)
        }
        return roleElement
    }

    /**
     * Builds one visible axis with no grid lines. The caller sets its line width, label offset
     * (diff) and side (opposite); the color only tints the label text.
     */
    private fun getAAYAxis(
        color: String,
        lineWidth: Float,
        x: Float,
        diff: Float,
        opposite: Boolean
    ): AAYAxis {
        val yaxisObj = AAYAxis().apply {
            visible = true
            tickLength = 8f
            gridLineWidth = 0f
            minorGridLineWidth = 0f
            allowDecimals = true
            minorTicks = true
            labels = AALabels().apply {
                enabled = true
                format = "{value}"
                this.x = diff
                style = AAStyle().apply {
                    this.color = color
                }
            }
            // Only every fifth label is shown, which keeps labels from crowding on a short axis.
            labels?.step = 5
            this.lineWidth = lineWidth
            lineColor = "#00000000"
            title = AATitle().apply {
                text("")
            }
            this.opposite = opposite
        }
        return yaxisObj
    }

    /**
     * Series i is bound to axis i, so axes and series match by selection order. Worked values: i=0
     * gets line width 1, label offset -6 and the left side; i=1 gets width 0, offset -6 and the
     * left side; i=2 gets width 0, offset 6 and the opposite side.
     */
    fun configureTripleYAxesColumnMixedSplineChart(realTimeChartBean: RealTimeChartBean): AAOptions {
        val selectPidData = realTimeChartBean.selectPidData
        val yAxisArr = mutableListOf<AAYAxis>()
        for (i in selectPidData.indices) {
            yAxisArr.add(
                getAAYAxis(
                    colorsThemeArr[i].toString(),
                    if (i == 0) 1f else 0f,
                    if (i == 1) 10f else 0f,
                    if (i == 2) 6f else -6f,
                    i == 2
                )
            )
        }
        val aaTooltip = AATooltip().apply {
            enabled = true
            shared = true
        }
        val aaLegend = AALegend().apply {
            enabled = false
        }
        val seriesArr = mutableListOf<AASeriesElement>()
        val nameList = mutableListOf<String>()
        for (i in selectPidData.indices) {
            val data = selectPidData[i]
            val topColor = colorsTheme2Arr[i]
            val bottomColor = colorsTheme3Arr[i]
            // Series start with no data and a blank name; updateChartView fills in their data
            // later.
            seriesArr.add(
                getAASeriesElementWithName(
                    "",
                    data.unit ?: "",
                    i,
                    aaTooltip,
                    emptyList(),
                    topColor.toString(),
                    bottomColor.toString()
                )
            )
            nameList.add(data.simpleName ?: "")
        }
        val aaChartModel = AAChartModel().apply {
            zoomType = AAChartZoomType.X
        }
        // The model is turned into default options and then partly overridden. The ?. calls skip
        // any section that comes back null, without an error.
        val aaOptions = aaChartModel.aa_toAAOptions()
        aaOptions.chart?.backgroundColor(AAColor.rgbaColor(0, 0, 0, 0f))
        aaOptions.colors(colorsThemeArr)
        aaOptions.plotOptions?.series?.animation(
            AAAnimation().apply {
                easing = AAChartAnimationType.Linear.value
            }
        )
        // Hiding the labels and pinning min to 0 makes the x axis a plain baseline that starts at
        // the oldest kept sample.
        aaOptions.xAxis?.apply {
            labels?.enabled(false)
            tickWidth(0f)
            lineWidth(1f)
            min(0f)
            lineColor("#F0F0F0")
            tickColor("#000000")
            gridLineWidth(0f)
        }
        aaOptions.yAxisArray(yAxisArr.toTypedArray())
        aaOptions.legend(aaLegend)
        aaOptions.series(seriesArr.toTypedArray<Any>())
        aaOptions.tooltip(aaTooltip)
        return aaOptions
    }

    fun enableResponsiveLayout(chartView: AAChartView) {
        // Reflow the chart whenever the view's size actually changes
        chartView.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && right > left && bottom > top) {
                // Posting defers the script until the current layout pass is done. The typeof
                // guard keeps the script from failing before any chart object exists.
                view.post {
                    chartView.aa_evaluateTheJavaScriptStringFunction(
                        "if (typeof aaGlobalChart !== 'undefined') { aaGlobalChart.reflow(); }"
                    )
                }
            }
        }
    }


    /**
     * Every sample is matched against every selected PID. Histories are kept in
     * realTimeChartBean.result, and one series per charted PID is sent to the view, in selection
     * order.
     */
    fun updateChartView(
        aaChartView: AAChartView,
        realTimeChartBean: RealTimeChartBean,
        curAAOptions: AAOptions? = null
    ) {
        val seriesArr = mutableListOf<AASeriesElement>()
        val seriesByIndex = mutableMapOf<Int, AASeriesElement>()
        // The last matched sample decides this flag: history sizes 1 and 2 leave it true, and 3 or
        // more set it false. It stays true when no sample matches.
        var onlyRefresh = true
        realTimeChartBean.dataStreamSourceData.forEach { sourceData ->
            realTimeChartBean.selectPidData.forEachIndexed { index, data ->
                if (index > 2) {
                    LogUtil.d("图表所选pid超出最大长度3")
                    // The label names the outer forEach, so for this sample the rest of the
                    // selection is skipped and the next sample is handled. Only indexes 0 to 2 are
                    // ever charted.
                    return@forEach
                }
                // Every one of the first three selected entries needs a non-null pid, or this line
                // throws.
                val pid = data.pid!!
                if (sourceData.pid == pid) {
                    var pidMap = realTimeChartBean.result
                    if (pidMap.isNullOrEmpty()) {
                        pidMap = LinkedHashMap()
                    }
                    if (!pidMap.contains(pid)) {
                        pidMap[pid] = mutableListOf()
                    }
                    pidMap[pid]?.add(sourceData)

                    // The size is read after the add: a history at 90 grows to 91, the oldest
                    // sample is removed, and it is back to 90. The onlyRefresh check uses the size
                    // from before the removal.
                    pidMap[pid]?.size?.let {
                        if (it > CHART_MAX_SIZE) {
                            pidMap[pid]?.removeAt(0)
                        }
                        onlyRefresh = it < 3
                    }

                    realTimeChartBean.result = pidMap
                    val seriesData = pidMap[pid]!!.map { abc ->
                        abc.value?.toDouble() ?: 0.0
                    }
                    val topColor = colorsTheme2Arr[index]
                    val bottomColor = colorsTheme3Arr[index]
                    // The direction follows the oldest kept value: a positive value gives
                    // ToBottom, while zero or below gives ToTop. The list is never empty here
                    // because a sample was just added.
                    val gradient = AAGradientColor.linearGradient(
                        if (seriesData.first() > 0)
                            AALinearGradientDirection.ToBottom
                        else
                            AALinearGradientDirection.ToTop,
                        topColor.toString(), bottomColor.toString()
                    )
                    // Only data and fill are set here. The series follow the order of the
                    // selected pids.
                    val series = AASeriesElement()
                        .data(seriesData.toTypedArray<Any>())
                        .fillColor(gradient)
                    // A later sample for the same index overwrites this entry, but its series is
                    // built from the same history, so no data is lost.
                    seriesByIndex[index] = series
                }
            }
        }
        // This second pass builds the output array in selection order. PIDs with no new sample
        // reuse their stored history without a gradient, and a null pid or a missing history gives
        // an empty series.
        realTimeChartBean.selectPidData.forEachIndexed { index, data ->
            if (index <= 2) {
                val kept = data.pid?.let { realTimeChartBean.result?.get(it) }
                    ?.map { abc -> abc.value?.toDouble() ?: 0.0 } ?: emptyList()
                seriesArr.add(
                    seriesByIndex[index] ?: AASeriesElement().data(kept.toTypedArray<Any>())
                )
            }
        }

        // The series are passed as an array in selection order, together with the onlyRefresh
        // flag.
        aaChartView.aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(
            seriesArr.toTypedArray(),
            onlyRefresh
        )
    }

}
