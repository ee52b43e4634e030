/*
 * Sealed base whose singleton subclasses fix a segment's start, center and end seconds and its
 * loop count; the getters convert seconds to milliseconds.
 */
package com.telmeno.telmeno.model.diagnosis

/**
 * 定义了解析阶段与视频播放阶段之间的时间关系
 */
sealed  class VideoSegment (
    private val startTimeSec: Float,
    private val centerTimeSec: Float,
    private val endTimeSec: Float,
    val loopCount: Int = 3 // -1表示无限循环
) {
    val startTime: Long get() = (startTimeSec * 1000).toLong()
    val centerTime: Long get() = (centerTimeSec * 1000).toLong()
    /**
     * Conversion truncates rather than rounds, so 3.86 seconds yields about 3860 ms.
     */
    val endTime: Long get() = (endTimeSec * 1000).toLong()
    /**
     * Any loopCount of -1 or lower means endless looping; the default 3 and the value 2 do not.
     */
    val isLoop: Boolean get() = loopCount <= -1
}
