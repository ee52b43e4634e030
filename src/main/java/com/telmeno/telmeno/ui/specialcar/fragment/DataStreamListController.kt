/*
 * Keeps a RecyclerView of real-time value rows scrolled to a stable anchor across view
 * replacement, configuration changes and row reorders, and reports the visible positions with
 * their pid codes through updateVisibleRange. attach creates a Session bound to an epoch, and
 * every deferred callback checks isCurrent, so work queued for a replaced, detached or outdated
 * session does nothing. A scroll position travels as pendingAnchor: it is captured on save or
 * configuration change, taken from saved state or a fallback on attach, and restored after layout.
 * While an anchor is pending, no viewport is published. Publishing goes through
 * scheduleViewportPublish, whose version counter lets newer requests and invalidations cancel
 * queued ones.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.telmeno.telmeno.R
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarDataStreamAdapter
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.utils.DisplayUtil
import com.telmeno.baselibrary.utils.getColorFromResource
import kotlin.ranges.IntRange

/**
 * currentEpoch gives the epoch a session must still match. updateVisibleRange returns false to ask
 * for a retry after the next layout.
 */
internal class DataStreamListController(
    private val adapter: SpecialCarDataStreamAdapter,
    private val currentEpoch: () -> Int,
    private val isContentReinflating: () -> Boolean,
    private val updateVisibleRange: (firstVisible: Int, lastVisible: Int, pidCodes: List<Int>) -> Boolean,
) {
    enum class Edge { START, END }
    /**
     * The offset is the pixel gap between the row's decorated edge and the list's padded edge at
     * the anchored side. For example, a START row whose top sits 12px above the padded top has
     * offset -12.
     */
    data class Anchor(
        val rowKey: String?,
        val position: Int,
        val offset: Int,
        val edge: Edge = Edge.START,
    ) {
        /**
         * The position key is always written, and readAnchor uses it to tell whether an anchor was
         * saved.
         */
        fun writeTo(outState: Bundle) {
            outState.putString(KEY_LIST_ANCHOR_ROW, rowKey)
            outState.putInt(KEY_LIST_ANCHOR_POSITION, position)
            outState.putInt(KEY_LIST_ANCHOR_OFFSET, offset)
            outState.putBoolean(KEY_LIST_ANCHOR_END, edge == Edge.END)
        }
    }
    /**
     * Mutable per-view state. Its fields only matter while it is the current session.
     */
    data class Session(
        val epoch: Int,
        val recyclerView: RecyclerView,
        val layoutManager: LinearLayoutManager,
        var lastReportedRange: IntRange? = null,
        var renderedEmptyState: Boolean? = null,
        var userGestureActive: Boolean = false,
        var viewportPublishVersion: Int = 0,
        var anchorRestoreScheduled: Boolean = false,
        var anchorRestoreAttempts: Int = 0,
    )
    private var session: Session? = null
    private var pendingAnchor: Anchor? = null
    /**
     * This fails once attach replaces the session, detach or beforeViewReplacement clears it, or
     * the epoch moves on.
     */
    private fun isCurrent(owner: Session): Boolean = session === owner && owner.epoch == currentEpoch()
    private fun publishViewport(owner: Session) {
        val recyclerView = owner.recyclerView
        // Skips while an anchor is pending, because positions would be pre-restore. It also skips
        // during a drag, reinflation, layout or scrolling. The idle listener or a layout-scheduled
        // publish tries again later.
        if (
            !isCurrent(owner) ||
            pendingAnchor != null ||
            owner.userGestureActive ||
            isContentReinflating() ||
            !recyclerView.isLaidOut ||
            recyclerView.isComputingLayout ||
            recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE
        ) return
        val first = owner.layoutManager.findFirstVisibleItemPosition()
        val last = owner.layoutManager.findLastVisibleItemPosition()
        // An empty list yields NO_POSITION.
        if (first == RecyclerView.NO_POSITION || last < first) return
        val range = first..last
        // The same range, e.g. 3..9, is not reported twice. invalidateViewport clears the stored
        // range to force a report.
        if (range == owner.lastReportedRange) return
        val codes = adapter.pidSnapshot()
        // On rejection the range is left unrecorded and the publish is retried after the next
        // layout.
        if (!updateVisibleRange(first, last, codes.filterNotNull())) {
            scheduleViewportPublish(owner, waitForNextLayout = true)
            return
        }
        owner.lastReportedRange = range
    }
    /**
     * Publishes the viewport once, optionally after the next layout pass. The work is
     * version-guarded, so a newer request cancels an older one.
     */
    private fun scheduleViewportPublish(owner: Session, waitForNextLayout: Boolean = false) {
        if (!isCurrent(owner)) return
        // Each request takes a new version. If requests get versions 4 and 5, the post from 4 sees
        // 5 and does nothing.
        owner.viewportPublishVersion += 1
        val version = owner.viewportPublishVersion
        val publish = { if (
            isCurrent(owner) && owner.viewportPublishVersion == version
        ) {
            owner.recyclerView.post {
                if (isCurrent(owner) && owner.viewportPublishVersion == version) publishViewport(owner)
            }
        } }
        // Waits only if a layout is already requested, so there is a layout pass to wait for.
        // Otherwise it publishes through a post right away.
        if (waitForNextLayout && owner.recyclerView.isLayoutRequested) {
            owner.recyclerView.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    // The listener removes itself, so it runs once.
                    override fun onLayoutChange(
                        v: View, l: Int, t: Int, r: Int, b: Int,
                        oldL: Int, oldT: Int, oldR: Int, oldB: Int,
                    ) { v.removeOnLayoutChangeListener(this); publish() }
                },
            )
        } else publish()
    }
    /** Epoch-guarded; at most one restore is scheduled at a time. */
    private fun restoreAnchor(owner: Session) {
        val anchor = pendingAnchor ?: return
        // Restoring needs rows, and anchorRestoreScheduled keeps restores from overlapping.
        if (!isCurrent(owner) || owner.anchorRestoreScheduled || adapter.itemCount == 0) return
        val rows = adapter.rowKeys
        // The row key is looked up first. A null or missing key gives -1.
        val targetRow = anchor.rowKey?.let(rows::indexOf) ?: -1
        // Falls back to the saved position clamped to the rows. Saved position 40 with 25 rows
        // gives 24.
        val targetPos = targetRow.takeIf { it >= 0 } ?: anchor.position.coerceIn(0, rows.lastIndex)
        owner.anchorRestoreScheduled = true
        // Scroll now and check the result once the next layout has run.
        if (anchor.edge == Edge.END) owner.layoutManager.scrollToPosition(targetPos)
        else owner.layoutManager.scrollToPositionWithOffset(targetPos, anchor.offset)
        // The outcome is checked after the layout forced by requestLayout at the end of this
        // method.
        owner.recyclerView.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    l: Int,
                    t: Int,
                    r: Int,
                    b: Int,
                    oldL: Int,
                    oldT: Int,
                    oldR: Int,
                    oldB: Int,
                ) {
                    view.removeOnLayoutChangeListener(this)
                    if (!isCurrent(owner)) return
                    owner.recyclerView.post {
                        try {
                            // The anchor may have been cleared by a drag or replaced by a newer
                            // capture.
                            if (!isCurrent(owner) || pendingAnchor !== anchor) return@post
                            val restored = isAnchorRestored(owner, anchor, targetPos)
                            if (restored) {
                                // Reaching the right row is not enough: the pixel offset is
                                // corrected too.
                                correctAnchorOffset(owner, anchor, targetPos)
                                pendingAnchor = null
                                owner.anchorRestoreAttempts = 0
                                scheduleViewportPublish(owner, waitForNextLayout = true)
                            } else {
                                owner.anchorRestoreAttempts += 1
                                // With a limit of 3, the first two failures retry and the third
                                // discards the anchor.
                                if (owner.anchorRestoreAttempts < MAX_ANCHOR_RESTORE_ATTEMPTS) {
                                    // Retry only a bounded number of times, then
                                    // discard the anchor so publishing can resume.
                                    // Posted so it runs after the flag below is cleared; the
                                    // restore scrolls again and checks after the next layout.
                                    owner.recyclerView.post { restoreAnchor(owner) }
                                } else {
                                    pendingAnchor = null
                                    owner.anchorRestoreAttempts = 0
                                    scheduleViewportPublish(owner, waitForNextLayout = true)
                                }
                            }
                        } finally {
                            // Clears the flag so the retry posted above can schedule again. A new
                            // session starts with the flag false anyway.
                            if (isCurrent(owner)) owner.anchorRestoreScheduled = false
                        }
                    }
                }
            },
        )
        owner.recyclerView.requestLayout()
    }
    /** True when the target row sits at the anchored edge of the viewport. */
    private fun isAnchorRestored(owner: Session, anchor: Anchor, target: Int): Boolean =
        if (anchor.edge == Edge.END) {
            // END counts as restored only when the target is the last visible row and the list
            // cannot scroll further down.
            owner.layoutManager.findLastVisibleItemPosition() == target &&
                !owner.recyclerView.canScrollVertically(1)
        } else owner.layoutManager.findFirstVisibleItemPosition() == target
    /**
     * Scrolls by the difference between the target row's current edge offset and
     * the offset saved in the anchor.
     */
    private fun correctAnchorOffset(owner: Session, anchor: Anchor, target: Int) {
        val view = owner.layoutManager.findViewByPosition(target) ?: return
        val helper = OrientationHelper.createVerticalHelper(owner.layoutManager)
        val visibleOffset = if (anchor.edge == Edge.END) {
            helper.getDecoratedEnd(view) - helper.endAfterPadding
        } else helper.getDecoratedStart(view) - helper.startAfterPadding
        // A saved START offset of -12 with the row now at 0 gives delta 12. scrollBy then moves
        // the row's top to -12.
        val delta = visibleOffset - anchor.offset
        if (delta != 0) owner.recyclerView.scrollBy(0, delta)
    }
    /**
     * Captures the current scroll anchor. A pending anchor that has not been
     * restored yet takes priority.
     */
    private fun captureAnchor(): Anchor? {
        // Keeps an anchor that is still being restored, rather than capturing a pre-restore
        // position.
        pendingAnchor?.let { return it }
        val current = session ?: return null
        if (adapter.itemCount == 0) return null

        val last = current.layoutManager.findLastVisibleItemPosition()
        // When the final item is visible and the list is at the bottom, the anchor is taken on the
        // END edge so the list stays pinned to the bottom.
        val followEnd =
            last == adapter.itemCount - 1 &&
                !current.recyclerView.canScrollVertically(1)
        val position =
            if (followEnd) last else current.layoutManager.findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) return null

        val view = current.layoutManager.findViewByPosition(position) ?: return null
        val orientation = OrientationHelper.createVerticalHelper(current.layoutManager)
        // getOrNull gives a null key if rowKeys is shorter than the laid-out positions.
        val rowKey = adapter.rowKeys.getOrNull(position)
        return if (followEnd) Anchor(
            rowKey = rowKey,
            position = position,
            offset = orientation.getDecoratedEnd(view) - orientation.endAfterPadding,
            edge = Edge.END,
        )
        else Anchor(
            rowKey = rowKey,
            position = position,
            offset = orientation.getDecoratedStart(view) - orientation.startAfterPadding,
            edge = Edge.START,
        )
    }
    /**
     * Drops the last reported range so the next publish is not suppressed, and
     * cancels any pending publish.
     */
    private fun invalidateViewport(owner: Session) {
        if (!isCurrent(owner)) return
        owner.lastReportedRange = null
        // Any queued publish now sees a stale version and stops.
        owner.viewportPublishVersion += 1
    }
    fun beforeViewReplacement() {
        // Invalidated before clearing, because invalidateViewport requires the session to be
        // current.
        session?.let(::invalidateViewport)
        session = null
        // pendingAnchor is kept for the next attach.
    }
    private fun scrollListener(owner: Session) = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (!isCurrent(owner)) return
            when (newState) {
                // A user drag overrides any anchor still being restored and blocks publishing
                // until idle.
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    invalidateViewport(owner)
                    pendingAnchor = null
                    owner.userGestureActive = true
                    owner.viewportPublishVersion += 1 // Cancel pending layout publication.
                }
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Publishes only when a gesture ends. Idle states caused by code-driven
                    // scrolls do not publish.
                    val hadGesture = owner.userGestureActive
                    owner.userGestureActive = false
                    if (hadGesture) scheduleViewportPublish(owner)
                }
            }
        }
    }
    fun attach(
        epoch: Int,
        recyclerView: RecyclerView,
        savedState: Bundle?,
        fallbackPosition: Int?,
        fallbackOffset: Int,
    ) {
        // Each attach gets its own LinearLayoutManager, since one instance can serve only one
        // RecyclerView.
        val fresh = Session(epoch, recyclerView, LinearLayoutManager(recyclerView.context))
        session = fresh
        // The new session starts with no reported range, so its first viewport is always published.
        invalidateViewport(fresh)
        // An anchor kept from before view replacement wins, then saved state, then the fallback
        // position on the START edge.
        if (pendingAnchor == null)
            pendingAnchor = savedState?.let(::readAnchor)
                ?: fallbackPosition?.let { Anchor(null, it, fallbackOffset) }
        with(recyclerView) {
            layoutManager = fresh.layoutManager
            divider(getColorFromResource(R.color.transparent), DisplayUtil.dpToPx(10), false)
            adapter = this@DataStreamListController.adapter
            setHasFixedSize(true)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The listener is bound to this session, and isCurrent makes it inert once the session
            // is replaced.
            addOnScrollListener(scrollListener(fresh))
        }
    }
    /**
     * Waits for the pending layout, so the first report reflects laid-out rows.
     */
    fun publishAfterInitialLayout() { session?.let { scheduleViewportPublish(it, waitForNextLayout = true) } }
    /**
     * Keeps pendingAnchor, unlike a fresh session.
     */
    fun detach() {
        session = null
    }
    /**
     * Returns the empty state only when it changed since it was last rendered,
     * otherwise null.
     */
    fun submit(rows: List<RealTimeValueBean>): Boolean? {
        val owner = session
        // Compares keys before submitting, while the adapter still holds the old rows.
        val orderChanged = adapter.rowKeys != SpecialCarDataStreamAdapter.keysOf(rows)
        if (orderChanged && owner != null) {
            // A reordered list can keep the same bounds, so the old range must be dropped first.
            invalidateViewport(owner)
        }
        adapter.submit(rows)
        val empty = rows.isEmpty()
        // renderedEmptyState starts null, so the first submit on a session always returns true or
        // false. With no session the result is never null.
        val isEmpty = if (owner?.renderedEmptyState != empty) empty.also {
            owner?.renderedEmptyState = it
        } else null
        // The anchor can only be placed once rows exist, so each submit tries again.
        owner?.let(::restoreAnchor)
        if (owner != null && orderChanged) {
            // Publish once after the new rows are laid out.
            scheduleViewportPublish(owner, waitForNextLayout = true)
        }
        return isEmpty
    }
    fun onConfigurationChanging() {
        // Invalidating first means the next publish after the change is not treated as a repeat.
        session?.let(::invalidateViewport)
        pendingAnchor = captureAnchor()
    }
    /**
     * Stops any in-flight scroll, restores the pending anchor and requests a new
     * layout.
     */
    fun resizeInPlace() {
        val owner = session ?: return
        // Stopping the scroll and clearing the gesture flag removes two of the guards that block
        // publishing.
        owner.recyclerView.stopScroll()
        owner.userGestureActive = false
        // If no anchor is pending, restoreAnchor returns at once and only the layout request
        // remains.
        restoreAnchor(owner)
        owner.recyclerView.requestLayout()
    }
    /**
     * Writes nothing when there are no rows or no visible row to anchor to.
     */
    fun saveState(outState: Bundle) { captureAnchor()?.writeTo(outState) }
    /**
     * A bundle without the position key means no anchor was saved.
     */
    private fun readAnchor(bundle: Bundle): Anchor? = if (!bundle.containsKey(KEY_LIST_ANCHOR_POSITION)) null else Anchor(
        rowKey = bundle.getString(KEY_LIST_ANCHOR_ROW),
        position = bundle.getInt(KEY_LIST_ANCHOR_POSITION),
        offset = bundle.getInt(KEY_LIST_ANCHOR_OFFSET),
        edge = if (bundle.getBoolean(KEY_LIST_ANCHOR_END, false)) Edge.END else Edge.START,
    )
    private companion object {
        const val KEY_LIST_ANCHOR_ROW = "list_anchor_row"
        const val KEY_LIST_ANCHOR_POSITION = "list_anchor_position"
        const val KEY_LIST_ANCHOR_OFFSET = "list_anchor_offset"
        const val KEY_LIST_ANCHOR_END = "list_anchor_end"
        const val MAX_ANCHOR_RESTORE_ATTEMPTS = 3
    }
}
