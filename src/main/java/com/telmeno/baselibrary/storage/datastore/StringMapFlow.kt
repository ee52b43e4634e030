/*
 * Presents a Preferences flow as a Flow of String, reading one key through a StringMapCollector.
 */
package com.telmeno.baselibrary.storage.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringMapFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val default: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Every collect call opens a separate upstream collection and emits only as upstream
        // emits.
        upstream.collect(StringMapCollector(collector, key, default))
    }
}
