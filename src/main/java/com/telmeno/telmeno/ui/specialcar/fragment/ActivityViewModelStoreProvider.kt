/*
 * Resolves the host activity's ViewModelStore on every call, so view models stored there outlive
 * this fragment's own store.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
