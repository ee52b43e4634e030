/*
 * Edits the shared connection settings in DevicesManager.devicesConnectInfo: auto or manual mode,
 * whether a designated device is used, and which device that is. Each control writes straight into
 * that shared object as the user changes it. On back, the current values are compared with a
 * snapshot taken when the activity was created, and any difference triggers a reset plus a bus
 * event. Picking a device runs a permission check, then opens a list dialog, then starts a scan
 * 500 ms later; the view model's results refill the dialog. The open dialog, the pending scan job
 * and the chosen id are cleared together.
 */
package com.telmeno.telmeno.ui.setting.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.devices.permission.PermissionManager
import com.telmeno.telmeno.databinding.ActivitySpecialDeviceConnectBinding
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.devices.Device
import com.telmeno.telmeno.ui.dialog.ListSelectDialog
import com.telmeno.telmeno.ui.setting.viewmodel.SpecialDeviceConnectViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.ext.visible
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

//指定设备连接
class SpecialDeviceConnectActivity :
    BaseMvvmActivity<ActivitySpecialDeviceConnectBinding, SpecialDeviceConnectViewModel>() {
    /**
     * Snapshot of the three settings, read when the activity object is constructed and before any
     * edit; dealBack compares against these values.
     */
    private var mOriginalConnectMethod = DevicesManager.devicesConnectInfo.isAutoConn
    private var mOriginalSelectDeviceFlag = DevicesManager.devicesConnectInfo.isDesignation
    private var mOriginalSelectDeviceMac = DevicesManager.devicesConnectInfo.designationDevices
    private lateinit var mPermissionManager: PermissionManager
    private var mScanDeviceDialog: ListSelectDialog.Builder? = null
    private var mSelectedScanDeviceId: String? = null
    private var scanStartJob: Job? = null
    override fun initView(savedInstanceState: Bundle?) {
        lifecycle.addObserver(mViewModel)
        mPermissionManager = PermissionManager(this, this)
    }

    override fun initData() {
        val sysData = DevicesManager.devicesConnectInfo
        // 0 means automatic and any other value manual, matching the listener below, which writes
        // 0 for rb_auto and 1 otherwise.
        if (sysData.isAutoConn == 0) {
            mBinding.connectionModeGroup.check(R.id.rb_auto)
        } else {
            mBinding.connectionModeGroup.check(R.id.rb_manual_operation)
        }
        val isDesignation = sysData.isDesignation
        mBinding.switchButton.setChecked(isDesignation)
        mBinding.btAddress.setText("${sysData.designationDeviceName}  ${sysData.designationDevices}")
        // Besides setting visibility, this writes the same isDesignation value back and, when it
        // is false, closes any scan dialog.
        changeConnectDeviceView(isDesignation)
    }

    override fun initClick() {
        // Title-bar back runs the same change check as the system back key.
        mBinding.titleBar.setMOnNoAllowReturnCallback {
            dealBack()
            false
        }
        mBinding.connectionModeGroup.setOnCheckedChangeListener { _, checkedId ->
            val isAutoConn = if (checkedId == R.id.rb_auto) 0 else 1
            // Saved immediately into the shared settings rather than on exit; dealBack later
            // notices the difference from the snapshot.
            DevicesManager.devicesConnectInfo.isAutoConn = isAutoConn
        }

        mBinding.switchButton.setOnCheckedChangeListener { _, isChecked ->
            changeConnectDeviceView(isChecked)
        }

        mBinding.connectDeviceIcon.onClick {
            checkDeviceReady()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initObservers() {
        // Every emission posts the refresh event, whatever its value.
        mViewModel.disconnectStateLiveData.observe(this) {
            LiveEventBus.get<Boolean>("UPDATE_DEVICES_CONNE_BUS").post(true)
        }
        mViewModel.scanDeviceLiveData.observe(this) {
            // While no dialog is open the field is null, so scan results are dropped.
            mScanDeviceDialog?.updateData(it.toDialogItems().toMutableList())
        }
    }

    override fun handleBackPressed() {
        super.handleBackPressed()
        dealBack()
    }

    private fun changeConnectDeviceView(show: Boolean) {
        if (show) {
            mBinding.connectDeviceLayout.visible()
        } else {
            mBinding.connectDeviceLayout.gone()
        }
        // Turning designation off stops the scan at once and closes the dialog, but the stored
        // designated device id and name are kept.
        DevicesManager.devicesConnectInfo.isDesignation = show
        if (!show) {
            closeScanDialog(immediateStopScan = true)
        }
    }

    private fun openSelectDeviceDialog() {
        // Closing any earlier dialog first keeps at most one dialog and one scan alive.
        closeScanDialog()
        mSelectedScanDeviceId = null
        // Auto-dismiss is off so that confirming with nothing selected only shows a toast and
        // leaves the list open.
        val dialog: ListSelectDialog.Builder = ListSelectDialog.Builder(this)
            .setTitle(string(R.string.connect_specified))
            .setAutoDismiss(false)
            .setOnCancelListener { mDialog ->
                // 取消时关闭弹窗，由关闭监听统一停止扫描并释放状态
                mDialog?.dismiss()
            }
            .setOnSelectItemListener { item ->
                // 选中项发生变化时，保存当前选择（后续确认会使用它）
                mSelectedScanDeviceId = (item.data as? Device)?.deviceId
            }
            .setonConfirmListener { item, _ ->
                // 用户点击“确定”后，确认具体选中的设备并写回配置
                ((item?.data as? Device)?.also {
                    DevicesManager.devicesConnectInfo.apply {
                        designationDevices = it.deviceId
                        designationDeviceName = it.name
                    }
                    mBinding.btAddress.setText("${it.name}  ${it.deviceId}")
                    // closeScanDialog clears mScanDeviceDialog before dismissing, so the dismiss
                    // listener below then skips its own cleanup.
                    closeScanDialog(immediateStopScan = true)
                })?:showToast(R.string.please_select)
            }.setData(mutableListOf())

        dialog.addOnDismissListener(object :BaseDialog.OnDismissListener{
            override fun onDismiss(mDialog: BaseDialog?) {
                // Identity check: cleanup runs only if this dialog is still the current one, for
                // example when dismissed by the back key; after closeScanDialog the field is
                // already null, so nothing is stopped twice.
                if (mScanDeviceDialog===dialog){
                    // 点击确定、返回键等关闭弹窗后，统一停止扫描并清理弹窗状态
                    cancelPendingScanStart()
                    mViewModel.stopSelectDeviceScan()
                    mScanDeviceDialog = null
                    mSelectedScanDeviceId = null
                }
            }
        })
        mScanDeviceDialog =dialog
        dialog.show()
    }

    /**
     * 关闭扫描弹窗并停止扫描，immediateStopScan 为 true 时立即停止扫描。
     */
    private fun closeScanDialog(immediateStopScan: Boolean = false) {
        // Cancels a scan that is still waiting out its delay, so it cannot start after the dialog
        // has gone.
        cancelPendingScanStart()
        val dialog = mScanDeviceDialog
        mScanDeviceDialog = null
        mSelectedScanDeviceId = null
        mViewModel.stopSelectDeviceScan(immediateStopScan)
        dialog?.dismiss()
    }

    /**
     * 延迟 500ms 后开启扫描，若弹窗已关闭或页面不在前台则不再扫描。
     */
    private fun startSelectDeviceScanWithDelay() {
        cancelPendingScanStart()
        scanStartJob = lifecycleScope.launch {
            delay(BLUETOOTH_SCAN_READY_DELAY_MILLIS)
            // The dialog may have been closed during the delay; no scan is started then.
            if (mScanDeviceDialog == null) {
                return@launch
            }
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                return@launch
            }
            mViewModel.startSelectDeviceScan()
            // Cleared only after the scan has started; on the early returns above, the finished
            // job stays referenced until the next cancel.
            scanStartJob = null
        }
    }

    private fun cancelPendingScanStart() {
        scanStartJob?.cancel()
        scanStartJob = null
    }

    private fun checkDeviceReady() {
        mPermissionManager.triggerPermissionCheck(object :
            PermissionManager.PermissionCallback {
            override fun onAllPermissionsGranted() {
                // The permission result can arrive after the page has left the foreground; nothing
                // is opened then.
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    return
                }
                openSelectDeviceDialog()
                // The order matters: the delayed job needs mScanDeviceDialog to be set, or it
                // returns without scanning.
                startSelectDeviceScanWithDelay()
            }
        })
    }
    /**
     * 将业务层的 Device 数据转换为弹窗可以识别的 SelectItemBean，
     * 同时根据已保存的设备 ID 恢复选中状态。
     */
    private fun List<SelectItemBean<Device>>.toDialogItems(): List<SelectItemBean<Any>> {
        // An item is checked only if the saved id is non-blank and matches the device id
        // case-sensitively; for example, saved "A1" and device "a1" stay unchecked.
        val selectedId = mSelectedScanDeviceId
        return map {
            SelectItemBean<Any>(
                it.content,
                it.id,
                !selectedId.isNullOrBlank() && it.data?.deviceId.equals(selectedId, ignoreCase = false),
                it.iconRes,
                it.data,
                it.rightIconRes,
                it.title
            )
        }
    }

    private fun dealBack(){
        val sysData = DevicesManager.devicesConnectInfo
        // Only the three snapshotted fields count, so switching designation on and back off with
        // the same device leaves nothing to notify.
        if (mOriginalConnectMethod==sysData.isAutoConn&&mOriginalSelectDeviceFlag==sysData.isDesignation&&mOriginalSelectDeviceMac==sysData.designationDevices){
            return
        }
        notifyDeviceConnect()
    }

    private fun notifyDeviceConnect() {
        DevicesManager.resetDevicesConnectInfo()
        // The event is posted 50 ms after the settings are reset.
        LiveEventBus.get<Boolean>("RESET_DEVICES_CONNE_INFO_BUS").postDelay(true,50)
    }

    override fun onDestroy() {
        // closeScanDialog below also cancels the pending start and stops scanning immediately.
        cancelPendingScanStart()
        // 页面销毁时确保扫描被停止
        closeScanDialog(immediateStopScan = true)
        lifecycle.removeObserver(mViewModel)
        super.onDestroy()
    }

    private companion object {
        /**
         * The wait between opening the dialog and starting the scan.
         */
        private const val BLUETOOTH_SCAN_READY_DELAY_MILLIS = 500L
    }
}
