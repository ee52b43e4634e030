/*
 * Saves and restores a RecyclerView's scroll point across list changes and instance state, using
 * key-based anchors instead of the view's own saved state. Callers call beforeListChange before
 * swapping data and afterListChange after it. A pending anchor is held until the next layout. That
 * layout clears it and records a fresh capture. Captures, drags and layout callbacks share
 * pendingAnchor, awaitingLayout and layoutRevision. close ends all reporting.
 */
package com.telmeno.telmeno.ui.specialcar.presentation

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

internal class SpecialCarListViewport(
    private val list: RecyclerView,
    private val keys: () -> List<String>,
    restoredAnchor: SpecialCarListAnchor?,
    private val onAnchor: (SpecialCarListAnchor) -> Unit,
    private val onVisibleRange: (Int, Int) -> Unit = { _, _ -> },
) {
    // While this is set, capture returns it unchanged, so a restore not yet laid out is what gets
    // reported and saved.
    private var pendingAnchor = restoredAnchor
    private var awaitingLayout = false
    // Bumped by each list change, drag and close so older layout listeners see a mismatch and do
    // nothing.
    private var layoutRevision = 0
    private var closed = false
    private val manager get() = list.layoutManager as LinearLayoutManager

    private val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // A user drag overrides any pending restore.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                pendingAnchor = null
                awaitingLayout = false
                layoutRevision++
            }
            if (pendingAnchor == null) capture()
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Scroll events during a pending change are skipped, because item positions may not
            // match keys() yet.
            if (!awaitingLayout && pendingAnchor == null) capture()
        }
    }

    init {
        // The view's own saved scroll state is turned off, so restoring comes only from the
        // anchor.
        list.setSaveEnabled(false)
        list.addOnScrollListener(listener)
    }

    private fun reportVisibleRange() {
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        if (first >= 0 && last >= first) onVisibleRange(first, last)
    }

    fun afterListChange() {
        if (closed) return
        val anchor = pendingAnchor
        // With no keys, the pending anchor is kept for a later call and no layout listener is
        // added.
        if (keys().isEmpty()) return
        val position = anchor?.positionIn(keys())
        val revision = ++layoutRevision
        awaitingLayout = true
        list.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                view.removeOnLayoutChangeListener(this)
                // Only the latest change may settle the anchor.
                if (!closed && layoutRevision == revision) {
                    pendingAnchor = null
                    awaitingLayout = false
                    capture()
                }
            }
        })
        // The listener is added before scrolling, so the layout this scroll triggers settles the
        // anchor.
        if (position != null && anchor != null) {
            manager.scrollToPositionWithOffset(position, anchor.offsetIn(manager.orientation))
        }
    }

    fun beforeListChange(resetToStart: Boolean) {
        layoutRevision++
        pendingAnchor = if (resetToStart) {
            SpecialCarListAnchor(key = null, position = 0, offset = 0)
        } else {
            // An unsettled restore is kept rather than replaced by a capture of the outgoing list.
            pendingAnchor ?: capture()
        }
        awaitingLayout = true
    }

    fun capture(): SpecialCarListAnchor? {
        if (closed) return null
        pendingAnchor?.let {
            onAnchor(it)
            return it
        }
        // Between a change and its layout, visible positions may not match keys(), so nothing is
        // captured.
        if (awaitingLayout) return null
        val first = manager.findFirstVisibleItemPosition()
        // With no visible item, first is -1 and no anchor results.
        val view = manager.findViewByPosition(first) ?: return null
        val stableKey = keys().getOrNull(first) ?: return null
        // The offset is the item's start relative to the padded edge. An item pushed 30px past it
        // gives -30, which scrollToPositionWithOffset reapplies.
        val helper = OrientationHelper.createOrientationHelper(manager, manager.orientation)
        return SpecialCarListAnchor(
            key = stableKey,
            position = first,
            offset = helper.getDecoratedStart(view) - helper.startAfterPadding,
            orientation = manager.orientation,
        ).also {
            onAnchor(it)
            reportVisibleRange()
        }
    }

    fun close() {
        // This captures once more before closing, because capture returns null once closed is set.
        capture()
        closed = true
        layoutRevision++
        list.removeOnScrollListener(listener)
    }

    fun revealSelection(position: Int) {
        if (position !in keys().indices) return
        // An item already on screen is left alone, but a pending restore is always overridden.
        if (pendingAnchor == null) {
            val first = manager.findFirstVisibleItemPosition()
            val last = manager.findLastVisibleItemPosition()
            if (position in first..last) return
        }
        pendingAnchor = SpecialCarListAnchor(
            key = keys()[position],
            position = position,
            offset = 0,
        )
        afterListChange()
    }

    fun save(outState: Bundle, key: String) {
        // If nothing can be captured, no bundle is written. Orientation is stored only when known.
        val anchor = capture() ?: return
        outState.putBundle(key, Bundle().apply {
            putString("key", anchor.key)
            putInt("position", anchor.position)
            putInt("offset", anchor.offset)
            anchor.orientation?.let { putInt("orientation", it) }
        })
    }

    companion object {
        fun restore(state: Bundle?, key: String): SpecialCarListAnchor? =
            state?.getBundle(key)?.let {
                SpecialCarListAnchor(
                    key = it.getString("key"),
                    position = it.getInt("position"),
                    offset = it.getInt("offset"),
                    orientation = if (it.containsKey("orientation")) {
                        it.getInt("orientation")
                    } else {
                        null
                    },
                )
            }
    }
}
