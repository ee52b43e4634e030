/*
 * Downloads, verifies and unpacks an expansion archive named after the app's version code, then
 * serves files from its extracted assets folder. ensureInstalled drives the sequence under a
 * mutex. It checks the install marker, then reuses an archive already on disk or fetches metadata
 * from the API and streams the object through the OSS client with resume and retries. It then
 * verifies size and MD5, checks free space, and extracts into a temporary folder that replaces the
 * install root only when complete. While isEnabled is false, isInstalled reports true and
 * ensureInstalled returns at once.
 */
package com.telmeno.telmeno.obb

import android.content.Context
import android.content.pm.PackageInfo
import android.os.StatFs
import androidx.core.content.pm.PackageInfoCompat
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.Range
import com.telmeno.telmeno.api.ApiManager
import com.telmeno.telmeno.download.OssStsManager
import com.telmeno.telmeno.model.obb.ObbPackageInfo
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.helper.AppManager
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.FileUtils
import java.io.File
import java.io.RandomAccessFile
import java.net.URI
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object ObbPackageManager {
    /**
     * Percent runs from 0 to 100 while downloading and is capped at 99 while extracting, so only
     * READY reports completion.
     */
    data class Progress(val stage: Stage, val percent: Int = 0)
    enum class Stage { CHECKING, REQUESTING, DOWNLOADING, VERIFYING, EXTRACTING, READY }

    private const val TAG = "ObbPackageManager"
    private const val INSTALL_ROOT = "OBDCheck/obbFile"
    private const val MARKER_FILE = ".obb-installed"
    private const val BUFFER_SIZE = 64 * 1024
    private const val MAX_DOWNLOAD_ATTEMPTS = 3
    /**
     * Serializes ensureInstalled so a second caller waits and then sees the finished install
     * through isInstalled instead of downloading or extracting again.
     */
    private val installMutex = Mutex()

    fun installedAssetsDirectory(context: Context): File =
        File(context.filesDir, "$INSTALL_ROOT/assets")

    val isEnabled: Boolean
        get() = false

    /**
     * Counts as installed only when the archive, the assets folder and a marker whose text equals
     * the current expectedFileName all exist, so a new version code makes an old extraction stale.
     */
    fun isInstalled(context: Context): Boolean {
        if (!isEnabled) {
            return true
        }
        val archive = findArchive(context) ?: return false
        val marker = File(context.filesDir, "$INSTALL_ROOT/$MARKER_FILE")
        return archive.isFile &&
            installedAssetsDirectory(context).isDirectory &&
            marker.readTextOrNull() == expectedFileName(context)
    }

    /**
     * Returns null when the path is missing or names a directory.
     */
    fun installedAsset(context: Context, assetPath: String): File? {
        return File(installedAssetsDirectory(context), assetPath).takeIf { it.isFile }
    }

    /**
     * For version code 42 and package com.example.app this yields main.42.com.example.app; the
     * same name is used for the archive and written into the marker.
     */
    fun expectedFileName(context: Context): String {
        return "main.${PackageInfoCompat.getLongVersionCode(context.packageInfoCompat())}.${context.packageName}"
    }

    suspend fun ensureInstalled(
        context: Context,
        onProgress: (Progress) -> Unit = {},
    ) {
        if (!isEnabled) {
            return
        }
        val appContext = context.applicationContext
        // withLock holds the mutex across the whole check, download and extraction, including the
        // early return on READY.
        installMutex.withLock {
            onProgress(Progress(Stage.CHECKING))
            if (isInstalled(appContext)) {
                onProgress(Progress(Stage.READY, 100))
                return
            }
            withContext(Dispatchers.IO) {
                // Stays null when an archive is already on disk, so verifyArchive then checks only
                // that the file is non-empty.
                var downloadedInfo: ObbPackageInfo? = null
                val archive = findArchive(appContext) ?: run {
                    onProgress(Progress(Stage.REQUESTING))
                    val info = requestPackageInfo(appContext)
                    downloadedInfo = info
                    // Space is checked against the advertised size before downloading and against
                    // the real archive length before extracting.
                    checkAvailableSpace(appContext, info.fileSize)
                    download(appContext, info, onProgress)
                }
                onProgress(Progress(Stage.VERIFYING, 100))
                verifyArchive(archive, downloadedInfo)
                checkAvailableSpace(appContext, archive.length())
                // Any exception from these steps reaches the caller, and nothing marks the install
                // as done until extraction succeeds.
                extractAtomically(appContext, archive, onProgress)
                onProgress(Progress(Stage.READY, 100))
            }
        }
    }

    /**
     * Sends a JSON map with the software tag and app version name. A failed status throws with the
     * server message, or with the status when that message is blank, and a response without data,
     * a URL or a positive size is rejected.
     */
    private suspend fun requestPackageInfo(context: Context): ObbPackageInfo {
        val response = ApiManager.api.requestObbPackage(
            mutableMapOf(
                "softwareTag" to "Telmeno",
                "appVersion" to AppManager.getAppVersionName(context),
            ).toJson(),
        )
        if (response.isFailed) {
            val message = response.errorMsg.orEmpty().ifBlank {
                "OBB metadata request failed (${response.status})"
            }
            error(message)
        }
        val info = requireNotNull(response.data) { "OBB metadata is empty" }
        require(info.downloadUrl.isNotBlank()) { "OBB download URL is empty" }
        require(info.fileSize > 0) { "Invalid OBB file size: ${info.fileSize}" }
        return info
    }

    /**
     * Throws on a size mismatch; MD5 is compared case-insensitively and skipped when the metadata
     * gives none.
     */
    private fun verifyArchive(file: File, info: ObbPackageInfo?) {
        require(file.isFile && file.length() > 0) { "OBB file is missing" }
        info ?: return
        require(file.length() == info.fileSize) { "OBB file size verification failed" }
        if (info.md5.isNotBlank()) {
            val actualMd5 = FileUtils.getFileMD5(file)
            require(info.md5.equals(actualMd5, ignoreCase = true)) { "OBB MD5 verification failed" }
        }
    }

    /**
     * Writes into a .part file beside the final target, so a failed attempt leaves bytes that the
     * next attempt resumes from, and renames it only after size and MD5 match. After
     * MAX_DOWNLOAD_ATTEMPTS failures the last error becomes the cause of the thrown exception.
     */
    private fun download(
        context: Context,
        info: ObbPackageInfo,
        onProgress: (Progress) -> Unit,
    ): File {
        val destination = downloadTarget(context)
        val temporary = File(destination.parentFile, "${destination.name}.part")
        var lastError: Throwable? = null

        repeat(MAX_DOWNLOAD_ATTEMPTS) { attempt ->
            try {
                // A partial file larger than the expected size cannot be resumed.
                if (temporary.length() > info.fileSize) temporary.delete()
                // When the .part file already holds 30 MB, the request asks for bytes from that
                // offset onward and writing continues there.
                val resumeFrom = temporary.length()
                val request = GetObjectRequest(
                    "telmeno",
                    normalizeObjectKey(info.downloadUrl),
                )
                if (resumeFrom > 0) {
                    request.range = Range(resumeFrom, -1)
                }
                val result = OssStsManager.mOSSClient.getObject(request)
                RandomAccessFile(temporary, "rw").use { output ->
                    output.seek(resumeFrom)
                    result.objectContent.use { input ->
                        val buffer = ByteArray(BUFFER_SIZE)
                        var downloaded = resumeFrom
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            downloaded += read.toLong()
                            // Percent counts resumed bytes too: 50 MB written of a 200 MB file
                            // gives 25.
                            val percent = (downloaded * 100 / info.fileSize).toInt()
                            onProgress(
                                Progress(
                                    Stage.DOWNLOADING,
                                    percent.coerceIn(0, 100),
                                ),
                            )
                        }
                    }
                }
                // A file of the wrong size or checksum cannot be resumed, so it is deleted and the
                // next attempt downloads it again.
                require(temporary.length() == info.fileSize) {
                    "OBB size mismatch: ${temporary.length()}/${info.fileSize}".also { temporary.delete() }
                }
                if (info.md5.isNotBlank()) {
                    val actualMd5 = FileUtils.getFileMD5(temporary)
                    require(info.md5.equals(actualMd5, ignoreCase = true)) {
                        temporary.delete()
                        "OBB MD5 verification failed"
                    }
                }
                // The old target is removed first because renameTo does not overwrite an existing
                // file on every file system.
                if (destination.exists()) destination.delete()
                check(temporary.renameTo(destination)) { "Cannot finalize OBB download" }
                // Returning here leaves download directly from inside repeat, since repeat is
                // inline.
                return destination
            } catch (error: Throwable) {
                lastError = error
                LogUtil.e(
                    "OBB download attempt ${attempt + 1} failed: ${error.message}",
                    error,
                    TAG,
                )
            }
        }
        throw IllegalStateException("OBB download failed", lastError)
    }

    // Extracts into a temporary directory first and only swaps it in once complete.
    private fun extractAtomically(
        context: Context,
        archive: File,
        onProgress: (Progress) -> Unit,
    ) {
        val installRoot = File(context.filesDir, INSTALL_ROOT)
        val temporaryRoot = File(context.filesDir, "$INSTALL_ROOT.tmp")
        // Leftovers from an interrupted extraction are cleared first, so mkdirs must then succeed.
        temporaryRoot.deleteRecursively()
        check(temporaryRoot.mkdirs()) { "Cannot create OBB extraction directory" }
        // The trailing separator makes the prefix check reject sibling folders such as
        // obbFile.tmp2, as well as entries like ../x that resolve outside.
        val rootPath = temporaryRoot.canonicalPath + File.separator
        var extractedBytes = 0L
        try {
            archive.inputStream().buffered().use { rawInput ->
                ZipInputStream(rawInput).use { zip ->
                    while (true) {
                        val entry = zip.nextEntry ?: break
                        // Backslashes become slashes so entries written with Windows separators
                        // still form nested paths.
                        val target = File(temporaryRoot, entry.name.replace('\\', '/'))
                        val targetPath = target.canonicalPath
                        require(targetPath.startsWith(rootPath)) {
                            "Unsafe OBB entry: ${entry.name}"
                        }
                        if (entry.isDirectory) {
                            check(target.exists() || target.mkdirs()) { "Cannot create ${target.path}" }
                        } else {
                            val parent = target.parentFile
                            check(parent != null && (parent.exists() || parent.mkdirs()))
                            target.outputStream().buffered().use { output ->
                                val buffer = ByteArray(BUFFER_SIZE)
                                while (true) {
                                    val read = zip.read(buffer)
                                    if (read < 0) break
                                    output.write(buffer, 0, read)
                                    extractedBytes += read
                                    // Uncompressed bytes are compared with the compressed archive
                                    // size, so the raw value can pass 100: 150 MB extracted from a
                                    // 100 MB archive gives 150, shown as 99.
                                    val percent = (extractedBytes * 100 / archive.length())
                                        .toInt()
                                    onProgress(
                                        Progress(
                                            Stage.EXTRACTING,
                                            percent.coerceIn(0, 99),
                                        ),
                                    )
                                }
                            }
                        }
                        zip.closeEntry()
                    }
                }
            }
            val assets = File(temporaryRoot, "assets")
            require(assets.isDirectory) { "OBB does not contain an assets directory" }
            // The marker is written inside the temporary folder, so it reaches the install root
            // only together with a complete extraction.
            File(temporaryRoot, MARKER_FILE).writeText(expectedFileName(context))
            // The old install is deleted just before the swap; if renameTo then fails, the catch
            // removes the temporary copy too and isInstalled reports false.
            installRoot.deleteRecursively()
            check(temporaryRoot.renameTo(installRoot)) { "Cannot activate extracted OBB" }
        } catch (error: Throwable) {
            // Any failure discards the partial extraction and rethrows the original error.
            temporaryRoot.deleteRecursively()
            throw error
        }
    }

    /**
     * Looks in obbDir first, then in the external files folder (or filesDir when that is
     * unavailable), and accepts only a non-empty file; an obbDir that cannot be read is skipped.
     */
    private fun findArchive(context: Context): File? {
        val fileName = expectedFileName(context)
        return listOfNotNull(
            runCatching { File(context.obbDir, fileName) }.getOrNull(),
            File(context.getExternalFilesDir("") ?: context.filesDir, fileName),
        ).firstOrNull { it.isFile && it.length() > 0L }
    }

    /**
     * Prefers obbDir when a probe write succeeds there, then the external files folder, then
     * filesDir, and creates the chosen folder if needed; findArchive searches in the same order,
     * so the finished download is found on later calls.
     */
    private fun downloadTarget(context: Context): File {
        val fileName = expectedFileName(context)
        val directory = runCatching { context.obbDir }
            .getOrNull()
            ?.takeIf(::directoryIsWritable)
            ?: context.getExternalFilesDir("")
            ?: File(context.filesDir, "")
        if (!directory.exists() && !directory.mkdirs()) {
            error("Cannot create OBB directory: $directory")
        }
        return File(directory, fileName)
    }

    /**
     * True only if a uniquely named probe file can be created; the probe is deleted at once and
     * any exception counts as not writable.
     */
    private fun directoryIsWritable(directory: File): Boolean {
        return runCatching {
            if (!directory.exists() && !directory.mkdirs()) {
                return@runCatching false
            }
            val probe = File(directory, ".write-test-${System.nanoTime()}")
            probe.createNewFile().also { probe.delete() }
        }.getOrDefault(false)
    }

    /**
     * Free space is read from the filesDir volume and must exceed three times the size: a 100 MB
     * archive needs more than 300 MB available.
     */
    private fun checkAvailableSpace(context: Context, archiveSize: Long) {
        val available = StatFs(context.filesDir.absolutePath).availableBytes
        val required = archiveSize * 3
        require(available > required) {
            "Insufficient storage for OBB: available=$available, required>$required"
        }
    }

    // Turns a full download URL into an object key relative to the bucket.
    private fun normalizeObjectKey(value: String): String {
        // A URL whose path is /telmeno/a/b.obb gives a/b.obb, while a plain key /a/b.obb gives
        // a/b.obb and would keep a telmeno/ prefix.
        return if (value.startsWith("http://") || value.startsWith("https://")) {
            URI(value).path.trimStart('/').removePrefix("telmeno/")
        } else value.trimStart('/')
    }

    private fun Context.packageInfoCompat(): PackageInfo =
        packageManager.getPackageInfo(packageName, 0)

    /**
     * Returns null when the marker is missing or unreadable, which isInstalled treats as not
     * installed.
     */
    private fun File.readTextOrNull(): String? = runCatching { readText() }.getOrNull()
}
