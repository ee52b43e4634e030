package com.telmeno.telmeno.appupdate

// Plain-text APP upgrade request fields.
data class AppUpdateRequest(
    val softwareTag: String,
    val appVersion: String,
)
