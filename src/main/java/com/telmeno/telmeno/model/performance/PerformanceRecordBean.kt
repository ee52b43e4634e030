/*
 * Measures an acceleration run from successive speed readings. Each updateSpeedAndGetTime call
 * takes the gap since the previous call and adds it to timeElapsed. It integrates distance from
 * the previous and current speed, and it records when each speed threshold is first reached.
 * lastTime and lastSpeed carry state between calls, so readings must come in order to one
 * instance.
 */
package com.telmeno.telmeno.model.performance

import android.os.Parcelable

import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.unit.DisplayUnitHelper
import com.telmeno.baselibrary.log.LogUtil

import kotlin.math.roundToInt

import kotlinx.parcelize.Parcelize

@Parcelize
data class PerformanceRecordBean(
    var ecuId: String? = null,
    var timeElapsed: Long = 0,
    var totalDistance: Float = 0f,
    var lastSpeed: Float = 0f,
    var lastTime: Long = 0,
    var unitStandard: Int = 0,
    /**时间阶段统计 */
    var speedStages: Map<Int, String> = speedStagesForUnit(unitStandard),
    /** 记录每个阶段达到时的累计时间 */
    var stageEndTimes: MutableMap<String, Long> = mutableMapOf(),
    /** 添加一个Map记录每个时间段的耗时 */
    var stageDurations: MutableMap<String, Long> = mutableMapOf(),
) : Parcelable {

    companion object {
        val METRIC_SPEED_STAGES = mapOf(
            20 to "stage20",
            40 to "stage40",
            60 to "stage60",
            80 to "stage80",
            100 to "stage100"
        )

        /**
         * Converts each metric threshold to the given unit and rounds it, keeping the stage key.
         * Thresholds that round to the same value collapse into the later entry.
         */
        fun speedStagesForUnit(unitStandard: Int = SdkInfoKtx.unitStandard): Map<Int, String> {
            return METRIC_SPEED_STAGES.entries.associate { (metricSpeed, stageKey) ->
                DisplayUnitHelper.speedFromMetric(metricSpeed.toFloat(), unitStandard).roundToInt() to stageKey
            }
        }
    }

    /**
     * 计算时间增量
     * @param currentTime 当前时间戳
     * @return 时间增量
     */
    private fun calculateDeltaTime(currentTime: Long): Long {
        // A zero lastTime means there has been no reading yet, so the first call returns a delta
        // of 0 and adds no time or distance.
        if (lastTime == 0L) {
            lastTime = currentTime
        }
        return currentTime - lastTime
    }

    /**
     * 计算距离
     * @param currentSpeed 当前速度
     * @param deltaTime 时间增量
     * @return 距离
     */
    private fun calculateDistance(currentSpeed: Float, deltaTime: Long): Float {
        // Averages the two speeds over the interval. For example, speeds of 20 and 40 over 500 ms
        // give (30 × 500) / 1000 = 15, which is speed times seconds.
        val avgSpeed = (lastSpeed + currentSpeed) / 2f
        return (avgSpeed * deltaTime) / 1000f
    }

    /**
     * 更新加速信息
     * @param currentSpeed 当前速度
     */
    private fun updateAccelerationInfo(currentSpeed: Float) {
        // Stages are walked in insertion order. A stage's duration counts from the previous
        // stage's end time, or from 0 if that stage is unrecorded. Reaching stage20 at 1200 ms and
        // stage40 at 3000 ms gives a duration of 1800 ms.
        speedStages.entries.forEachIndexed { index, (targetSpeed, stageKey) ->
            val isTargetReached = currentSpeed >= targetSpeed
            val isTimeStageNotRecorded = stageEndTimes[stageKey] == null
            if (isTargetReached && isTimeStageNotRecorded) {
                // 当遇到未记录的第一个阶段时，使用0作为起始时间
                val startTime: Long = speedStages.entries.elementAtOrNull(index - 1)?.value
                    ?.let { previousValue ->
                        stageEndTimes[previousValue]
                    } ?: 0L
                stageEndTimes[stageKey] = timeElapsed
                stageDurations[stageKey] = timeElapsed - startTime
                LogUtil.d("$stageKey 开始: $timeElapsed, 耗时: ${stageDurations[stageKey]}")
            }
        }
    }

    /**
     * 更新速度并获取时间和距离
     * @param currentSpeed 当前速度
     * @return Pair<Long, Float> 包含时间和距离的Pair对象
     */
    fun updateSpeedAndGetTime(currentSpeed: Float): Pair<Long, Float> {
        // 获取当前时间戳
        val currentTime = System.currentTimeMillis()
        // 计算时间差
        val deltaTime = calculateDeltaTime(currentTime)
        // 计算距离
        val distance = calculateDistance(currentSpeed, deltaTime)
        // 更新总时间
        timeElapsed += deltaTime
        // 更新加速信息
        updateAccelerationInfo(currentSpeed)
        // 更新最后速度和时间
        lastSpeed = currentSpeed
        // These are updated only after the distance and stage steps, because calculateDistance
        // reads the previous speed.
        lastTime = currentTime
        // 更新总距离
        totalDistance += distance
        // 返回时间和距离
        return timeElapsed to totalDistance
    }

}
