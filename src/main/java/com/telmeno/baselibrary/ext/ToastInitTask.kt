package com.telmeno.baselibrary.ext

import android.app.Application
import com.telmeno.baselibrary.widget.toast.TipsToast

/**
 * Gives TipsToast its application context, so tips can be shown from any screen.
 */
class ToastInitTask : SyncInitTask() {

    override fun init(application: Application) {
        TipsToast.init(application)
    }

    override fun level(): Int = 0

    override fun asyncTaskName(): String {
        return "Toast"
    }

    override fun onlyMainProcess() = true
}
