/*
 * Base activity for device screens that reacts to a lost device connection and to Bluetooth being
 * switched off. A Bluetooth-off signal can arrive from a system broadcast receiver or from the
 * "bt_open_bus" event. Both paths go through handleBluetoothDisabled, which sets DevicesManager to
 * disconnected and notifies the view model. Events on the view model's disconnectLiveData call
 * disconnect() only while DevicesManager reports a disconnected or not-connected device.
 * disconnect() shows a dialog that leads back to MainActivity. The view model observes this
 * activity's lifecycle from initViewModel until onDestroy.
 */
package com.telmeno.telmeno.base.activity

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.devices.params.BluetoothConnectState
import com.telmeno.telmeno.constant.Constants
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.main.MainActivity
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.log.LogUtil
import com.jeremyliao.liveeventbus.LiveEventBus

abstract class BaseDeviceMvvmActivity<DB : ViewBinding, VM : BaseDeviceViewModel> : BaseMvvmActivity<DB, VM>() {
    private var mDisconnectDialog: BaseDialog? = null

    private var bluetoothStateReceiverRegistered = false
    /**
     * Set by the first off signal and cleared when Bluetooth turns on. This means
     * STATE_TURNING_OFF followed by STATE_OFF, or a broadcast plus a bus event, handles one
     * shutdown only once.
     */
    private var bluetoothDisabledHandled = false

    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || intent.action != BluetoothAdapter.ACTION_STATE_CHANGED) return
            // ERROR is the fallback when the extra is missing. It falls through with no effect, as
            // do states such as STATE_TURNING_ON.
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                BluetoothAdapter.STATE_OFF -> handleBluetoothDisabled()
                BluetoothAdapter.STATE_TURNING_OFF -> handleBluetoothDisabled()
                BluetoothAdapter.STATE_ON -> bluetoothDisabledHandled = false
            }
        }
    }

    // Marks the device as disconnected once per Bluetooth shutdown
    private fun handleBluetoothDisabled() {
        if (bluetoothDisabledHandled) return
        bluetoothDisabledHandled = true
        // The disconnectLiveData observer consults DevicesManager, so the state is updated before
        // the view model is told.
        DevicesManager.setDeviceConnectState(Constants.DISCONNECTED)
        mViewModel.changeDisconnectState()
    }

    open fun toHomePage(isSelectHome: Boolean = false) {
        var intent = Intent(this, MainActivity::class.java)
        intent.putExtra("select_home_intent", isSelectHome)
        // CLEAR_TOP reuses an existing MainActivity and closes activities above it. finish()
        // closes this activity as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    open fun disconnect() {
        LogUtil.d("设备连接已经断开！", tag = TAG)
        // The default only logs and shows the dialog; overriding disconnect() replaces both.
        showDisConnectDialog()
    }

    override fun initViewModel() {
        super.initViewModel()
        lifecycle.addObserver(mViewModel)
    }

    /**
     * Hook for subclasses: returning false suppresses the disconnect dialog.
     */
    open fun isShowDisConnectDialog():Boolean{
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ACTION_STATE_CHANGED is a system broadcast, so it still reaches this non-exported
        // receiver.
        ContextCompat.registerReceiver(
            this,
            bluetoothStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Guards unregisterReceiver in onDestroy, which throws IllegalArgumentException for a
        // receiver that is not registered.
        bluetoothStateReceiverRegistered = true
        // With this activity as owner, events are delivered only while it is at least started, and
        // the observer is removed on destroy.
        mViewModel.disconnectLiveData.observe(this) {
            if (it == BluetoothConnectState.DISCONNECT_STATE) {
                // Skip stale disconnect events replayed while still connected
                if (!DevicesManager.isDisconnected() && !DevicesManager.isNotConnected()) {
                    LogUtil.d("忽略当前连接状态下重放的历史断连通知")
                    return@observe
                }
                disconnect()
            }
        }
        // 蓝牙开关：true=已开启；false=已关闭
        LiveEventBus.get<Boolean>("bt_open_bus")
            .observe(this) { isOpen ->
                LogUtil.d("it=$isOpen")
                // false uses the same once-only handler as the broadcast; true resets the flag, as
                // STATE_ON does.
                if (!isOpen) {
                    handleBluetoothDisabled()
                } else {
                    bluetoothDisabledHandled = false
                }
            }
    }

    override fun onDestroy() {
        if (bluetoothStateReceiverRegistered) {
            unregisterReceiver(bluetoothStateReceiver)
            bluetoothStateReceiverRegistered = false
        }
        super.onDestroy()
        // Dismissing here keeps the dialog window from outliving the destroyed activity.
        mDisconnectDialog?.dismiss()
        mDisconnectDialog = null
        lifecycle.removeObserver(mViewModel)
    }

    open fun showDisConnectDialog(){
        if (isShowDisConnectDialog().not())return
        // Any earlier dialog is dismissed first, so repeated disconnects leave one dialog on
        // screen.
        mDisconnectDialog?.dismiss()
        mDisconnectDialog = null
        mDisconnectDialog = MessageDialog.Builder(this)
            .setMessage(R.string.tip_disconnected_return_home)
            .setCancel(null)
            .setonConfirmListener { dialog ->
                toHomePage()
                dialog?.dismiss()
            }
            .show()
    }
}
