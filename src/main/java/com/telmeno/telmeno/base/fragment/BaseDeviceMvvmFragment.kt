/*
 * Base fragment for device screens that passes disconnect events from the view model's
 * disconnectLiveData to the overridable disconnect(), which by default only logs. Unlike the
 * activity version, it shows no dialog and makes no DevicesManager check. The view model observes
 * the fragment's lifecycle from initViewModel until onDestroy.
 */
package com.telmeno.telmeno.base.fragment

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.devices.params.BluetoothConnectState
import com.telmeno.baselibrary.base.fragment.BaseMvvmFragment
import com.telmeno.baselibrary.log.LogUtil

abstract class BaseDeviceMvvmFragment<DB : ViewBinding, VM : BaseDeviceViewModel> : BaseMvvmFragment<DB, VM>() {

    open fun disconnect() {
        LogUtil.d("设备连接已经断开！", tag = TAG)
    }

    override fun initViewModel() {
        super.initViewModel()
        lifecycle.addObserver(mViewModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner removes this observer when the view is destroyed, so a recreated view
        // adds a fresh one without duplicates.
        mViewModel.disconnectLiveData.observe(viewLifecycleOwner) {
            if (it == BluetoothConnectState.DISCONNECT_STATE) {
                disconnect()
            }
        }
    }
}
