/*
 * Holds an OBB package's download URL, file size and MD5 checksum.
 */
package com.telmeno.telmeno.model.obb

data class ObbPackageInfo(
    val downloadUrl: String = "",
    val fileSize: Long = 0L,
    val md5: String = ""
)
