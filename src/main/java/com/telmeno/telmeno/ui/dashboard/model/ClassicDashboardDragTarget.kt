/*
 * Pairs a page index with an item key string; equality compares both fields.
 */
package com.telmeno.telmeno.ui.dashboard.model

data class ClassicDashboardDragTarget(
    val pageIndex: Int,
    val itemKey: String
)
