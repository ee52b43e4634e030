/*
 * Maps each Preferences snapshot to the Long stored under one key and forwards it to the wrapped
 * collector.
 */
package com.telmeno.baselibrary.storage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class LongMapCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val default: Long
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits the default, so every upstream snapshot still produces one value.
        collector.emit(value[longPreferencesKey(key)] ?: default)
    }
}
