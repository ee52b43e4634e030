/*
 * Turns each Preferences snapshot into one Boolean by reading a single named key, using the
 * default when it is missing.
 */
package com.telmeno.baselibrary.storage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** 读取Boolean类型 */
internal class BooleanPreferenceCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
    private val default: Boolean
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The elvis branch runs only when the key is absent, because emit returns a non-null Unit.
        value[booleanPreferencesKey(key)]?.let { collector.emit(it) } ?: collector.emit(default)
    }
}
