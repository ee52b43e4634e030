/*
 * Runs at startup, in the main process only, and advances the stored Room database version markers
 * when AppInfoManager reports that a fix is needed.
 */
package com.telmeno.telmeno.ext

import android.app.Application
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.baselibrary.ext.SyncInitTask
import com.telmeno.baselibrary.log.LogUtil

class RoomFixInitTask : SyncInitTask() {

    private val mRoomMigrationFixHelper: Unit by lazy {
    }

    override fun asyncTaskName(): String {
        return "RoomFixInitTask init"
    }

    override fun init(application: Application) {
        val oldRoomDBVersion = AppInfoManager.oldRoomDBVersion
        val cacheNewRoomDBVersion = AppInfoManager.cacheNewRoomDBVersion
        val isNeedFix = AppInfoManager.isNeedFix
        LogUtil.i(
            "oldVer=${oldRoomDBVersion}, cacheNewVer=${cacheNewRoomDBVersion}, currentVer=4, fixVer=4, needFix=$isNeedFix",
            null,
            "RoomFixInitTask",
            isNeedFix
        )
        // The cached new version moves into oldRoomDBVersion and the cache becomes 4; for example,
        // old=2, cache=3 becomes old=3, cache=4. Nothing changes when isNeedFix is false.
        if (isNeedFix) {
            AppInfoManager.oldRoomDBVersion = cacheNewRoomDBVersion
            AppInfoManager.cacheNewRoomDBVersion = 4
        }
    }

    override fun level(): Int {
        return 0
    }

    override fun onlyMainProcess(): Boolean {
        return true
    }
}
