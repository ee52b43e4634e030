/*
 * Exposes one Int preference as a Flow: each collection subscribes to the upstream Preferences
 * flow through an IntPreferenceCollector.
 */
package com.telmeno.baselibrary.storage.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Int偏好流 */
internal class IntPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val default: Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // A new adapter is built per collect call, so separate collectors share no state.
        upstream.collect(IntPreferenceCollector(collector, key, default))
    }
}
