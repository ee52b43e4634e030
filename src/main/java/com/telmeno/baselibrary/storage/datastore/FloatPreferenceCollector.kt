/*
 * Turns each Preferences snapshot into one Float by reading a single named key, using the default
 * when it is missing.
 */
package com.telmeno.baselibrary.storage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** 读取Float类型 */
internal class FloatPreferenceCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val default: Float
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The elvis branch runs only when the key is absent, because emit returns a non-null Unit.
        value[floatPreferencesKey(key)]?.let { collector.emit(it) } ?: collector.emit(default)
    }
}
