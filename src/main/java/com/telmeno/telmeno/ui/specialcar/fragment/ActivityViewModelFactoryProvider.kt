/*
 * Returns the host activity's default view model factory each time it is invoked.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** [activityViewModels] 在无显式 factory 时的工厂提供者。 */
private class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    /**
     * requireActivity throws IllegalStateException while the fragment is detached, so invoke this
     * only after attachment.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
