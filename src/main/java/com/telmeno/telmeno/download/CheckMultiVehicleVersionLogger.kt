package com.telmeno.telmeno.download

import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.baselibrary.log.LogUtil

/**
 * Logs that the app version is out of the supported range and the library gets uninstalled.
 */
class CheckMultiVehicleVersionLogger(
    private val item: DownloadInfo
) : suspend (DownloadInfo) -> Unit {
    /**
     * Logs the item given at construction; the info argument passed to invoke is ignored.
     */
    override suspend fun invoke(info: DownloadInfo) {
        LogUtil.e(
            msg = "App 版本超出版本范围，执行卸载库：$item",
            tag = DownloadManager.TAG,
            isAppFlag = true
        )
    }
}
