/*
 * Stops the foreground service when the download manager reports no downloading task.
 */
package com.telmeno.telmeno.download

fun stopForegroundIfNoDownloading() {

    if (!DownloadManager.hasDownloadingTask()) {
        DownloadManager.stopForegroundService()
    }
}
