/*
 * Lifecycle stages of a batch download, from idle to its final outcome.
 */
package com.telmeno.telmeno.ui.test

enum class BatchDownloadPhase {
    IDLE,
    PREPARING,
    RUNNING,
    COMPLETED,
    PARTIAL_FAILURE,
    ERROR
}
