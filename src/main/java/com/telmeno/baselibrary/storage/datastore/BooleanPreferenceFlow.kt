/*
 * Exposes one Boolean preference as a Flow: each collection subscribes to the upstream Preferences
 * flow through a BooleanPreferenceCollector.
 */
package com.telmeno.baselibrary.storage.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Boolean偏好流 */
internal class BooleanPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val default: Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A new adapter is built per collect call, so separate collectors share no state.
        upstream.collect(BooleanPreferenceCollector(collector, key, default))
    }
}
