/*
 * Lists the real-time data page's inner views, including exiting.
 */
package com.telmeno.telmeno.ui.realtimedata.viewmodel

/**
 * 实时数据内部页。
 */
enum class RealTimePidPage {
    TEXT,
    CHART,
    EXITING
}
