/*
 * Adapter observer that retries restoring a saved scroll position whenever the adapter reports new
 * data. Both handled events call SpecialCarBaseFragment.tryRestore with the same adapter, recycler
 * view, pending holder and target position. The pending holder is a mutable Ref passed through
 * unchanged, so tryRestore can read or update it.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.ui.specialcar.viewmodel.SpecialCarTestViewModel
import kotlin.jvm.internal.Ref

private class ScheduleRecyclerRestoreObserver(
    private val adapter: RecyclerView.Adapter<*>,
    private val fragment: SpecialCarBaseFragment<*, *>,
    private val recyclerView: RecyclerView,
    private val pending: Ref.ObjectRef<SpecialCarTestViewModel.PageScrollPosition?>,
    private val position: SpecialCarTestViewModel.PageScrollPosition,
) : RecyclerView.AdapterDataObserver() {
    /**
     * Only full data changes and insertions trigger a retry. Removals, moves and range changes
     * keep AdapterDataObserver's empty default behaviour.
     */
    override fun onChanged() {
        SpecialCarBaseFragment.tryRestore(adapter, fragment, recyclerView, pending, position)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        SpecialCarBaseFragment.tryRestore(adapter, fragment, recyclerView, pending, position)
    }
}
