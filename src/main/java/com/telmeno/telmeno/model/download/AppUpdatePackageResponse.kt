/*
 * Holds a status string and optional nested download details; every field is nullable and has a
 * default.
 */
package com.telmeno.telmeno.model.download

data class AppUpdatePackageResponse(
    val status: String? = "",
    val data: Data? = null
) {
    data class Data(
        val downloadUrl: String? = null,
        val fileSize: Long? =null,
        val md5: String? =null
    )
}
