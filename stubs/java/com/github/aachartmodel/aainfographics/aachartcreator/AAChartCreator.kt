// Stand-in for AAChartCore-Kotlin (com.github.aachartmodel): chart model, options and series.
package com.github.aachartmodel.aainfographics.aachartcreator

import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAChart
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALegend
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarker
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAPlotOptions
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATooltip
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAXAxis
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAYAxis

/**
 * The library's AAChartType offers many more chart types, such as line, spline, column and bar;
 * this stub keeps only Areaspline.
 */
enum class AAChartType(val value: String) {
    Areaspline("areaspline")
}

enum class AAChartAnimationType(val value: String) {
    Linear("linear"),
    EaseFrom("easeFrom")
}

enum class AAChartSymbolType(val value: String) {
    Square("square")
}

enum class AAChartZoomType(val value: String) {
    X("x")
}

class AAChartModel {
    var chartType: AAChartType? = null
    var animationType: AAChartAnimationType? = null
    var dataLabelsEnabled: Boolean? = null
    var legendEnabled: Boolean? = null
    var markerRadius: Number? = null
    var categories: Array<String>? = null
    var series: Array<Any>? = null
    var zoomType: AAChartZoomType? = null

    fun chartType(prop: AAChartType): AAChartModel { chartType = prop; return this }
    fun animationType(prop: AAChartAnimationType): AAChartModel { animationType = prop; return this }
    fun dataLabelsEnabled(prop: Boolean?): AAChartModel { dataLabelsEnabled = prop; return this }
    fun legendEnabled(prop: Boolean?): AAChartModel { legendEnabled = prop; return this }
    fun markerRadius(prop: Number?): AAChartModel { markerRadius = prop; return this }
    fun categories(prop: Array<String>): AAChartModel { categories = prop; return this }
    fun series(prop: Array<Any>): AAChartModel { series = prop; return this }
}

class AASeriesElement {
    var name: String? = null
    var type: AAChartType? = null
    var yAxis: Int? = null
    var data: Array<Any>? = null
    var color: String? = null
    var fillColor: Any? = null
    var lineWidth: Number? = null
    var marker: AAMarker? = null
    var tooltip: AATooltip? = null
    var enableMouseTracking: Boolean? = null

    fun name(prop: String?): AASeriesElement { name = prop; return this }
    fun type(prop: AAChartType?): AASeriesElement { type = prop; return this }
    fun yAxis(prop: Int?): AASeriesElement { yAxis = prop; return this }
    fun data(prop: Array<Any>): AASeriesElement { data = prop; return this }
    fun color(prop: String?): AASeriesElement { color = prop; return this }
    fun fillColor(prop: Any?): AASeriesElement { fillColor = prop; return this }
    fun lineWidth(prop: Number?): AASeriesElement { lineWidth = prop; return this }
    fun marker(prop: AAMarker?): AASeriesElement { marker = prop; return this }
    fun tooltip(prop: AATooltip?): AASeriesElement { tooltip = prop; return this }
    fun enableMouseTracking(prop: Boolean?): AASeriesElement { enableMouseTracking = prop; return this }
}

class AAOptions {
    var chart: AAChart? = AAChart()
    var xAxis: AAXAxis? = AAXAxis()
    var yAxis: Any? = AAYAxis()
    var tooltip: AATooltip? = AATooltip()
    var legend: AALegend? = AALegend()
    var plotOptions: AAPlotOptions? = AAPlotOptions()
    var colors: Array<Any>? = null
    var series: Array<Any>? = null

    fun yAxis(prop: AAYAxis): AAOptions { yAxis = prop; return this }
    fun yAxisArray(prop: Array<AAYAxis>): AAOptions { yAxis = prop; return this }
    fun tooltip(prop: AATooltip): AAOptions { tooltip = prop; return this }
    fun legend(prop: AALegend): AAOptions { legend = prop; return this }
    fun colors(prop: Array<Any>): AAOptions { colors = prop; return this }
    fun series(prop: Array<Any>): AAOptions { series = prop; return this }
}

/**
 * Only categories, the legend flag and the series reach the options, and series without a type
 * take the model's chart type; animationType, dataLabelsEnabled, markerRadius and zoomType are
 * dropped, whereas the library's conversion applies the model's settings to the options.
 */
fun AAChartModel.aa_toAAOptions(): AAOptions {
    val options = AAOptions()
    options.xAxis?.categories = categories
    options.legend?.enabled = legendEnabled
    options.series = series
    val chartType = chartType
    series?.forEach { element ->
        if (element is AASeriesElement && element.type == null) element.type = chartType
    }
    return options
}
