/*
 * Startup task that builds LoadSir's default configuration from the eight page callbacks that
 * LoadSirDelegateImpl switches between; commit makes it the configuration LoadSir.getDefault()
 * returns. It has to run before any registerAttachLayout call, because the delegate's show methods
 * select callbacks by the classes added here.
 */
package com.telmeno.telmeno.ext

import android.app.Application
import com.telmeno.telmeno.ui.widget.page.ConnectCarCallback
import com.telmeno.telmeno.ui.widget.page.DeviceUnConnectCallback
import com.telmeno.telmeno.ui.widget.page.EmptyCallback
import com.telmeno.telmeno.ui.widget.page.ErrorCallback
import com.telmeno.telmeno.ui.widget.page.FreezeFrameEmptyCallback
import com.telmeno.telmeno.ui.widget.page.LoadingCallback
import com.telmeno.telmeno.ui.widget.page.NoNetworkCallback
import com.telmeno.telmeno.ui.widget.page.UnsupportedFunctionCallback
import com.telmeno.baselibrary.ext.SyncInitTask
import com.kingja.loadsir.core.LoadSir

class LoadSirInitTask : SyncInitTask() {
    override fun asyncTaskName(): String ="LoadSir"

    override fun level(): Int = 0
    override fun init(application: Application) {
        LoadSir.beginBuilder()
            .addCallback(ErrorCallback())
            .addCallback(EmptyCallback())
            .addCallback(LoadingCallback())
            .addCallback(DeviceUnConnectCallback())
            .addCallback(FreezeFrameEmptyCallback())
            .addCallback(UnsupportedFunctionCallback())
            .addCallback(NoNetworkCallback())
            .addCallback(ConnectCarCallback())
            .commit()
    }

    override fun onlyMainProcess(): Boolean = true
}
