/*
 * Runs the optional suspend action on the task's download info first, and only after it returns
 * calls startDownload.
 */
package com.telmeno.telmeno.download

import com.telmeno.telmeno.db.download.entity.DownloadInfo

internal class RestartDownloadAction(
    private val action: (suspend (DownloadInfo) -> Unit)?,
    private val task: OSSDownloadTask
) {
    suspend operator fun invoke() {
        action?.invoke(task.downloadInfo)
        task.startDownload()
    }
}
