package com.telmeno.baselibrary.storage.datastore

import androidx.datastore.preferences.core.MutablePreferences

/** 清除Preferences文件中的所有数据 */
suspend fun MutablePreferences.clearPreferences() = this.clear()
