/*
 * Shows a menu of actions for one saved device that arrives through the launching intent, and lets
 * the user delete that device. initData reads the device into mBluetoothDevices and picks up to
 * four entries from its name and whether it is an OTG record, then submits them to the adapter.
 * initClick routes each tapped entry by its string id to a device info, firmware, sleep time or
 * vehicle model page. The title bar's right icon asks for confirmation before deleting through the
 * view model. The result comes back through the delete observer, which disconnects and goes home
 * only when the deleted device is the current non-OTG one.
 */
package com.telmeno.telmeno.ui.mydevice.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.telmeno.disconnectDevice
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.otg.OtgDeviceRecord
import com.telmeno.telmeno.common.otg.OtgSessionManager
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.databinding.ActivityDeviceMenuBinding
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.telmeno.ext.doIfDeviceReady
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.ui.adapter.CommonItemAdapter
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.download.activity.VehicleModelListActivity
import com.telmeno.telmeno.ui.download.viewmodel.DownloadViewModel
import com.telmeno.telmeno.ui.mydevice.viewmodel.MyDeviceViewModel
import com.telmeno.telmeno.ui.otg.activity.OtgDeviceInfoActivity
import com.telmeno.telmeno.ui.otg.activity.OtgFirmwareUpgradeActivity
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarOtgVehicleModelActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceMenuActivity : BaseDeviceMvvmActivity<ActivityDeviceMenuBinding, MyDeviceViewModel>() {

    /**
     * A second view model, used here only to look up downloaded vehicle models in
     * handleVehicleUninstall.
     */
    private val mDownloadViewModel: DownloadViewModel by viewModels()

    private val mAdapter by lazy { CommonItemAdapter<Any>() }

    /**
     * Stays null when the intent carried no device; initData then submits no items, and the click
     * handlers guarded by let do nothing.
     */
    private var mBluetoothDevices: BluetoothDevices? = null
    override fun initView(savedInstanceState: Bundle?) {
        mBinding.menuList.adapter = mAdapter
        mAdapter.setItemStyle(CommonItemAdapter.ItemStyle.BLOCK_LAYOUT)
    }

    //车型卸载
    private fun handleVehicleUninstall() {
        // OTG devices go straight to their own management page; other devices need a non-empty
        // name, because the model lookup is keyed by name and serial.
        if (OtgDeviceRecord.isOtgDevice(mBluetoothDevices)) {
            SpecialCarOtgVehicleModelActivity.toManagementPage(this)
        } else {
            val deviceName = mBluetoothDevices?.devicesName
            if (deviceName.isNullOrEmpty()){
                showToast(getString(R.string.device_disconnect))
                return
            }
            lifecycleScope.launch {
                val language = SdkInfoKtx.getAppHttpLanguage()
                // Only whether at least one model record exists is checked; the record itself is
                // not passed on.
                val modelInfo = mDownloadViewModel.getDeviceNameVehicleModel(deviceName, null, language, mBluetoothDevices?.sn).firstOrNull()
                withContext(Dispatchers.Main){
                    // With no downloaded model a toast is shown and no page opens; otherwise the
                    // list page gets the name and serial, with "" in place of null.
                    if(null == modelInfo){
                        showToast(R.string.no_car_model_downloaded)
                        return@withContext
                    }
                    VehicleModelListActivity.toVehicleModelListPage(
                        this@DeviceMenuActivity,
                        mBluetoothDevices?.devicesName ?: "",
                        mBluetoothDevices?.sn ?: "")
                }
            }
        }
    }
    override fun initData() {
        // On API 33 and up the device is read through the ConnIntentExtras helper; older versions
        // read DEVICE_MENU_INTENT_KEY, the key toDeviceMenuPage writes.
        mBluetoothDevices = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ConnIntentExtras.getBluetoothDeviceExtra(intent) as BluetoothDevices?
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(DEVICE_MENU_INTENT_KEY)
        }
        mBluetoothDevices?.let { device ->
            mBinding.titleBar.setMiddleText(OtgDeviceRecord.title(device))
            val items = mutableListOf<SelectItemBean<Any>>()
            items.add(
                SelectItemBean(
                    getString(R.string.device_info),
                    ID_DEVICE_INFO,
                    iconRes = R.drawable.ic_device_information,
                )
            )
            // Example: a non-OTG device whose name contains "DM5970" counts as this series. It
            // gets no firmware entry, and gets a sleep entry only if its name equals
            // BTNAMEJUDGE_7610_PRO, which is also in the series.
            val isDm5900Series = isDm5900Series(device.devicesName)
            if (OtgDeviceRecord.isOtgDevice(device) || !isDm5900Series) {
                items.add(
                    SelectItemBean(
                        getString(R.string.upgrade_bin),
                        ID_FIRMWARE_UPGRADE,
                        iconRes = R.drawable.ic_device_firmware_upgrade,
                    )
                )
            }
            // OTG devices never get the sleep time entry, whatever their name.
            if (!OtgDeviceRecord.isOtgDevice(device) &&
                (!isDm5900Series || isSupportSleepFun(device.devicesName))
            ) {
                items.add(
                    SelectItemBean(
                        getString(R.string.sleep_time),
                        ID_SLEEP_TIME,
                        iconRes = R.drawable.ic_device_sleep,
                    )
                )
            }
            // The vehicle model entry depends only on this name check, not on OTG status.
            val isSupport = CommonManager.isSupportVehicleDiagnosis(device.devicesName)
            if (isSupport) {
                items.add(
                    SelectItemBean(
                        getString(R.string.car_model_select),
                        ID_VEHICLE_UNINSTALL,
                        iconRes = R.drawable.ic_device_vehicle,
                    )
                )
            }
            mAdapter.submitList(items)
            // The right icon opens the delete dialog set up in initClick, so the connected OTG
            // device cannot be deleted from here.
            if (OtgDeviceRecord.isCurrentOtgDevice(device)) {
                mBinding.titleBar.setRightIvIconVisibility(View.GONE)
            }
        }
    }

    /**
     * True on an exact match with one of four AppConfig names or when the name contains one of
     * three substrings. The substring tests let suffixed names such as "HK1008-X" match too.
     */
    private fun isDm5900Series(deviceName: String?): Boolean {
        return deviceName ==  AppConfig.BTNAMEJUDGE_DM5900 ||
                deviceName == AppConfig.BTNAMEJUDGE_DM5970 ||
                deviceName == AppConfig.BTNAMEJUDGE_HK1008 ||
                isFindName(deviceName,"DM5900") ||
                isFindName(deviceName,"DM5970") ||
                isFindName(deviceName,"HK1008") ||
                deviceName == AppConfig.BTNAMEJUDGE_7610_PRO
    }


    /**
     * Together with isDm5900Series, this leaves the 7610 PRO as the only series name that still
     * shows a sleep entry.
     */
    private fun isSupportSleepFun(deviceName: String?):Boolean {
        return deviceName == AppConfig.BTNAMEJUDGE_7610_PRO
    }

    override fun initObservers() {
        mViewModel.bluetoothDevicesDeleteLiveData.observe(this) {
            // A non-null value is the deleted device and null means the delete failed. The page
            // finishes after any successful delete, but disconnects the SDK and returns home first
            // only for the current non-OTG device.
            if (it != null) {
                if (mViewModel.isCurrentDevice(it) && !OtgDeviceRecord.isOtgDevice(it)) {
                    TelmenoSDK.getTelmenoSdk(this).disconnectDevice()
                    toHomePage()
                }
                finish()
            } else {
                val deleteFailedDeviceToast = getString(R.string.fail_to_delete)
                showToast(deleteFailedDeviceToast)
            }
        }
    }

    override fun initClick() {
        mAdapter.setOnItemClickListener { adapter, _, position ->
            when (adapter.items[position].id) {
                ID_DEVICE_INFO -> {
                    mBluetoothDevices?.let { device ->
                        if (OtgDeviceRecord.isOtgDevice(device)) {
                            OtgDeviceInfoActivity.toPage(this, device)
                        } else {
                            DeviceInfoActivity.toDeviceInfoPage(this, device)
                        }
                    }
                }
                ID_FIRMWARE_UPGRADE -> {
                    if (OtgDeviceRecord.isOtgDevice(mBluetoothDevices)) {
                        mBluetoothDevices?.let { device ->
                            OtgFirmwareUpgradeActivity.toPage(this, device)
                        }
                    } else {
                        // Non-OTG upgrades run only through the doIfDeviceReady gate, while OTG
                        // upgrades open without it.
                        doIfDeviceReady(mBluetoothDevices) {
                            mBluetoothDevices?.let {
                                FirmwareUpgradeActivity.toFirmwareUpgradePage(this, it)
                            }
                        }
                    }
                }
                ID_SLEEP_TIME -> {
                    doIfDeviceReady(mBluetoothDevices) {
                        // No device is passed, so the sleep time page works on whatever device is
                        // connected.
                        SleepTimeActivity.toSleepTimePage(this)
                    }
                }
                ID_VEHICLE_UNINSTALL -> {
                    handleVehicleUninstall()
                }
            }
        }
        mBinding.titleBar.setRightIvIconClick {
            MessageDialog.Builder(this).setTitle(getString(R.string.alert_tips))
                .setMessage(R.string.report_delete_confirm).setCancel(getString(R.string.cancel))
                .setonCancelListener { dialog -> dialog?.dismiss() }
                .setonConfirmListener { dialog ->
                    mBluetoothDevices?.let { devices ->
                        mViewModel.deleteDevice(devices)
                        // The dialog is dismissed only after deleteDevice is called; the outcome
                        // arrives later through bluetoothDevicesDeleteLiveData.
                        dialog?.dismiss()
                    }
                }.show()
        }
    }

    override fun isShowDisConnectDialog(): Boolean {
        // The disconnect dialog is suppressed while an OTG session has priority or while the shown
        // device is the current OTG device.
        if (OtgSessionManager.hasPriority() || OtgDeviceRecord.isCurrentOtgDevice(mBluetoothDevices)) {
            return false
        }
        return super.isShowDisConnectDialog()
    }

    override fun toHomePage(isSelectHome: Boolean) {
        // The argument is ignored; returning home from this page always passes true.
        super.toHomePage(true)
    }

    companion object {
        const val DEVICE_MENU_INTENT_KEY = "device_menu_intent_key"
        /**
         * Case-sensitive substring test; a null name never matches.
         */
        private fun isFindName(deviceName: String?, findName: String): Boolean {
            return deviceName != null && deviceName.contains(findName)
        }

        private const val ID_DEVICE_INFO = "device_info"
        private const val ID_FIRMWARE_UPGRADE = "firmware_upgrade"
        private const val ID_SLEEP_TIME = "sleep_time"
        private const val ID_VEHICLE_UNINSTALL = "vehicle_uninstall"

        /**
         * The extra is added only for a non-null device; without it the page opens with an empty
         * menu.
         */
        fun toDeviceMenuPage(context: Context, bluetoothDevices: BluetoothDevices?) {
            val intent = Intent(context, DeviceMenuActivity::class.java)
            bluetoothDevices?.let {
                intent.putExtra(DEVICE_MENU_INTENT_KEY, it)
            }
            context.startActivity(intent)
        }
    }
}
