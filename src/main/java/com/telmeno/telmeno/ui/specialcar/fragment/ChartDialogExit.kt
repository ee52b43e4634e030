/*
 * Pauses view model polling while the exit prompt shows, and resumes polling from the prompt's
 * callback.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

internal class ChartDialogExit(
    private val fragment: SpecialCarNormalDataStreamFragment
) {
    suspend fun run() {
        fragment.mViewModel.stopPolling()
        fragment.mSpecialCarTestDialogObserver.showExitProp {
            fragment.mViewModel.startPolling()
        }
    }
}
