/*
 * Holds a window's width and height in pixels, compared by value.
 */
package com.telmeno.baselibrary.screen

internal data class WindowSize(val widthPx: Int, val heightPx: Int)
