// Stand-in for AAChartCore-Kotlin (com.github.aachartmodel): the option objects the app sets.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

class AAChart {
    var backgroundColor: String? = null
    var marginTop: Number? = null
    var marginRight: Number? = null
    var marginBottom: Number? = null
    var marginLeft: Number? = null

    fun backgroundColor(prop: String?): AAChart { backgroundColor = prop; return this }
    fun marginTop(prop: Number?): AAChart { marginTop = prop; return this }
    fun marginRight(prop: Number?): AAChart { marginRight = prop; return this }
    fun marginBottom(prop: Number?): AAChart { marginBottom = prop; return this }
    fun marginLeft(prop: Number?): AAChart { marginLeft = prop; return this }
}

class AAStyle {
    var color: String? = null
}

class AATitle {
    var text: String? = null

    fun text(prop: String?): AATitle { text = prop; return this }
}

/**
 * This stub's AAChartView draws none of the label, title, tooltip, legend, marker or animation
 * settings; the library passes every option to its chart script.
 */
class AALabels {
    var enabled: Boolean? = null
    var format: String? = null
    var x: Number? = null
    var step: Number? = null
    var style: AAStyle? = null

    fun enabled(prop: Boolean?): AALabels { enabled = prop; return this }
}

class AAXAxis {
    var visible: Boolean? = null
    var categories: Array<String>? = null
    var labels: AALabels? = AALabels()
    var tickWidth: Number? = null
    var lineWidth: Number? = null
    var min: Number? = null
    var lineColor: String? = null
    var tickColor: String? = null
    var gridLineWidth: Number? = null

    fun visible(prop: Boolean?): AAXAxis { visible = prop; return this }
    fun tickWidth(prop: Number?): AAXAxis { tickWidth = prop; return this }
    fun lineWidth(prop: Number?): AAXAxis { lineWidth = prop; return this }
    fun min(prop: Number?): AAXAxis { min = prop; return this }
    fun lineColor(prop: String?): AAXAxis { lineColor = prop; return this }
    fun tickColor(prop: String?): AAXAxis { tickColor = prop; return this }
    fun gridLineWidth(prop: Number?): AAXAxis { gridLineWidth = prop; return this }
}

class AAYAxis {
    var visible: Boolean? = null
    var min: Number? = null
    var tickLength: Number? = null
    var gridLineWidth: Number? = null
    var minorGridLineWidth: Number? = null
    var allowDecimals: Boolean? = null
    var minorTicks: Boolean? = null
    var labels: AALabels? = null
    var lineWidth: Number? = null
    var lineColor: String? = null
    var title: AATitle? = null
    var opposite: Boolean? = null

    fun visible(prop: Boolean?): AAYAxis { visible = prop; return this }
    fun min(prop: Number?): AAYAxis { min = prop; return this }
}

class AATooltip {
    var enabled: Boolean? = null
    var shared: Boolean? = null
    var valueSuffix: String? = null

    fun enabled(prop: Boolean?): AATooltip { enabled = prop; return this }
}

class AALegend {
    var enabled: Boolean? = null
}

class AAMarker {
    var radius: Number? = null
    var symbol: String? = null
    var fillColor: String? = null
    var lineWidth: Number? = null
}

class AAAnimation {
    var easing: String? = null
}

class AASeries {
    var animation: AAAnimation? = null

    fun animation(prop: AAAnimation?): AASeries { animation = prop; return this }
}

class AAPlotOptions {
    var series: AASeries? = AASeries()
}
