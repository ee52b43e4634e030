/*
 * Shows details of the device connected over USB OTG and lets the user activate it. initData reads
 * an optional BluetoothDevices extra and checks it against OtgSessionManager. It then either shows
 * a disconnected page or fills in the name, SN and status fields, starts the firmware-version load
 * and queries activation status. initObservers collects three view-model flows while the activity
 * is STARTED, switching the loading state and redrawing the activation views. activeViewModel
 * observes the activity lifecycle from initViewModel until onDestroy.
 */
package com.telmeno.telmeno.ui.otg.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.otg.OtgDeviceRecord
import com.telmeno.telmeno.common.otg.OtgFileRepository
import com.telmeno.telmeno.common.otg.OtgSessionManager
import com.telmeno.telmeno.databinding.ActivityOtgDeviceInfoBinding
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.mydevice.viewmodel.DeviceActiveViewModel
import com.telmeno.telmeno.ui.mydevice.viewmodel.MyDeviceViewModel
import com.telmeno.telmeno.ui.otg.viewmodel.OtgDeviceInfoViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.http.response.UiResult
import kotlinx.coroutines.launch

class OtgDeviceInfoActivity : BaseMvvmActivity<ActivityOtgDeviceInfoBinding, MyDeviceViewModel>() {

    /**
     * Attached to contentLayout in initView; initData switches it between the disconnect page and
     * the success page.
     */
    private val loadPage by loadSirDelegate()
    /**
     * Stays null when the activity is started without the extra; the OTG session info then
     * supplies the displayed fields.
     */
    private var device: BluetoothDevices? = null
    internal val activeViewModel: DeviceActiveViewModel by viewModels()
    internal val otgDeviceInfoViewModel: OtgDeviceInfoViewModel by viewModels()

    companion object {
        // The extra is added only for a non-null device, so a null device opens the page driven by
        // the current OTG session alone.
        fun toPage(context: Context, device: BluetoothDevices?) {
            val intent = Intent(context, OtgDeviceInfoActivity::class.java)
            device?.let {
                intent.putExtra("device_menu_intent_key", it)
            }
            context.startActivity(intent)
        }
        //0：未激活，2：已激活
        private const val ACTIVE_STATUS_UNACTIVATED = 0
        // Only the unactivated value changes the UI; any other status, including null, is drawn as
        // activated.
        private const val ACTIVE_STATUS_ACTIVATED = 2

    }

    override fun initClick() {
        // With no current OTG device info the click does nothing and no dialog opens; a missing SN
        // is sent as an empty string.
        mBinding.btnActive.onClick {
            val otgDeviceInfo = OtgSessionManager.currentDeviceInfo
            if (otgDeviceInfo == null) {
                return@onClick
            }
            MessageDialog.Builder(this)
                .setMessage(R.string.device_not_activated_tips)
                .setonConfirmListener(
                    onConfirm = { dialog ->
                        dialog.dismiss()
                        activeViewModel.activeDevice(
                            sn = otgDeviceInfo.deviceSn.orEmpty(),
                            registerCode = OtgFileRepository().registerCodeBase64(otgDeviceInfo)
                        )
                    }
                )
                .show()
        }

    }

    internal fun queryActiveStatus() {
        // The SN comes from the intent device first, then the OTG session; a null or blank SN
        // skips the query, leaving the status views as they are.
        val deviceSn = device?.sn ?: OtgSessionManager.currentDeviceInfo?.deviceSn
        if (!deviceSn.isNullOrBlank()) {
            activeViewModel.getDeviceActiveStatus(deviceSn)
        }
    }

    internal fun renderActiveStatus(activeStatus: Int?) {
        // For status 0 the button shows and the status text hides; for status 2 the button hides
        // and the text reads successful activation.
        val isUnactivated = activeStatus == ACTIVE_STATUS_UNACTIVATED
        mBinding.btnActive.isVisible = isUnactivated
        mBinding.tvActiveStatus.isGone = isUnactivated
        mBinding.tvActiveStatus.setText(if (isUnactivated) R.string.device_not_activated else R.string.successful_activation)
    }

    override fun initData() {
        //蓝牙数据
        device =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ConnIntentExtras.getBluetoothDeviceExtra(intent) as BluetoothDevices?
            else
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("device_menu_intent_key")

        // The page is valid when the intent device is the current OTG device, or when there is no
        // intent device and the session is ready with info. A device that is passed but is not
        // current shows the disconnect page even if the session is ready.
        val otgDeviceReady = OtgSessionManager.isReady && OtgSessionManager.currentDeviceInfo != null
        val bluetoothDevice = device
        val hasValidDevice =
            (bluetoothDevice != null && OtgDeviceRecord.isCurrentOtgDevice(bluetoothDevice)) ||
                (bluetoothDevice == null && otgDeviceReady)
        if (!hasValidDevice) {
            loadPage.showDeviceDisconnect()
            return
        }

        loadPage.showSuccess()
        val otgDeviceInfo = OtgSessionManager.currentDeviceInfo
        mBinding.igDeviceStatus.setText(getString(R.string.yes_connct))
        // Both name and SN prefer the intent device and fall back to the session info, or an empty
        // string when neither has a value.
        mBinding.igDeviceName.setText(device?.devicesName ?: otgDeviceInfo?.deviceType.orEmpty())
        mBinding.igDeviceSN.setText(device?.sn ?: otgDeviceInfo?.deviceSn.orEmpty())
        otgDeviceInfoViewModel.loadFirmwareVersion(device)
        queryActiveStatus()

    }

    override fun initObservers() {
        lifecycleScope.launch {
            // Collection restarts on each STARTED and is cancelled on STOP; each flow has its own
            // launch, so one collector never blocks another.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A blank version clears the field; otherwise "v" is prefixed, so "1.2" shows
                    // as "v1.2".
                    otgDeviceInfoViewModel.firmwareVersion.collect { version ->
                        mBinding.igBinNumber.setText(if (version.isBlank()) "" else "v$version")
                    }
                }
                launch {
                    activeViewModel.activeStatusResult.collect { result ->
                        when (result) {
                            is UiResult.Loading -> showLoading()
                            is UiResult.Success -> {
                                dismissLoading()
                                // Null data gives renderActiveStatus(null), which is drawn as
                                // activated.
                                renderActiveStatus(result.data?.activeStatus)
                            }

                            is UiResult.Error -> {
                                dismissLoading()
                                val msg = result.msg
                                if (!msg.isNullOrBlank()) {
                                    showToast(msg)
                                }
                            }
                            is UiResult.Idle -> Unit
                        }
                    }
                }
                launch {
                    activeViewModel.activeDeviceResult.collect { result ->
                        if (result is UiResult.Loading) showLoading()
                        if (result is UiResult.Error) {
                            val msg = result.msg
                            val code = result.code
                            dismissLoading()
                            // A toast appears only for a non-empty message; the loading state is
                            // cleared either way.
                            if (msg != null && msg.isNotEmpty()) showToast(msg)
                        }
                        if (result is UiResult.Success) {
                            result.data.let { data ->
                                dismissLoading()
                                // The activated state is drawn at once, then the status is queried
                                // again; its result arrives through activeStatusResult and may
                                // overwrite this view.
                                renderActiveStatus(ACTIVE_STATUS_ACTIVATED)
                                queryActiveStatus()
                            }
                        }
                    }
                }
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        loadPage.registerAttachLayout(mBinding.contentLayout)
    }

    override fun initViewModel() {
        // Added before super.initViewModel runs and removed in onDestroy after super, so it is
        // registered for the whole lifetime of the activity.
        lifecycle.addObserver(activeViewModel)
        super.initViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(activeViewModel)
    }
}
