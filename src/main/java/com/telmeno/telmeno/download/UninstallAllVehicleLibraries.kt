/*
 * Uninstalls every download whose source vehicle is a vehicle library, then runs the callback on
 * the main thread. Failures are logged, and the foreground service is stopped afterwards if no
 * download is running, whether or not the uninstall succeeded.
 */
package com.telmeno.telmeno.download

import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun uninstallAllVehicleLibraries(action: () -> Unit) {
    try {
        val vehicleLibraries =
            DownloadManager.findAllDownloadInfo().filter {
                SourceVehicleEnum.isVehicleLibrary(it.sourceVehicle)
            }
        // Uninstalls run one after another, so an exception stops the remaining ones and skips
        // action.
        vehicleLibraries.forEach { DownloadManager.uninstallDownloadsSuspend(it) }
        withContext(Dispatchers.Main) { action() }
    } catch (e: Exception) {
        LogUtil.e("uninstallAllVehicleLibraries#删除车型库失败", e, DownloadManager.TAG, true)
    } finally {
        // Runs on the main thread whether or not the uninstall succeeded
        withContext(Dispatchers.Main) {
            if (!DownloadManager.hasDownloadingTask()) {
                DownloadManager.stopForegroundService()
            }
        }
    }
}
