/*
 * Maps each Preferences snapshot to the String stored under one key and forwards it to the wrapped
 * collector.
 */
package com.telmeno.baselibrary.storage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class StringMapCollector(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val default: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the key is absent, the default is emitted, so each upstream snapshot yields exactly
        // one String.
        collector.emit(value[stringPreferencesKey(key)] ?: default)
    }
}
