/*
 * Turns incoming readings for speed, water temperature and engine revs, plus fatigue checks, into
 * edge-triggered voice alarms and threshold callbacks. Each alarm wraps its audio source in a Task
 * and queues it in an insertion-ordered map keyed by that source. startTask plays the oldest
 * queued task only while the player is idle. That alarm's player listener then removes the task it
 * holds as current and calls startTask again, which chains the queue. restAlarm loads thresholds
 * and timers at construction and on reinitialization, and onStopAlarm sets a flag that blocks
 * further playback.
 */
package com.telmeno.telmeno.common.alarm

import android.media.MediaPlayer
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.ext.str2Float

class AlarmHelper(private val mActivity: AppCompatActivity, private val alarmListener: AlarmListener? = null) {
    private var isOverSpeed: Boolean = false
    private var isOverECT: Boolean = false
    private var isOverRev: Boolean = false
    /**
     * Minutes between repeated water-temperature alarms while the reading stays over the
     * threshold; restAlarm sets 15, which is 900000 ms.
     */
    private var waterDurTime: Float = 0.toFloat()
    private var waterAlarmTime: Long = 0
    /**
     * Epoch milliseconds after which the fatigue alarm may play; 0 disables it.
     */
    private var tiredTime: Long = 0
    /**
     * Extra minutes added to the fatigue deadline after each fatigue alarm finishes, on top of
     * triedDrivingTime hours; restAlarm sets 20.
     */
    private var tiredSecondTime: Float = 0.toFloat()
    /**
     * Keyed by audio source, so each sound is queued at most once, and its insertion order makes
     * the first entry the oldest.
     */
    private val taskMap by lazy {
        LinkedHashMap<String, Task>()
    }
    private val audioPlayer by lazy { AudioPlayer(mActivity) }
    var enableAlarm = true
    var overSpeedAlarm = 0f
    /**
     * Set by onStopAlarm; while true, startTask plays nothing and fatigueDrivingAlarm returns at
     * once.
     */
    private var isPalyFinish: Boolean = false
    //水温报警
    var overEtcAlarm = 0f
    //疲劳驾驶
    private var triedDrivingTime = 0f
    //转速报警
    var revAlarm = 0f
    private val unitHelper by lazy {
        UnitHelper()
    }

    init {
        restAlarm()
    }

    /**
     * 播放水温报警提示
     */
    private fun playEtcVideo() {
        // Marks when this alarm last fired, for the repeat interval in waterTemperatureVoiceAlarm.
        waterAlarmTime = System.currentTimeMillis()
        val temperatureAudio = AudioResource.temperatureAudio
        if (!taskMap.containsKey(temperatureAudio)) {
            val task = newTask(temperatureAudio) {
                audioPlayer.play(it.source, etcVideoListener)
            }
            if (addTask(task)) {
                etcVideoListener.setCurrentTask(task)
            }
            startTask()
        }
    }

    /**
     * Callbacks report the threshold state even when voice alarms are disabled; null or empty data
     * is ignored entirely, including for the fatigue type.
     */
    fun startSpeedAndWaterTemperatureAlarms(type: AlarmsEnumType?, data: String?) {
        if (!TextUtils.isEmpty(data)) {
            val data = data?.str2Float(0f) ?: 0f
            if (type == AlarmsEnumType.SPEED_TYPE) {
                alarmListener?.onSpeedAlarm(data >= overSpeedAlarm)
                if (enableAlarm) {
                    speedVoiceAlarm(data)
                }
            } else if (type == AlarmsEnumType.WATERTEMPERATURE_TYPE) {
                alarmListener?.onWaterTemperatureAlarm(data >= overEtcAlarm)
                if (enableAlarm) {
                    waterTemperatureVoiceAlarm(data)
                }
            } else if (type == AlarmsEnumType.REV_TYPE) {
                alarmListener?.onRevAlarm(data >= revAlarm)
                if (enableAlarm) {
                    revAlarm(data)
                }
            } else if (type == AlarmsEnumType.FATIGUEJUDGMENT_TYPE) {
                if (enableAlarm) {
                    fatigueDrivingAlarm()
                }
            }
        }
    }

    private fun speedVoiceAlarm(data: Float) {
        // Edge trigger: with a threshold of 120, readings of 125 and 130 alarm once, 110 clears
        // the flag, and 121 alarms again.
        if (isOverSpeed && data < overSpeedAlarm) {
            isOverSpeed = false
        }

        if (!isOverSpeed && data >= overSpeedAlarm) {
            isOverSpeed = true
            val speedAudio = AudioResource.speedAudio
            if (!taskMap.containsKey(speedAudio)) {
                val task = newTask(speedAudio) {
                    // Set again at play time because this listener is shared with the performance
                    // notices, so completion removes the task that actually played.
                    speedVoiceListener.setCurrentTask(it)
                    audioPlayer.play(it.source, speedVoiceListener)
                }
                if (addTask(task)) {
                    speedVoiceListener.setCurrentTask(task)
                }
                startTask()
            }
        }
    }

    private val speedVoiceListener = object : OnAudioPlayerListener() {
        override fun onPrepared(mediaPlayer: MediaPlayer) {

        }

        // Drops the finished task and starts the next queued one.
        override fun onCompletion(mediaPlayer: MediaPlayer) {
            getCurrentTask()?.run {
                remove(source)
            }
            startTask()
        }

        override fun OnErrorListener(mp: MediaPlayer, what: Int, extra: Int) {
            getCurrentTask()?.run {
                remove(source)
            }
            startTask()
        }
    }

    private fun fatigueDrivingAlarm() {
        // Skips when fatigue driving is off (0 hours), no deadline is set, or alarms were stopped.
        if (triedDrivingTime <= 0f || tiredTime <= 0 || isPalyFinish) {
            return
        }
        val time = System.currentTimeMillis()
        if (time > tiredTime) {
            val triedDrivingAudio = AudioResource.fatigueDrivingAudio
            if (!taskMap.containsKey(triedDrivingAudio)) {
                val task = newTask(triedDrivingAudio) {
                    audioPlayer.play(it.source, triedDrivingListener)
                }
                if (addTask(task)) {
                    triedDrivingListener.setCurrentTask(task)
                }
                startTask()
            }
        }
    }

    private fun waterTemperatureVoiceAlarm(data: Float) {
        if (isOverECT) {
            if (data < overEtcAlarm) {
                isOverECT = false
                // Restarts the repeat interval when the reading falls below the threshold.
                waterAlarmTime = System.currentTimeMillis()
            }
            // Repeats while still over the threshold: with waterDurTime 15, it fires once more
            // than 900000 ms have passed since the last play, unless the task is still queued.
            if (data >= overEtcAlarm && System.currentTimeMillis() - waterAlarmTime > waterDurTime * 60 * 1000) {
                playEtcVideo()
            }
        }
        if (!isOverECT && data >= overEtcAlarm) {
            isOverECT = true
            playEtcVideo()
        }
    }

    private val triedDrivingListener = object : OnAudioPlayerListener() {
        override fun onPrepared(mediaPlayer: MediaPlayer) {

        }

        override fun onCompletion(mediaPlayer: MediaPlayer) {
            // Moves the deadline on only after a full play. For 2 hours this adds 7200000 plus
            // 1200000 ms for 20 minutes. An error leaves the deadline passed, so the next fatigue
            // reading retries.
            tiredTime += (triedDrivingTime * 60 * 60 * 1000).toLong() + (tiredSecondTime * 1000 * 60).toLong()

            getCurrentTask()?.run {
                remove(source)
            }
            startTask()
        }

        override fun OnErrorListener(mp: MediaPlayer, what: Int, extra: Int) {
            getCurrentTask()?.run {
                remove(source)
            }
            startTask()
        }
    }

    private fun restAlarm() {
        taskMap.clear()
        isOverSpeed = false
        isOverRev = false
        waterAlarmTime = 0
        tiredTime = 0
        isOverECT = false
        waterDurTime = 15f
        tiredSecondTime = 20f

        isPalyFinish = false
        enableAlarm = AppInfoManager.enableAlarm
        overSpeedAlarm = AppInfoManager.alarmMaxSpeed
        // Thresholds are converted through unitHelper for their unit type before being compared
        // with readings.
        overSpeedAlarm = unitHelper.transitionUnit(UnitHelper.UnitEnumType.SPEED_TYPE, overSpeedAlarm)
        //疲劳驾驶
        triedDrivingTime = AppInfoManager.alarmTiredDriving
        if (triedDrivingTime > 0f) {
            // Deadline is now plus the configured hours, e.g. 2 hours adds 7200000 ms.
            tiredTime = (System.currentTimeMillis() + triedDrivingTime.toDouble() * 60 * 60 * 1000).toLong()
        }
        //水温
        overEtcAlarm = AppInfoManager.alarmWaterTemperature
        overEtcAlarm = unitHelper.transitionUnit(UnitHelper.UnitEnumType.TEMPERATURE_TYPE, overEtcAlarm)
        //转速
        revAlarm = AppInfoManager.revAlarm
        revAlarm = unitHelper.transitionUnit(UnitHelper.UnitEnumType.REV_TYPE, revAlarm)
    }

    @Synchronized
    fun newTask(source: String, task: (Task) -> Unit): Task {
        return Task(source, task)
    }

    private val etcVideoListener = object : OnAudioPlayerListener() {
        override fun onPrepared(mediaPlayer: MediaPlayer) {

        }

        override fun onCompletion(mediaPlayer: MediaPlayer) {
            getCurrentTask()?.run {
                remove(source)
            }
            startTask()
        }

        override fun OnErrorListener(mp: MediaPlayer, what: Int, extra: Int) {
            getCurrentTask()?.run {
                remove(source)
            }
            startTask()

        }
    }

    private fun revAlarm(data: Float) {
        if (isOverRev && data < revAlarm) {
            isOverRev = false
        }
        if (!isOverRev && data >= revAlarm) {
            isOverRev = true
            val revAudio = AudioResource.revAudio
            if (!taskMap.containsKey(revAudio)) {

                val task = newTask(revAudio) {
                    audioPlayer.play(it.source, revListener)
                }
                if (addTask(task)) {
                    revListener.setCurrentTask(task)
                }
                startTask()
            }
        }
    }

    private val revListener = object : OnAudioPlayerListener() {
        override fun onPrepared(mediaPlayer: MediaPlayer) {
        }

        override fun onCompletion(mediaPlayer: MediaPlayer) {
            getCurrentTask()?.run {
                remove(source)
            }
            startTask()
        }

        override fun OnErrorListener(mp: MediaPlayer, what: Int, extra: Int) {
            getCurrentTask()?.run {
                remove(source)
            }
            startTask()
        }
    }

    @Synchronized
    fun startTask() {
        // A task stays in the map until its listener removes it, so calls made during playback do
        // nothing and queued sounds play one at a time.
        if (taskMap.isNotEmpty() && !audioPlayer.isPlaying()) {
            val next = taskMap.entries.iterator().next()
            if (!isPalyFinish) {
                next.value?.onTask?.invoke(next.value)
            }
        }
    }


    @Synchronized
    fun addTask(task: Task): Boolean {
        var added = false
        // Duplicates return false, so callers don't overwrite the listener's current task with a
        // task that was never queued.
        if (!taskMap.containsKey(task.source)) {
            taskMap[task.source] = task
            added = true
        }
        return added
    }

    @Synchronized
    fun remove(key: String) {
        if (taskMap.isNotEmpty()) {
            taskMap.remove(key)
        }
    }

    fun onStopAlarm() {
        try {
            // restAlarm sets isPalyFinish back to false, so the stop flag must be set after it.
            restAlarm()
            audioPlayer.run {
                stop()
                release()
            }
            isPalyFinish = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Resets all state and thresholds, clears the stop flag, and tells the listener that no
     * threshold is exceeded.
     */
    fun reinitialization() {
        restAlarm()
        alarmListener?.apply {
            onSpeedAlarm(false)
            onWaterTemperatureAlarm(false)
            onRevAlarm(false)
        }
    }

    /**
     * 启动警报音频
     */
    fun startPerformanceNoticeAlarms(isStart: Boolean = true) {
        // Marks speed as over, so no speed alarm plays until a reading drops below the threshold;
        // these notices share the speed listener.
        isOverSpeed = true
        val voiceRes = if (isStart) AudioResource.performanceBeginNotice else AudioResource.performanceEndNotice
        if (!taskMap.containsKey(voiceRes)) {
            val task = newTask(voiceRes) {
                speedVoiceListener.setCurrentTask(it)
                audioPlayer.play(it.source, speedVoiceListener)
            }
            if (addTask(task)) {
                speedVoiceListener.setCurrentTask(task)
            }
            startTask()
        }
    }

}
