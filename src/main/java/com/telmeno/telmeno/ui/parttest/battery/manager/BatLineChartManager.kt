/*
 * Configures an MPAndroidChart LineChart once, at construction, as a fixed battery voltage plot
 * that cannot be touched, then redraws it whenever refreshData supplies new points. The init block
 * runs all axis and styling setup, so refreshData only has to build a styled data set from the
 * member list and swap it into the chart. Only the left Y axis, fixed to 0..14, scales the line.
 */
package com.telmeno.telmeno.ui.parttest.battery.manager

import android.graphics.Color
import com.telmeno.baselibrary.ext.dp2px
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 电池电压折线图
 */
class BatLineChartManager(private val lineChart: LineChart) {


    /**
     * Backing list reused across refreshes; the data set built in refreshData holds this same
     * list, so it is refilled in place rather than replaced.
     */
    private val entries = ArrayList<Entry>()

    init {
        initLineChart() // 初始化折线图
    }

    /**
     * 初始化折线图
     */
    private fun initLineChart() {
        lineChart.apply {
            //禁用缩放和拖动，相关功能要开自行开
            setTouchEnabled(false)
            setDragEnabled(false);
            setScaleXEnabled(false);
            setScaleYEnabled(false);
            setDoubleTapToZoomEnabled(false);
            setDragDecelerationEnabled(false);
            setDragDecelerationFrictionCoef(0.9f);
            //不显示图例
            legend.isEnabled = false
        }

        val xAxis: XAxis = lineChart.xAxis //X轴设置显示位置在底部
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false); //设置x轴上每个点对应的线
        // Labels are drawn in a transparent colour, so the axis line stays visible while no X
        // values are shown.
        xAxis.textColor = Color.TRANSPARENT
        xAxis.setAvoidFirstLastClipping(true); //避免首尾标签被裁剪
        xAxis.setEnabled(true); //设置轴启用或禁用 如果禁用以下的设置全部不生效
        xAxis.axisLineWidth = 1.5f
        xAxis.axisLineColor = Color.parseColor("#007ac9")

        val leftYAxis: YAxis = lineChart.axisLeft
        val rightYAxis: YAxis = lineChart.axisRight
        // Label size is given in dp (the axis converts it to px) and clamped to 6..24; 5 is
        // raised to 6.
        var dp = 5.0f
        if (dp > 24.0f) {
            dp = 24.0f
        }
        if (dp < 6.0f) {
            dp = 6.0f
        }
        leftYAxis.textSize = dp
        leftYAxis.enableGridDashedLine(10f, 5f, 0f) //设置虚线
        // A fixed 0..14 range keeps the scale the same between refreshes instead of fitting it to
        // each data set.
        leftYAxis.axisMinimum = 0f //设置Y轴的最小值
        leftYAxis.axisMaximum = 14f //设置Y轴的最大值
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftYAxis.textColor = Color.parseColor("#007ac9")
        leftYAxis.axisLineColor = Color.TRANSPARENT
        leftYAxis.axisLineWidth = 1f
        leftYAxis.gridLineWidth = 1f

        //禁用右边的Y轴线
        rightYAxis.textColor = Color.TRANSPARENT
        rightYAxis.axisLineColor = Color.TRANSPARENT
        rightYAxis.axisLineWidth = 0f
        // With the right axis disabled, only the left axis is drawn, so data sets must use
        // AxisDependency.LEFT to be scaled against it.
        rightYAxis.isEnabled = false

        lineChart.apply {
            description = null //设置描述内容
            setBackgroundColor(Color.TRANSPARENT) //设置背景颜色
            setDrawBorders(false) //设置不绘制边框线
            notifyDataSetChanged() //更新折线表
            invalidate() //刷新折线图
        }
    }


    /**
     * 刷新折线图 传入数据点
     */
    fun refreshData(values: ArrayList<Entry>) {
        // Clearing before adding makes each call replace, not append, the plotted points; the
        // elements are copied into this list, so later changes to the caller's list don't reach
        // the chart.
        entries.clear()

        entries.addAll(values)

        //创建 LineDataSet
        val lineDataSet = LineDataSet(entries, "")

        // Appends a volt unit to the number, e.g. 3.7f becomes "3.7 V".
        lineDataSet.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(
                value: Float,
                entry: Entry?,
                dataSetIndex: Int,
                viewPortHandler: ViewPortHandler?
            ) =
                value.toString() + " V"
        }

        // Cubic Bezier mode draws a smoothed curve through the points instead of straight
        // segments.
        lineDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        lineDataSet.setDrawValues(false)
        lineDataSet.setDrawCircles(false)
        lineDataSet.axisDependency = YAxis.AxisDependency.LEFT;//设置折线图使用左侧Y轴

        val lineColor = Color.parseColor("#007ac9")
        val mlineDataSets = arrayOf<ILineDataSet>(lineDataSet)
        //线的颜色
        if (lineDataSet.colors == null) lineDataSet.colors = ArrayList<Int>()
        // Replaces the data set's colour list with the single line colour, so the whole line is
        // drawn in it.
        lineDataSet.colors.clear()
        lineDataSet.colors.addAll(arrayOf(lineColor))
        lineDataSet.lineWidth = 2f


        // 将 lineDataSet 添加到 dataset容器中
        lineChart.data = LineData(*mlineDataSets)

        // Notifying first lets the chart recompute its data bounds before invalidate requests the
        // redraw.
        lineChart.notifyDataSetChanged() //更新折线图
        lineChart.invalidate() //使绘图无效并刷新它
    }


}
