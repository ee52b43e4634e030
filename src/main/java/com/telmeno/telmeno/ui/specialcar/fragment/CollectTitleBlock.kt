/*
 * Suspending block that collects the title flow and forwards each value to the fragment through a
 * TitleCollector.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

private class CollectTitleBlock(
    private val fragment: SpecialCarBaseFragment<*, *>,
) {
    suspend operator fun invoke() {
        fragment.mSpecialCarTestVM.title.collect(
            TitleCollector(fragment),
        )
    }
}
