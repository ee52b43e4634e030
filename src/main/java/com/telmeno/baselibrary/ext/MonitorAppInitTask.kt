package com.telmeno.baselibrary.ext

import android.app.Application
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.network.NetworkUtils

/**
 * Starts watching the default network for the whole process, so the first screen already reads a
 * current network snapshot.
 */
class MonitorAppInitTask : SyncInitTask() {

    override fun init(application: Application) {
        val snapshot = NetworkUtils.networkSnapshots.value
        LogUtil.d("network at start: $snapshot", tag = "MonitorApp")
    }

    /**
     * After the level-0 tasks, because the network lookup needs the application that AppInitTask
     * hands to MyAppHelper.
     */
    override fun level(): Int = 1

    override fun asyncTaskName(): String {
        return "Monitor App"
    }

    override fun onlyMainProcess() = true
}
