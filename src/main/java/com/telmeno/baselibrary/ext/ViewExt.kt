/*
 * Extension helpers for views and lists: visibility toggles, two click-throttling styles, height
 * and width animations, clickable text spans and RecyclerView decorations. Debounced clicks record
 * each view's last accepted time in one weak map shared across the process. Interval clicks
 * instead disable the view and post its re-enabling. The apply functions write an animated value
 * into the layout params. The divider builders add a LineDivider or GridSpaceDivider, which
 * reserve space in getItemOffsets; LineDivider also paints that space in onDraw.
 */
package com.telmeno.baselibrary.ext

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.WeakHashMap

/**
 * 视图扩展：显示隐藏、防抖点击、分割线
 */

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

/**
 * Null entries are skipped, so views that may be absent can be passed directly.
 */
fun gone(vararg views: View?) {
    views.forEach { it?.gone() }
}

fun visible(vararg views: View?) {
    views.forEach { it?.visible() }
}

fun invisible(vararg views: View?) {
    views.forEach { it?.invisible() }
}

/**
 * Debounced click: a second click within [interval] ms of the last accepted one is dropped.
 */
fun View.onClick(interval: Long = 500L, action: (View) -> Unit) {
    setOnClickListener(ClickDebounceListener(interval, action))
}

/**
 * Interval click: the view is disabled for [interval] ms after each accepted click.
 */
fun View.click(interval: Long = 500L, action: (View) -> Unit) {
    setOnClickListener(ClickDebounceListener(action, interval))
}

/**
 * Gives the view the theme's pressed ripple as its foreground.
 */
fun View.setClickEffect() {
    val outValue = TypedValue()
    if (context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
        foreground = context.getDrawable(outValue.resourceId)
    }
    isClickable = true
}

/**
 * Last accepted click per view; weak keys let detached views be collected.
 */
private val lastClickTimes = WeakHashMap<View, Long>()

/**
 * This uses elapsedRealtime, which never jumps with wall-clock changes. With an interval of 500,
 * clicks at 1000 and 1400 run once (the second is dropped), and a click at 1500 passes since 1500
 * - 1000 = 500. Only accepted clicks reset the timer.
 */
fun handleDebouncedClick(interval: Long, action: (View) -> Unit, view: View) {
    val now = SystemClock.elapsedRealtime()
    val last = lastClickTimes[view]
    // The first click always passes; later ones only after the interval has elapsed.
    if (last == null || now - last >= interval) {
        lastClickTimes[view] = now
        action(view)
    }
}

/**
 * The view is disabled before the action runs, so clicks arriving during the action or the
 * following interval are not delivered to it.
 */
fun handleIntervalClick(interval: Long, action: (View) -> Unit, view: View) {
    view.isEnabled = false
    action(view)
    view.postDelayed(DebounceAction(view) { it.isEnabled = true }, interval)
}

fun invokeClickAction(action: (View) -> Unit, view: View) {
    action(view)
}

/**
 * Kind 0 of ViewAnimationRunnable: animates the view's height to [height].
 */
fun animateHeight(
    view: View,
    height: Int,
    listener: Animator.AnimatorListener?,
    duration: Long,
    callback: ((Int) -> Unit)?
) {
    // The animation starts from the current laid-out height, so a view that has not yet been laid
    // out starts from 0.
    ValueAnimator.ofInt(view.height, height).apply {
        this.duration = duration
        addUpdateListener(AnimatorUpdateDispatcher(view, callback, 0))
        listener?.let { addListener(it) }
    }.start()
}

/**
 * The other kind of ViewAnimationRunnable: animates the view's width to [width].
 */
fun animateWidth(
    view: View,
    width: Int,
    listener: Animator.AnimatorListener?,
    duration: Long,
    callback: ((Int) -> Unit)?
) {
    ValueAnimator.ofInt(view.width, width).apply {
        this.duration = duration
        addUpdateListener(AnimatorUpdateDispatcher(view, callback, 1))
        listener?.let { addListener(it) }
    }.start()
}

/**
 * Assigning layoutParams back, instead of only changing the height, makes the view request a new
 * layout. The cast relies on the animator having been built with ofInt.
 */
fun applyAnimatedHeight(view: View, callback: ((Int) -> Unit)?, animator: ValueAnimator) {
    val value = animator.animatedValue as Int
    view.layoutParams = view.layoutParams.apply { height = value }
    callback?.invoke(value)
}

fun applyAnimatedWidth(view: View, callback: ((Int) -> Unit)?, animator: ValueAnimator) {
    // This is the width counterpart of applyAnimatedHeight: assigning the params triggers the
    // relayout.
    val value = animator.animatedValue as Int
    view.layoutParams = view.layoutParams.apply { width = value }
    callback?.invoke(value)
}

/**
 * Makes the characters in [range] clickable and coloured; the end may be one past the text's end.
 */
fun SpannableString.toClickSpan(
    range: IntRange,
    @ColorInt color: Int,
    isUnderlineText: Boolean = false,
    onClick: () -> Unit
): SpannableString {
    // The last value of the range serves as the exclusive end, so 2..5 covers indices 2 to 4. Both
    // ends are clamped: on a 10-character text, 3..100 becomes 3..10, and a start past the end
    // gives an empty span.
    val start = range.first.coerceIn(0, length)
    val end = range.last.coerceIn(start, length)
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = isUnderlineText
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * Line divider of [width] px in [color] between items; with [showFirstLine] also above the first.
 */
fun RecyclerView.divider(
    @ColorInt color: Int = Color.TRANSPARENT,
    width: Int = 0,
    showFirstLine: Boolean = false,
    // Other names callers use for the same three settings.
    @ColorInt dividerColor: Int? = null,
    dividerWidth: Int? = null,
    on: Boolean? = null
): RecyclerView {
    // The alternative names win when they are non-null. Each call adds another decoration, so
    // calling it twice reserves the gap twice.
    addItemDecoration(LineDivider(dividerColor ?: color, dividerWidth ?: width, on ?: showFirstLine))
    return this
}

/**
 * The width is truncated to whole pixels.
 */
fun RecyclerView.divider(@ColorInt color: Int, width: Float, showFirstLine: Boolean): RecyclerView {
    return divider(color, width.toInt(), showFirstLine)
}

/**
 * Even spacing of [spacing] px between grid cells; with [includeEdge] also along the outer edges.
 */
fun RecyclerView.dividerGridSpace(spanCount: Int, spacing: Float, includeEdge: Boolean): RecyclerView {
    addItemDecoration(GridSpaceDivider(spanCount, spacing.toInt(), includeEdge))
    return this
}

fun RecyclerView.dividerGridSpace(spanCount: Int, spacing: Int, includeEdge: Boolean): RecyclerView {
    return dividerGridSpace(spanCount, spacing.toFloat(), includeEdge)
}

private class LineDivider(
    @ColorInt color: Int,
    private val size: Int,
    private val showFirstLine: Boolean
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.FILL
    }

    /**
     * A layout manager that is not linear, or no manager at all, counts as vertical.
     * GridLayoutManager extends LinearLayoutManager, so its orientation decides.
     */
    private fun isVertical(parent: RecyclerView): Boolean {
        val manager = parent.layoutManager
        return manager !is LinearLayoutManager || manager.orientation == RecyclerView.VERTICAL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // The gap is reserved before each item, above it or to its left. With a size of 2,
        // position 0 gets 0 unless showFirstLine is set, and position 1 gets 2 px.
        val lead = if (position == 0 && !showFirstLine) 0 else size
        if (isVertical(parent)) outRect.set(0, lead, 0, 0) else outRect.set(lead, 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val vertical = isVertical(parent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || (position == 0 && !showFirstLine)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (vertical) {
                // This is the bottom edge of the reserved gap: the child's top minus its margin,
                // shifted by translationY so the line follows an animating item. The rectangle
                // spans size px above it, across the padded width.
                val bottom = child.top - params.topMargin + child.translationY.toInt()
                c.drawRect(
                    parent.paddingLeft.toFloat(), (bottom - size).toFloat(),
                    (parent.width - parent.paddingRight).toFloat(), bottom.toFloat(), paint
                )
            } else {
                // This is the right edge of the gap before the child, mirroring the vertical case
                // along the horizontal axis.
                val right = child.left - params.leftMargin + child.translationX.toInt()
                c.drawRect(
                    (right - size).toFloat(), parent.paddingTop.toFloat(),
                    right.toFloat(), (parent.height - parent.paddingBottom).toFloat(), paint
                )
            }
        }
    }
}

private class GridSpaceDivider(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val manager = parent.layoutManager
        // A GridLayoutManager's own span count takes precedence over the one passed in.
        val span = if (manager is GridLayoutManager) manager.spanCount else spanCount
        // The column is derived from position % span, which holds only when every item takes one
        // span.
        val column = position % span
        if (includeEdge) {
            // The multiplication comes before the division to keep precision. With span 3 and
            // spacing 30, the columns get left/right insets of 30/10, 20/20 and 10/30, so every
            // gap, including the outer edges, is 30 px.
            outRect.left = spacing - column * spacing / span
            outRect.right = (column + 1) * spacing / span
            // With edges included, only the first row gets a top gap, and every row gets a bottom
            // gap.
            if (position < span) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            // With span 3 and spacing 30, the columns get 0/20, 10/10 and 20/0. Neighbouring
            // insets add up to 30 between cells, and the outer edges get 0.
            outRect.left = column * spacing / span
            outRect.right = spacing - (column + 1) * spacing / span
            // Without edges, only rows after the first get a top gap.
            if (position >= span) outRect.top = spacing
        }
    }
}
