/*
 * Uninstalls all downloads of the given source type, runs the optional callback on the main
 * thread, then stops the foreground service if idle.
 */
package com.telmeno.telmeno.download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun uninstallAllDownloads(sourceVehicle: SourceVehicleEnum, action: (() -> Unit)?) {
    val findByTypeDownloadInfo = DownloadManager.findByTypeDownloadInfo(sourceVehicle)
    findByTypeDownloadInfo.forEach {
        DownloadManager.uninstallDownloads(it)
    }
    action?.let {
        withContext(Dispatchers.Main) {
            it.invoke()
        }
    }
    withContext(Dispatchers.Main) {
        stopForegroundIfIdle()
    }
}
