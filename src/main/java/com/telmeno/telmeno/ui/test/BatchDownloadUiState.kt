/*
 * Screen state for batch downloading: the chosen target, the phase, counts, percent and a status
 * message.
 */
package com.telmeno.telmeno.ui.test

data class BatchDownloadUiState(
    val target: BatchDownloadTarget? = null,
    val phase: BatchDownloadPhase = BatchDownloadPhase.IDLE,
    val percent: Int = 0,
    val totalCount: Int = 0,
    val completedCount: Int = 0,
    val failedCount: Int = 0,
    val message: String = "请选择设备开始批量下载"
) {
    /**
     * True while preparing or running.
     */
    val isRunning: Boolean
        get() = phase == BatchDownloadPhase.PREPARING || phase == BatchDownloadPhase.RUNNING
}
