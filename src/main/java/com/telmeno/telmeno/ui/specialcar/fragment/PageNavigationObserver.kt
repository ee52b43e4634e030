/*
 * Collects page navigation events from the test view model and forwards two event kinds to it, but
 * only those that pass the embedded-page checks and whose ut matches this fragment's.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent

internal class PageNavigationObserver(
    private val fragment: SpecialCarNormalDataStreamFragment
) {
    suspend fun run() {
        fragment.mSpecialCarTestVM.pageNavigationEvent.collect { event ->
        val payload = when (event) {
            is SpecialCarNavigationEvent.ShowBasicFuncInfo -> {
                if (!fragment.isEmbeddedPageResponse(event, setOf(1002, 1003))) return@collect
                event.params
            }
            is SpecialCarNavigationEvent.ShowNormalDSNoMainMenu -> {
                if (fragment.isEmbeddedBasicPage()) return@collect
                event.params
            }
            else -> return@collect
        }
        // Null params or data on both sides also compare equal, so such events are still
        // forwarded.
        if (payload?.data?.ut != fragment.mParams?.data?.ut) return@collect
        fragment.mSpecialCarTestVM.consumeDataStreamPageEvent(fragment.mViewModel, event)
        }
    }
}
