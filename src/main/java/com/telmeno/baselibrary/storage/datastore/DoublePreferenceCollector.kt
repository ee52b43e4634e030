/*
 * Turns each Preferences snapshot into one Double by reading a single named key, using the default
 * when it is missing.
 */
package com.telmeno.baselibrary.storage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/** 读取Double类型 */
internal class DoublePreferenceCollector(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val default: Double
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The elvis branch runs only when the key is absent, because emit returns a non-null Unit.
        value[doublePreferencesKey(key)]?.let { collector.emit(it) } ?: collector.emit(default)
    }
}
