/*
 * Builds the settings screen as a list of menu rows, each carrying a string id that the click
 * listener maps to a page, or to the restore-defaults dialog. The list is built once in initView,
 * and the firmware row is dropped when the connected device's name matches one of three model
 * families. Restoring defaults resets the connection flags and the alarm values. It then asks a
 * coordinator to reapply the system language and, once that calls back, restarts MainActivity in a
 * fresh task.
 */
package com.telmeno.telmeno.ui.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.language.LanguageSwitchCoordinator
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.databinding.ActivitySettingBinding
import com.telmeno.telmeno.ext.doIfDeviceReady
import com.telmeno.telmeno.model.LanguageEnum
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.ui.adapter.CommonItemAdapter
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.main.MainActivity
import com.telmeno.telmeno.ui.mydevice.activity.FirmwareUpgradeActivity
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.hjq.language.MultiLanguages

class SettingActivity : BaseDataBindActivity<ActivitySettingBinding>() {

    /**
     * Created on first access in initView; the same instance backs the list for the activity's
     * lifetime.
     */
    private val mAdapter: CommonItemAdapter<Any> by lazy {
        CommonItemAdapter()
    }

    /**
     * Holds the dialog returned by the most recent showRestoreDialog call.
     */
    private var mRevertDialog: BaseDialog? = null

    override fun initView(savedInstanceState: Bundle?) {
        // The second argument of each item is the id the click handler switches on. Labels are
        // localized strings, but the ids stay fixed.
        val data = mutableListOf<SelectItemBean<Any>>(
            SelectItemBean(getString(R.string.connect_device), "connect", iconRes = R.drawable.icon_set_connect),
            SelectItemBean(getString(R.string.multi_language), "language",  iconRes = R.drawable.icon_language_setting),
            SelectItemBean(getString(R.string.upgrade_bin), "firmware", iconRes = R.drawable.icon_firmware_upgrade_setting),
            SelectItemBean(getString(R.string.insurance_alarm_setting), "alarm", iconRes = R.drawable.icon_alarm_setting),
            SelectItemBean(getString(R.string.about_us), "about", iconRes = R.drawable.icon_set_about),
            SelectItemBean(getString(R.string.restore_default_settings), "restore", iconRes = R.drawable.icon_set_revert)

        )
        
        // 根据设备类型过滤菜单项
        val isDm5900Series = isDm5900Series(DevicesManager.getBluetoothDevices()?.devicesName)
        // When no device is known, the name is null, isDm5900Series returns false and the firmware
        // row stays in the list.
        if (isDm5900Series) {
            data.removeAll { it.id == "firmware" }
        }

        mBinding.settingList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        mAdapter.submitList(data)
        // Positions index into data, the same list passed to submitList after the removal, so each
        // position matches the row shown.
        mAdapter.setOnItemClickListener { _, _, position ->
            when (data[position].id) {
                "connect" -> toConnectDevicePage(this@SettingActivity)
                "language" -> toLanguageSettingPage(this@SettingActivity)
                "firmware" -> doIfDeviceReady {
                    // The page is opened only from inside doIfDeviceReady, which supplies the
                    // value passed here as it.
                    FirmwareUpgradeActivity.toFirmwareUpgradePage(this@SettingActivity, it)
                }
                "alarm" -> toAlarmSettingPage(this@SettingActivity)
                "display" -> toDisplaySettingPage(this@SettingActivity)
                "about" -> toAboutUsPage(this@SettingActivity)
                "restore" -> showRestoreDialog()
            }
        }
    }

    override fun initObservers() {

    }

    override fun initClick() {

    }

    override fun initData() {

    }
    
    /**
     * 检查是否为DM5900系列设备
     * @param deviceName 设备名称
     * @return true表示是DM5900系列（DM5900/DM5970/HK1008），false表示不是
     */
    private fun isDm5900Series(deviceName: String?): Boolean {
        // A name matches by exact comparison ignoring case, or by substring. For example,
        // "my-dm5970-x" matches through contains("DM5970"). A null name fails every check, because
        // each safe call yields null rather than true.
        return AppConfig.BTNAMEJUDGE_DM5900.equals(deviceName, ignoreCase = true) ||
               AppConfig.BTNAMEJUDGE_DM5970.equals(deviceName, ignoreCase = true) ||
               AppConfig.BTNAMEJUDGE_HK1008.equals(deviceName, ignoreCase = true) ||
               deviceName?.contains("DM5900", ignoreCase = true) == true ||
               deviceName?.contains("DM5970", ignoreCase = true) == true ||
               deviceName?.contains("HK1008", ignoreCase = true) == true
    }

    private fun toConnectDevicePage(context: Context) {
        context.startActivity(Intent(context, SpecialDeviceConnectActivity::class.java))
    }

    private fun toLanguageSettingPage(context: Context) {
        context.startActivity(Intent(context, LanguageSettingActivity::class.java))
    }

    /**
     * 保险报警设置
     * @param context 上下文
     * @return 无返回值
     */
    private fun toAlarmSettingPage(context: Context) {
        context.startActivity(Intent(context, AlarmSettingActivity::class.java))
    }

    private fun toDisplaySettingPage(context: Context) {
    }

    private fun toAboutUsPage(context: Context) {
        context.startActivity(Intent(context, AboutActivity::class.java))
    }

    private fun showRestoreDialog() {
        // Cancel only dismisses the dialog; confirm runs restoreDefaultSet first and then
        // dismisses.
        mRevertDialog = MessageDialog.Builder(this@SettingActivity)
            .setMessage(getString(R.string.tip_revert_default_settings))
            .setonCancelListener { dialog -> dialog?.dismiss() }
            .setonConfirmListener { dialog ->
                restoreDefaultSet()
                dialog?.dismiss()
            }
            .show()
    }

    /**
     * 恢复默认设置
     */
    private fun restoreDefaultSet() {
        //重置设备连接信息
        with(DevicesManager.getDevicesConnectInfo()) {
            //自动连接
            isAutoConn = 0
            //指定默认设备
            isDesignation = false
        }
        //重置掉保险报警值
        with(AppInfoManager) {
            // Each call is made without arguments, so the value written is decided inside
            // AppInfoManager.
            putAlarmMaxSpeed()
            putAlarmWaterTemperature()
            putAlarmTiredDriving()
            putEnableAlarm()
            putRevAlarm()
        }
        // Loading is shown here because the language switch finishes later, through the callback.
        showLoading()
        val mainIntent = Intent(this, MainActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK removes every activity in the task, so the app
            // restarts from MainActivity with the new locale applied to all screens.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Returns whether the switch actually began. LanguageEnum.system with the locale read from
        // MultiLanguages means the app follows the device language.
        val started = LanguageSwitchCoordinator.applyLanguageRuntime(
            application = application,
            localeContext = this,
            selectedLanguage = LanguageEnum.system,
            systemLocale = MultiLanguages.getSystemLanguage(applicationContext),
        ) { _ ->
            if (isFinishing || isDestroyed) {
                // The callback can arrive after this screen is closing or gone; returning early
                // avoids touching the dialog or starting MainActivity from a dead activity.
                return@applyLanguageRuntime
            }
            dismissLoading()
            startActivity(mainIntent)
            finish()
        }
        // When the switch did not start, the loading is cleared and a toast is shown. The
        // connection and alarm resets above remain applied.
        if (!started) {
            dismissLoading()
            showToast(R.string.operation_in_progress)
        }
    }
}
