package com.telmeno.baselibrary.ext

import androidx.lifecycle.ViewModelStore

/**
 * One store for the whole process, for view models that outlive every screen.
 */
private val appViewModelStore: ViewModelStore by lazy { ViewModelStore() }

fun getApplicationViewModelStore(): ViewModelStore = appViewModelStore
