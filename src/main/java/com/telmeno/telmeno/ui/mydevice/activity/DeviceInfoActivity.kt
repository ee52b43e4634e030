/*
 * Shows a Bluetooth device's name, connection state, SN and version, and lets the user activate
 * the device when its status reads unactivated. The device comes from an intent extra, or from
 * DevicesManager's runtime device when the extra is absent. It is then patched with runtime SN and
 * version data before any row is rendered. Two collectors on DeviceActiveViewModel flows drive the
 * loading indicator, error toasts and the activation row, and a successful activation triggers
 * another status query. The view model is registered as a lifecycle observer before base
 * initialisation and removed in onDestroy.
 */
package com.telmeno.telmeno.ui.mydevice.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.databinding.ActivityDeviceInfoBinding
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.telmeno.model.devices.DeviceActiveStatusResponse
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.mydevice.viewmodel.DeviceActiveViewModel
import com.telmeno.telmeno.ui.mydevice.viewmodel.MyDeviceViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.http.response.UiResult
import kotlinx.coroutines.launch
import unnamed.LogTextFormatter

class DeviceInfoActivity : BaseMvvmActivity<ActivityDeviceInfoBinding, MyDeviceViewModel>() {
    /**
     * Mutated in place by mergeRuntimeDeviceInfo, so every later read of sn or versions sees the
     * merged values.
     */
    private var mBluetoothDevices: BluetoothDevices? = null
    private val activeViewModel: DeviceActiveViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initViewModel() {
        // Added before super.initViewModel so the view model receives lifecycle events from the
        // start.
        lifecycle.addObserver(activeViewModel)
        super.initViewModel()
    }

    override fun initClick() {
        mBinding.activeButton.onClick {
            // A missing or blank SN makes the button do nothing; activation is sent only after the
            // user confirms the dialog.
            val sn = mBluetoothDevices?.sn.orEmpty()
            if (sn.isBlank()) return@onClick
            MessageDialog.Builder(this)
                .setMessage(R.string.device_not_activated_tips)
                .setonConfirmListener { dialog ->
                    dialog?.dismiss()
                    activeViewModel.activeDevice(sn)
                }.show()
        }
    }

    override fun initData() {
        // On API 33 and later the extra is read through ConnIntentExtras; older versions read
        // "device_menu_intent_key", the key toDeviceInfoPage writes.
        mBluetoothDevices = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ConnIntentExtras.getBluetoothDeviceExtra(intent) as BluetoothDevices?
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("device_menu_intent_key")
        }
        // Must run before the setText calls so the rows show merged SN and version values.
        mergeRuntimeDeviceInfo()
        mBinding.deviceStatusGroup.setText(if (mViewModel.isCurrentDevice(mBluetoothDevices)) {
            getString(R.string.yes_connct)
        } else {
            getString(R.string.no_connct)
        })
        mBinding.deviceNameGroup.setText(mBluetoothDevices?.devicesName.orEmpty())
        mBinding.deviceSnGroup.setText(mBluetoothDevices?.sn.orEmpty())

        mBinding.binNumberGroup.setText(mBluetoothDevices?.let { device ->
            when {
                // Firmware version wins; hardware version is used when firmware is null or empty,
                // e.g. firmwareVer "" and hardwareVer "1.2" shows "v" joined with "1.2". A null
                // device yields empty text.
                !device.firmwareVer.isNullOrEmpty() -> LogTextFormatter.concat("v", device.firmwareVer)
                else -> LogTextFormatter.concat("v", device.hardwareVer)
            }
        }.orEmpty())
        // Runs after the merge because the query depends on the merged SN.
        queryActiveStatus()

    }

    override fun initObservers() {
        lifecycleScope.launch {
            // Collected for the activity's lifetime; Idle leaves the UI unchanged.
            activeViewModel.activeStatusResult.collect { result ->
                when (result) {
                    is UiResult.Loading -> showLoading()
                    is UiResult.Success<DeviceActiveStatusResponse?> -> {
                        dismissLoading()
                        // Null response data passes null, which renderActiveStatus treats as not
                        // unactivated.
                        renderActiveStatus(result.data?.activeStatus)
                    }

                    is UiResult.Error -> {
                        dismissLoading()
                        // Null or blank messages show no toast.
                        result.msg?.takeIf { it.isNotBlank() }?.let { showToast(it) }
                    }

                    is UiResult.Idle -> {}
                }
            }
        }
        lifecycleScope.launch {
            activeViewModel.activeDeviceResult.collect { result ->
                if (result is UiResult.Loading) {
                    showLoading()
                }
                if (result is UiResult.Error) {
                    val errorCode = result.code
                    val errorMessage = result.msg
                    dismissLoading()
                    if (!errorMessage.isNullOrEmpty()) {
                        showToast(errorMessage)
                    }

                }
                if (result is UiResult.Success<Boolean?>) {
                    dismissLoading()
                    // Shows activated immediately, then re-queries; queryActiveStatus may skip the
                    // call if any of its guards fail.
                    renderActiveStatus(ACTIVE_STATUS_ACTIVATED)
                    queryActiveStatus()
                }

            }
        }
    }

    // Fills missing device details from the runtime device and the current connection
    private fun mergeRuntimeDeviceInfo() {
        // Used as the whole device when no extra was passed.
        val runtimeDevice = DevicesManager.getBluetoothDevices()
        if (mBluetoothDevices == null) {
            mBluetoothDevices = runtimeDevice
        }
        // Only fields still blank are copied, and only for a matching MAC; when both sides are
        // null the safe calls make this a no-op.
        if (mBluetoothDevices?.mac == runtimeDevice?.mac) {
            if (mBluetoothDevices?.sn.isNullOrBlank()) {
                mBluetoothDevices?.sn = runtimeDevice?.sn
            }
            if (mBluetoothDevices?.firmwareVer.isNullOrBlank()) {
                mBluetoothDevices?.firmwareVer = runtimeDevice?.firmwareVer
            }
            if (mBluetoothDevices?.hardwareVer.isNullOrBlank()) {
                mBluetoothDevices?.hardwareVer = runtimeDevice?.hardwareVer
            }
        }
        // Second source for the connected device; blank getter results are stored as null rather
        // than an empty string.
        if (mViewModel.isCurrentDevice(mBluetoothDevices)) {
            if (mBluetoothDevices?.sn.isNullOrBlank()) {
                mBluetoothDevices?.sn = DevicesManager.getSn().takeIf { it.isNotBlank() }
            }
            if (mBluetoothDevices?.firmwareVer.isNullOrBlank()) {
                mBluetoothDevices?.firmwareVer = DevicesManager.getFirmwareVersion()
                    .takeIf { it.isNotBlank() }
            }
        }
    }

    /**
     * Each guard returns silently, so a query is sent only with an SN, for the current device,
     * when the name passes the premium multi-vehicle check and the user is logged in.
     */
    private fun queryActiveStatus() {
        val sn = mBluetoothDevices?.sn.orEmpty()
        if (sn.isBlank()) return
        if (!mViewModel.isCurrentDevice(mBluetoothDevices)) return
        val deviceName = mBluetoothDevices?.devicesName.orEmpty()
        if (!CommonManager.isPremiumMultiVehicleProject(deviceName)) return
        if (!AppInfoManager.isLogin()) return
        activeViewModel.getDeviceActiveStatus(sn, true)
    }

    private fun renderActiveStatus(activeStatus: Int?) {
        // Only exactly 0 counts as unactivated; any other value, including null, hides the button
        // and shows the success text.
        val unactivated = activeStatus == ACTIVE_STATUS_UNACTIVATED
        mBinding.activeButton.isVisible = unactivated
        mBinding.activeStatusText.isVisible = !unactivated
        mBinding.activeStatusText.setText(
            if (unactivated) R.string.device_not_activated else R.string.successful_activation
        )
    }

    companion object {
        private const val ACTIVE_STATUS_UNACTIVATED = 0
        private const val ACTIVE_STATUS_ACTIVATED = 2

        /**
         * With a null device no extra is put, and the page falls back to the runtime device.
         */
        fun toDeviceInfoPage(context: Context, mBluetoothDevices: BluetoothDevices?) {
            val intent = Intent(context, DeviceInfoActivity::class.java).apply {
                mBluetoothDevices?.let {
                    putExtra("device_menu_intent_key", it)
                }
            }
            context.startActivity(intent)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(activeViewModel)
    }
}
