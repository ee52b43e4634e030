/*
 * Turns each Preferences snapshot into one Int by reading a single named key, using the default
 * when it is missing.
 */
package com.telmeno.baselibrary.storage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** 读取Int类型 */
internal class IntPreferenceCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val default: Int
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The elvis branch runs only when the key is absent, because emit returns a non-null Unit.
        value[intPreferencesKey(key)]?.let { collector.emit(it) } ?: collector.emit(default)
    }
}
