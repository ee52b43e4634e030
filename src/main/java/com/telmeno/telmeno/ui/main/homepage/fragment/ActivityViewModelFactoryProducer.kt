/*
 * Returns the host activity's default ViewModel factory. It is read each time it is invoked, not
 * when this object is built.
 */
package com.telmeno.telmeno.ui.main.homepage.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProducer(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    /**
     * requireActivity throws if the fragment is detached at that moment.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
