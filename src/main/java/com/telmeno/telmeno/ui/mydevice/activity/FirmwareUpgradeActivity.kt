/*
 * Shows a Bluetooth device's firmware version and runs its upgrade. initData reads the device from
 * the launch intent. If it matches the connected device in DevicesManager and that device is
 * connected, the page shows a loading state and asks the view model to send a command. Otherwise
 * it shows the disconnected page. After that, the observers in initObservers react to the view
 * model's LiveData: they fetch firmware info, fill in the version texts, show or hide the upgrade
 * controls, and pass progress and the final result to one shared progress dialog. Leaving the page
 * through finish, back press or destroy calls unCmdLock.
 */
package com.telmeno.telmeno.ui.mydevice.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.databinding.ActivityFirmwareUpgradeBinding
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.EventBusMessage
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.dialog.UpdateProgressDialog
import com.telmeno.telmeno.ui.mydevice.viewmodel.FirmwareUpgradeViewModel
import com.telmeno.baselibrary.ext.invisible
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible
import com.jeremyliao.liveeventbus.LiveEventBus

class FirmwareUpgradeActivity : BaseDeviceMvvmActivity<ActivityFirmwareUpgradeBinding,FirmwareUpgradeViewModel>() {




    /**
     * Set once in initData from the intent. If it is null, the page shows the disconnected state,
     * and confirming an upgrade shows a toast instead of starting one.
     */
    private var mBluetoothDevices: BluetoothDevices? = null
    /**
     * Created lazily and then reused. showDialog, the progress updates and the result handling all
     * chain setters on this same instance, so text or icons set earlier stay on it until they are
     * overwritten.
     */
    private val updateProgressDialog : UpdateProgressDialog by lazy {
        UpdateProgressDialog(this)
    }
    private val loadPage: LoadSirDelegate by loadSirDelegate()

    override fun initView(savedInstanceState: Bundle?) {
        // Loading, success and disconnected states replace the rlUpgrade layout, so this must run
        // before initData calls any loadPage method.
        loadPage.registerAttachLayout(mBinding.rlUpgrade)
    }

    override fun onDestroy() {
        super.onDestroy()
        // finish, handleBackPressed and onDestroy all call unCmdLock, so one exit can call it more
        // than once.
        mViewModel.unCmdLock()
    }

    override fun finish() {
        super.finish()
        mViewModel.unCmdLock()
    }

    override fun handleBackPressed() {
        super.handleBackPressed()
        mViewModel.unCmdLock()
    }

    /**
     * A connection loss reported by the base class switches to the disconnected page, even while
     * the page is loading.
     */
    override fun disconnect() {
        deviceNotConnected()
    }

    override fun initObservers() {
     mViewModel.apply {
         // Only a true value starts a firmware info request; false is ignored.
         getFirmwareInfoLiveData.observe(this@FirmwareUpgradeActivity){
             if(it){
                 getFirmwareInfo()
             }
         }
         loadingLiveData.observe(this@FirmwareUpgradeActivity){
             if(it) showLoading() else dismissLoading()
         }
         currentVersionLiveData.observe(this@FirmwareUpgradeActivity){
             it?.let {
                 mBinding.tvFirmwareVersion.text = it
             }
         }
         // The visible text is the new_version string with the received version appended directly.
         newVersionLiveData.observe(this@FirmwareUpgradeActivity){
             it?.let {
                 (getString(R.string.new_version) + it).also {
                     mBinding.tvNewFirmwareVersion.text = it
                 }
             }
         }
         newVersionContentLiveData.observe(this@FirmwareUpgradeActivity){
             it?.let {
                 mBinding.tvUpdateContent.text = it
             }
         }
         // True means an upgrade is available, so the update content and button are shown; false
         // hides them. Both branches call loadPage.showSuccess, which ends the loading state
         // started in initData.
         versionStateLiveData.observe(this@FirmwareUpgradeActivity){
             if(it){
                 //当前版本
                 mBinding.tvFirmwareVersionState.text = getString(R.string.current_version)
                 //当前版本可有固件升级
                 upgradeVersion()
             }else{
                 //已经是最新版本
                 mBinding.tvFirmwareVersionState.text = getString(R.string.already_latest_version)
                 newestVersion()
             }
         }

         progressBarLiveData.observe(this@FirmwareUpgradeActivity){
             updateProgressDialog.updateProgress(it)
             // The progress value always goes to the dialog. Only exactly 100 adds the completion
             // text, so a value of 99 just moves the bar.
             if(it==100){
                 updateProgressDialog.isShowContent(true).setContent(getString(R.string.updatafirmprogressonehundred))
             }
         }

         updateStatusLiveData.observe(this@FirmwareUpgradeActivity){
             // On success, OK closes the dialog and goes to the home page. On failure, the device
             // is disconnected first, and OK only closes the dialog, leaving the user on this
             // page.
             if(it){
                 updateProgressDialog.setImageIcon(R.drawable.icon_update_successful)
                     .isShowContent(true)
                     .setContent(getString(R.string.update_tip2))
                     .setContentColor(getColor(R.color.cmTextColorPrimary))
                     .isShowConfirmBtn(true)
                     .updateConfirmBtnText(getString(R.string.ok))
                     .setConfirmCallback {
                         updateProgressDialog.closeDialog()
                         toHomePage(true)
                     }
                 // Posted as soon as success is observed, before the user taps OK.
                 LiveEventBus.get<EventBusMessage>("disconnect_vehice_bus").post(EventBusMessage(true,false))

             }else{
                 mViewModel.disconnectDevice()
                 updateProgressDialog.setImageIcon(R.drawable.icon_update_failure)
                     .isShowContent(true)
                     .setContent(getString(R.string.update_tip3))
                     .setContentColor(getColor(R.color.clr_D22138))
                     .isShowConfirmBtn(true)
                     .updateConfirmBtnText(getString(R.string.ok))
                     .setConfirmCallback {
                         updateProgressDialog.closeDialog()
                     }
             }
         }
     }
    }

    override fun initData() {
        // On API 33 and higher the typed getParcelableExtra overload is used, and older versions
        // use the untyped one. The key must match the one in toFirmwareUpgradePage.
        mBluetoothDevices = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("device_menu_intent_key", BluetoothDevices::class.java)
        } else {
            intent.getParcelableExtra("device_menu_intent_key")
        }
        mBluetoothDevices?.let {
            mViewModel.devicesName = it.devicesName?: ""
            val connectedDevice = DevicesManager.getBluetoothDevices()
            if(connectedDevice!=null){
                // MAC addresses are compared, so a different connected device counts as not
                // connected.
                if(connectedDevice.mac.equals(it.mac)){
                    if(DevicesManager.isNotConnected() || DevicesManager.isDisconnected()){
                        deviceNotConnected()
                    }else{
                        loadPage.showLoading()
                        // The ViewModel-driven flow started by sentCommand sends the values that
                        // the observers above render.
                        mViewModel.sentCommand()
                    }
                }else{
                    deviceNotConnected()
                }
            }else{
                deviceNotConnected()
            }
        }?: let {
            deviceNotConnected()
        }
    }

    override fun initClick() {
        mBinding.apply {
            btnUpgrade.onClick {
                // The connection is checked again at click time because it may have dropped since
                // initData.
                if(DevicesManager.isNotConnected() || DevicesManager.isDisconnected()){
                    showToast(getString(R.string.device_disconnect))
                }else{
                    MessageDialog.Builder(this@FirmwareUpgradeActivity)
                        .setTitle(getString(R.string.fault_clean_code_tip))
                        .setMessage(R.string.update_tip4)
                        .setCancel(getString(R.string.cancel))
                        .setonCancelListener {alertDialog ->
                            alertDialog?.dismiss()
                        }
                        .setonConfirmListener {  dialog ->
                            mBluetoothDevices?.let {
                                // The progress dialog opens before firmwareUpgrade so progress
                                // updates have somewhere to show. The confirm dialog is dismissed
                                // only on this path; with no device it stays open behind the
                                // toast.
                                showDialog()
                                mViewModel.firmwareUpgrade(it.devicesName)
                                dialog?.dismiss()
                            }?: let {
                                showToast(getString(R.string.device_not_connected))
                            }
                        }.show()
                }
            }
        }
    }
    /**
     * Opens the progress dialog with its starting text. Its cancel callback calls
     * globalCancelSending and then closes the dialog.
     */
    fun showDialog(){
        var contentText = getString(R.string.update_tip1)
        updateProgressDialog.showDialog({
            mViewModel.globalCancelSending()
            updateProgressDialog.closeDialog()
        })
            .isShowContent(true)
            .setContent(contentText)
            .setContentColor(getColor(R.color.cmTextColorPrimary))

    }

    /**
     *当前版本跟新的固件版本一致
     */
    private fun newestVersion(){
        loadPage.showSuccess()
        mBinding.apply {
            llUpdateContent.invisible()
            btnUpgrade.invisible()
        }
    }

    /**
     *当前版本可有固件升级
     */
    private fun upgradeVersion(){
        loadPage.showSuccess()
        mBinding.apply {
             llUpdateContent.visible()
            btnUpgrade.visible()
        }
    }

    private fun deviceNotConnected(){
        loadPage.showDeviceDisconnect()
    }

    companion object{
        /**
         * When the device is null, no extra is added, and the opened page falls through to the
         * disconnected state.
         */
        fun toFirmwareUpgradePage(context: Context,mBluetoothDevices: BluetoothDevices?){
            val intent = Intent(context,FirmwareUpgradeActivity::class.java).also {
                mBluetoothDevices?.let { targetDevices->
                    it.putExtra("device_menu_intent_key",targetDevices)
                }
            }
            context.startActivity(intent)
        }
    }
}
