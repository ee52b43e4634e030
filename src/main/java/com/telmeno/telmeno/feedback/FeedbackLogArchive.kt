/*
 * The helper writes nothing until the device log passes its check. When opening or copying fails,
 * it removes the output file and rethrows the exception, so callers never get a partial archive.
 */
package com.telmeno.telmeno.feedback

import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

object FeedbackLogArchive {
    /** Copies the entries of [appLog] into a new ZIP next to it and adds [deviceLog] as an extra entry. */
    @Throws(IOException::class)
    fun withDeviceLog(appLog: File, deviceLog: File): File {
        // Throws IllegalArgumentException when the device log is missing or empty.
        require(deviceLog.isFile && deviceLog.length() > 0) { "Device feedback log is empty" }

        // For example, logs.zip gives logs_dm.zip in the same directory, replacing any existing
        // file of that name.
        val output = File(
            appLog.parentFile,
            "${appLog.nameWithoutExtension}_dm.zip"
        )
        val input = try {
            ZipFile(appLog)
        } catch (e: Exception) {
            output.delete()
            throw e
        }
        try {
            input.use {
                ZipOutputStream(output.outputStream().buffered()).use { zip ->
                    input.entries().asSequence().forEach { entry ->
                        zip.putNextEntry(ZipEntry(entry.name))
                        if (!entry.isDirectory) input.getInputStream(entry).use { it.copyTo(zip) }
                        zip.closeEntry()
                    }
                    // An app log that already contains FEEDBACK.bin makes this throw a
                    // duplicate-entry ZipException, and the output is then deleted.
                    zip.putNextEntry(ZipEntry("FEEDBACK.bin"))
                    deviceLog.inputStream().use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
        } catch (e: Exception) {
            // Both streams are already closed by use at this point, so the partial file can be
            // removed.
            output.delete()
            throw e
        }
        return output
    }
}
