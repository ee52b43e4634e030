/*
 * Runs a timed acceleration test from live OBD readings of PIDs 0x12 and 0x11. sentCommand
 * requests both PIDs, replies arrive through onResponseCallback as command 307 and are parsed into
 * DataStreamBean, and updatePidValue posts each reading to LiveData. Each 0x12 reading also drives
 * startAccelerTest. That method arms the test at zero speed, starts timing at the first positive
 * speed, and finishes once speed passes 100 in metric terms. At the end the record is saved and
 * posted to accelerationLiveData.
 */
package com.telmeno.telmeno.ui.performance.viewmodel

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.TelmenoOBDParse
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.telmeno.telmeno.sendObdReadMultiplePidValue
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.alarm.AlarmHelper
import com.telmeno.telmeno.common.alarm.AlarmListener
import com.telmeno.telmeno.common.unit.DisplayUnitHelper
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.model.devices.DataStreamBean
import com.telmeno.telmeno.model.performance.PerformanceRecordBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getStringFromResource
import com.google.gson.reflect.TypeToken
import unnamed.LogTextFormatter
import java.util.concurrent.TimeUnit

/**
 * TITLE: 动力性能测试
 *
 */
class PerformanceTestViewModel : BaseDeviceViewModel() {

    /**
     * Null until a zero-speed reading arms the test. isStartTest checks only this field, so
     * creating it moves startAccelerTest from waiting into timing.
     */
    private var mPerformanceRecordBean: PerformanceRecordBean? = null

    //标记是否测试完毕
    private var isFinished: Boolean = false

    val tipLivData by lazy { MutableLiveData<String?>() }

    val timerLivData by lazy { MutableLiveData<String?>("00:00:00") }

    val curSpeedLiveData by lazy { MutableLiveData<Float>() }

    val curRevLiveData by lazy { MutableLiveData<Float>() }

    val accelerationLiveData by lazy { MutableLiveData<PerformanceRecordBean?>() }

    val showSaveConfirmDialog = MutableLiveData<Unit>()

    private var alarmHelper: AlarmHelper? = null

    /**
     * The stored helper is what startAccelerTest and onCleared use through safe calls, so their
     * alarm steps do nothing until this has been called.
     */
    fun createAlarmHelper(mActivity: AppCompatActivity, alarmListener: AlarmListener): AlarmHelper {
        alarmHelper = AlarmHelper(mActivity, alarmListener)
        return alarmHelper!!
    }

    /**
     * Converts milliseconds to hours, minutes, and seconds.
     *
     * @param milliseconds the time in milliseconds to convert
     * @return the time in the format 'hh:mm:ss'
     */
    private fun formatTime(milliseconds: Long): String {
        // Calculate hours, minutes, and seconds from milliseconds
        val hours = TimeUnit.MILLISECONDS.toHours(milliseconds)
        // The modulo keeps minutes and seconds within 0..59 while hours grow freely. For example,
        // 3,725,000 ms gives 1 h, 62 % 60 = 2 min and 3725 % 60 = 5 s, formatted as "01:02:05".
        val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60

        // Format to 'hh:mm:ss'
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * Only command 307 is handled, and null is returned for every command.
     */
    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        when (cmd) {
            307 -> {
                this.readMultiplePidValue(msg)
            }
        }
        return null
    }

    private fun readMultiplePidValue(data: String?) {
        val multiplePidValuesBean: DataStreamBean? = if (data != null) {
            gson(true).fromJson(data, object : TypeToken<DataStreamBean>() {}.type)
        } else {
            null
        }
        LogUtil.d(LogTextFormatter.format("readMultiplePidValue----", data))
        // A reply is accepted when its status is 0 or is one that TelmenoOBDParse.isNotSupport
        // reports. Status 9 is only logged. Any other status, null data or a null parse result is
        // dropped without action.
        if (multiplePidValuesBean != null && (multiplePidValuesBean.status == 0
            || TelmenoOBDParse.isNotSupport(
                TelmenoSDK.getTelmenoSdk(this),
                multiplePidValuesBean.status
            ))
        ) {
            if (multiplePidValuesBean.event == 0) {    //单条数据
                LogUtil.d(LogTextFormatter.format("readMultiplePidValue----单条数据--->", multiplePidValuesBean.toJson()))
                // Copies the outer pid onto the value object so the single reading carries its pid
                // as the batch entries do.
                multiplePidValuesBean.value?.pid = multiplePidValuesBean.pid
                updatePidValue(multiplePidValuesBean.pid, multiplePidValuesBean.value?.value)
            } else if (multiplePidValuesBean.event == 1) {     //多条数据
                LogUtil.d(LogTextFormatter.format("readMultiplePidValue----多条数据--->", multiplePidValuesBean.toJson()))

                // An empty batch hands cancelSendingAndWait a block that posts null to
                // accelerationLiveData, and skips all updates.
                if (multiplePidValuesBean.values?.isEmpty() == true){
                    cancelSendingAndWait { accelerationLiveData.postValue(null) }
                    return
                }

                //多条数据
                multiplePidValuesBean.values?.forEach {
                    updatePidValue(it.pid, it.value)
                }
            }
        } else if (multiplePidValuesBean?.status == 9) {
            LogUtil.d("取消了指令，数据流不做处理")
        }
    }

    private fun updatePidValue(pid: Int, value: String?) {
        // A null or empty value becomes -1f. Before arming, that reading counts as non-zero and
        // shows the reduce-speed tip. After arming, it is not greater than 0, so it never starts
        // the timer.
        val data = if (TextUtils.isEmpty(value)) -1f else value!!.toFloat()
        when (pid) {
            0x12 -> {
                curSpeedLiveData.postValue(data)
                startAccelerTest(data)
            }

            0x11 -> {
                curRevLiveData.postValue(data)
            }
        }
    }


    private var mStartTime = 0L

    /**
     * 开始加速测试
     */
    private fun startAccelerTest(curSpeed: Float) {
        // Not armed yet. Arming needs a reading of exactly 0f, and every other reading only posts
        // a tip asking to slow down.
        if (!isStartTest) {
            mStartTime = 0
            if (curSpeed != 0f) {
                tipLivData.postValue(getStringFromResource(R.string.pt_reduce_speed_0))
                return
            }
            // The unit standard is captured once at arming, so the record keeps the units that
            // were active when the test began.
            mPerformanceRecordBean = PerformanceRecordBean(unitStandard = SdkInfoKtx.unitStandard)
            alarmHelper?.startPerformanceNoticeAlarms()
            return
        } else {
            // mStartTime stays 0 until the first positive speed after arming, and this 0 value is
            // what keeps the timer and tips from updating.
            if (curSpeed > 0 && mStartTime == 0L) {
                mStartTime = System.currentTimeMillis()
            }

            if (mStartTime != 0L) {
                timerLivData.postValue(formatTime(System.currentTimeMillis() - mStartTime))
                tipLivData.postValue(getStringFromResource(R.string.pt_in_testing))

                mPerformanceRecordBean?.updateSpeedAndGetTime(curSpeed)

                // The threshold is 100 converted from metric into the display unit, and the
                // comparison is strict.
                val isTestEnd = curSpeed > DisplayUnitHelper.speedFromMetric(100f)
                if (isTestEnd) {    //测试结束了
                    alarmHelper?.startPerformanceNoticeAlarms(false)

                    isFinished = true
                    // Removing the listener and cancelling sending before saving stops later
                    // replies from re-entering this branch and saving again.
                    removeTelmenoListener()
                    // 取消指令
                    cancelSending()
                    saveRecord(true)
                }
            }
        }
    }


    /**
     * 是否开始测试
     */
    val isStartTest get() = mPerformanceRecordBean != null

    /**
     * Both PIDs are requested in one call, and only while a car is connected.
     */
    override fun sentCommand() {
        if (isConnectCar()) {
            TelmenoSDK.getTelmenoSdk(this).sendObdReadMultiplePidValue(
                1,
                arrayListOf(0x12, 0x11) // PID 列表
            )
        }
    }


    override fun onCleared() {
        super.onCleared()
        // Cancels pending OBD sending and stops alarms when the ViewModel is destroyed.
        globalCancelSending(TelmenoSDK.getTelmenoSdk(this))
        alarmHelper?.onStopAlarm()
    }

    /**
     * The record is written only when isSave is true and a record exists. The current record,
     * possibly null, is posted in either case, so observers are notified even when saving is
     * declined.
     */
    fun saveRecord(isSave: Boolean, saveName: String? = null) {
        if (isSave && mPerformanceRecordBean != null) {
            CodeRecordDBM.saveAccelerationCalculatorRecord(mPerformanceRecordBean!!, saveName)
        }
        accelerationLiveData.postValue(mPerformanceRecordBean)
    }
}
