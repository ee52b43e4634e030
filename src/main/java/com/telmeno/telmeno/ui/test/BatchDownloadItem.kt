/*
 * Describes one batch download: its key and its byte size for weighting progress.
 */
package com.telmeno.telmeno.ui.test

internal data class BatchDownloadItem(
    val key: String,
    val sizeBytes: Long
)
