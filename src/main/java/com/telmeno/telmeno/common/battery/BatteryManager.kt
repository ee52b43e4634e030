/*
 * Sorts a battery test's flameout, minimum and maximum voltages into statuses against fixed
 * thresholds and builds a ReportBatteryBean from them. It also prepares chart samples for drawing.
 * dealBatteryData runs the three private classifiers and lets the first abnormal status pick the
 * red failure text, icon and 24 frame drawables. Otherwise it fills in the normal versions, and
 * dealVoltageStatus then formats each value in its status color. expandElements stands apart: it
 * removes duplicate samples, sorts them, fills time gaps by linear interpolation and puts
 * flameout-voltage points in front. The object holds no state, so calls need no order.
 */
package com.telmeno.telmeno.common.battery

import android.content.Context
import com.telmeno.telmeno.R
import com.telmeno.telmeno.ui.report.model.ReportBatteryBean
import com.telmeno.baselibrary.ext.getResourceIdByName
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.utils.getColorFromResource
import com.telmeno.baselibrary.utils.getDrawable
import com.telmeno.dal.BatteryChartBean
import unnamed.LogTextFormatter
import kotlin.math.nextDown
import kotlin.math.nextUp

object BatteryManager {

    /**
     * The first matching range wins, so exactly 15.0 is NORMAL and only values above it are
     * ABNORMAL2. Anything under 10.8, or NaN, matches no range and becomes OTHER, whose status is
     * 0.
     */
    private fun calculateFlameoutVoltageStatus(flameoutVoltage: Double): VoltageStatus {
        return when (flameoutVoltage) {
            in 10.8..<11.8 -> VoltageStatus.ABNORMAL
            in 11.8..15.0 -> VoltageStatus.NORMAL
            in (15.0..Double.POSITIVE_INFINITY) -> VoltageStatus.ABNORMAL2
            else -> VoltageStatus.OTHER
        }
    }

    /**
     * For example, 13.1 gives ABNORMAL5, 15.0 gives NORMAL and 15.01 gives ABNORMAL2; only NaN
     * reaches OTHER.
     */
    private fun calculateMaxVoltageStatus(maxVoltage: Double): VoltageStatus {
        return when (maxVoltage) {
            in Double.NEGATIVE_INFINITY..<13.2 -> VoltageStatus.ABNORMAL5
            in 13.2..15.0 -> VoltageStatus.NORMAL
            in (15.0..Double.POSITIVE_INFINITY) -> VoltageStatus.ABNORMAL2
            else -> VoltageStatus.OTHER
        }
    }

    /**
     * nextUp and nextDown make the NORMAL range the open interval 9.5 < x < 11.8, so 9.5 stays
     * NORMAL2 and 11.8 becomes ABNORMAL4.
     */
    private fun calculateMinVoltageStatus(minVoltage: Double): VoltageStatus {
        return when (minVoltage) {
            in Double.NEGATIVE_INFINITY..<7.5 -> VoltageStatus.ABNORMAL3
            in 7.5..9.5 -> VoltageStatus.NORMAL2
            in (9.5.nextUp()..11.8.nextDown()) -> VoltageStatus.NORMAL
            in (11.8..Double.POSITIVE_INFINITY) -> VoltageStatus.ABNORMAL4
            else -> VoltageStatus.OTHER
        }

    }

    private fun dealVoltageStatus(
        voltageValue: Double,
        unit: String,
        voltageStatus: VoltageStatus
    ): Pair<String, Int> {
        // Status 0 covers NORMAL, NORMAL2 and OTHER, which all show blue; every other status shows
        // red.
        val valueColor = if (voltageStatus.status == 0) {
            getColorFromResource(R.color.cmTextColorBlue)
        } else {
            getColorFromResource(R.color.clr_D22138)
        }
        // Uses two decimals in the default locale, so 12.5 becomes "12.50"; if formatting throws,
        // the double's plain toString is used.
        val value = try {
            String.format("%.2f", voltageValue)
        } catch (e: Throwable) {
            "$voltageValue"
        }
        return LogTextFormatter.withUnit(value, unit) to valueColor
    }


    fun dealBatteryData(
        batteryResult: BatteryChartBean.Chart,
        fromType: Int,
        context: Context
    ): ReportBatteryBean {
        // getDrawable results are force-unwrapped below, so a missing drawable throws instead of
        // returning a partial bean.
        val batteryBean = ReportBatteryBean()
        val flameoutVoltageStatus = calculateFlameoutVoltageStatus(batteryResult.flameoutVoltage)
        val maxVoltageStatus = calculateMaxVoltageStatus(batteryResult.maxVoltage)
        val minVoltageStatus = calculateMinVoltageStatus(batteryResult.minVoltage)
        // This order sets priority: the loop stops at the first abnormal status, so a flameout
        // fault hides minimum and maximum faults in the result text.
        val items = arrayListOf<VoltageStatus>()
        items.add(flameoutVoltageStatus)
        items.add(minVoltageStatus)
        items.add(maxVoltageStatus)
        var isHaveAbnormal = false
        for (it in items) {
            if (it.status != 0) {
                isHaveAbnormal = true
                // shortResult holds the short verdict text, its text color and its background
                // drawable.
                batteryBean.shortResult = Triple(
                    context.getString(R.string.bat_tip_status_failure),
                    getColorFromResource(R.color.clr_D22138),
                    getDrawable(R.drawable.shape_1ad22138_radius2)!!
                )
                batteryBean.resultBgRes = R.mipmap.icon_battery_abnormal2
                batteryBean.result = context.getString(it.messageResId) to
                        getColorFromResource(R.color.clr_D22138)
                val bgArray = arrayListOf<Int>()
                // Looks up the drawables icon_bat_frame_abnormal_0 to _23 by name, giving 24 ids
                // in frame order.
                for (int in 0..23) {
                    bgArray.add(
                        getResourceIdByName(
                            MyAppHelper.application, "icon_bat_frame_abnormal_${int}", "drawable"
                        )
                    )
                }
                batteryBean.resultFrameBgRes = bgArray
                break
            }
        }
        /*
        * 最低电压接近 (正常：7.5V≤X≤9.5V)
        * */
        var normalValue = context.getString(VoltageStatus.NORMAL.messageResId)
        // Only the minimum voltage can yield NORMAL2, and when it does the result text changes to
        // the NORMAL2 message; that text is used only when nothing is abnormal.
        items.forEach {
            normalValue = when (it) {
                VoltageStatus.NORMAL2 -> {
                    context.getString(it.messageResId)
                }

                else -> {
                    normalValue
                }
            }
        }

        // This branch matches the failure branch but uses the good-condition text, the normal
        // colors and the normal frame set.
        if (!isHaveAbnormal) {
            batteryBean.shortResult = Triple(
                context.getString(R.string.bat_tip_in_good_condition),
                getColorFromResource(R.color.bat_txt_normal),
                getDrawable(R.drawable.shape_1a3a9bff_radius2)!!
            )
            batteryBean.resultBgRes = R.mipmap.icon_battery_normal2
            batteryBean.result = normalValue to getColorFromResource(R.color.cmTextColor)
            val bgArray = arrayListOf<Int>()
            for (int in 0..23) {
                bgArray.add(
                    getResourceIdByName(
                        MyAppHelper.application, "icon_bat_frame_normal_$int",
                        "drawable"
                    )
                )
            }
            batteryBean.resultFrameBgRes = bgArray
        }
        // Drops any fraction and then divides by 1000, so 12345.0 becomes "12.345s".
        batteryBean.totalTime =
            "${batteryResult.totalTime.toLong().toFloat() / 1000F}"+"s"
        // Each value is colored by its own status, whichever status set the overall result.
        batteryBean.flameoutVoltage = dealVoltageStatus(
            batteryResult.flameoutVoltage,
            "v",
            flameoutVoltageStatus
        )
        batteryBean.maxVoltage = dealVoltageStatus(
            batteryResult.maxVoltage,
            "v",
            maxVoltageStatus
        )
        batteryBean.minVoltage = dealVoltageStatus(
            batteryResult.minVoltage,
            "v",
            minVoltageStatus
        )
        return batteryBean
    }

    //补偿元素
    fun expandElements(batteryResult: BatteryChartBean.Chart): ArrayList<BatteryChartBean.Chart.Data> {
        // Returns a new list and never changes the chart's own data; empty input gives an empty
        // list.
        val orgData = batteryResult.data
        //去重
        val distinctValueSet = HashSet<Long>() // 使用 HashSet 来保存已经存在的值
        val distinctList = orgData.filter { distinctValueSet.add(it.time) } // 只保留那些不在 set 中已经存在的值
        // A duplicate time keeps its first occurrence because HashSet.add returns false for a time
        // already seen. After sorting, each time is at least 1 above the one before, so timeGap
        // below is never zero.
        val newData = distinctList.sortedBy { it.time }
        val tempData = arrayListOf<BatteryChartBean.Chart.Data>()
        if (!newData.isNullOrEmpty()) {
            for (int in 0..<newData.size - 1) {
                val data = newData[int]
                val nextData = newData[int + 1]
                tempData.add(data)
                // Fills every whole time step between two samples: times 10 and 13 with voltages
                // 12.0 and 12.6 give a gap of 3 and a step of 0.2, adding time 11 at 12.2 and time
                // 12 at 12.4. A gap of 1 adds nothing.
                val timeGap = (nextData.time - data.time).toInt()
                val voltageIncrement = (nextData.voltage - data.voltage) / timeGap
                for (i in 1..<timeGap) {
                    val interpolatedData = BatteryChartBean.Chart.Data().apply {
                        time = data.time + i
                        voltage = data.voltage + (i * voltageIncrement)
                    }
                    tempData.add(interpolatedData)
                }
            }

            // The loop adds only the left sample of each pair, so the last sample is added here.
            tempData.add(newData.last())
            //如果这时存在点的数据，则前面应该添加5%个熄火点的时间戳的电压。
            if (batteryResult.data.isNotEmpty()) {
                // Takes 5% of the expanded size, rounded down: 40 points give 2. The loop below
                // inserts headElement + 1 points, so 3 points here, and 1 when the size is under
                // 20.
                val headElement = (tempData.size * 0.05).toInt().let {
                    if (it < 0) {
                        3
                    } else {
                        it
                    }
                }
                var i = 0
                while (i >= 0) {
                    // Each point put in front takes the time of the first raw sample, from before
                    // de-duplication and sorting, and the flameout voltage.
                    val flameoutVoltage = BatteryChartBean.Chart.Data().apply {
                        time = batteryResult.data[0].time
                        voltage = batteryResult.flameoutVoltage
                    }

                    tempData.add(0, flameoutVoltage)
                    if (i == headElement) {
                        break
                    }
                    i++
                }
            }
        }
        return tempData
    }
}
