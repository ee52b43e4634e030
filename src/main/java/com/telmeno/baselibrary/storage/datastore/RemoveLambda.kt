package com.telmeno.baselibrary.storage.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.telmeno.baselibrary.ext.saveAsUnChecked
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * result is a shared reference cell, and since invoke returns nothing, the caller must read
 * result.element after invoke completes.
 */
internal class RemoveLambda(
    private val preferencesKey: Preferences.Key<Any?>,
    private val result: Ref.ObjectRef<Any?>,
    private val scope: CoroutineScope,
    private val defaultResult: Any?
) {
    // Removes the key and stores the removed value, or the default when there was none
    suspend operator fun invoke(preferences: MutablePreferences) {
        result.element = preferences.remove(preferencesKey)?.saveAsUnChecked() ?: defaultResult
    }
}
