/*
 * Gives the app one preferences DataStore, named by ManageConfig.configClient.saveDataStoreName.
 * Each method forwards straight to an extension function of the same name on that DataStore.
 */
package com.telmeno.baselibrary.storage.datastore

import android.app.Application
import androidx.datastore.preferences.preferencesDataStore
import com.telmeno.baselibrary.config.ManageConfig
import com.telmeno.baselibrary.helper.MyAppHelper

object AppDataStore {

    /**
     * The delegate is created once with this object, so the file name is read only once and later
     * config changes do not affect it.
     */
    private val Application.appDataStore by preferencesDataStore(name = ManageConfig.configClient.saveDataStoreName)

    /**
     * Resolved when AppDataStore is first used, so MyAppHelper.application must be set before
     * then.
     */
    private val dataStore = MyAppHelper.application.appDataStore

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
