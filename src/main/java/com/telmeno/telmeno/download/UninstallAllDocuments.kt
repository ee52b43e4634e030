/*
 * Uninstalls every downloaded multi-vehicle document, then runs the callback on the main thread;
 * failures are logged, and the foreground service is stopped afterward if no download is running,
 * whether or not uninstalling succeeded.
 */
package com.telmeno.telmeno.download

import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *  卸载所有帮助文档
 */
suspend fun uninstallAllDocuments(action: () -> Unit) {
    try {
        val findAllDownloadInfo = DownloadManager.findAllDownloadInfo().filter {
            it.sourceVehicle == SourceVehicleEnum.NETWORK_MULTI_VEHICLE_DOCUMENT
        }
        findAllDownloadInfo.forEach { downloadInfo ->
            DownloadManager.uninstallDownloadsSuspend(downloadInfo)
        }
        // Skipped if any uninstall throws, because the exception jumps straight to the catch.
        withContext(Dispatchers.Main) {
            action()
        }
    } catch (e: Exception) {
        LogUtil.e("uninstallAllDocuments#删除帮助文档失败", e, DownloadManager.TAG, true)
    } finally {
        withContext(Dispatchers.Main) {
            stopForegroundIfIdle()
        }
    }
}
