/*
 * Turns a stream of vehicle PID readings into live trip statistics and saves the finished trip as
 * a TripL record. startJourney resets the counters, stamps startTime and calls sentCommand. That
 * builds a PidReaderHelper whose callback sends each numeric reading to the speed, rpm or
 * water-temperature handler and then to the alarm checks. The handlers update private counters
 * under a lock on the class object and publish formatted results through the LiveData fields.
 * endJourney or a disconnect calls savaJourneyRecord, which writes only while isStartJourney is
 * still true, so the flag is cleared after saving.
 */
package com.telmeno.telmeno.ui.schedule.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.alarm.AlarmHelper
import com.telmeno.telmeno.common.alarm.AlarmListener
import com.telmeno.telmeno.common.alarm.AlarmsEnumType
import com.telmeno.telmeno.common.dataflow.helper.PidReaderHelper
import com.telmeno.telmeno.common.unit.DisplayUnitHelper
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.ext.getDurTime
import com.telmeno.telmeno.model.schedule.TripL
import com.telmeno.telmeno.utils.DecimalFormatMyUseNoDouHao
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getStringFromResource
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StartScheduleAnalysisViewModel : BaseDeviceViewModel() {

    /**
     * Posted true after a disconnect has saved the trip and cleared isStartJourney.
     */
    val connectDisconnectLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /**
     * Set by the missing-keys callback when no PID answered; onResponseCallback then skips one
     * resume and clears it.
     */
    private var isPidEmpty: Boolean = false
    /**
     * Built on the first connected sentCommand and reused by later journeys, so its callbacks stay
     * bound to this instance.
     */
    private var pidReaderHelper: PidReaderHelper? = null
    /**
     * Becomes true once sentCommand runs while connected; onResponseCallback resumes reading only
     * after that.
     */
    private var isStartPid: Boolean = false

    /**
     * 整数显示格式，不保留小数。
     */
    private val numberFormat: NumberFormat by lazy {
        NumberFormat.getInstance().apply {
            maximumFractionDigits = 0
        }
    }

    val showEndScheduleAnalysisDialogLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val sumTimeLiveData: MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    val mileageLiveData: MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    val startEndClickLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val revLiveData: MutableLiveData<Float> by lazy {
        MutableLiveData()
    }
    val speedLiveData: MutableLiveData<Float> by lazy {
        MutableLiveData()
    }
    val temperatureProgressLiveData: MutableLiveData<Float> by lazy {
        MutableLiveData()
    }
    val temperatureLiveData: MutableLiveData<String> by lazy {
        MutableLiveData()
    }
    //最大转速
    val maxRevLiveData: MutableLiveData<Float> by lazy {
        MutableLiveData()
    }

    val maxSpeedLiveData: MutableLiveData<Float> by lazy {
        MutableLiveData()
    }
    //平均速度
    val averageSpeedLiveData: MutableLiveData<String> by lazy {
        MutableLiveData()
    }
    //超速次数
    val overSpeedNumberLiveData: MutableLiveData<String> by lazy {
        MutableLiveData()
    }
    //急刹车次数
    val numberSuddenStopsLiveData: MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    //最高水温
    val maxTemperatureLiveData: MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    //最低水温
    val minTemperatureLiveData: MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    //起步时间
    val startTimeLiveData: MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    //怠速时间
    val idleTimeLiveData: MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    //超速报警
    val speedAlarmLivData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    //超过发动机正常水温报警
    val waterTemperatureAlarmLivData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    //超过发动机安全转速
    val revAlarmLivData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /**
     * Stays null until createAlarmHelper runs; until then every alarm call is skipped through the
     * safe calls.
     */
    var alarmHelper: AlarmHelper? = null

    //判断是否开始
    var isStartJourney = false
        private set

    /**
     * Counts every speed reading, including those equal to -100, and is the divisor of the running
     * mean in averageSpeed.
     */
    private var speedCount = 0

    /**
     * Last valid speed in km/h × 0.28 units; it is compared with the next reading to detect
     * braking.
     */
    private var speedTemp = 0.0f
    /**
     * Time in ms of the previous speed reading; it is refreshed at the end of every speed reading.
     */
    private var timeTemp = 0L
    /**
     * Time a steep drop was first seen, or 0 when no braking episode is pending.
     */
    private var breakTime = 0L

    private var isOverSpeed: Boolean = false
    private var isBreak: Boolean = false
    private var breakCount: Int = 0

    /**
     * Metres travelled, summed from speed (about metres per second) times elapsed seconds; divided
     * by 1000 for display and saving.
     */
    private var distance = 0.0f
    /**
     * Kilometre figure as one-decimal text, kept for the saved record.
     */
    private var distanceValue = "0"
    private var overSpeedCount = 0
    /**
     * maxSpeed and averageSpeed are held as km/h × 0.28; every output divides by 0.28 to get back
     * to km/h before unit conversion.
     */
    private var maxSpeed = 0.0f
    private var averageSpeed = 0.0f
    private var maxWaterTem = 0.0f
    private var maxRpm = 0.0f
    private var minWaterTem = 0.0f
    private var isFirstWaterTem = true
    private var isFirstRpm = true
    /**
     * startTime is epoch ms at journey start; endTime is elapsed ms since then, refreshed only on
     * rpm readings; ldelTime sums ms spent at a speed of exactly 0.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var ldelTime: Long = 0

    /**
     * Pattern "0" prints whole numbers; the "0.0" format below keeps one decimal.
     */
    private val decimalFormat: DecimalFormatMyUseNoDouHao by lazy {
        DecimalFormatMyUseNoDouHao("0")
    }

    private val decimalFormatOnePoint: DecimalFormatMyUseNoDouHao by lazy {
        DecimalFormatMyUseNoDouHao("0.0")
    }

    private val unitSettingMetricTemperature by lazy {
        getStringFromResource(R.string.unit_setting_metric_Temperature)
    }

    private val homekm by lazy {
        getStringFromResource(R.string.home_km)
    }

    private val unitSettingMetricSpeed by lazy {
        getStringFromResource(R.string.unit_setting_metric_Speed)
    }

    /**
     * Each unit helper passes a metric label from resources to DisplayUnitHelper and returns the
     * label it picks.
     */
    private fun temperatureUnit(): String {
        return DisplayUnitHelper.temperatureUnit(unitSettingMetricTemperature)
    }

    private fun speedUnit(): String {
        return DisplayUnitHelper.speedUnit(unitSettingMetricSpeed)
    }

    private fun distanceUnit(): String {
        return DisplayUnitHelper.distanceUnit(homekm)
    }

    private fun formatTemperatureValue(value: Float): String {
        return decimalFormat.format(value) + temperatureUnit()
    }

    /**
     * Takes kilometres, converts them with DisplayUnitHelper and prints one decimal plus the unit
     * label.
     */
    private fun formatDistanceFromMetric(distanceKm: Float): String {
        return decimalFormatOnePoint.format(
            DisplayUnitHelper.distanceFromMetric(distanceKm)
        ) + distanceUnit()
    }

    /**
     * Takes km/h, converts it with DisplayUnitHelper and prints it with no decimals plus the unit
     * label.
     */
    private fun formatSpeedFromMetric(speedKmPerHour: Float): String {
        return numberFormat.format(
            DisplayUnitHelper.speedFromMetric(speedKmPerHour)
        ) + speedUnit()
    }

    /**
     * Runs the same reset and placeholder posting as startJourney, so observers see zeros before
     * any trip.
     */
    init {
        restData()
        initData()
    }

    /**
     * 创建报警帮助
     */
    fun createAlarmHelper(
        mActivity: AppCompatActivity,
        alarmListener: AlarmListener
    ): AlarmHelper {

        // Replaces any earlier helper; from then on the handlers read its thresholds and the alarm
        // checks run.
        alarmHelper = AlarmHelper(mActivity, alarmListener)

        return alarmHelper!!
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Posts placeholders only and leaves the counters alone, which restData resets; postValue
        // lets it run off the main thread, and observers receive the values later.
        sumTimeLiveData.postValue("00:00:00")
        mileageLiveData.postValue("0${distanceUnit()}")
        revLiveData.postValue(0.0f)
        speedLiveData.postValue(0.0f)
        temperatureProgressLiveData.postValue(0.0f)
        temperatureLiveData.postValue("0${temperatureUnit()}")
        maxRevLiveData.postValue(0.0f)
        maxSpeedLiveData.postValue(0.0f)
        averageSpeedLiveData.postValue("0${speedUnit()}")
        overSpeedNumberLiveData.postValue("0")
        numberSuddenStopsLiveData.postValue("0")
        maxTemperatureLiveData.postValue("0${temperatureUnit()}")
        minTemperatureLiveData.postValue("0${temperatureUnit()}")
        startTimeLiveData.postValue("0")
        idleTimeLiveData.postValue("0")
    }


    /**
     * 重置行程统计
     */
    private fun restData() {
        // Must run before a new trip, or first-reading flags such as isFirstWaterTem and the
        // speedCount == 1 branch would not fire again.
        speedCount = 0
        distance = 0.0f
        distanceValue = "0"
        overSpeedCount = 0
        maxSpeed = 0.0f
        averageSpeed = 0.0f
        speedTemp = 0.0f
        maxWaterTem = 0.0f
        maxRpm = 0.0f
        minWaterTem = 0.0f
        isFirstWaterTem = true
        isFirstRpm = true
        startTime = 0
        endTime = 0
        timeTemp = 0
        breakTime = 0
        ldelTime = 0

        isOverSpeed = false
        isBreak = false
        breakCount = 0
    }


    /**
     * 开始读取 PID 数据
     */
    override fun sentCommand() {
        // Does nothing when no car is connected.
        if (isConnectCar()) {
            isStartPid = true
            // The check keeps the listener from being registered twice across repeated starts.
            if (!containsTelmenoListener()) {
                addTelmenoListener()
            }
            if (pidReaderHelper == null) {
                // Reading groups are PID 18, PID 17, and PIDs 6, 140 and 141; the value callback
                // routes them by that same split.
                pidReaderHelper = PidReaderHelper(
                    TelmenoSDK.getTelmenoSdk(this),
                    listOf(listOf(18), listOf(17), listOf(6, 140, 141)),
                    { pid: Int, dataVal: String ->
                        dataVal.toFloatOrNull()?.let {
                            when (pid) {
                                6, 140, 141 -> vehicleWaterTmpUpdata(it)
                                17 -> vehicleRpmUpdata(it)
                                18 -> vehicleSpeedUpdate(it)
                            }

                            // 报警检查
                            startSpeedAndWaterTemperatureAlarms(pid, dataVal)
                        }
                    },
                    { keys: Set<Int> ->
                        if (!keys.contains(18)) {
                            // For each gauge whose PIDs are absent from keys, -1 is posted in
                            // place of a reading.
                            speedLiveData.postValue(-1.0f)
                        }
                        if (!keys.contains(17)) {
                            revLiveData.postValue(-1.0f)
                        }
                        if (6 !in keys &&
                            140 !in keys &&
                            141 !in keys
                        ) {
                            temperatureProgressLiveData.postValue(-1.0f)
                        }

                        isPidEmpty = keys.isEmpty()
                        // When no PID answered at all, all sending is cancelled, and the next 103
                        // response does not resume reading.
                        if (isPidEmpty) {
                            LogUtil.i("pid 数据为null", tag = TAG)
                            globalCancelSending()
                        }
                    }
                )
            }

            // Called on every sentCommand, including when an existing helper is reused.
            pidReaderHelper?.startReading()
        }
    }


    override fun disconnect(msg: String?) {
        // The save runs before isStartJourney is cleared because savaJourneyRecord writes only
        // while it is true.
        super.disconnect(msg)
        savaJourneyRecord()
        isStartJourney = false
        connectDisconnectLiveData.postValue(true)
    }

    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        // Every response goes to the helper first; reading resumes on cmd 103 only while a journey
        // and reading are active.
        pidReaderHelper?.handleResponse(cmd, msg)
        if (cmd == 103 && isStartJourney && isStartPid){
            if(!isPidEmpty){
                pidReaderHelper?.resumeReading()
            }
            isPidEmpty = false
        }
        // Always returns null.
        return null
    }

    override fun onCleared() {
        // Clearing does not save the trip; it only stops sending and removes the listener.
        super.onCleared()
        isStartJourney = false
        globalCancelSending()
        removeTelmenoListener()
    }

    /**
     * Calls to globalCancelSending inside this class resolve to this member, which goes through
     * the SDK instance for this view model.
     */
    fun globalCancelSending() {
        TelmenoSDK.getTelmenoSdk(this).globalCancelSending()
    }

    /**
     *  开始报警
     */
    private fun startSpeedAndWaterTemperatureAlarms(pid: Int, dataVal: String) {
        // PIDs 6, 140 and 141 all trigger the water-temperature check; other PIDs trigger no
        // type-specific check.
        when(pid){
            18 -> {
                alarmHelper?.startSpeedAndWaterTemperatureAlarms(AlarmsEnumType.SPEED_TYPE, dataVal)
            }
            6 -> {
                alarmHelper?.startSpeedAndWaterTemperatureAlarms(
                    AlarmsEnumType.WATERTEMPERATURE_TYPE, dataVal)
            }
            140, 141 -> {
                alarmHelper?.startSpeedAndWaterTemperatureAlarms(AlarmsEnumType.WATERTEMPERATURE_TYPE, dataVal)
            }
        }
        // The fatigue check runs for every parsed reading of any PID, passing that reading's text.
        alarmHelper?.startSpeedAndWaterTemperatureAlarms(AlarmsEnumType.FATIGUEJUDGMENT_TYPE, dataVal)
    }

    private fun vehicleSpeedUpdate(dataVal: Float) {
        // The lock is on the class object, so it is shared with the other handlers and with every
        // instance.
        synchronized(StartScheduleAnalysisViewModel::class.java) {
            // A reading of -100 passes unchanged so the branches below can recognise it; others go
            // to km/h through speedToMetric.
            val speedKmPerHour =
                if (dataVal == -100.0f) dataVal else DisplayUnitHelper.speedToMetric(dataVal)
            val alarmSpeed = alarmHelper?.overSpeedAlarm ?: 0.0f
            // If the first reading is -100, the first-reading branch is never taken, and later
            // readings use the running-mean branch.
            speedCount++
            if (speedCount == 1) {
                if (speedKmPerHour != -100.0f) {
                    // × 0.28 approximates division by 3.6; for example 36 km/h gives 10.08.
                    val speed = speedKmPerHour * 0.28f
                    maxSpeed = speed
                    averageSpeed = speed
                    maxSpeedLiveData.postValue(DisplayUnitHelper.speedFromMetric(speed / 0.28f))
                    speedTemp = speed
                    // Assumes the first speed held since startTime: 5 s at 10.08 gives 50.4 m.
                    distance = (System.currentTimeMillis() - startTime) / 1000f * averageSpeed
                    if (dataVal >= alarmSpeed) {
                        overSpeedCount++
                        isOverSpeed = true
                    }
                    // Zero speed on the first reading counts the whole time since start as idle.
                    if (speed == 0.0f) {
                        ldelTime = System.currentTimeMillis() - startTime
                    }
                }
            } else if (speedKmPerHour != -100.0f) {
                val speed = speedKmPerHour * 0.28f
                // Running mean: an average of 10 over 2 readings and a new 16 give (10 × 2 + 16) /
                // 3 = 12.
                averageSpeed =
                    (averageSpeed * ((speedCount - 1).toFloat()) + speed) / speedCount.toFloat()
                // Adds current speed times seconds since the previous reading: 0.5 s at 20 gives
                // 10 m more.
                distance = ((System.currentTimeMillis() - timeTemp) / 1000f) * speed + distance
                if (speed > maxSpeed) {
                    maxSpeed = speed
                    maxSpeedLiveData.postValue(DisplayUnitHelper.speedFromMetric(speed / 0.28f))
                }
                // Over-speed is counted once per episode, on the reading that first reaches the
                // threshold, and re-arms only after a reading below it. The comparison uses the
                // raw reading dataVal in the display unit, not the converted value. Without an
                // alarmHelper the threshold is 0.
                if (!isOverSpeed) {
                    if (dataVal >= alarmSpeed) {
                        overSpeedCount++
                        isOverSpeed = true
                    }
                } else if (dataVal < alarmSpeed) {
                    isOverSpeed = false
                }
                if (!isBreak) {
                    // Hard braking means speed falling faster than 2.78 m/s per second between two
                    // readings. For example, 20 m/s to 17 m/s over 1 s gives -3, which qualifies.
                    // A braking episode is counted once, when the drop is still that steep on a
                    // reading more than 2000 ms after it was first seen; it re-arms only once the
                    // braking has ended, on a reading where the speed no longer falls.
                    if (((speed - speedTemp) / ((System.currentTimeMillis() - timeTemp) / 1000f)).toDouble() < -2.78) {
                        isBreak = true
                        breakTime = System.currentTimeMillis()
                    }
                } else if (((speed - speedTemp) / ((System.currentTimeMillis() - timeTemp) / 1000f)).toDouble() < -2.78) {
                    if (breakTime != 0L && System.currentTimeMillis() - breakTime > 2000) {
                        breakCount++
                        breakTime = 0
                    }
                } else if (speed >= speedTemp) {
                    isBreak = false
                    breakTime = 0
                }
                if (speed == 0.0f) {
                    // At exactly zero speed, the time since the previous reading is added to idle
                    // time.
                    ldelTime = ldelTime + System.currentTimeMillis() - timeTemp
                }
                // speedTemp changes only on valid readings, but timeTemp below changes on every
                // reading, -100 ones included.
                speedTemp = speed
            }
            timeTemp = System.currentTimeMillis()
            distanceValue = decimalFormatOnePoint.format(distance / 1000f)
            mileageLiveData.postValue(formatDistanceFromMetric(distance / 1000f))
            idleTimeLiveData.postValue(getDurTime(ldelTime))
            // Posts the raw reading in display units, -100 included, while the other outputs come
            // from converted values.
            speedLiveData.postValue(dataVal)
            // Dividing by 0.28 returns km/h, which formatSpeedFromMetric converts for display.
            averageSpeedLiveData.postValue(formatSpeedFromMetric(averageSpeed / 0.28f))
            overSpeedNumberLiveData.postValue(numberFormat.format(overSpeedCount.toDouble()))
            numberSuddenStopsLiveData.postValue(numberFormat.format(breakCount.toLong()))
        }
    }


    /**
     * 水温更新
     */
    private fun vehicleWaterTmpUpdata(temperature: Float) {
        synchronized(StartScheduleAnalysisViewModel::class.java) {
            val etcAlarms = alarmHelper?.overEtcAlarm
            val enableAlarms = alarmHelper?.enableAlarm
            // The first temperature reading replaces both extremes, so the 0 left by restData
            // does not stay as the minimum.
            if (isFirstWaterTem){
                isFirstWaterTem = false
                maxWaterTem = temperature
                minWaterTem = temperature
            }else{
                if (temperature > maxWaterTem){
                    maxWaterTem= temperature
                }
                if (temperature < minWaterTem){
                    minWaterTem= temperature
                }
            }
            // Extremes print as whole numbers and the current value with one decimal; temperatures
            // only get the unit label appended, with no conversion.
            maxTemperatureLiveData.postValue(formatTemperatureValue(maxWaterTem))
            minTemperatureLiveData.postValue(formatTemperatureValue(minWaterTem))
            temperatureProgressLiveData.postValue(temperature)
            temperatureLiveData.postValue(decimalFormatOnePoint.format(temperature) + temperatureUnit())
        }
    }

    /**
     * 转速更新
     */
    private fun vehicleRpmUpdata(rpm: Float) {
        synchronized(StartScheduleAnalysisViewModel::class.java) {
            // Same rule as water temperature: the first reading replaces the peak.
            if (isFirstRpm){
                isFirstRpm = false
                maxRpm = rpm
            }else {
                if (rpm > maxRpm) {
                    maxRpm = rpm
                }
            }
            maxRevLiveData.postValue(maxRpm)
            revLiveData.postValue(rpm)
            // Total trip time advances only here, so sumTime and the saved end time follow rpm
            // readings.
            endTime = System.currentTimeMillis() - startTime
            sumTimeLiveData.postValue(getDurTime(endTime))
            distanceValue = decimalFormatOnePoint.format(distance / 1000f)
            // Re-posts mileage from the distance last set by the speed handler.
            mileageLiveData.postValue(formatDistanceFromMetric(distance / 1000f))
        }

    }

    fun showEndScheduleAnalysisDialog() {
        // postValue lets this be called from any thread.
        showEndScheduleAnalysisDialogLiveData.postValue(true)
    }

    fun dismissEndScheduleAnalysisDialog() {
        // Setting value directly requires the main thread, so endJourney must also run there.
        showEndScheduleAnalysisDialogLiveData.value = (false)
    }

    fun startJourney() {
        // A second start while a trip is running is ignored.
        if (!isStartJourney) {
            restData()
            initData()
            isStartJourney = true
            // startTime is set before sentCommand so the first speed reading measures distance and
            // idle time from it.
            startTime = System.currentTimeMillis()
            val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            val date = Date(startTime)
            val startTimeText = sdf.format(date)
            startEndClickLiveData.postValue(isStartJourney)
            startTimeLiveData.postValue(startTimeText)
            sentCommand()
        }

    }


    //保存行程
    @Synchronized
    private fun savaJourneyRecord(saveName: String? = null) {
        // Writes nothing unless a journey is running; the class lock keeps the handlers from
        // changing counters mid-save.
        if(isStartJourney) synchronized(StartScheduleAnalysisViewModel::class.java) {
            // 最大转速
            var pidText = ""
            // Max rpm is rounded to a whole number for the record.
            val maxThreeDecimals = DecimalFormatMyUseNoDouHao("0")
            val formatMax: String = maxThreeDecimals.format(maxRpm)
            val currentTimeMillis = System.currentTimeMillis()
            val sdf = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault(Locale.Category.FORMAT)
            )
            // Save timestamp, in contrast to the trip start and end times stored as epoch ms.
            val currentTime = sdf.format(Date(currentTimeMillis))
            //最大速度
            maxSpeedLiveData.getValue()
                ?.let { pidText = "${numberFormat.format(it)}${speedUnit()}" }
            //平均速度
            var averageSpeedLiveDataText = ""
            // getValue returns the value last applied on the main thread, so the displayed texts
            // are saved as shown.
            averageSpeedLiveData.getValue()?.let { averageSpeedLiveDataText = it }

            // 最高水温
            var maxTemperatureLiveDataText = ""
            maxTemperatureLiveData.getValue()?.let { maxTemperatureLiveDataText = it }

            // 最低水温
            var minTemperatureLiveDataText = ""
            minTemperatureLiveData.getValue()?.let { minTemperatureLiveDataText = it }

            // End time is startTime plus endTime, the time of the last rpm reading; the km/h
            // fields divide the internal speeds by 0.28.
            CodeRecordDBM.saveTripLRecord(
                TripL(
                    startTime,
                    startTime + endTime,
                    distanceValue,
                    pidText,
                    averageSpeedLiveDataText,
                    overSpeedCount.toString(),
                    true,
                    breakCount.toString(),
                    maxTemperatureLiveDataText,
                    formatMax,
                    minTemperatureLiveDataText,
                    ldelTime,
                    currentTime,
                    distanceKm = distance / 1000f,
                    maxSpeedKmH = maxSpeed / 0.28f,
                    averageSpeedKmH = averageSpeed / 0.28f
                ), saveName
            )
        }
    }

    fun endJourney(isSave: Boolean, saveName: String? = null) {
        dismissEndScheduleAnalysisDialog()
        // Sending is cancelled before the optional save.
        globalCancelSending()
        if (isSave) {
            savaJourneyRecord(saveName)
        }
        // Cleared after saving because savaJourneyRecord checks it; with isSave false the trip is
        // dropped.
        isStartJourney = false
        // Posts false so the screen returns to its not-started state.
        startEndClickLiveData.postValue(isStartJourney)
    }

}
