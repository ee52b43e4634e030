/*
 * Reports a successful unzip to any listener before marking the task complete via taskComplete.
 */
package com.telmeno.telmeno.download

internal class UncompressZipCompletion(
    private val task: OSSDownloadTask
) {
    operator fun invoke() {
        task.listener?.onUncompressSuccess(task.downloadInfo)
        task.taskComplete()
    }
}
