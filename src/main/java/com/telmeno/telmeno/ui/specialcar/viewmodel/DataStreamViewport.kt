/*
 * Keeps the de-duplicated pids of a displayed list and of its visible window so that callers can
 * query either set. commit replaces both sets, invalidate clears them, and queryPids reads one of
 * them.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

internal class DataStreamViewport {
    private var allPids: List<Int> = emptyList()
    private var visiblePids: List<Int> = emptyList()

    /**
     * An out-of-range window returns false and keeps the old state. For example, displayed [5,
     * null, 5, 7] with first 1 and last 2 stores all as [5, 7] and visible as [5].
     */
    fun commit(displayedPids: List<Int?>, first: Int, last: Int): Boolean {
        if (first < 0 || last < first || last >= displayedPids.size) return false
        allPids = displayedPids.filterNotNull().distinct()
        visiblePids = displayedPids
            .subList(first, last + 1)
            .filterNotNull()
            .distinct()
        return true
    }

    fun invalidate() {
        allPids = emptyList()
        visiblePids = emptyList()
    }

    /**
     * When the chosen set is empty, the result is the fallback pid alone, or an empty list if it
     * is null.
     */
    fun queryPids(includeAll: Boolean, fallbackPid: Int? = null): List<Int> {
        val pids = if (includeAll) allPids else visiblePids
        return pids.ifEmpty { listOfNotNull(fallbackPid) }
    }
}
