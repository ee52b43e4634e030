package com.telmeno.telmeno.ext

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.telmeno.telmeno.ui.conne.viewmodel.ConnectDeviceManage
import com.telmeno.baselibrary.helper.MyAppHelper

/**
 * 全局设备连接管理：保存在 App 的 ViewModelStore 中，所有页面共用同一实例
 */
val connectDevicesManager: ConnectDeviceManage
    get() = ViewModelProvider(MyAppHelper.getApplication() as ViewModelStoreOwner)[ConnectDeviceManage::class.java]
