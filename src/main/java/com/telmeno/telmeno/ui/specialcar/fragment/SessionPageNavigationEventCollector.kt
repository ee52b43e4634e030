/*
 * Flow collector that hands an event to the callback only when it is non-null, passes the accepts
 * predicate, and is approved by the shared view model for this fragment's view model.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent
import kotlinx.coroutines.flow.FlowCollector

internal class SessionPageNavigationEventCollector(
    private val accepts: (SpecialCarNavigationEvent) -> Boolean,
    private val fragment: SpecialCarBaseFragment<*, *>,
    private val collector: suspend (SpecialCarNavigationEvent) -> Unit,
) : FlowCollector<SpecialCarNavigationEvent?> {
    override suspend fun emit(value: SpecialCarNavigationEvent?) {
        val event = value ?: return
        // The predicate runs first, so shouldHandlePageEvent is never called for events it
        // rejects.
        if (!accepts(event)) return
        if (!fragment.mSpecialCarTestVM.shouldHandlePageEvent(fragment.mViewModel, event)) return
        collector(event)
    }
}
