/*
 * Lists why the real-time data page shows loading.
 */
package com.telmeno.telmeno.ui.realtimedata.viewmodel

/**
 * 实时数据页 Loading 原因。
 */
enum class RealTimePidLoadingReason {
    SWITCHING_PAGE,

    DETECTING,

    EXITING
}
