/*
 * Lets the user view and edit the alarm settings: the on/off switch, the rev limit, the speed
 * limit, the water temperature and the fatigue driving time. initData asks the view model to load
 * the stored values, and the observers write each LiveData value into its text view. Speed and
 * temperature are kept in metric and converted to the display unit through DisplayUnitHelper when
 * shown, then converted back when saved. Each row opens an edit dialog held in the single
 * showEditDialog field, and each interaction sets RESULT_OK for the caller.
 */
package com.telmeno.telmeno.ui.setting.activity

import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import androidx.lifecycle.Observer
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.unit.DisplayUnitHelper
import com.telmeno.telmeno.databinding.ActivityAlarmSettingBinding
import com.telmeno.telmeno.ui.dialog.EditDialog
import com.telmeno.telmeno.ui.setting.viewmodel.AlarmSettingViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.onClick

class AlarmSettingActivity : BaseMvvmActivity<ActivityAlarmSettingBinding, AlarmSettingViewModel>() {
    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun useOrientation(): Int {
        // Reads the orientation from the "ORIENTATION" intent extra, or uses 1 when the extra is
        // absent.
        return intent.getIntExtra("ORIENTATION", 1) // 默认竖屏
    }

    /**
     * Holds the edit dialog that is open; each show method dismisses the old one before building a
     * new one, so at most one is tracked.
     */
    private var showEditDialog: BaseDialog? = null

    /**
     * True only while the observer copies a stored value into the switch, so the change listener
     * can tell that write from a user toggle.
     */
    private var updatingAlarmSwitch = false

    override fun initData() {
        mViewModel.getData()
    }

    override fun initClick() {
        mBinding.setAlarm.setOnCheckedChangeListener { _, isChecked ->
            if (updatingAlarmSwitch) return@setOnCheckedChangeListener
            // Only a real user toggle gets here, and it is sent to the view model to be saved.
            mViewModel.setAlarmEnable(isChecked)
            setResult(Activity.RESULT_OK)
        }

        mBinding.alarmSettingRl.onClick {
            // RESULT_OK is set as soon as the dialog opens, so the caller gets it even if the user
            // cancels.
            showSettingAlarmRevDialog()
            setResult(Activity.RESULT_OK)
        }

        mBinding.setSpeed.onClick {
            showSettingAlarmRespeedDialog()
            setResult(Activity.RESULT_OK)
        }

        mBinding.setWater.onClick {
            showAlarmWaterTemperature()
            setResult(Activity.RESULT_OK)
        }

        mBinding.setFatigue.onClick {
            showAlarmTiredDriving()
            setResult(Activity.RESULT_OK)
        }
    }

    override fun initObservers() {
        mViewModel.alarmEnableLiveData.observe(this, Observer {
            // Setting isChecked here fires the listener from initClick when the state changes.
            // The flag makes that listener ignore changes that come from stored data.
            updatingAlarmSwitch = true
            mBinding.setAlarm.isChecked = it
            updatingAlarmSwitch = false
        })

        mViewModel.maxSpeedLiveData.observe(this, Observer {
            // The stored metric speed is converted to the display unit, formatted as an integer,
            // and the unit label from DisplayUnitHelper is added.
            mBinding.tvSpeed.text = DisplayUnitHelper.formatInteger(DisplayUnitHelper.speedFromMetric(it)) + DisplayUnitHelper.speedUnit(this)
        })

        mViewModel.waterTemperaTureLiveData.observe(this, Observer {
            // Works like the speed row but for temperature, so the text follows the same unit
            // setting as the dialog.
            mBinding.tvWater.text = DisplayUnitHelper.formatInteger(DisplayUnitHelper.temperatureFromMetric(it)) + DisplayUnitHelper.temperatureUnit(this)
        })

        mViewModel.tiredDrivingLiveData.observe(this, Observer {
            mBinding.tvFatigue.text = "${it}h"
        })

        mViewModel.revLiveData.observe(this, Observer {
            // The rev value is cut to an integer before the unit is added, so 3500.7 shows as
            // "3500" followed by the rpm unit.
            mBinding.tvcon.text = "${it.toInt()}${getString(R.string.home_rpm_unit)}"
        })

    }

    /**
     * 显示疲劳驾驶阈值设置
     */
    fun showAlarmTiredDriving() {
        // Closes any dialog still showing before a new one takes its place in the field.
        showEditDialog?.dismiss()
        showEditDialog = null
        showEditDialog = EditDialog.Builder(this)
            .customConfig {
                // Decimal input is allowed here alone, so fractional hours such as 1.5 can be
                // entered, limited to 5 characters.
                it.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                it.filters = arrayOf(InputFilter.LengthFilter(5))
            }
            .setTitle(getString(R.string.please_enter))
            .setCancel(getString(R.string.cancel))
            .setHintVisibility(false)
            .setEditHintText(getString(R.string.custom_time))
            .setEditText(mViewModel.alarmTiredDriving.toString())
            .setonCancelListener {
                it?.dismiss()
            }
            .setonConfirmListener { s, d ->
                val f = s?.toFloatOrNull()
                // toFloatOrNull gives null for text that is not a number, such as ".", and zero or
                // negative values fail the check; the dialog stays open and a toast asks again.
                if (f != null && f > 0) {
                    mViewModel.setAlarmTiredDriving(f)
                    d?.dismiss()
                } else {
                    showToast(R.string.custom_time)
                }
            }
            .show()
    }

    /**
     * 显示水温报警设置
     */
    fun showAlarmWaterTemperature() {
        showEditDialog?.dismiss()
        showEditDialog = null
        showEditDialog = EditDialog.Builder(this)
            .customConfig {
                it.inputType = InputType.TYPE_CLASS_NUMBER
                it.filters = arrayOf(InputFilter.LengthFilter(7))
            }
            .setTitle(getString(R.string.please_enter))
            .setCancel(getString(R.string.cancel))
            .setHintVisibility(false)
            .setEditText(DisplayUnitHelper.formatInteger(DisplayUnitHelper.temperatureFromMetric(mViewModel.alarmWaterTemperature)))
            .setEditHintText(getString(R.string.input_custom_water_temperature))
            .setonCancelListener {
                it?.dismiss()
            }
            .setonConfirmListener { s, d ->
                if (s != null && s.isNotEmpty()) {
                    // The typed value is in the display unit and is converted back to metric, so
                    // the view model always stores metric.
                    val f = DisplayUnitHelper.temperatureToMetric(s.toFloat())
                    mViewModel.setAlarmWaterTemperature(f)
                    d?.dismiss()
                } else {
                    // Empty input leaves the dialog open and shows a toast.
                    showToast(R.string.input_custom_water_temperature)
                }
            }
            .show()
    }

    /**
     * 显示限速阈值设置
     */
    fun showSettingAlarmRespeedDialog() {
        showEditDialog?.dismiss()
        showEditDialog = null
        showEditDialog = EditDialog.Builder(this)
            .customConfig {
                it.inputType = InputType.TYPE_CLASS_NUMBER
                it.filters = arrayOf(InputFilter.LengthFilter(7))
            }
            .setTitle(getString(R.string.please_enter))
            .setCancel(getString(R.string.cancel))
            .setEditHintText(getString(R.string.input_custom_speed))
            .setHintVisibility(false)
            .setEditText(DisplayUnitHelper.formatInteger(DisplayUnitHelper.speedFromMetric(mViewModel.alarmMaxSpeed)))
            .setonCancelListener {
                it?.dismiss()
            }
            .setonConfirmListener { s, d ->
                if (s != null && s.isNotEmpty()) {
                    // The typed speed is converted from the display unit back to metric before it
                    // is saved, like the temperature dialog.
                    val f = DisplayUnitHelper.speedToMetric(s.toFloat())
                    mViewModel.setAlarmMaxSpeed(f)
                    d?.dismiss()
                } else {
                    showToast(R.string.input_custom_speed)
                }
            }
            .show()
    }

    /**
     * 显示限转速阈值设置
     */
    fun showSettingAlarmRevDialog() {
        showEditDialog?.dismiss()
        showEditDialog = null
        showEditDialog = EditDialog.Builder(this)
            .customConfig {
                it.inputType = InputType.TYPE_CLASS_NUMBER
                it.filters = arrayOf(InputFilter.LengthFilter(7))
            }
            .setTitle(getString(R.string.please_enter))
            .setCancel(getString(R.string.cancel))
            .setEditHintText(getString(R.string.input_custom_rev))
            .setHintVisibility(false)
            .setEditText(mViewModel.alarmRev.toInt().toString())
            .setonCancelListener {
                it?.dismiss()
            }
            .setonConfirmListener { s, d ->
                if (s != null && s.isNotEmpty()) {
                    // Revs have no unit conversion, so the typed number is saved as it is.
                    mViewModel.setAlarmRev(s.toFloat())
                    d?.dismiss()
                } else {
                    showToast(R.string.input_custom_rev)
                }
            }
            .show()
    }
}
