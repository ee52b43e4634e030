/*
 * Holds one real-time PID session's page, loading reason, connection and command version.
 */
package com.telmeno.telmeno.ui.realtimedata.viewmodel

data class RealTimePidSessionState(
    val page: RealTimePidPage = RealTimePidPage.TEXT,
    val loadingReason: RealTimePidLoadingReason? = null,
    val isConnected: Boolean = true,
    val commandVersion: Long = 0L,
)
