/*
 * Copies the one APK entry in a zip archive into a target file.
 */
package com.telmeno.telmeno.appupdate

import java.io.File
import java.util.Collections
import java.util.zip.ZipFile

/** 从压缩包中解出唯一的 APK 到目标文件。 */
object ZipApkExtractor {
    fun extract(source: File, target: File) = ZipFile(source).use { archive ->
        val entries = Collections.list(archive.entries()).filterNot { it.isDirectory || !it.name.endsWith(".apk") }
        // Zero or several APK entries throw IllegalArgumentException.
        require(entries.size == 1) { "archive must contain exactly one APK" }
        val entry = entries.single()
        // An unknown size (-1) or zero skips the space check; otherwise too little usable space
        // throws IllegalStateException.
        check(entry.size <= 0 || target.parentFile!!.usableSpace >= entry.size) { "insufficient space" }
        archive.getInputStream(entry).use { input ->
            target.outputStream().buffered().use { output -> input.copyTo(output) }
        }
    }
}
