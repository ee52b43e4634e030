/*
 * Stateless flow collector that forwards each emitted string to the fragment in the collecting
 * coroutine's context.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import kotlinx.coroutines.flow.FlowCollector

/** 标题变化时统一走 [SpecialCarBaseFragment.setTitle]。 */
internal class TitleCollector(
    private val fragment: SpecialCarBaseFragment<*, *>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.setTitle(value)
    }
}
