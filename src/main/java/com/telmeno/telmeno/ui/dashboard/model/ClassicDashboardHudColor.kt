/*
 * Maps a stored color index from 1 to 5 to a parsed color int and a string resource, using a fixed
 * table of options. Lookups match on Option.index rather than list position. Any unknown index
 * falls back to the entry at list position 2, whose index is 3.
 */
package com.telmeno.telmeno.ui.dashboard.model

import android.graphics.Color
import androidx.annotation.StringRes
import com.telmeno.telmeno.R

object ClassicDashboardHudColor {
    /**
     * These defaults are option indexes, not list positions.
     */
    const val DEFAULT_TITLE_COLOR = 3
    const val DEFAULT_VALUE_COLOR = 2
    const val DEFAULT_UNIT_COLOR = 5

    val options: List<Option> = listOf(
        Option(
            index = 1,
            hex = "#44ff00",
            labelRes = R.string.classic_dashboard_hud_color_green
        ),
        Option(
            index = 2,
            hex = "#7DF3F1",
            labelRes = R.string.classic_dashboard_hud_color_blue
        ),
        Option(
            index = 3,
            hex = "#ffffff",
            labelRes = R.string.classic_dashboard_hud_color_white
        ),
        Option(
            index = 4,
            hex = "#ffff00",
            labelRes = R.string.classic_dashboard_hud_color_yellow
        ),
        Option(
            index = 5,
            hex = "#FF0000",
            labelRes = R.string.classic_dashboard_hud_color_red
        )
    )

    fun colorInt(index: Int): Int {
        // For example, colorInt(7) finds no match and parses options[2].hex instead.
        // Color.parseColor throws on a malformed string, so every hex entry must stay parseable.
        val option = options.firstOrNull { it.index == index } ?: options[2]
        return Color.parseColor(option.hex)
    }

    @StringRes
    fun labelRes(index: Int): Int {
        // Uses the same fallback as colorInt, so an unknown index gets the label that matches the
        // color it is drawn with.
        return options.firstOrNull { it.index == index }?.labelRes
            ?: options[2].labelRes
    }

    data class Option(
        val index: Int,
        val hex: String,
        @StringRes val labelRes: Int
    )
}
