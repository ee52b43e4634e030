/*
 * Supplies creation extras for activity-scoped view models. It uses the producer's result when
 * that is non-null, and otherwise the host activity's default extras.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityCreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
