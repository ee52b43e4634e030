/*
 * Plain data holder that pairs a latest-version string with a firmware string.
 */
package com.telmeno.telmeno.model.devices

data class FirmwareUpgradeModel(
    val latestVersion: String,
    val firmware: String,
)
