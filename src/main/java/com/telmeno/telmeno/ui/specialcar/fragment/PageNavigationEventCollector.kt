/*
 * Flow collector that forwards non-null navigation events to the callback, optionally gated per
 * view model.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent
import kotlinx.coroutines.flow.FlowCollector

internal class PageNavigationEventCollector(
    private val consumeOncePerViewModel: Boolean,
    private val fragment: SpecialCarBaseFragment<*, *>,
    private val collector: suspend (SpecialCarNavigationEvent) -> Unit,
) : FlowCollector<SpecialCarNavigationEvent?> {
    override suspend fun emit(value: SpecialCarNavigationEvent?) {
        val event = value ?: return
        // With consumeOncePerViewModel false, shouldHandlePageEvent is never called and every
        // non-null event reaches the callback. With it true, the shared view model decides for
        // this fragment's view model.
        if (consumeOncePerViewModel && !fragment.mSpecialCarTestVM.shouldHandlePageEvent(fragment.mViewModel, event)) {
            return
        }
        collector(event)
    }
}
