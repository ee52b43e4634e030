/*
 * Runnable that calls the fragment's applyContentContainerInsets when run, so that step can be
 * queued instead of done at once.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.view.View

private class ApplyContentInsetsRunnable(
    private val view: View,
    private val fragment: SpecialCarBaseFragment<*, *>,
) : Runnable {
    override fun run() {
        fragment.applyContentContainerInsets()
    }
}
