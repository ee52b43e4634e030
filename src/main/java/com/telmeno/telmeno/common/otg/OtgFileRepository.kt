/*
 * Gives access to files on a USB storage device that the user picked as a Storage Access Framework
 * tree, with the tree root URI taken from OtgSessionManager. Every lookup goes through
 * listChildren and findChild, which query one directory's children and match display names
 * case-insensitively. readDeviceInfo parses SN.INI at the tree top to get the device serial and
 * register code. Installs stream zip entries into the tree and write each file with a sync, and
 * vehicle installs then add per-language version .ini files and license files.
 * readInstalledVehicles walks Diag and parses each SWINFO.xml, and each public method reports
 * failures through a Result rather than throwing.
 */
package com.telmeno.telmeno.common.otg

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.os.StatFs
import android.os.SystemClock
import android.provider.DocumentsContract
import android.util.Base64
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.model.devices.CarXmlInfoBean
import com.telmeno.telmeno.model.devices.HandheldDeviceInfoBean
import com.telmeno.baselibrary.log.LogUtil
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.nio.charset.Charset
import java.util.Locale
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

class OtgFileRepository {

    /**
     * One child row from a tree children query. The uri is built from the tree root plus
     * documentId, so it can be used with the same tree grant.
     */
    data class DocumentEntry(
        val documentId: String,
        val name: String,
        val mimeType: String,
        val uri: Uri
    ) {
        /**
         * Only an exact directory MIME type counts, so a row with a missing MIME (stored as empty
         * by listChildren) is treated as a file.
         */
        val isDirectory: Boolean
            get() = mimeType == DocumentsContract.Document.MIME_TYPE_DIR
    }

    /**
     * Deletes any existing child whose name matches case-insensitively, file or directory, before
     * creating, so the new document takes that name instead of sitting beside the old one. The
     * document is always created with the binary MIME type, whatever the extension.
     */
    private fun createFileAfterDelete(context: Context, rootUri: Uri, parentUri: Uri, displayName: String): Uri {
        findChild(context, rootUri, parentUri, displayName)?.let { entry ->
            DocumentsContract.deleteDocument(context.contentResolver, entry.uri)
        }
        return DocumentsContract.createDocument(
            context.contentResolver,
            parentUri,
            MIME_TYPE_BINARY,
            displayName
        ) ?: throw IOException("Create file failed: $displayName")
    }

    /**
     * Reuses an existing child only if it is a directory. A same-named file is left in place and a
     * new directory is requested next to it.
     */
    private fun ensureDirectory(context: Context, rootUri: Uri, parentUri: Uri, displayName: String): Uri {
        findChild(context, rootUri, parentUri, displayName)?.let { entry ->
            if (entry.isDirectory) {
                return entry.uri
            }
        }
        return DocumentsContract.createDocument(
            context.contentResolver,
            parentUri,
            DocumentsContract.Document.MIME_TYPE_DIR,
            displayName
        ) ?: throw IOException("Create directory failed: $displayName")
    }

    /**
     * Walks the path one segment at a time, creating missing directories, and returns the deepest
     * one. For example "BMW/V1" under Diag does two lookups and may create both levels, and an
     * empty path returns parentUri unchanged.
     */
    private fun ensurePath(context: Context, rootUri: Uri, parentUri: Uri, relativePath: String): Uri {
        return splitPath(relativePath).fold(parentUri) { currentUri, displayName ->
            ensureDirectory(context, rootUri, currentUri, displayName)
        }
    }

    /**
     * Resolves a slash path from the tree's top directory without creating anything. It starts
     * from a synthetic directory entry for the root, returns null at the first missing segment,
     * and returns the root entry for an empty path.
     */
    private fun findByRelativePath(
        context: Context,
        rootUri: Uri,
        rootDocumentUri: Uri,
        relativePath: String
    ): DocumentEntry? {
        var current = DocumentEntry(
            documentId = DocumentsContract.getDocumentId(rootDocumentUri),
            name = "",
            mimeType = DocumentsContract.Document.MIME_TYPE_DIR,
            uri = rootDocumentUri
        )
        for (segment in splitPath(relativePath)) {
            current = findChild(context, rootUri, current.uri, segment) ?: return null
        }
        return current
    }

    /**
     * Each call lists the whole directory and then matches, so one lookup costs one full query.
     * Surrounding spaces and slashes are stripped from the wanted name, and if two children differ
     * only in case the first row wins.
     */
    private fun findChild(
        context: Context,
        rootUri: Uri,
        parentUri: Uri,
        displayName: String
    ): DocumentEntry? {
        return listChildren(context, rootUri, parentUri).firstOrNull { entry ->
            entry.name.equals(displayName.trimPath(), ignoreCase = true)
        }
    }

    /**
     * Returns every child of parentUri in provider order. A null cursor yields an empty list.
     */
    private fun listChildren(context: Context, rootUri: Uri, parentUri: Uri): List<DocumentEntry> {
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(
            rootUri,
            DocumentsContract.getDocumentId(parentUri)
        )
        val projection = arrayOf(
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_MIME_TYPE
        )
        val results = mutableListOf<DocumentEntry>()
        context.contentResolver.query(childrenUri, projection, null, null, null)?.use { cursor ->
            val idIndex = cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DOCUMENT_ID)
            val nameIndex = cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
            val mimeIndex = cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_MIME_TYPE)
            while (cursor.moveToNext()) {
                // A row without a document id throws here, and the callers' runCatching turns that
                // into a failed Result.
                val documentId = cursor.getString(idIndex)!!
                results += DocumentEntry(
                    documentId = documentId,
                    name = cursor.getString(nameIndex).orEmpty(),
                    mimeType = cursor.getString(mimeIndex).orEmpty(),
                    uri = DocumentsContract.buildDocumentUriUsingTree(rootUri, documentId)
                )
            }
        }
        return results
    }

    /**
     * Reads SN.INI in this layout: bytes 0–1 hold the total length (little-endian), bytes 2–13
     * hold the serial, bytes 14–19 are not read, and bytes 20 to the end hold the register code.
     * For example, 0x40 0x00 declares 64 bytes, so the register code is bytes 20..63 (44 bytes). A
     * 20-byte file passes the minimum check but fails the empty register code check.
     */
    private fun parseSnFile(bytes: ByteArray): HandheldDeviceInfoBean {
        require(bytes.size >= MIN_SN_FILE_LENGTH) { "SN.INI length is invalid" }

        // The first two bytes hold the declared file length (little-endian)
        val fileSize = (bytes[0].toInt() and 0xFF) or ((bytes[1].toInt() and 0xFF) shl 8)
        require(fileSize == bytes.size) { "SN.INI declared length does not match file size" }

        // Bytes 2..13 hold the ASCII SN, padded with spaces or 0x00
        val deviceSn = String(bytes.copyOfRange(2, 14), Charset.forName("US-ASCII"))
            .trim { it <= ' ' || it == '\u0000' }
        require(deviceSn.length >= PRODUCT_CODE_LENGTH) { "SN is invalid" }

        val productCode = deviceSn.substring(0, PRODUCT_CODE_LENGTH)
        // The first five serial characters select the model, and a code missing from
        // productModelMap aborts the read.
        val deviceModel = productModelMap[productCode]
            ?: throw IOException("Unsupported OTG product code: $productCode")

        val registerCode = bytes.copyOfRange(20, fileSize)
        require(registerCode.isNotEmpty()) { "Register code is empty" }

        return HandheldDeviceInfoBean(
            deviceSn = deviceSn,
            registerCodeByte = registerCode,
            deviceType = deviceModel,
            deviceCode = productCode
        )
    }

    /**
     * Turns the tree URI into the document URI of its top directory. getDocumentId and
     * listChildren need a document URI as parent, not the tree URI itself.
     */
    private fun rootDocumentUri(rootUri: Uri): Uri {
        return DocumentsContract.buildDocumentUriUsingTree(
            rootUri,
            DocumentsContract.getTreeDocumentId(rootUri)
        )
    }

    /**
     * Maps the tree's document id, of the form volume:path, to a filesystem path for StatFs.
     * "primary" becomes the external storage directory and any other volume becomes
     * /storage/<volume>. The part after ':' is dropped, so the whole volume is measured. An id
     * without ':' is used whole as the volume.
     */
    private fun rootStoragePath(rootUri: Uri): String? {
        val documentId = Uri.decode(DocumentsContract.getTreeDocumentId(rootUri)).orEmpty()
        val volumeId = documentId.substringBefore(':', documentId).takeIf { it.isNotBlank() }
            ?: return null
        return if (volumeId.equals("primary", ignoreCase = true)) {
            Environment.getExternalStorageDirectory().absolutePath
        } else {
            "/storage/$volumeId"
        }
    }

    /**
     * Returns at once when the download names no serial. Otherwise it prefers the serial read
     * fresh from SN.INI on the current root and falls back to the cached session device only when
     * that read yields nothing. A case-insensitive mismatch, including an empty current serial,
     * throws.
     */
    private fun checkTargetDevice(context: Context, downloadInfo: DownloadInfo) {
        val targetDeviceSn = downloadInfo.deviceSn?.takeIf { it.isNotBlank() } ?: return
        val rootDeviceSn = OtgSessionManager.getSavedRootUri()?.let { rootUri ->
            readDeviceInfo(context, rootUri).getOrNull()?.deviceSn
        }.orEmpty()
        val currentDeviceSn = rootDeviceSn.ifBlank {
            OtgSessionManager.currentDeviceInfo?.deviceSn.orEmpty()
        }
        if (!targetDeviceSn.equals(currentDeviceSn, ignoreCase = true)) {
            throw IOException("OTG target device changed, target=$targetDeviceSn, current=$currentDeviceSn, root=$rootDeviceSn")
        }
    }

    /**
     * Prepends the data size as two little-endian bytes, the same header style SN.INI uses. For
     * example, 300 bytes gives 0x2C 0x01 followed by the data. Only the low 16 bits of the size
     * are stored.
     */
    private fun addLengthPrefix(data: ByteArray): ByteArray {
        val result = ByteArray(data.size + 2)
        result[0] = (data.size and 0xFF).toByte()
        result[1] = ((data.size shr 8) and 0xFF).toByte()
        System.arraycopy(data, 0, result, 2, data.size)
        return result
    }

    /**
     * Makes a second pass over the already-unzipped archive. It records the first segment of every
     * directory entry or nested file as a vehicle directory, and for each known language .bin it
     * writes a sibling .ini holding the download's version text. For example, BMW/en.bin gives
     * Diag/BMW/en.ini. A license is then written into each vehicle directory.
     */
    private fun writeOtgAdditionalConfig(
        context: Context,
        rootUri: Uri,
        diagUri: Uri,
        zipFile: File,
        downloadInfo: DownloadInfo
    ) {
        val actualVehicleDirs = linkedSetOf<String>()
        ZipFile(zipFile).use { zip ->
            zip.entries().asSequence().forEach { entry ->
                val cleanPath = entry.name.trimPath()
                if (cleanPath.isEmpty()) {
                    return@forEach
                }
                val segments = splitPath(cleanPath)
                if (entry.isDirectory) {
                    segments.firstOrNull()?.let { actualVehicleDirs += it }
                } else if (segments.size > 1) {
                    // The first path segment of a nested file is taken as a vehicle directory
                    actualVehicleDirs += segments.first()
                }

                if (
                    !entry.isDirectory &&
                    cleanPath.substringAfterLast("/").lowercase(Locale.US) in LANGUAGE_BINS
                ) {
                    // A .bin at the archive top level gets its .ini directly in Diag.
                    val parentPath = cleanPath.substringBeforeLast("/", "")
                    val targetDir = if (parentPath.isEmpty()) {
                        diagUri
                    } else {
                        ensurePath(context, rootUri, diagUri, parentPath)
                    }
                    val fileName = cleanPath.substringAfterLast("/").substringBeforeLast(".")
                        .lowercase(Locale.US)
                        .plus(".ini")
                    createFileAfterDelete(context, rootUri, targetDir, fileName).let { fileUri ->
                        writeSafFileDurably(context, fileUri, fileName) { output ->
                            val bytes = downloadInfo.version.toByteArray(Charsets.UTF_8)
                            output.write(bytes)
                            bytes.size.toLong()
                        }
                    }
                }
            }
        }

        val licenseBase64 = downloadInfo.registerCodeBase64
        if (licenseBase64 != null) {
            // Android Base64.decode throws on malformed input. The throw is outside the
            // per-directory runCatching, so it fails the whole install.
            val licenseBytes = addLengthPrefix(Base64.decode(licenseBase64, Base64.DEFAULT))
            // The model name is used only when the archive held no directories at all, for example
            // a zip of top-level files only.
            val vehicleDirs = actualVehicleDirs.ifEmpty {
                linkedSetOf(downloadInfo.vehicleModel.uppercase(Locale.US))
            }
            vehicleDirs.forEach { vehicleDir ->
                runCatching {
                    val vehicleDirUri = ensurePath(
                        context,
                        rootUri,
                        diagUri,
                        vehicleDir
                    )
                    val licenseUri = createFileAfterDelete(
                        context,
                        rootUri,
                        vehicleDirUri,
                        OTG_LICENSE_NAME
                    )
                    writeSafFileDurably(context, licenseUri, OTG_LICENSE_NAME) { output ->
                        output.write(licenseBytes)
                        licenseBytes.size.toLong()
                    }
                }.onFailure { throwable ->
                    LogUtil.e("write OTG license failed: ${throwable.message}", throwable, TAG)
                }
            }
        }
    }

    /**
     * Returns the root element's version attribute, or "" when the stream cannot be opened. Parse
     * errors propagate to the caller's runCatching.
     */
    private fun parseSystemVersion(context: Context, xmlUri: Uri): String {
        context.contentResolver.openInputStream(xmlUri)?.use { inputStream ->
            // 获取 DocumentBuilderFactory
            val factory = DocumentBuilderFactory.newInstance()
            // 获取 DocumentBuilder
            val builder = factory.newDocumentBuilder()
            // 解析 XML 文件
            return builder.parse(inputStream).documentElement.getAttribute("version").orEmpty()
        }
        return ""
    }

    /**
     * Builds one installed-vehicle record from a SWINFO.xml and the other files in its directory.
     * Any failure is logged and yields null, so one bad directory does not stop the listing in
     * readInstalledVehicles.
     */
    private fun parseVehicleXml(
        context: Context,
        xmlUri: Uri,
        relativeParentPath: String,
        directoryEntries: List<DocumentEntry> // a list of directory entries
    ): CarXmlInfoBean.XmlInfo? {
        return runCatching {
            context.contentResolver.openInputStream(xmlUri)?.use { inputStream ->
                // Parse the XML root element
                val documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(inputStream).documentElement

                // Extract language information
                val languages = mutableListOf<CarXmlInfoBean.LanguageInfo>()
                // getElementsByTagName searches all descendants, so nested language elements are
                // collected too.
                val languageNodes = documentElement.getElementsByTagName("language")
                for (i in 0 until languageNodes.length) {
                    val languageNode = languageNodes.item(i) as? Element ?: continue
                    // Extract text information
                    val texts = mutableListOf<CarXmlInfoBean.TextInfo>()
                    val textNodes = languageNode.getElementsByTagName("text")
                    for (j in 0 until textNodes.length) {
                        val textNode = textNodes.item(j) as? Element ?: continue
                        val index = textNode.getAttribute("index")
                        val name = textNode.getAttribute("name")
                        texts += CarXmlInfoBean.TextInfo(index, name)
                    }
                    // Extract readme information
                    val readmes = mutableListOf<CarXmlInfoBean.ReadmeInfo>()
                    val readmeNodes = languageNode.getElementsByTagName("readme")
                    for (j in 0 until readmeNodes.length) {
                        val readmeNode = readmeNodes.item(j) as? Element ?: continue
                        val content = readmeNode.getAttribute("content")
                        readmes += CarXmlInfoBean.ReadmeInfo(content)
                    }
                    // Create LanguageInfo object
                    val language = languageNode.getAttribute("")
                    val code = languageNode.getAttribute("code")
                    languages.add(CarXmlInfoBean.LanguageInfo(language, code, texts, readmes))
                }

                // Maps each language .ini found beside the XML to its trimmed text, keyed by the
                // lowercase base name. For example, en.ini containing "V1.2" gives "en" to "V1.2",
                // the version written by writeOtgAdditionalConfig. Empty or unreadable files are
                // left out.
                val iniByLanguage = directoryEntries
                    .filter { it.name.lowercase(Locale.US) in LANGUAGE_INIS }
                    .mapNotNull { entry ->
                        context.contentResolver.openInputStream(entry.uri)?.use { stream ->
                            stream.bufferedReader(Charsets.UTF_8).readText().trim()
                        }
                            .orEmpty()
                            .takeIf { it.isNotEmpty() }
                            ?.let { content ->
                                entry.name.substringBeforeLast(".").lowercase(Locale.US) to content
                            }
                    }.toMap()
                // Create XmlInfo object
                CarXmlInfoBean.XmlInfo(
                    fileRootPath = relativeParentPath,
                    filePath = "$relativeParentPath/$XML_NAME",
                    modelName = documentElement.getAttribute("model"),
                    version = documentElement.getAttribute("version"),
                    date = documentElement.getAttribute("date"),
                    installedVersions = iniByLanguage,
                    languages = languages
                )
            }
        }.onFailure { throwable ->
            LogUtil.e("parse OTG SWINFO failed: ${throwable.message}", throwable, TAG)
        }.getOrNull()
    }

    /**
     * Accepts both slash styles and drops empty segments, so "/a//b\\c/" splits to a, b, c.
     */
    private fun splitPath(path: String): List<String> {
        return path.trimPath().replace('\\', '/').split('/').filter { it.isNotEmpty() }
    }
    /**
     * Strips surrounding whitespace first, then leading and trailing slashes.
     */
    private fun String.trimPath(): String = trim().trim('/')

    /**
     * Streams the archive entry by entry, so no temporary extraction is needed. Parent directories
     * are created on demand because archives may omit directory entries. Every file replaces any
     * same-named document, and an exception stops the copy with earlier files left in place.
     */
    private fun unzipToSaf(context: Context, rootUri: Uri, targetDirUri: Uri, zipFile: File) {
        val start = SystemClock.elapsedRealtime()
        var copiedFiles = 0
        var copiedBytes = 0L
        ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            val buffer = ByteArray(BUFFER_SIZE)
            while (entry != null) {
                val cleanEntryPath = entry.name.trimPath()
                if (cleanEntryPath.isEmpty()) {
                    zip.closeEntry()
                    entry = zip.nextEntry
                    continue
                }
                if (entry.isDirectory) {
                    ensurePath(context, rootUri, targetDirUri, cleanEntryPath)
                } else {
                    val parentPath = cleanEntryPath.substringBeforeLast("/", "")
                    val displayName = cleanEntryPath.substringAfterLast("/")
                    val parentUri = if (parentPath.isEmpty()) {
                        targetDirUri
                    } else {
                        ensurePath(context, rootUri, targetDirUri, parentPath)
                    }
                    val fileUri = createFileAfterDelete(context, rootUri, parentUri, displayName)
                    // The full entry path is passed only as the label for error messages.
                    val fileBytes = writeSafFileDurably(
                        context = context,
                        fileUri = fileUri,
                        displayName = cleanEntryPath
                    ) { output ->
                        var copied = 0L
                        // ZipInputStream.read returns data from the current entry only and returns
                        // -1 at its end, which ends this loop.
                        var len = zip.read(buffer)
                        while (len > 0) {
                            output.write(buffer, 0, len)
                            copied += len.toLong()
                            len = zip.read(buffer)
                        }
                        copied
                    }
                    copiedFiles += 1
                    copiedBytes += fileBytes
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
        LogUtil.i("OTG文件持久化复制完成，文件数=$copiedFiles$copiedBytes${SystemClock.elapsedRealtime() - start}", tag = TAG)
    }

    /**
     * Looks for SN.INI only at the tree top, matching the name case-insensitively. A missing or
     * unreadable file becomes a failed Result.
     */
    fun readDeviceInfo(context: Context, rootUri: Uri): Result<HandheldDeviceInfoBean> {
        return runCatching {
            val snUri = findChildUri(context, rootUri, SN_FILE_NAME)
                ?: throw IOException("SN.INI not found in selected OTG root")
            val bytes = context.contentResolver.openInputStream(snUri)?.use { it.readBytes() }
                ?: throw IOException("SN.INI open failed")
            val deviceInfo = parseSnFile(bytes)
            deviceInfo.copy(deviceRootPath = "/")
        }
    }

    /**
     * A missing directory or XML gives a successful empty string. Only a missing root or a parse
     * error fails.
     */
    fun readInstalledSystemVersion(context: Context): Result<String> {
        return runCatching {
            val rootUri = OtgSessionManager.getSavedRootUri()
                ?: throw IOException("OTG root uri is empty")
            val bsSysDirUri = findChild(context, rootUri, rootDocumentUri(rootUri), BS_SYS_DIR)?.uri
            val xmlUri = bsSysDirUri?.let {
                findChild(context, rootUri, it, XML_NAME)?.uri
            }
            xmlUri?.let { parseSystemVersion(context, it) }.orEmpty()
        }
    }

    /**
     * Returns an empty list when Diag is absent. Otherwise it walks Diag breadth-first, and every
     * directory holding SWINFO.xml gives one record whose path starts with "Diag". The records are
     * sorted by the raw date attribute as text, newest first only if the dates sort lexically.
     */
    fun readInstalledVehicles(context: Context): Result<List<CarXmlInfoBean.XmlInfo>> {
        return runCatching {
            val rootUri = OtgSessionManager.getSavedRootUri()
                ?: throw IOException("OTG root uri is empty")
            val diagUri = findChild(context, rootUri, rootDocumentUri(rootUri), DIAG_DIR)?.uri
                ?: return@runCatching emptyList()
            val results = mutableListOf<CarXmlInfoBean.XmlInfo>()
            walkDocumentTree(context, rootUri, diagUri, DIAG_DIR) { _, relativePath, children ->
                children.firstOrNull { it.name.equals(XML_NAME.trimPath(), ignoreCase = true) }?.let { xmlEntry ->
                    parseVehicleXml(context, xmlEntry.uri, relativePath, children)
                        ?.let(results::add)
                }
            }
            results.sortedByDescending { it.date }
        }
    }

    fun getAvailableSpaceBytes(): Result<Long> {
        return runCatching {
            val rootUri = OtgSessionManager.getSavedRootUri()
                ?: throw IOException("OTG root uri is empty")
            val storagePath = rootStoragePath(rootUri)
                ?: throw IOException("OTG storage path is empty")
            val stat = StatFs(storagePath)
            // Space available to the app on the whole volume: free blocks times block size.
            stat.availableBlocksLong * stat.blockSizeLong
        }
    }

    /**
     * Unzips into the tree's top directory. With downloadInfo, the serial is checked before and
     * after the copy, so a device swapped during copying is reported as a failure. Without
     * downloadInfo, no check is made.
     */
    fun installSystemPackage(context: Context, zipFile: File,downloadInfo: DownloadInfo?=null): Result<Unit> {
        return runCatching {
            downloadInfo?.let { checkTargetDevice(context, it) }
            val rootUri = OtgSessionManager.getSavedRootUri()
                ?: throw IOException("OTG root uri is empty")
            val systemUri = rootDocumentUri(rootUri)
            LogUtil.i("${downloadInfo?.deviceSn.orEmpty()}", tag = TAG)
            unzipToSaf(context, rootUri, systemUri, zipFile)
            downloadInfo?.let { checkTargetDevice(context, it) }
            LogUtil.i("${downloadInfo?.deviceSn.orEmpty()}", tag = TAG)
        }
    }

    /**
     * The order is check device, create or reuse Diag, unzip, write the version and license files,
     * then check again. The archive is read twice, once for copying and once for the extra files.
     */
    fun installVehiclePackage(context: Context, zipFile: File, downloadInfo: DownloadInfo): Result<Unit> {
        return runCatching {
            checkTargetDevice(context, downloadInfo)
            val rootUri = OtgSessionManager.getSavedRootUri() ?: throw IOException("OTG root uri is empty")
            val diagUri = ensureDirectory(
                context,
                rootUri,
                rootDocumentUri(rootUri),
                DIAG_DIR
            )
            unzipToSaf(
                context = context,
                rootUri = rootUri,
                targetDirUri = diagUri,
                zipFile = zipFile
            )
            writeOtgAdditionalConfig(context, rootUri, diagUri, zipFile, downloadInfo)
            checkTargetDevice(context, downloadInfo)
        }
    }

    /**
     * A missing root or Diag counts as success with nothing deleted. A failed listing is treated
     * as empty. Every directory whose SWINFO model matches is resolved from the root by its stored
     * path and deleted, and then a Diag child named exactly after the model is deleted if still
     * found.
     */
    fun deleteInstalledVehicle(context: Context, vehicleModel: String): Result<Unit> {
        return runCatching {
            val rootUri = OtgSessionManager.getSavedRootUri() ?: return@runCatching
            val diagUri = findChild(context, rootUri, rootDocumentUri(rootUri), DIAG_DIR)?.uri ?: return@runCatching
            val targetVehicle = readInstalledVehicles(context).getOrElse { emptyList() }
                .filter { it.modelName.equals(vehicleModel, ignoreCase = true) }
            targetVehicle
                .mapNotNull { xmlInfo ->
                    findByRelativePath(
                        context = context,
                        rootUri = rootUri,
                        rootDocumentUri = rootDocumentUri(rootUri),
                        relativePath = xmlInfo.fileRootPath
                    )?.uri
                }
                .forEach { dirUri ->
                    DocumentsContract.deleteDocument(context.contentResolver, dirUri)
                }
            findChild(context, rootUri, diagUri, vehicleModel)?.let { entry ->
                DocumentsContract.deleteDocument(context.contentResolver, entry.uri)
            }
        }
    }

    /**
     * Searches only the tree's top directory and stops at the first name match. A null display
     * name never matches, because Kotlin's nullable equals returns false.
     */
    private fun findChildUri(context: Context, rootUri: Uri, displayName: String): Uri? {
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(
            rootUri,
            DocumentsContract.getTreeDocumentId(rootUri)
        )
        val projection = arrayOf(
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            DocumentsContract.Document.COLUMN_DISPLAY_NAME
        )
        context.contentResolver.query(childrenUri, projection, null, null, null)?.use { cursor ->
            val idIndex = cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DOCUMENT_ID)
            val nameIndex = cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                if (cursor.getString(nameIndex).equals(displayName, ignoreCase = true)) {
                    return DocumentsContract.buildDocumentUriUsingTree(rootUri, cursor.getString(idIndex))
                }
            }
        }
        return null
    }

    /**
     * Breadth-first walk that queries each directory once. It hands the callback the already
     * listed children so the caller does not query again, and builds child paths by appending
     * names to startPath.
     */
    private fun walkDocumentTree(
        context: Context,
        rootUri: Uri,
        startUri: Uri,
        startPath: String,
        onDirectory: (entry: Uri, relativePath: String, children: List<DocumentEntry>) -> Unit
    ) {
        val queue = ArrayDeque<Pair<Uri, String>>()
        queue += startUri to startPath
        while (queue.isNotEmpty()) {
            val (currentUri, currentPath) = queue.removeFirst()
            val children = listChildren(context, rootUri, currentUri)
            onDirectory(currentUri, currentPath, children)
            children.filter { it.isDirectory }.forEach { child ->
                queue += child.uri to "$currentPath/${child.name}"
            }
        }
    }

    /**
     * The writer reports how many bytes it wrote. flush and fd.sync push the data to the device
     * before the descriptor closes, and the result is compared with the descriptor's size. A size
     * of -1 means unknown, and then the comparison is skipped. Closing the stream also closes pfd.
     */
    private fun writeSafFileDurably(
        context: Context,
        fileUri: Uri,
        displayName: String,
        writer: (OutputStream) -> Long
    ): Long {
        val resolver = context.contentResolver
        val pfd = resolver.openFileDescriptor(fileUri, "")
            ?: throw IOException("Open file descriptor failed: $displayName")

        ParcelFileDescriptor.AutoCloseOutputStream(pfd).use { output ->
            val declaredLength = writer(output)
            output.flush()
            output.fd.sync()
            val actualLength = pfd.statSize
            if (actualLength >= 0 && actualLength != declaredLength) {
                throw IOException(
                    "OTG file size mismatch: $displayName, expected=$declaredLength, actual=$actualLength"
                )
            }
            return declaredLength
        }
    }

    /**
     * A missing register code encodes to an empty string. NO_WRAP output has no line breaks, and
     * Base64.DEFAULT decoding as in writeOtgAdditionalConfig accepts it.
     */
    fun registerCodeBase64(deviceInfo: HandheldDeviceInfoBean): String =
        Base64.encodeToString(deviceInfo.registerCodeByte ?: byteArrayOf(), Base64.NO_WRAP)

    companion object {
        private const val TAG = "OtgFileRepository"
        private const val BS_SYS_DIR: String = ""
        private const val DIAG_DIR = "Diag"
        private const val SN_FILE_NAME = "SN.INI"
        private const val XML_NAME = "SWINFO.xml"
        private const val OTG_LICENSE_NAME = "License.dat"
        private const val MIME_TYPE_BINARY = "application/octet-stream"
        // Number of leading serial characters used as the product code in parseSnFile.
        private const val PRODUCT_CODE_LENGTH = 5
        private const val BUFFER_SIZE = 8192
        // The SN.INI header ends at byte 20, and the register code starts there.
        private const val MIN_SN_FILE_LENGTH = 20

        // Language file names matched in lowercase against archive entries.
        private val LANGUAGE_BINS = setOf(
            "cn.bin", "zh.bin", "hk.bin", "en.bin", "fr.bin", "es.bin", "it.bin",
            "de.bin", "pt.bin", "pl.bin", "ko.bin", "jp.bin", "sv.bin", "ru.bin"
        )
        // The .ini names written next to the .bin files. For example, en.bin becomes en.ini, and
        // these are read back by parseVehicleXml.
        private val LANGUAGE_INIS = LANGUAGE_BINS.map { it.replace(".bin", ".ini") }.toSet()

        // Product code to device model lookup used by parseSnFile. A code not found here makes
        // readDeviceInfo fail.
        private val productModelMap = mapOf(
            "" to AppConfig.BTNAMEJUDGE_DM5100,
            "" to AppConfig.BTNAMEJUDGE_DM5100,
            "" to AppConfig.BTNAMEJUDGE_DM3100,
            "" to AppConfig.BTNAMEJUDGE_DM3100,
            "" to AppConfig.BTNAMEJUDGE_DM5700,
            "" to AppConfig.BTNAMEJUDGE_DM5700,
            "" to AppConfig.BTNAMEJUDGE_DM5900,
            "" to AppConfig.BTNAMEJUDGE_DM5900
        )

    }

}
