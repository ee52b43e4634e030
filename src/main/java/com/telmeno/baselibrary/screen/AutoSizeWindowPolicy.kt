/*
 * Turns a window size in pixels into an AutoSize design spec. Both sides are converted to dp with
 * the given density. A window whose shorter side reaches 600 dp uses its own dp size as the
 * design. Smaller windows use the fixed design constants, swapped when the window is landscape.
 */
package com.telmeno.baselibrary.screen

import com.telmeno.baselibrary.constant.Constants
import kotlin.math.roundToInt

object AutoSizeWindowPolicy {
    const val EXPANDED_WINDOW_MIN_SHORT_SIDE_DP = 600f

    /**
     * Throws IllegalArgumentException for any non-positive input. Example: 1600x2560 px at density
     * 2.0 is 800x1280 dp; the short side 800 is at least 600, so the result is an expanded,
     * width-based 800x1280 design.
     */
    fun resolve(windowWidthPx: Int, windowHeightPx: Int, initialDensity: Float): Spec {
        require(windowWidthPx > 0) { "windowWidthPx must be > 0" }
        require(windowHeightPx > 0) { "windowHeightPx must be > 0" }
        require(initialDensity > 0f) { "initialDensity must be > 0" }

        val windowWidthDp = windowWidthPx / initialDensity
        val windowHeightDp = windowHeightPx / initialDensity
        val expandedWindow = minOf(windowWidthDp, windowHeightDp) >= EXPANDED_WINDOW_MIN_SHORT_SIDE_DP
        // A square window counts as width-based.
        val baseOnWidth = windowWidthPx <= windowHeightPx

        return if (expandedWindow) {
            // Large windows use their own size in dp as the design size.
            Spec(
                baseOnWidth = baseOnWidth,
                designWidthDp = windowWidthDp.roundToInt().coerceAtLeast(1),
                designHeightDp = windowHeightDp.roundToInt().coerceAtLeast(1),
                expandedWindow = true
            )
        } else {
            // Compact windows use the fixed phone design, rotated to match the orientation.
            if (baseOnWidth) {
                Spec(
                    baseOnWidth = true,
                    designWidthDp = Constants.DESIGN_WIDTH_IN_DP,
                    designHeightDp = Constants.DESIGN_HEIGHT_IN_DP,
                    expandedWindow = false
                )
            } else {
                // In a compact landscape window, scaling is based on height and the design width
                // and height trade places.
                Spec(
                    baseOnWidth = false,
                    designWidthDp = Constants.DESIGN_HEIGHT_IN_DP,
                    designHeightDp = Constants.DESIGN_WIDTH_IN_DP,
                    expandedWindow = false
                )
            }
        }
    }

    data class Spec(
        val baseOnWidth: Boolean,
        val designWidthDp: Int,
        val designHeightDp: Int,
        val expandedWindow: Boolean
    )
}
