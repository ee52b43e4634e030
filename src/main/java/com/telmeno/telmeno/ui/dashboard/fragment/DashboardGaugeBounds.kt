/*
 * Holds a square gauge's top-left position and side length, as returned by resizeGaugeBounds.
 */
package com.telmeno.telmeno.ui.dashboard.fragment

data class DashboardGaugeBounds(val left: Int, val top: Int, val size: Int)
