/*
 * A lambda that creates a new, empty LiveData holding nullable-code and integer pairs.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import androidx.lifecycle.MutableLiveData
import kotlin.Pair

internal val errorLiveDataFactory = { MutableLiveData<Pair<Int?, Int>>() }
