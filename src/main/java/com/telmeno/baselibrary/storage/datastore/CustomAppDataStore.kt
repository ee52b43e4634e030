/*
 * Wraps a preferences DataStore whose file name is passed in by the caller. It forwards clear,
 * contains, getData, putData and remove to same-named extension functions on that DataStore.
 */
package com.telmeno.baselibrary.storage.datastore

import android.app.Application
import androidx.datastore.preferences.preferencesDataStore
import com.telmeno.baselibrary.helper.MyAppHelper

/**
 * 自定义的存储
 */
class CustomAppDataStore(dataStoreName: String) {

    /**
     * Each CustomAppDataStore builds its own delegate, so the file comes from the constructor
     * argument rather than from shared config.
     */
    private val Application.customAppDataStore by preferencesDataStore(name = dataStoreName)

    /**
     * Resolved during construction, so MyAppHelper.application must be set before any instance is
     * made.
     */
    private val dataStore = MyAppHelper.application.customAppDataStore

    @Throws(InterruptedException::class)
    fun clear() {
        dataStore.clear()
    }

    fun <T> contains(key: String, clazz: Class<T>): Boolean {
        return dataStore.contains(key, clazz)
    }

    fun <T> getData(key: String, value: T): T {
        return dataStore.getData(key, value)
    }

    fun <T> putData(key: String, value: T) {
        return dataStore.putData(key, value)
    }

    fun <T> remove(key: String, clazz: Class<T>): T {
        return dataStore.remove(key, clazz)
    }
}
