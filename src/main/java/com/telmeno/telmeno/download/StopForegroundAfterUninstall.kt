/*
 * Stops the download foreground service only when no task is still downloading.
 */
package com.telmeno.telmeno.download

internal fun stopForegroundAfterUninstall() {
    if (!DownloadManager.hasDownloadingTask()) {
        DownloadManager.stopForegroundService()
    }
}
