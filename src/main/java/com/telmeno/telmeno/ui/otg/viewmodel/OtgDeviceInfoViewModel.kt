/*
 * Publishes a firmware version string through a StateFlow that starts empty. Each
 * loadFirmwareVersion call does its lookup on the IO dispatcher, then writes the result back from
 * the view model's scope.
 */
package com.telmeno.telmeno.ui.otg.viewmodel

import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.common.otg.OtgFileRepository
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.helper.MyAppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * OTG 设备信息 ViewModel：读取固件版本，
 * 优先使用 OTG 中已安装的系统版本，为空时使用设备记录中的固件版本。
 */
class OtgDeviceInfoViewModel : BaseViewModel() {

    private val otgRepo by lazy { OtgFileRepository() }

    private val _firmwareVersion = MutableStateFlow("")
    val firmwareVersion: StateFlow<String> = _firmwareVersion.asStateFlow()

    fun loadFirmwareVersion(device: BluetoothDevices?) {
        viewModelScope.launch {
            val version = withContext(Dispatchers.IO) {
                // A failed read is turned into an empty string by getOrDefault, so a failure falls
                // through to the device record just as a blank value does.
                val fromOtg = otgRepo.readInstalledSystemVersion(MyAppHelper.getApplication()).getOrDefault("")
                // A whitespace-only OTG value counts as missing. A null device or a null
                // firmwareVer ends up as an empty string.
                if (fromOtg.isNotBlank()) fromOtg else device?.firmwareVer ?: ""
            }
            // Each call overwrites the value, so if calls overlap, the one that finishes last
            // wins.
            _firmwareVersion.value = version
        }
    }
}
