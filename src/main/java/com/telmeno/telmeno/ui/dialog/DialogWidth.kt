/*
 * Computes a dialog width in pixels: the screen width minus a margin on each side, floored at zero
 * and capped by a maximum dimension.
 */
package com.telmeno.telmeno.ui.dialog

import androidx.annotation.DimenRes
import androidx.fragment.app.FragmentActivity
import com.telmeno.baselibrary.R
import kotlin.math.roundToInt

@Suppress("NOTHING_TO_INLINE")
inline fun FragmentActivity.getAdaptiveDialogWidth(
    @DimenRes maxWidthRes: Int,
    @DimenRes horizontalMarginRes: Int = R.dimen.dp_16
): Int {
    val density = resources.displayMetrics.density
    val screenWidthDp = resources.configuration.screenWidthDp

    // screenWidthDp is 0 when undefined, and then the raw pixel width is used. For example, 360dp
    // at density 3 is 1080px; with two 48px margins, 984px are available.
    val screenWidthPx = if (screenWidthDp > 0) {
        (screenWidthDp * density).roundToInt()
    } else {
        resources.displayMetrics.widthPixels
    }

    val availableWidth = (screenWidthPx - resources.getDimensionPixelSize(horizontalMarginRes) * 2)
        .coerceAtLeast(0)

    val maxWidth = resources.getDimensionPixelSize(maxWidthRes)
    return minOf(maxWidth, availableWidth)
}
