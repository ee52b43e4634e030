package com.telmeno.telmeno.ui.dashboard.model

/**
 * The default id is the creation time in milliseconds, so pages created within the same
 * millisecond share an id.
 */
data class ClassicDashboardPage(
    val id: Long = System.currentTimeMillis(),
    val items: MutableList<ClassicDashboardItem> = mutableListOf()
)
