/*
 * Stops the download foreground service only when no download task is still running.
 */
package com.telmeno.telmeno.download

fun stopForegroundIfIdle() {
    // 无下载任务时，才取消前台服务
    if (!DownloadManager.hasDownloadingTask()) {
        DownloadManager.stopForegroundService()
    }
}
