/*
 * Supplies CreationExtras for activity-scoped ViewModels, and falls back to the host activity's
 * defaults.
 */
package com.telmeno.telmeno.ui.main.homepage.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * A null producer and a producer that returns null both fall through to the activity's extras.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
}
