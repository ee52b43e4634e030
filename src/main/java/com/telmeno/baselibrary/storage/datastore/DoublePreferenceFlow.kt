/*
 * Exposes one Double preference as a Flow: each collection subscribes to the upstream Preferences
 * flow through a DoublePreferenceCollector.
 */
package com.telmeno.baselibrary.storage.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Double偏好流 */
internal class DoublePreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val default: Double
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // A new adapter is built per collect call, so separate collectors share no state.
        upstream.collect(DoublePreferenceCollector(collector, key, default))
    }
}
