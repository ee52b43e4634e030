/*
 * Keeps the alarm on/off flag and four alarm thresholds (max speed, rev, water temperature, tired
 * driving), loading them once from AppInfoManager when the view model is created. Each setter can
 * write the value to its field and to AppInfoManager, then publishes it through that setting's
 * LiveData. getData replays the stored fields to observers without saving them again. Because the
 * setters assign LiveData.value directly, they must be called on the main thread.
 */
package com.telmeno.telmeno.ui.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.baselibrary.base.activity.BaseViewModel

/**
 * 报警信息相关设置
 */
class AlarmSettingViewModel : BaseViewModel() {
    /**
     * These stay empty until a setter or getData runs, so observers get nothing before that.
     */
    val alarmEnableLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val maxSpeedLiveData: MutableLiveData<Float> by lazy { MutableLiveData<Float>() }
    val revLiveData: MutableLiveData<Float> by lazy { MutableLiveData<Float>() }
    val waterTemperaTureLiveData: MutableLiveData<Float> by lazy { MutableLiveData<Float>() }
    val tiredDrivingLiveData: MutableLiveData<Float> by lazy { MutableLiveData<Float>() }
    /**
     * Changed only by setAlarmEnable with isSave true; getData replays this value.
     */
    private var enableAlarm = false // 报警开关

    /**
     * Public and writable, so direct assignment bypasses both storage and observers.
     */
    var alarmMaxSpeed = 0f // 最大速度

    var alarmRev = 0f // 转速

    var alarmWaterTemperature = 0f // 水温

    var alarmTiredDriving = 0f // 疲劳驾驶

    /**
     * Values are read once here; later changes made to AppInfoManager elsewhere are not picked up
     * by this instance.
     */
    init {
        enableAlarm = AppInfoManager.getEnableAlarm()
        alarmRev = AppInfoManager.getRevAlarm()
        alarmMaxSpeed = AppInfoManager.getAlarmMaxSpeed()
        alarmWaterTemperature = AppInfoManager.getAlarmWaterTemperature()
        alarmTiredDriving = AppInfoManager.getAlarmTiredDriving()
    }

    /**
     * 设置报警开关，[alarmEnable]是否打开报警，[isSave]是否保存到本地，[isSend]是否通知观察者，默认都为true
     */
    fun setAlarmEnable(alarmEnable: Boolean, isSave: Boolean = true, isSend: Boolean = true) {
        // With isSave false and isSend true, observers see the new value while the field and
        // stored value keep the old one, so a later getData sends the old one again.
        if (isSave) {
            enableAlarm = alarmEnable
            AppInfoManager.putEnableAlarm(alarmEnable)
        }
        if (isSend) {
            alarmEnableLiveData.value = alarmEnable
        }
    }

    /**
     * 设置报警速度，[alarmMaxSpeed]报警速度，[isSave]是否保存到本地，默认为true
     */
    fun setAlarmMaxSpeed(alarmMaxSpeed: Float, isSave: Boolean = true) {
        if (isSave) {
            this.alarmMaxSpeed = alarmMaxSpeed
            AppInfoManager.putAlarmMaxSpeed(alarmMaxSpeed)
        }
        // Observers are notified on every call, whether or not the value was saved; unlike
        // setAlarmEnable there is no switch to suppress this.
        maxSpeedLiveData.value = alarmMaxSpeed
    }

    /**
     * 设置报警的转速信息，[alarmRev]报警的转速信息，[isSave]是否保存到本地，默认为true
     */
    fun setAlarmRev(alarmRev: Float, isSave: Boolean = true) {
        if (isSave) {
            this.alarmRev = alarmRev
            AppInfoManager.putRevAlarm(alarmRev)
        }
        revLiveData.value = alarmRev
    }

    /**
     * 设置报警的水温信息，[alarmWaterTemperature]报警的水温信息，[isSave]是否保存到本地，默认为true
     */
    fun setAlarmWaterTemperature(alarmWaterTemperature: Float, isSave: Boolean = true) {
        if (isSave) {
            this.alarmWaterTemperature = alarmWaterTemperature
            AppInfoManager.putAlarmWaterTemperature(alarmWaterTemperature)
        }
        waterTemperaTureLiveData.value = alarmWaterTemperature
    }

    /**
     * 设置疲劳驾驶的信息，[alarmTiredDriving]报警的疲劳驾驶信息，[isSave]是否保存到本地，默认为true
     */
    fun setAlarmTiredDriving(alarmTiredDriving: Float, isSave: Boolean = true) {
        if (isSave) {
            this.alarmTiredDriving = alarmTiredDriving
            AppInfoManager.putAlarmTiredDriving(alarmTiredDriving)
        }
        tiredDrivingLiveData.value = alarmTiredDriving
    }

    /**
     * 把当前的报警设置重新发送给观察者，不保存到本地
     */
    fun getData() {
        // isSave false avoids rewriting unchanged values to storage; isSend keeps its default of
        // true, so every LiveData receives a value.
        setAlarmEnable(enableAlarm, isSave = false)
        setAlarmMaxSpeed(alarmMaxSpeed, isSave = false)
        setAlarmRev(alarmRev, isSave = false)
        setAlarmWaterTemperature(alarmWaterTemperature, isSave = false)
        setAlarmTiredDriving(alarmTiredDriving, isSave = false)
    }
}
