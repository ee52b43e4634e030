/*
 * Yields the host activity's ViewModelStore, so ViewModels stored through it live as long as the
 * activity, not the fragment.
 */
package com.telmeno.telmeno.ui.main.homepage.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProducer(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
