/*
 * Startup task whose only work is DownloadManager.initDownloadConfig(); it reports level 0 and
 * returns true from onlyMainProcess.
 */
package com.telmeno.telmeno.ext

import android.app.Application
import com.telmeno.telmeno.download.DownloadManager
import com.telmeno.baselibrary.ext.SyncInitTask

class DownloadInitTask : SyncInitTask() {
    override fun asyncTaskName(): String ="DownloadInitTask init "
    override fun level(): Int = 0

    override fun init(application: Application) {
        DownloadManager.initDownloadConfig()
    }

    override fun onlyMainProcess(): Boolean = true
}
