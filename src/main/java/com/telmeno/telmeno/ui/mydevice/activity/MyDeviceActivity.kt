/*
 * Shows a list of devices and opens a menu page for the tapped one. The view model loads the list
 * on start and again each time the page is restarted. Each new list sets the page to an empty or
 * success state. If DevicesManager reports an active device or an OTG session is ready, the
 * adapter is given the current Bluetooth devices. The adapter then receives the list.
 */
package com.telmeno.telmeno.ui.mydevice.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.otg.OtgSessionManager
import com.telmeno.telmeno.databinding.ActivityMyDeviceBinding
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ext.moveFirstByCondition
import com.telmeno.telmeno.ui.mydevice.adapter.MyDeviceAdapter
import com.telmeno.telmeno.ui.mydevice.viewmodel.MyDeviceViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity

class MyDeviceActivity : BaseMvvmActivity<ActivityMyDeviceBinding, MyDeviceViewModel>() {
    /**
     * Wraps mBinding.flContent, which is registered in initView, and switches it between empty and
     * success states as lists arrive.
     */
    private val loadPage by loadSirDelegate()
    companion object {
        fun toMyDevicePage(context: Context) {
            context.startActivity(Intent(context, MyDeviceActivity::class.java))
        }
    }

    private val myDeviceAdapter by lazy {
        MyDeviceAdapter()
    }


    override fun initClick() {
        myDeviceAdapter.setOnItemClickListener { view, position ->
            val item = myDeviceAdapter.getItem(position)
            // A null item from getItem is ignored, so a tap opens the menu only for a real device.
            item?.let {
                DeviceMenuActivity.toDeviceMenuPage(this,it)
            }

        }

    }

    override fun initData() {
        mViewModel.getMyDeviceList()
    }


    @SuppressLint("SuspiciousIndentation")
    override fun initObservers() {
        // Runs after each getMyDeviceList call, which comes from initData and onRestart.
        mViewModel.bluetoothDevicesListLiveData.observe(this) { list ->
            val isEmpty = list.isEmpty()

            if (isEmpty) {
                loadPage.showEmpty()
            } else {
                loadPage.showSuccess()
            }


            val deviceManager = DevicesManager
            // Active only when both flags are false; for example, isNotConnected false and
            // isDisconnected false gives true.
            val hasActiveDevice =
                !deviceManager.isNotConnected && !deviceManager.isDisconnected
            // A ready OTG session also sets the current devices, even with no active Bluetooth
            // connection.
            if (hasActiveDevice || OtgSessionManager.isReady()) {
                val activeDevice = deviceManager.bluetoothDevices

                // 取出真正的蓝牙设备
                myDeviceAdapter.currentBluetoothDevices =
                    if (hasActiveDevice || OtgSessionManager.isReady()) activeDevice else null
                    // 将当前设备放到第1位，其余保持相对顺序
                    if (list.isNotEmpty())
                        list.moveFirstByCondition { mViewModel.isCurrentDevice(it) } // 通过条件

            } else {
                // No connection and no OTG session, so the adapter has no current device to mark.
                myDeviceAdapter.currentBluetoothDevices = null
            }

            // The list is handed over even when empty, after the load state is set.
            myDeviceAdapter.setData(list)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        loadPage.registerAttachLayout(mBinding.flContent)

        // (1)绑定 LayoutManager
        mBinding.arlRecyclerView.layoutManager = LinearLayoutManager(mBinding.arlRecyclerView.context)

        // (3)绑定适配器
        mBinding.arlRecyclerView.adapter = myDeviceAdapter

    }

    /**
     * Reloads on return to this page, so the list and current device follow the connection state
     * at that moment.
     */
    override fun onRestart() {
        super.onRestart()
        mViewModel.getMyDeviceList()
    }


}
