/*
 * Builds the device list for the help screen from the configured names and publishes it through
 * devicesLiveData, with the same icon for every entry.
 */
package com.telmeno.telmeno.ui.help.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.ui.help.model.UserHelpDeviceItem
import com.telmeno.baselibrary.base.activity.BaseViewModel

class UserHelpViewModel : BaseViewModel() {
    val devicesLiveData = MutableLiveData<List<UserHelpDeviceItem>>()

    fun loadDevices() {
        // Blank names are dropped, and names that differ only in case are merged, keeping the
        // first in this order along with its spelling.
        val devices = listOf(
            AppConfig.BTNAMEJUDGE_3110,
            AppConfig.BTNAMEJUDGE_3210,
            AppConfig.BTNAMEJUDGE_3310,
            AppConfig.BTNAMEJUDGE_3610,
            AppConfig.BTNAMEJUDGE_3910,
            AppConfig.BTNAMEJUDGE_5000,
            AppConfig.BTNAMEJUDGE_DM5900,
            AppConfig.BTNAMEJUDGE_DM5970,
            AppConfig.BTNAMEJUDGE_HK1008,
            AppConfig.BTNAMEJUDGE_7000,
            AppConfig.BTNAMEJUDGE_7610_PRO,
        )
            .filter { it.isNotBlank() }
            .distinctBy { it.lowercase() }
            .map { UserHelpDeviceItem(it, R.drawable.ic_my_devices) }

        devicesLiveData.value = devices
    }
}
