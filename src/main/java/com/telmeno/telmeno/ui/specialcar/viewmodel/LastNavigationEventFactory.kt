/*
 * Builds a new MutableLiveData for a nullable SpecialCarNavigationEvent, with no value set, on
 * each call.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent

private val LastNavigationEventFactory: () -> MutableLiveData<SpecialCarNavigationEvent?> ={
    MutableLiveData<SpecialCarNavigationEvent?>()
}
