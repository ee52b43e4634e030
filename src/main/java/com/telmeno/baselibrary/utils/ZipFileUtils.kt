/*
 * Packs a folder tree into a zip archive and unpacks archives into a target directory. zipFolder
 * passes the folder's parent path and its name to the recursive zipFiles, so every entry name
 * starts with the folder's own name. unzip first calls findEntryCharset, which checks whether all
 * entry names decode as UTF-8 and otherwise tries GBK. It then streams each entry to disk and
 * rejects any path that resolves outside the target. Extraction errors are logged and returned as
 * false rather than thrown.
 */
package com.telmeno.baselibrary.utils

import com.telmeno.baselibrary.log.LogUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.nio.file.Files
import java.util.zip.ZipException
import java.util.zip.ZipFile
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object ZipFileUtils {
    /**
     * Tag passed to the log calls in unzip.
     */
    private val TAG = ZipFileUtils::class.java.simpleName
    /**
     * @param srcFileString 等待被压缩的文件夹，全路径 例如 a/b/c
     * @param zipFileString  ZIP的名称 例如：a/b.zip 或者 b.zip则会再默认目录放下
     */
    @Throws(Exception::class)
    fun zipFolder(srcFileString: String, zipFileString: String) {
        //创建文件
        val file = File(srcFileString)
        //创建ZIP
        ZipOutputStream(FileOutputStream(zipFileString)).use { outZip ->
            //压缩
            zipFiles(file.parent + File.separator, file.name, outZip)
            //完成和关闭
            outZip.finish()
        }
    }

    /**
     * 压缩文件
     */
    @Throws(Exception::class)
    private fun zipFiles(folderString: String, fileString: String, zipOutputSteam: ZipOutputStream) {
        val file = File(folderString, fileString)
        if (file.isFile) {
            // Backslashes are turned into forward slashes, so on a backslash-separator system
            // "c\d.txt" is stored as "c/d.txt".
            val zipEntry = ZipEntry(fileString.replace("\\", "/"))
            zipOutputSteam.putNextEntry(zipEntry)
            FileInputStream(file).use { inputStream ->
                val buffer = ByteArray(4096)
                var len: Int
                while ((inputStream.read(buffer).also { len = it }) != -1) zipOutputSteam.write(buffer, 0, len)
            }
            zipOutputSteam.closeEntry()
        } else {
            val fileList = file.list()
            // An empty or unlistable directory gets its own entry ending in "/" so that it
            // survives in the archive. Non-empty directories get no entry; their files' paths
            // imply them.
            if (fileList == null || fileList.isEmpty()) {
                val dirEntry = ZipEntry(fileString.replace("\\", "/") + "/")
                zipOutputSteam.putNextEntry(dirEntry)
                zipOutputSteam.closeEntry()
            } else {
                for (fileName in fileList) {
                    // folderString stays fixed while the relative name grows, so zipping a/b/c
                    // gives entries such as "c/x/y.txt".
                    zipFiles(folderString, fileString + File.separator.toString() + fileName, zipOutputSteam)
                }
            }
        }
    }

    /** 获取文件下的第一级文件夹，一般解压后使用*/
    fun getFirstSubDirName(outPath: String): String? {
        val dir = File(outPath)
        // Returns null when the path is not a listable directory. Otherwise it returns the first
        // directory in listFiles order, which is not sorted.
        val subFiles = dir.listFiles() ?: return null
        for (subFile in subFiles) {
            if (subFile.isDirectory) {
                return subFile.name
            }
        }
        return null
    }

    fun unzip(zipFile: File, outPathString: String): Boolean {
        FileUtils.createDirectoryIfNeeded(outPathString)
        return try {
            // The charset must be known before streaming, because ZipInputStream decodes entry
            // names with it.
            val charset = findEntryCharset(zipFile)
            ZipInputStream(Files.newInputStream(zipFile.toPath()), charset).use { zipInputStream ->
                val outputDir = File(outPathString).canonicalPath
                var entry: ZipEntry?
                while (zipInputStream.nextEntry.also { entry = it } != null) {
                    val entryName = entry?.name ?: ""
                    if (entryName.isEmpty()) continue
                    val entryPath = entryName.replace("\\", "/")
                    val outputFile = File(outPathString, entryPath)
                    // Reject entries that would be written outside the target directory
                    val outputPath = outputFile.canonicalPath
                    // Both sides are canonical paths. With output /out, entry "../x" resolves to
                    // /x and is rejected. The separator suffix stops /out2/... from passing as
                    // inside /out. The throw ends the whole extraction, leaves files already
                    // written on disk, and makes unzip return false.
                    if (outputPath != outputDir && !outputPath.startsWith(outputDir + File.separator)) {
                        throw IOException("Entry is outside of the target dir: $entryName")
                    }
                    if (entry?.isDirectory == true) {
                        outputFile.mkdirs()
                        continue
                    }
                    outputFile.parentFile?.mkdirs()
                    // An existing file is overwritten, because FileOutputStream truncates it.
                    if (!outputFile.exists()) outputFile.createNewFile()
                    FileOutputStream(outputFile).use { outputStream ->
                        val buffer = ByteArray(1024)
                        var len: Int
                        // ZipInputStream.read returns -1 at the end of the current entry, so each
                        // loop copies exactly one entry.
                        while (zipInputStream.read(buffer).also { len = it } != -1) {
                            outputStream.write(buffer, 0, len)
                        }
                    }
                }
                LogUtil.d("解压完成---", null, TAG)
            }
            true
        } catch (e: Exception) {
            LogUtil.e("解压失败---", e, TAG)
            false
        }
    }

    @Throws(IOException::class)
    internal fun findEntryCharset(zipFile: File): Charset {
        // Only a name-decoding failure, recognized by its message text, leads to the GBK retry;
        // any other error is rethrown. The retry validates the names again, so an archive that GBK
        // cannot decode still throws.
        return try {
            validateEntryNames(zipFile, Charsets.UTF_8)
            Charsets.UTF_8
        } catch (error: IllegalArgumentException) {
            if (error.message.orEmpty().contains("MALFORMED")) {
                Charset.forName("GBK").also { validateEntryNames(zipFile, it) }
            } else {
                throw error
            }
        } catch (error: ZipException) {
            if (error.message.orEmpty().contains("bad entry name")) {
                Charset.forName("GBK").also { validateEntryNames(zipFile, it) }
            } else {
                throw error
            }
        }
    }

    @Throws(IOException::class)
    private fun validateEntryNames(zipFile: File, charset: Charset) {
        ZipFile(zipFile, charset).use { zipFileHandle ->
            val entries = zipFileHandle.entries()
            while (entries.hasMoreElements()) {
                // Reading every name forces ZipFile to decode it with the given charset, so a bad
                // name fails here before any file is extracted.
                entries.nextElement().name
            }
        }
    }
}
