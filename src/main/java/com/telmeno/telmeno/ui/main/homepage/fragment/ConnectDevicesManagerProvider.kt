/*
 * Wraps the connectDevicesManager property as a function and reads it again on every invoke rather
 * than once.
 */
package com.telmeno.telmeno.ui.main.homepage.fragment

import com.telmeno.telmeno.ext.connectDevicesManager
import com.telmeno.telmeno.ui.conne.viewmodel.ConnectDeviceManage

internal object ConnectDevicesManagerProvider : () -> ConnectDeviceManage {
    override fun invoke(): ConnectDeviceManage = connectDevicesManager
}
