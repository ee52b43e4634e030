/*
 * Lets the user pick a device sleep time from preset radio buttons or a custom minute value, sends
 * it to the device and saves the choice once the device confirms it. A preset pick goes through
 * updateRadioButtons, which marks the checked button and returns its tag. A custom value goes
 * through the EditDialog built in showDialog. Both paths call setSleepTime, which shows loading
 * and calls sentCommand. The sleepTimeLiveData observer then saves sleepPos and the custom minutes
 * to AppInfoManager, so sleepPos and inputSleepTime must be set before the command is sent.
 */
package com.telmeno.telmeno.ui.mydevice.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.databinding.ActivitySleepTimeBinding
import com.telmeno.telmeno.ext.doIfDeviceReady
import com.telmeno.telmeno.ui.dialog.EditDialog
import com.telmeno.telmeno.ui.mydevice.viewmodel.MyDeviceViewModel
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.onClick

class SleepTimeActivity : BaseDeviceMvvmActivity<ActivitySleepTimeBinding, MyDeviceViewModel>() {

    companion object {
        fun toSleepTimePage(context: Context) {
            context.startActivity(Intent(context, SleepTimeActivity::class.java))
        }
    }

    /**
     * Lazy because getString needs the Activity's resources, which are not ready while fields are
     * initialised; the text is appended after each preset's minute count.
     */
    private val minAfterSleep by lazy { getString(R.string.minaftersleep) }
    /**
     * Index of the selected RadioGroup child, or 6 when a custom time was chosen; initData reads
     * it back from AppInfoManager.settingHardSleep.
     */
    private var sleepPos = 0
    /**
     * Custom minutes, prefilled into the dialog; starts at 10 until initData loads a saved custom
     * value.
     */
    private var inputSleepTime = 10
    private var showEditDialog: BaseDialog? = null

    /**
     * The loading indicator shown here is dismissed by the sleepTimeLiveData observer on both
     * success and failure.
     */
    private fun setSleepTime(setSleepTime: Int) {
        this.showLoading(getString(R.string.setting_please_wait))
        mViewModel.sentCommand(setSleepTime)
    }

    private fun showDialog() {
        // Any earlier dialog is dismissed first, so at most one edit dialog is open.
        showEditDialog?.let {
            it.dismiss()
            showEditDialog = null
        }
        showEditDialog = EditDialog.Builder(this)
            .setInputType(InputType.TYPE_CLASS_NUMBER)
            // Only accept input that still parses as an integer
            .setFilters(InputFilter { source, _, _, dest, _, _ ->
                try {
                    "$dest$source".toInt()
                    // Returning null keeps the typed text and returning "" drops it, e.g. dest
                    // "25" plus source "a" gives "25a", which fails toInt and is rejected. Digits
                    // past the Int range also fail toInt and are rejected.
                    null
                } catch (e: NumberFormatException) {
                    ""
                }
            })
            .setTitle(getString(R.string.please_enter))
            .setCancel(getString(R.string.cancel))
            .setHintVisibility(true, getString(R.string.custom_time_int))
            .setEditHintText(getString(R.string.custom_time))
            .setEditText(inputSleepTime.toString())
            .setonCancelListener { dialog -> dialog?.dismiss() }
            .setonConfirmListener { mInputString, dialog ->
                if (mInputString != null && mInputString.isNotEmpty()) {
                    val sleepTime = mInputString.toInt()
                    // Only 1 to 254 minutes are sent, e.g. 300 shows sleep_time_tip1 and sends
                    // nothing. The dialog is dismissed in both cases, but empty input leaves it
                    // open.
                    if (sleepTime in 1..254) {
                        inputSleepTime = sleepTime
                        // Clears the marker on every preset button; the returned 0 is ignored.
                        updateRadioButtons(false)
                        // Set before sending so the observer knows to persist inputSleepTime as
                        // the custom value.
                        sleepPos = 6
                        setSleepTime(inputSleepTime)
                    } else {
                        showToast(getString(R.string.sleep_time_tip1))
                    }
                    dialog?.dismiss()
                }
            }
            .show()

    }


    /**
     * With isSelected true, marks the checked RadioButton, records its child index in sleepPos and
     * returns its tag, e.g. radioButton4 returns 10. A null tag yields 5, and a non-RadioButton
     * child is skipped. With false, it only clears markers and returns 0.
     */
    private fun updateRadioButtons(isSelected: Boolean = true): Int {
        var current = 0
        for (i in 0 until mBinding.radioGroup.childCount) {
            if (mBinding.radioGroup.getChildAt(i) is RadioButton) {
                if (isSelected && (mBinding.radioGroup.getChildAt(i) as RadioButton).isChecked) {
                    (mBinding.radioGroup.getChildAt(i) as RadioButton).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(
                            this, R.drawable.ic_choice_selected
                        ), null
                    )
                    sleepPos = i
                    current = (mBinding.radioGroup.getChildAt(i) as RadioButton).tag as Int? ?: 5
                } else {
                    (mBinding.radioGroup.getChildAt(i) as RadioButton).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                }
            }
        }
        return current
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.radioButton1.text = "1$minAfterSleep"
        mBinding.radioButton2.text = "2$minAfterSleep"
        mBinding.radioButton3.text = "5$minAfterSleep"
        mBinding.radioButton4.text = "10$minAfterSleep"
        mBinding.radioButton5.text = "30$minAfterSleep"
        // These tags are the minute values that updateRadioButtons returns and setSleepTime sends.
        mBinding.radioButton1.tag = 1
        mBinding.radioButton2.tag = 2
        mBinding.radioButton3.tag = 5
        mBinding.radioButton4.tag = 10
        mBinding.radioButton5.tag = 30
        mBinding.radioButton6.tag = 0
        mBinding.customTimeLayout.tag = -1
    }

    override fun initData() {
        // Restores the last confirmed selection. Only the drawable marker is set here, not the
        // RadioButton's checked state.
        sleepPos = AppInfoManager.settingHardSleep
        if (sleepPos == 6) {
            inputSleepTime = AppInfoManager.userSelectSleepTime
            mBinding.customTimeText.text = "${inputSleepTime}$minAfterSleep"
            mBinding.customTimeText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(this, R.drawable.ic_choice_selected),
                null
            )
        } else {
            mBinding.customTimeText.text = ""
            mBinding.customTimeText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
            for (i in 0 until mBinding.radioGroup.childCount) {
                if (mBinding.radioGroup.getChildAt(i) is RadioButton) {
                    if (i == sleepPos) {
                        (mBinding.radioGroup.getChildAt(i) as RadioButton).setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(this, R.drawable.ic_choice_selected),
                            null
                        )
                    } else {
                        (mBinding.radioGroup.getChildAt(i) as RadioButton).setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )
                    }
                }
            }
        }
    }

    override fun initClick() {
        mBinding.customTimeLayout.onClick {
            doIfDeviceReady {  showDialog() }
        }
        // Fires for every check change; the tag of the newly checked button becomes the command
        // value.
        mBinding.radioGroup.setOnCheckedChangeListener { _, _ ->
            doIfDeviceReady { setSleepTime(updateRadioButtons()) }
        }
    }

    override fun initObservers() {
        mViewModel.sleepTimeLiveData.observe(this) {
            // On success the selection is persisted and the page closes; on failure the page stays
            // open so the user can retry.
            if (it) {
                if (sleepPos == 6) {
                    AppInfoManager.userSelectSleepTime = inputSleepTime
                }
                AppInfoManager.settingHardSleep = sleepPos
                showToast(getString(R.string.set_success))
                finish()
            } else {
                showToast(getString(R.string.set_failed))
            }
            dismissLoading()
        }
    }

}
