/*
 * Exposes one Float preference as a Flow: each collection subscribes to the upstream Preferences
 * flow through a FloatPreferenceCollector.
 */
package com.telmeno.baselibrary.storage.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Float偏好流 */
internal class FloatPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val default: Float
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // A new adapter is built per collect call, so separate collectors share no state.
        upstream.collect(FloatPreferenceCollector(collector, key, default))
    }
}
