/*
 * Keeps tasks by string key in a map that preserves insertion order, guarded by one lock.
 * putIfAbsent lets concurrent registrations agree on a single instance. remove drops an entry only
 * if it is still the expected instance. snapshot and drain hand out copies, so callers can iterate
 * without holding the lock.
 */
package com.telmeno.telmeno.download

class DownloadTaskRegistry<T : Any> {
    private val lock = Any()
    /**
     * snapshot, drain and firstOrNull follow this order; sortBy rewrites it.
     */
    private val entries = linkedMapOf<String, T>()

    fun get(key: String): T? = synchronized(lock) { entries[key] }

    /**
     * Returns whichever instance is stored. If the result is not the same object as value, another
     * caller registered the key first.
     */
    fun putIfAbsent(key: String, value: T): T {
        synchronized(lock) {
            val existing = entries[key]
            if (existing != null) {
                return existing
            }
            entries[key] = value
            return value
        }
    }

    // Removes the entry only while the key still maps to this same instance.
    fun remove(key: String, expected: T): Boolean = synchronized(lock) {
        // Uses ===, so a newer task stored under the same key is never removed by a stale caller.
        if (entries[key] === expected) {
            entries.remove(key)
            true
        } else {
            false
        }
    }

    fun isEmpty(): Boolean = synchronized(lock) { entries.isEmpty() }

    fun snapshot(): List<Pair<String, T>> = synchronized(lock) {
        entries.entries.map { (key, value) -> key to value }
    }

    /**
     * The predicate runs on a copy outside the lock, so it may see an entry removed in the
     * meantime.
     */
    fun firstOrNull(predicate: (T) -> Boolean): T? =
        snapshot().firstOrNull { predicate(it.second) }?.second

    /**
     * The copy and the clear happen under one lock, so no put can slip in between them.
     */
    fun drain(): List<T> = synchronized(lock) {
        val tasks = entries.values.toList()
        entries.clear()
        tasks
    }

    fun sortBy(selector: (T) -> Int) = synchronized(lock) {
        // sortedBy is stable: tasks A, B, C with priorities 2, 1, 2 become B, A, C.
        val sortedEntries = entries.entries.sortedBy { selector(it.value) }
        entries.clear()
        sortedEntries.forEach { (key, value) -> entries[key] = value }
    }
}
