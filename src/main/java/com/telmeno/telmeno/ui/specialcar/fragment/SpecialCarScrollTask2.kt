/*
 * Holds a fragment, a RecyclerView, its adapter, a shared reference holder and a target position
 * so that a later run() can pass them all to one of two static restore helpers on
 * SpecialCarBaseFragment.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.ui.specialcar.viewmodel.SpecialCarTestViewModel
import kotlin.jvm.internal.Ref

class SpecialCarScrollTask2(
  private val fragment: SpecialCarBaseFragment,
  private val view: RecyclerView,
  private val ref: Ref.ObjectRef<Any?>,
  private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
  private val position: SpecialCarTestViewModel.PageScrollPosition,
  private val kind: Int,
) : Runnable {
  override fun run() {
    // Only kind 0 takes the retry path. Every other value, including negatives, goes to the direct
    // restore.
    when (kind) {
      0 -> SpecialCarBaseFragment.retryRecyclerRestore(adapter, fragment, view, ref, position)
      else -> SpecialCarBaseFragment.restoreRecyclerPosition(adapter, fragment, view, ref, position)
    }
  }
}
