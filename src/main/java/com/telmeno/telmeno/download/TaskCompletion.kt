/*
 * Stops the foreground service once no download is still running, then reports completion to the
 * task's listener, if one is set.
 */
package com.telmeno.telmeno.download

internal class TaskCompletion(private val task: OSSDownloadTask) {
    operator fun invoke() {
        if (!DownloadManager.hasDownloadingTask()) {
            DownloadManager.stopForegroundService()
        }

        task.listener?.onComplete(task.downloadInfo)
    }
}
