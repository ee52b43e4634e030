/*
 * Presents a Preferences flow as a Flow of Long, reading one key through a LongMapCollector.
 */
package com.telmeno.baselibrary.storage.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LongMapFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val default: Long
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect call starts its own upstream collection and emits nothing until upstream
        // does.
        upstream.collect(LongMapCollector(collector, key, default))
    }
}
