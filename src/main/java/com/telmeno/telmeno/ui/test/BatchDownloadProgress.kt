/*
 * Snapshot of a batch's item counts and overall percent.
 */
package com.telmeno.telmeno.ui.test

internal data class BatchDownloadProgress(
    val totalCount: Int = 0,
    val completedCount: Int = 0,
    val failedCount: Int = 0,
    val percent: Int = 0
) {
    /**
     * False for an empty batch; true once completed plus failed equals total.
     */
    val isFinished: Boolean
        get() = totalCount > 0 && completedCount + failedCount == totalCount
}
