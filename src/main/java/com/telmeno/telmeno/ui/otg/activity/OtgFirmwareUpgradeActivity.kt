/*
 * Shows the firmware version of the device passed in the intent and, when the view model supplies
 * download parameters, lets the user confirm and download a firmware package. The view model's
 * uiState drives render and is cached in currentState, so the upgrade button reads the parameters
 * last shown on screen. The activity is its own DownloadListener, so DownloadManager callbacks
 * update currentDownloadInfo, the blocking progress dialog and the network error dialog.
 * isDownloading is set on confirm and cleared by terminal callbacks or an OTG disconnect, which
 * pauses the task. onDestroy unhooks the listener from the task.
 */
package com.telmeno.telmeno.ui.otg.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.otg.OtgDeviceRecord
import com.telmeno.telmeno.common.otg.OtgSessionManager
import com.telmeno.telmeno.databinding.ActivityOtgFirmwareUpgradeBinding
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadException
import com.telmeno.telmeno.download.DownloadListener
import com.telmeno.telmeno.download.DownloadManager
import com.telmeno.telmeno.download.DownloadRuntimeParam
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.otg.viewmodel.OtgFirmwareUpgradeViewModel
import com.telmeno.telmeno.ui.otg.viewmodel.OtgFirmwareUpgradeViewModel.OtgFirmwareUiState
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.invisible
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OtgFirmwareUpgradeActivity :
    BaseMvvmActivity<ActivityOtgFirmwareUpgradeBinding, OtgFirmwareUpgradeViewModel>(),
    DownloadListener {

    companion object {
        /**
         * The device extra is added only when non-null; below API 33, initData reads it back under
         * this same key.
         */
        fun toPage(context: Context, device: BluetoothDevices?) {
            val intent = Intent(context, OtgFirmwareUpgradeActivity::class.java)
            device?.let { intent.putExtra("device_menu_intent_key", it) }
            context.startActivity(intent)
        }
    }

    /**
     * Most recent DownloadInfo from any callback; handleOtgDisconnected uses it to pause the task
     * and onDestroy uses it to detach the listener.
     */
    private var currentDownloadInfo: DownloadInfo? = null
    private var progressDialog: BaseDialog? = null
    private var networkErrorDialog: BaseDialog? = null
    private val loadPage: LoadSirDelegate by loadSirDelegate()
    private var device: BluetoothDevices? = null
    /**
     * True from the user's confirm until onComplete, a failure callback or an OTG disconnect;
     * handleOtgDisconnected does nothing while it is false.
     */
    private var isDownloading = false
    /**
     * Starts as a default OtgFirmwareUiState, so a tap before uiState first emits reads the
     * defaults.
     */
    private var currentState = OtgFirmwareUiState()

    override fun initData() {
        // On API 33 and above the extra goes through ConnIntentExtras and is cast; below that the
        // older getParcelableExtra is used. The device is null when the extra was never added.
        device =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ConnIntentExtras.getBluetoothDeviceExtra(intent) as BluetoothDevices?
            else
                intent.getParcelableExtra("device_menu_intent_key")
        mViewModel.load(device)
        observeOtgState()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // rlUpgrade is the region loadPage switches between loading, disconnected and content in
        // render.
        loadPage.registerAttachLayout(mBinding.rlUpgrade)
    }

    override fun initClick() {
        mBinding.btnUpgrade.onClick {
            // Read at tap time, so it matches the latest rendered state.
            val runtimeParam = currentState.downloadRuntimeParam
            if (runtimeParam == null) {
                showToast(R.string.no_version_toast)
                return@onClick
            }
            MessageDialog.Builder(this)
                .setTitle(getString(R.string.fault_clean_code_tip))
                .setMessage(R.string.otg_firmware_upgrade_confirm)
                .setCancel(getString(R.string.cancel))
                .setonCancelListener { it?.dismiss() }
                .setonConfirmListener {
                    it?.dismiss()
                    // Uses the parameters captured when the button was tapped, even if the state
                    // changed while the dialog was open.
                    startFirmwareDownload(runtimeParam)
                }
                .show()
        }
    }

    override fun initObservers() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    mViewModel.uiState.collect {
                        // Stored before render, so the click handler and the screen always agree.
                        currentState = it
                        render(it)
                    }
                }
                launch {
                    mViewModel.toastEvent.collect { showToast(it) }
                }
            }
        }
    }

    private fun observeOtgState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The emitted value is ignored; each emission only triggers a new check of whether
                // this activity's device is still the recorded OTG device.
                OtgSessionManager.state.collectLatest {
                    if (!OtgDeviceRecord.isCurrentOtgDevice(device)) {
                        handleOtgDisconnected()
                    }
                }
            }
        }
    }

    private fun handleOtgDisconnected() {
        if (!isDownloading) return
        isDownloading = false
        // The task is paused, not removed, and the reference dropped. The view model then reloads
        // so the screen reflects the device's current state.
        currentDownloadInfo?.let { DownloadManager.pauseDownload(it) }
        currentDownloadInfo = null
        progressDialog?.dismiss()
        progressDialog = null
        networkErrorDialog?.dismiss()
        networkErrorDialog = null
        mViewModel.load(device)
    }

    private fun render(state: OtgFirmwareUiState) {
        // Loading takes priority over disconnected, and both replace the content area.
        when {
            state.isLoading -> loadPage.showLoading()
            !state.isConnected -> loadPage.showDeviceDisconnect()
            else -> {
                loadPage.showSuccess()
                val version = state.currentVersion
                // For example "1.2.3" shows as "v1.2.3"; a null or blank version shows an empty
                // label.
                mBinding.tvFirmwareVersion.text = if (version.isNullOrBlank()) "" else "v$version"
                
                // The status label follows hasUpdate, but the update block and the button follow
                // only whether download parameters exist. If hasUpdate is true but the parameters
                // are null, the label reads current_version and no button appears.
                val updateAvailable = state.downloadRuntimeParam != null
                if (state.hasUpdate) {
                    mBinding.tvFirmwareVersionState.text = getString(R.string.current_version)
                } else {
                    mBinding.tvFirmwareVersionState.text = getString(R.string.already_latest_version)
                }
                
                if (updateAvailable) {
                    mBinding.tvNewFirmwareVersion.text = getString(R.string.new_version) + state.latestVersion
                    mBinding.tvUpdateContent.text = state.description
                    mBinding.llUpdateContent.visible()
                } else {
                    // The update block uses invisible() while the button below uses View.GONE.
                    mBinding.llUpdateContent.invisible()
                }
                mBinding.btnUpgrade.visibility = if (updateAvailable) View.VISIBLE else View.GONE
            }
        }
    }

    private fun startFirmwareDownload(runtimeParam: DownloadRuntimeParam) {
        // Set before the coroutine starts, so a disconnect during the lookup still clears the
        // flag, closes the dialog and reloads.
        isDownloading = true
        showProgressDialog()
        lifecycleScope.launch {
            // Candidates match on source vehicle, device name, model, lowercased language and
            // serial. The first one with the same download URL is taken.
            val existing = DownloadManager.findByParamsDownloadInfo(
                runtimeParam.sourceVehicle,
                runtimeParam.devicesName,
                runtimeParam.vehicleModel,
                runtimeParam.language.lowercase(),
                runtimeParam.deviceSn
            ).firstOrNull { it.downloadUrl == runtimeParam.url }

            // A finished download of the same file is restarted instead of adding a new task
            if (existing != null && existing.downloadStatus == DownloadStatus.COMPLETED) {
                DownloadManager.restartDownload(
                    existing,
                    listener = this@OtgFirmwareUpgradeActivity,
                    mLifecycle = lifecycle
                )
            } else {
                // No match, or a match in any status other than COMPLETED, adds a new task.
                DownloadManager.addDownloadTask(runtimeParam, this@OtgFirmwareUpgradeActivity, lifecycle)
            }
        }
    }

    private fun showProgressDialog() {
        progressDialog?.dismiss()
        // The maximum of 100 matches the range that updateProgress clamps to.
        progressDialog = MessageDialog.BuilderStyle(this, MessageDialog.DialogType.LOAD_PROGRESS_TYPE)
            .setMessage(R.string.otg_firmware_upgrade_in_progress)
            .setMaxProgressValue(100)
            .show()
        // The cancel button and divider are hidden and back or outside touches are blocked, so
        // only download callbacks, a disconnect or onDestroy close the dialog.
        progressDialog?.let { dialog ->
            dialog.contentView?.findViewById<View>(com.telmeno.telmeno.R.id.tv_dialog_message_cancel)?.visibility = View.GONE
            dialog.contentView?.findViewById<View>(com.telmeno.telmeno.R.id.v_dialog_message_line)?.visibility = View.GONE
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
        }
    }

    private fun updateProgress(progress: Int) {
        // Does nothing while no progress dialog exists, for example while the network error dialog
        // is shown.
        val contentView = progressDialog?.contentView ?: return
        // For example, a callback value of 57.9f arrives as 57 and shows "57/100"; 120 shows
        // "100/100".
        val normalizedProgress = progress.coerceIn(0, 100)
        contentView.findViewById<ProgressBar>(com.telmeno.telmeno.R.id.progress_bar)
            ?.progress = normalizedProgress
        contentView.findViewById<TextView>(com.telmeno.telmeno.R.id.tv_progress_value)
            ?.text = "$normalizedProgress/100"
    }

    private fun showNetworkErrorDialog() {
        networkErrorDialog?.dismiss()
        // Built with no cancel button, an empty confirm listener, and the confirm view hidden
        // below, so the user cannot close it. It closes when the network returns, on a terminal
        // callback, on disconnect, or in onDestroy.
        networkErrorDialog = MessageDialog.Builder(this)
            .setTitle(getString(R.string.fault_clean_code_tip))
            .setMessage(R.string.commonCueNetErrorToast)
            .setCancel(null)
            .setonConfirmListener {}
            .show()
        networkErrorDialog?.let { dialog ->
            dialog.contentView?.findViewById<View>(com.telmeno.telmeno.R.id.tv_dialog_message_confirm)?.visibility = View.GONE
            dialog.contentView?.findViewById<View>(com.telmeno.telmeno.R.id.v_dialog_message_line)?.visibility = View.GONE
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
        }
    }

    private fun dismissNetworkErrorDialog() {
        networkErrorDialog?.dismiss()
        networkErrorDialog = null
    }

    override fun onStartDownload(downloadInfo: DownloadInfo) {
        // Every callback refreshes currentDownloadInfo first, so a pause or detach always targets
        // the latest task record.
        currentDownloadInfo = downloadInfo
    }

    override fun onDownloadProgress(downloadInfo: DownloadInfo, progress: Float) {
        currentDownloadInfo = downloadInfo
        updateProgress(progress.toInt())
    }

    override fun onUncompressSuccess(downloadInfo: DownloadInfo) {
        currentDownloadInfo = downloadInfo
    }

    /**
     * This terminal success callback clears the flag and both dialogs. The result dialog appears
     * only while the activity is alive, and confirming it reloads the view model so the new
     * version is read.
     */
    override fun onComplete(downloadInfo: DownloadInfo) {
        currentDownloadInfo = downloadInfo
        isDownloading = false
        progressDialog?.dismiss()
        progressDialog = null
        dismissNetworkErrorDialog()
        if (!isFinishing && !isDestroyed) {
            MessageDialog.Builder(this)
                .setTitle(getString(R.string.fault_clean_code_tip))
                .setMessage(R.string.otg_firmware_upgrade_success)
                .setCancel(null)
                .setonConfirmListener {
                    it?.dismiss()
                    mViewModel.load(device)
                }
                .show()
        }
    }

    /**
     * This callback only fills the bar; flag and dialog cleanup happen in onComplete.
     */
    override fun onDownloadComplete(downloadInfo: DownloadInfo) {
        currentDownloadInfo = downloadInfo
        updateProgress(100)
    }

    /**
     * When the network returns, the error dialog gives way to a fresh progress dialog that resumes
     * at the task's stored progress.
     */
    override fun onDownloadNetworkAvailable(downloadInfo: DownloadInfo) {
        currentDownloadInfo = downloadInfo
        dismissNetworkErrorDialog()
        showProgressDialog()
        updateProgress(downloadInfo.progress.toInt())
    }

    /**
     * isDownloading stays true here, so an OTG disconnect while the error dialog is shown still
     * pauses the task.
     */
    override fun onDownloadNetwork(downloadInfo: DownloadInfo) {
        currentDownloadInfo = downloadInfo
        progressDialog?.dismiss()
        progressDialog = null
        showNetworkErrorDialog()
    }

    override fun onDownloadPause(downloadInfo: DownloadInfo) {
        currentDownloadInfo = downloadInfo
    }

    /**
     * This callback and the two failure callbacks below run the same cleanup: clear the flag,
     * close both dialogs, and show the same failure message.
     */
    override fun onInvalidDownloadFile(downloadInfo: DownloadInfo, error: DownloadException) {
        currentDownloadInfo = downloadInfo
        isDownloading = false
        progressDialog?.dismiss()
        progressDialog = null
        dismissNetworkErrorDialog()
        MessageDialog.Builder(this)
            .setTitle(getString(R.string.fault_clean_code_tip))
            .setMessage(R.string.otg_firmware_upgrade_failure)
            .setCancel(null)
            .setonConfirmListener { it?.dismiss() }
            .show()
    }

    override fun onDownloadFailure(downloadInfo: DownloadInfo, error: DownloadException) {
        currentDownloadInfo = downloadInfo
        isDownloading = false
        progressDialog?.dismiss()
        progressDialog = null
        dismissNetworkErrorDialog()
        MessageDialog.Builder(this)
            .setTitle(getString(R.string.fault_clean_code_tip))
            .setMessage(R.string.otg_firmware_upgrade_failure)
            .setCancel(null)
            .setonConfirmListener { it?.dismiss() }
            .show()
    }

    override fun onUncompressFailure(downloadInfo: DownloadInfo, error: DownloadException) {
        currentDownloadInfo = downloadInfo
        isDownloading = false
        progressDialog?.dismiss()
        progressDialog = null
        dismissNetworkErrorDialog()
        MessageDialog.Builder(this)
            .setTitle(getString(R.string.fault_clean_code_tip))
            .setMessage(R.string.otg_firmware_upgrade_failure)
            .setCancel(null)
            .setonConfirmListener { it?.dismiss() }
            .show()
    }

    /**
     * Removing the listener and lifecycle from the task stops DownloadManager from calling back
     * into a destroyed activity. No pause is issued here.
     */
    override fun onDestroy() {
        currentDownloadInfo?.let { downloadInfo ->
            DownloadManager.getDownloadTask(downloadInfo)?.setDownloadListener(null)?.removeLifecycle()
        }
        currentDownloadInfo = null
        progressDialog?.dismiss()
        progressDialog = null
        dismissNetworkErrorDialog()
        super.onDestroy()
    }
}
