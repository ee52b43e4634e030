/*
 * Turns a PerformanceRecordBean into display data and keeps the AlarmHelper the screen uses.
 * dealPerformanceRecordData posts three LiveData values. The first is a rating text based on the
 * total elapsed time. The second is a total time label taken from the last speed stage. The third
 * is a table made of a header row followed by one row per speed stage. createAlarmHelper must run
 * before startPerformanceNoticeAlarms, or the start call does nothing. onCleared stops any alarm
 * that is running.
 */
package com.telmeno.telmeno.ui.performance.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.alarm.AlarmHelper
import com.telmeno.telmeno.common.alarm.AlarmListener
import com.telmeno.telmeno.common.unit.DisplayUnitHelper
import com.telmeno.telmeno.model.performance.AccelerationResultItemBean
import com.telmeno.telmeno.model.performance.PerformanceRecordBean
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.utils.getStringFromResource
import unnamed.LogTextFormatter
import java.math.BigDecimal
import java.math.RoundingMode

class PerformanceTestResultViewModel : BaseViewModel() {

    /**
     * Starts as an empty string, so observers see no rating until a record has been handled.
     */
    val showStatusLiveData by lazy {
        MutableLiveData("")
    }

    val elapsedTimeLiveData by lazy {
        MutableLiveData<String>()
    }

    val accelerationResultLiveData by lazy {
        MutableLiveData<List<AccelerationResultItemBean>>()
    }

    private var alarmHelper: AlarmHelper? = null

    /**
     * Converts milliseconds to seconds with one decimal, rounding half up. For example, 12345
     * gives "12.3" and 12350 gives "12.4".
     */
    private fun formatTime(milliseconds: Long): String {
        return BigDecimal(milliseconds).divide(
            BigDecimal(1000),
            1,
            RoundingMode.HALF_UP
        ).toString()
    }

    /**
     * The helper is kept so that onCleared and startPerformanceNoticeAlarms can reach it later.
     */
    fun createAlarmHelper(mActivity: AppCompatActivity, alarmListener: AlarmListener): AlarmHelper {
        return AlarmHelper(mActivity, alarmListener).also { alarmHelper = it }
    }

    fun dealPerformanceRecordData(performanceRecordBean: PerformanceRecordBean?) {
        // A null record posts nothing, and the LiveData values stay as they were.
        performanceRecordBean?.let { record ->
            val status = when {
                /**
                 * timeElapsed is in milliseconds. For example, 9500 maps to nice and 11000 maps to
                 * good. Anything over 12000 gives an empty status.
                 */
                record.timeElapsed / 1000f <= 10 -> getStringFromResource(R.string.speed_test_report_nice)
                record.timeElapsed / 1000f <= 12 -> getStringFromResource(R.string.speed_test_report_good)
                else -> ""
            }
            showStatusLiveData.postValue(status)

            val beans = mutableListOf<AccelerationResultItemBean>()
            // The header row uses the column titles, and the adapter highlights it.
            beans.add(
                AccelerationResultItemBean(
                    getStringFromResource(R.string.speed),
                    getStringFromResource(R.string.time),
                    getStringFromResource(R.string.total_time)
                )
            )
            // Each value in speedStages is a key into stageEndTimes and stageDurations. An empty
            // map makes last() throw NoSuchElementException.
            val lastValue = record.speedStages.values.last()
            val isMetircUnit = getStringFromResource(R.string.unit_setting_metric_Speed)
            val speedUnit = DisplayUnitHelper.speedUnit(isMetircUnit, record.unitStandard)
            // A missing end time counts as 0, which shows as "0.0".
            elapsedTimeLiveData.postValue(
                getStringFromResource(R.string.performance_total_time) + formatTime(
                    record.stageEndTimes[lastValue] ?: 0
                ) + getStringFromResource(R.string.second)
            )
            // Holds the previous stage's end speed. With stages ending at 30 and 60, the labels
            // read 0-30 and then 30-60, each followed by the unit.
            var first = 0
            record.speedStages.forEach { (end, it) ->
                val endTime = formatTime(record.stageEndTimes[it] ?: 0)
                // The stage duration goes in the second column and the cumulative end time goes in
                // the third.
                val startTime = formatTime(record.stageDurations[it] ?: 0)
                beans.add(
                    AccelerationResultItemBean(
                        "${first}-$end$speedUnit",
                        LogTextFormatter.appendUnit(startTime, getStringFromResource(R.string.second)),
                        LogTextFormatter.appendUnit(endTime, getStringFromResource(R.string.second)),
                    )
                )
                first = end
            }
            accelerationResultLiveData.postValue(beans)
        }
    }

    override fun onCleared() {
        super.onCleared()
        alarmHelper?.onStopAlarm()
    }


    /**
     * Does nothing until createAlarmHelper has stored a helper.
     */
    fun startPerformanceNoticeAlarms() {
        alarmHelper?.startPerformanceNoticeAlarms(false)
    }

}
