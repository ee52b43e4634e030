/*
 * Tells any listener the unzip succeeded, then finishes the task through taskComplete.
 */
package com.telmeno.telmeno.download

internal class UncompressOtgZipCompletion(
    private val task: OSSDownloadTask
) {
    operator fun invoke() {
        task.listener?.onUncompressSuccess(task.downloadInfo)
        task.taskComplete()
    }
}
