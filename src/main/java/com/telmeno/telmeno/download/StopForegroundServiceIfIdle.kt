/*
 * Stops the download foreground service only when no download task is running.
 */
package com.telmeno.telmeno.download

/**
 * 停止前台服务。
 *
 */
private suspend fun stopForegroundServiceIfIdle() {
    if (!DownloadManager.hasDownloadingTask()) {
        DownloadManager.stopForegroundService()
    }
}
