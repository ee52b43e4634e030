/*
 * Wraps a Preferences DataStore in blocking, type-dispatched get, put, remove, contains and clear
 * helpers. getData and putData choose a typed key from the runtime type of the default or value
 * and pass it to one private reader or writer per type. remove and contains take a Class and build
 * the key themselves. Each call runs inside runBlocking, so the caller's thread waits for the
 * DataStore read or edit to finish.
 */
package com.telmeno.baselibrary.storage.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.telmeno.baselibrary.ext.saveAsUnChecked
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * 获取Preferences
 */
private fun DataStore<Preferences>.getString(
    key: String,
    default: String? = null
): String =
    runBlocking {
        // Only the first emission of data is taken, so this returns the current stored snapshot
        // rather than watching later changes; an absent key yields the given default.
        data.map { preferences ->
            preferences[stringPreferencesKey(key)] ?: default
        }.first()!!
    }

private fun DataStore<Preferences>.getInt(key: String, default: Int = 0): Int =
    runBlocking {
        data.map { preferences ->
            preferences[intPreferencesKey(key)] ?: default
        }.first()
    }

private fun DataStore<Preferences>.getLong(key: String, default: Long = 0L): Long =
    runBlocking {
        data.map { preferences ->
            preferences[longPreferencesKey(key)] ?: default
        }.first()
    }

private fun DataStore<Preferences>.getFloat(key: String, default: Float = 0f): Float =
    runBlocking {
        data.map { preferences ->
            preferences[floatPreferencesKey(key)] ?: default
        }.first()
    }

private fun DataStore<Preferences>.getDouble(key: String, default: Double = 0.0): Double =
    runBlocking {
        data.map { preferences ->
            preferences[doublePreferencesKey(key)] ?: default
        }.first()
    }

private fun DataStore<Preferences>.getBoolean(
    key: String, default: Boolean = false
): Boolean =
    runBlocking {
        data.map { preferences ->
            preferences[booleanPreferencesKey(key)] ?: default
        }.first()
    }

/**
 * The branch follows defaultValue's runtime class, so getData("count", 5) reads
 * intPreferencesKey("count") and returns the stored Int or 5; a null default or any other type
 * reaches else and throws.
 */
fun <T> DataStore<Preferences>.getData(key: String, defaultValue: T): T {
    val value: Any = when (defaultValue) {
        is String -> getString(key, defaultValue)
        is Int -> getInt(key, defaultValue)
        is Long -> getLong(key, defaultValue)
        is Float -> getFloat(key, defaultValue)
        is Double -> getDouble(key, defaultValue)
        is Boolean -> getBoolean(key, defaultValue)
        else -> throw IllegalArgumentException("此类型不能保存到数据存储中!")
    }
    return value.saveAsUnChecked()
}


/**
 * 存储data
 */
private suspend fun DataStore<Preferences>.putString(key: String, value: String) {
    // edit suspends until the change is written and applies it as one transaction.
    edit { it[stringPreferencesKey(key)] = value }
}

private suspend fun DataStore<Preferences>.putInt(key: String, value: Int) {
    edit { it[intPreferencesKey(key)] = value }
}

private suspend fun DataStore<Preferences>.putLong(key: String, value: Long) {
    edit { it[longPreferencesKey(key)] = value }
}

private suspend fun DataStore<Preferences>.putFloat(key: String, value: Float) {
    edit { it[floatPreferencesKey(key)] = value }
}

private suspend fun DataStore<Preferences>.putDouble(key: String, value: Double) {
    edit { it[doublePreferencesKey(key)] = value }
}

private suspend fun DataStore<Preferences>.putBoolean(key: String, value: Boolean) {
    edit { it[booleanPreferencesKey(key)] = value }
}

/**
 * A value of any other runtime type, including null, hits the empty else branch, so nothing is
 * written and no error is raised.
 */
fun <T> DataStore<Preferences>.putData(key: String, value: T) {
    runBlocking {
        when (value) {
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is Double -> putDouble(key, value)
            is Boolean -> putBoolean(key, value)
            else -> {}
        }
    }
}

/**
 * 根据key删除data
 */
fun <T> DataStore<Preferences>.remove(key: String, clazz: Class<T>): T {
    // Int::class.java and the others here are primitive classes compared by identity, so a boxed
    // class such as java.lang.Integer matches nothing and throws.
    val defaultValue: Any = when {
        clazz === String::class.java -> "".saveAsUnChecked<Any>()
        clazz === Int::class.java -> 0.saveAsUnChecked()
        clazz === Long::class.java -> 0L.saveAsUnChecked()
        clazz === Float::class.java -> 0f.saveAsUnChecked()
        clazz === Double::class.java -> 0.0.saveAsUnChecked()
        clazz === Boolean::class.java -> false.saveAsUnChecked()
        else -> throw IllegalArgumentException("此类型暂不支持判断!")
    }
    // The when above has already thrown for unsupported classes, so this else is reached only for
    // Boolean.
    val preferencesKey = when {
        clazz === String::class.java -> stringPreferencesKey(key)
        clazz === Int::class.java -> intPreferencesKey(key)
        clazz === Long::class.java -> longPreferencesKey(key)
        clazz === Float::class.java -> floatPreferencesKey(key)
        clazz === Double::class.java -> doublePreferencesKey(key)
        else -> booleanPreferencesKey(key)
    }
    var resultKey: Any = defaultValue
    runBlocking {
        // The old value is read inside the same edit before removal, so the call returns what was
        // deleted, or the type's zero-like default when the key was absent; for example,
        // remove("name", String::class.java) with no entry returns "".
        edit {
            resultKey = it[preferencesKey] ?: defaultValue
            it.remove(preferencesKey)
        }
    }
    return resultKey.saveAsUnChecked()
}

/**
 * 根据key判断是否存在，存在则返回true
 */
fun <T> DataStore<Preferences>.contains(key: String, clazz: Class<T>): Boolean {
    val preferencesKey = when {
        clazz === String::class.java -> stringPreferencesKey(key)
        clazz === Int::class.java -> intPreferencesKey(key)
        clazz === Long::class.java -> longPreferencesKey(key)
        clazz === Float::class.java -> floatPreferencesKey(key)
        clazz === Double::class.java -> doublePreferencesKey(key)
        clazz === Boolean::class.java -> booleanPreferencesKey(key)
        else -> throw IllegalArgumentException("此类型暂不支持判断!")
    }
    var result = false
    runBlocking {
        edit {
            // The lambda only reads and changes nothing; the outer var carries the answer out
            // because edit returns Preferences, not the lambda's value.
            result = it.contains(preferencesKey)
        }
    }
    return result
}

/**
 * 将所有的data数据清除
 */
fun DataStore<Preferences>.clear(): Preferences {
    return runBlocking {
        // Returns the Preferences produced by the edit, which after clear holds no entries.
        edit { it.clear() }
    }
}
