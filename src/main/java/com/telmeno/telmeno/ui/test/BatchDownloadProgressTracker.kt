/*
 * Tracks per-item download progress for one batch and turns it into BatchDownloadProgress
 * snapshots. start resets the item set, then update, complete and fail change single items by key,
 * and each call returns a fresh snapshot. Every read and write of the item map and the last
 * percent goes through one lock. The reported percent never goes down within a batch.
 */
package com.telmeno.telmeno.ui.test

internal class BatchDownloadProgressTracker {
    private val lock = Any()
    private val items = linkedMapOf<String, ItemState>()
    private var lastPercent = 0

    fun start(newItems: List<BatchDownloadItem>): BatchDownloadProgress = synchronized(lock) {
        items.clear()
        // Duplicate keys keep only their first entry; negative sizes become 0, which switches the
        // batch to the unweighted average.
        newItems.distinctBy { it.key }.forEach { item ->
            items[item.key] = ItemState(sizeBytes = item.sizeBytes.coerceAtLeast(0L))
        }
        lastPercent = 0
        snapshotLocked()
    }

    fun update(key: String, percent: Float): BatchDownloadProgress = synchronized(lock) {
        items[key]
            ?.takeIf { it.terminalState == TerminalState.NONE }
            ?.also { it.percent = maxOf(it.percent, percent.coerceIn(0f, 99f)) }
        snapshotLocked()
    }

    fun complete(key: String): BatchDownloadProgress = terminal(key, TerminalState.COMPLETED)

    fun fail(key: String): BatchDownloadProgress = terminal(key, TerminalState.FAILED)

    fun snapshot(): BatchDownloadProgress = synchronized(lock) {
        snapshotLocked()
    }

    private fun terminal(key: String, state: TerminalState): BatchDownloadProgress = synchronized(lock) {
        items[key]?.also {
            it.percent = 100f
            it.terminalState = state
        }
        snapshotLocked()
    }

    private fun snapshotLocked(): BatchDownloadProgress {
        if (items.isEmpty()) return BatchDownloadProgress()
        // Without known sizes for every item, fall back to a plain average instead of a size-weighted one
        val rawPercent = if (items.values.any { it.sizeBytes <= 0L }) {
            items.values.map { it.percent }.average()
        } else {
            val totalBytes = items.values.sumOf { it.sizeBytes }.toDouble()
            // Example: sizes 100 and 300 at 50% and 0% give 5000 / 400 = 12.5, reported as 12.
            items.values.sumOf { it.percent.toDouble() * it.sizeBytes } / totalBytes
        }
        // The reported value never drops below an earlier snapshot of the same batch.
        lastPercent = maxOf(lastPercent, rawPercent.toInt().coerceIn(0, 100))
        return BatchDownloadProgress(
            totalCount = items.size,
            completedCount = items.values.count { it.terminalState == TerminalState.COMPLETED },
            failedCount = items.values.count { it.terminalState == TerminalState.FAILED },
            percent = lastPercent
        )
    }

    data class ItemState(
        val sizeBytes: Long,
        var percent: Float = 0f,
        var terminalState: TerminalState = TerminalState.NONE
    )

    enum class TerminalState {
        NONE,
        COMPLETED,
        FAILED
    }
}
