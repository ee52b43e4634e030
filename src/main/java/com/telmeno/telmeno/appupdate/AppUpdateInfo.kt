/*
 * Holds one update's metadata: tag, version, notes, download URL, size and MD5 checksum.
 */
package com.telmeno.telmeno.appupdate

data class AppUpdateInfo(
    val tag: String,
    val version: String,
    val description: String,
    val downloadUrl: String,
    val fileSize: Long,
    val md5: String
)
