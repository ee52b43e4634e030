/*
 * Holds a dashboard's ordered, mutable list of pages, which starts empty by default.
 */
package com.telmeno.telmeno.ui.dashboard.model

data class ClassicDashboardConfig(
    val pages: MutableList<ClassicDashboardPage> = mutableListOf()
)
