/*
 * Suspending block that collects the shared view model's page navigation flow through a
 * PageNavigationEventCollector. That collector drops null events, and it also drops events refused
 * for this fragment's view model when consumeOncePerViewModel is set.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent

private class CollectPageNavigationEventBlock(
    private val fragment: SpecialCarBaseFragment<*, *>,
    private val consumeOncePerViewModel: Boolean,
    private val collector: suspend (SpecialCarNavigationEvent) -> Unit,
) {
    /**
     * Returns only when the flow completes or the calling coroutine is cancelled.
     */
    suspend operator fun invoke() {
        fragment.mSpecialCarTestVM.pageNavigationEvent.collect(
            PageNavigationEventCollector(
                consumeOncePerViewModel = consumeOncePerViewModel,
                fragment = fragment,
                collector = collector,
            )
        )
    }
}
