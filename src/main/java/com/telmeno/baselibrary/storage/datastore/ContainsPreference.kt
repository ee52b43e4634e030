/*
 * Reports whether a key is present in these preferences through a Ref.BooleanRef out-parameter.
 */
package com.telmeno.baselibrary.storage.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Ref

/** 是否包含指定Key */
suspend fun MutablePreferences.containsPreference(
    isContainsKey: Ref.BooleanRef,
    mPreferencesKey: Preferences.Key<*>
) {
    // The function returns Unit, so callers read isContainsKey.element afterwards.
    isContainsKey.element = this.contains(mPreferencesKey)
}
