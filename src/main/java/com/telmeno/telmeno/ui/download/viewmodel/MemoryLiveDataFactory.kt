package com.telmeno.telmeno.ui.download.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * A lambda that yields a new, empty MutableLiveData of String.
 */
internal val memoryLiveDataFactory = { MutableLiveData<String>() }
