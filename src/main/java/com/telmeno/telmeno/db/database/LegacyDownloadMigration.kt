/*
 * Copies completed vehicle downloads from the legacy database table into the current download
 * store, guarded by a migration version kept in SharedPreferences. migrateIfNeeded reads the
 * qualifying rows and passes each one to migrateRow. Each success is marked with its own
 * preference key, and the version is written only when no row failed, so failed rows retry on a
 * later call. migrateRow keeps any usable completed record it finds; otherwise it copies the
 * legacy files into the target directory through a verified staging directory and then inserts or
 * updates the record.
 */
package com.telmeno.telmeno.db.database

import android.app.Application
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.db.download.manager.DownloadInfoDBM
import com.telmeno.telmeno.download.DownloadManager
import com.telmeno.telmeno.download.DownloadRuntimeParam
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.baselibrary.log.LogUtil
import java.io.File
import java.nio.file.AtomicMoveNotSupportedException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LegacyDownloadMigration {
    private const val TAG = "LegacyDownloadMigration"
    private const val LEGACY_DATABASE_NAME = "Settings.db"
    private const val LEGACY_TABLE = "DOWNLOAD_INFO_L"
    /**
     * DOWNLOAD_STATE value that readCompletedRows filters on; rows in any other state are never
     * read.
     */
    private const val LEGACY_COMPLETED_STATUS = 3
    private const val MIGRATION_PREFERENCES = "legacy_download_migration"
    private const val COMPLETED_VERSION_KEY = "completed_version"
    /**
     * Raising this reruns the migration. The per-row keys do not include the version, so rows
     * already marked stay skipped.
     */
    private const val CURRENT_VERSION = 1

    /**
     * One legacy row after toLegacyDownloadRow has trimmed and defaulted it; null text columns
     * become empty strings, except names and registerCodeBase64, which can stay null.
     */
    data class LegacyDownloadRow(
        val id: Long,
        val sourceVehicle: Int,
        val deviceName: String,
        val objectName: String,
        val vehicleModel: String,
        val language: String,
        val serverLanguage: String,
        val bucketFileName: String,
        val version: String,
        val description: String,
        val fileSize: Long,
        val md5: String,
        val names: List<String>?,
        val deviceSn: String,
        val registerCodeBase64: String?
    )

    /**
     * Runs on the IO dispatcher because every step does blocking SQLite, file or synchronous
     * preference work.
     */
    suspend fun migrateIfNeeded(application: Application) = withContext(Dispatchers.IO) {
        val preferences = application.getSharedPreferences(MIGRATION_PREFERENCES, Context.MODE_PRIVATE)
        if (preferences.getInt(COMPLETED_VERSION_KEY, 0) >= CURRENT_VERSION) {
            return@withContext
        }

        val databaseFile = application.getDatabasePath(LEGACY_DATABASE_NAME)
        /**
         * With no legacy database nothing is marked complete, so every later call checks for the
         * file again.
         */
        if (!databaseFile.isFile) {
            return@withContext
        }

        /**
         * A read failure is logged and the function returns without writing the version, so the
         * whole read is retried on the next call.
         */
        val legacyRows = runCatching { readCompletedRows(databaseFile) }
            .onFailure {
                LogUtil.e(
                    "Unable to read legacy vehicle downloads; migration will retry",
                    it,
                    TAG
                    ,
                    true
                )
            }
            .getOrElse { return@withContext }

        var failures = 0
        var migrated = 0
        legacyRows.forEach { row ->
            val key = "row_${row.id}_${row.objectName.hashCode()}"
            if (preferences.getBoolean(key, false)) {
                return@forEach
            }

            // An exception from migrateRow is logged and counted as a failure; the loop continues
            // with the next row.
            val result = runCatching { migrateRow(application, row) }
                .onFailure { t ->
                    LogUtil.e(
                        "Legacy vehicle migration failed: id=${row.id}, device=${row.deviceName}, vehicle=${row.vehicleModel}",
                        t,
                        TAG
                        ,
                        true
                    )
                }

            // Only a true result counts as migrated. A false result (legacy files missing) and an
            // exception both count as failures.
            if (result.getOrNull() == true) {
                // commit() writes synchronously, so the mark is stored before the next row starts.
                // If the write fails, the exception ends the whole migration call.
                if (!preferences.edit().putBoolean(key, true).commit()) {
                    throw IllegalStateException("Unable to persist migrated legacy vehicle row ${row.id}")
                }
                migrated += 1
            } else {
                failures += 1
            }
        }

        /**
         * Example: with 3 rows and one missing its files, failures is 1 and no version is written.
         * The next call skips the 2 marked rows and retries only the third.
         */
        if (failures == 0) {
            if (!preferences.edit().putInt(COMPLETED_VERSION_KEY, CURRENT_VERSION).commit()) {
                throw IllegalStateException("Unable to persist legacy download migration completion")
            }
            LogUtil.i(
                "Legacy vehicle migration completed: rows=${legacyRows.size}, migrated=$migrated"
                ,
                null,
                TAG
                ,
                true
            )
        }
    }

    /**
     * Opens the legacy file read-only. use closes both the database and the cursor even when a
     * step throws.
     */
    internal fun readCompletedRows(databaseFile: File): List<LegacyDownloadRow> {
        return SQLiteDatabase.openDatabase(
            databaseFile.absolutePath,
            null,
            SQLiteDatabase.OPEN_READONLY
        ).use { database ->
            if (!tableExists(database, LEGACY_TABLE)) {
                // A missing table gives an empty list, which migrateIfNeeded treats as zero
                // failures and marks complete.
                return@use emptyList()
            }

            // Selects completed rows with source code 0 or 1, newest UPDATE_TIME first and then
            // highest _id.
            database.query(
                LEGACY_TABLE,
                arrayOf(
                    "_id",
                    "SOURCE_VEHICLE",
                    "DEVICE",
                    "OBJECT_NAME",
                    "CARNAME",
                    "LANGUAGE",
                    "LANGUAGE_TEMP",
                    "TEMP_FILE_NAME",
                    "VERSION",
                    "DESCRIPTION",
                    "FILE_SIZE",
                    "MD5",
                    "NAMES",
                    "SN",
                    "REGISTER_CODE_BASE64"
                ),
                "DOWNLOAD_STATE = ? AND SOURCE_VEHICLE IN (?, ?)",
                arrayOf(
                    LEGACY_COMPLETED_STATUS.toString(),
                    "0",
                    "1"
                ),
                null,
                null,
                "UPDATE_TIME DESC, _id DESC"
            ).use { cursor ->
                val rows = mutableListOf<LegacyDownloadRow>()
                while (cursor.moveToNext()) {
                    // Rows that lack a required field map to null and are dropped here; they never
                    // reach the failure count.
                    cursor.toLegacyDownloadRow()?.let(rows::add)
                }
                rows
            }
        }
    }

    /**
     * Returns true when the row is done or needs nothing and false when its files are missing. It
     * throws on copy, verification or database errors.
     */
    internal suspend fun migrateRow(
        application: Application,
        row: LegacyDownloadRow
    ): Boolean {
        // Legacy source codes: 0 = network multi-vehicle, 1 = local download
        val sourceVehicleType = when (row.sourceVehicle) {
            // Any source code other than 1 or 0 returns true, so such rows are marked as migrated
            // without being copied.
            1 ->
                SourceVehicleEnum.LOCAL_DOWNLOAD_SOURCE

            0 ->
                SourceVehicleEnum.NETWORK_MULTI_VEHICLE_SOURCE

            else -> return true
        }
        // Local-download records are looked up without a language; network records are looked up
        // by the lowercased language.
        val queryLanguage = if (sourceVehicleType == SourceVehicleEnum.LOCAL_DOWNLOAD_SOURCE) {
            null
        } else {
            row.language.lowercase()
        }
        // A blank serial becomes null for the lookup.
        val queryDeviceSn = row.deviceSn.ifBlank { null }

        val existingRecords = DownloadInfoDBM.findByParams(
            sourceVehicleType,
            row.deviceName,
            row.vehicleModel,
            queryLanguage,
            queryDeviceSn
        )
        // One completed record with files under filesDir is enough to skip copying and count the
        // row as migrated.
        if (existingRecords?.any { isUsableCompletedRecord(it, application) } == true) {
            LogUtil.i(
                "Keeping existing 2.0 vehicle record: ${row.deviceName}/${row.vehicleModel}",
                null,
                TAG
                ,
                true
            )
            return true
        }

        // When no candidate directory holds files, the method returns false so the row is retried
        // later.
        val sourceDirectory = findLegacySourceDirectory(application, row)
        if (sourceDirectory == null) {
            LogUtil.e(
                "Legacy vehicle files are missing; migration will retry: ${row.deviceName}/${row.vehicleModel}/${row.version}/${row.language}",
                null,
                TAG
                ,
                true
            )
            return false
        }

        // serverLanguage falls back to language when the legacy value is blank; objectName is used
        // as the url.
        val runtimeParam = DownloadRuntimeParam(
            devicesName = row.deviceName,
            vehicleModel = row.vehicleModel,
            sourceVehicle = sourceVehicleType,
            language = row.language,
            serverLanguage = row.serverLanguage.ifBlank { row.language },
            url = row.objectName,
            bucketFileName = row.bucketFileName,
            version = row.version,
            md5 = row.md5,
            fileSize = row.fileSize,
            deviceSn = row.deviceSn,
            registerCodeBase64 = row.registerCodeBase64,
            description = row.description,
            names = row.names
        )
        // The uncompressPath built here becomes the copy target, so the files land where the new
        // record will point.
        val targetInfo = DownloadManager.createDownloadInfo(runtimeParam)
        val targetDirectory = File(targetInfo.uncompressPath)
        // Files are copied and verified before any database write, so a record is only written for
        // a directory that passed verification.
        copyVerifiedDirectory(
            application = application,
            source = sourceDirectory,
            target = targetDirectory,
            rowId = row.id
        )

        // The first existing record's id and creationTime are reused, so a stale record is updated
        // instead of duplicated; id 0 means insert.
        val existingId = existingRecords?.firstOrNull()?.id ?: 0L
        targetInfo.apply {
            id = existingId
            downloadStatus = DownloadStatus.COMPLETED
            // Setting currentFileSize to fileSize records the download as complete.
            currentFileSize = fileSize
            // "pack.zip" gives "zip"; a name without a dot gives an empty extension.
            fileExtension = bucketFileName.substringAfterLast('.', "")
            creationTime = existingRecords?.firstOrNull()?.creationTime ?: ""
        }

        // An insert id or update count of zero or less is treated as a failure and throws.
        if (existingId <= 0L) {
            val insertedId = DownloadInfoDBM.newDownloadInfo(targetInfo)
            if (insertedId <= 0L) {
                throw IllegalStateException("Unable to insert migrated vehicle record ${row.id}")
            }
        } else {
            val updatedCount = DownloadInfoDBM.updateDownloadInfo(targetInfo)
            if (updatedCount <= 0) {
                throw IllegalStateException("Unable to update migrated vehicle record $existingId")
            }
        }

        LogUtil.i(
            "Migrated legacy vehicle: ${row.deviceName}/${row.vehicleModel}/${row.version}",
            null,
            TAG
            ,
            true
        )
        return true
    }

    /**
     * Accepts an existing target only if its file count and byte total match the source, which
     * covers a run that moved the files but failed before the database write.
     */
    private fun copyVerifiedDirectory(
        application: Application,
        source: File,
        target: File,
        rowId: Long
    ) {
        // The target must resolve inside filesDir/obd, or require throws and the row fails.
        val expectedParent = File(application.filesDir, "obd")
        require(isWithin(target, expectedParent)) {
            "Unsafe migrated target: ${target.absolutePath}"
        }

        val sourceSnapshot = directorySnapshot(source)
        // An empty source fails the row instead of producing an empty target.
        require(sourceSnapshot.fileCount > 0) {
            "Legacy source directory is empty: ${source.absolutePath}"
        }

        if (target.exists()) {
            require(directorySnapshot(target) == sourceSnapshot) {
                "2.0 target already exists with different contents: ${target.absolutePath}"
            }
            return
        }

        val parent = requireNotNull(target.parentFile) { "Target directory has no parent" }
        // mkdirs() returns false when the directory already exists, so isDirectory is checked as
        // well.
        check(parent.mkdirs() || parent.isDirectory) {
            "Unable to create target parent: $parent"
        }
        // Copy into a staging directory first, verify it, then move it into place
        val staging = File(parent, ".legacy-migrating-$rowId-${target.name}")
        require(isWithin(staging, expectedParent)) {
            "Unsafe migration staging path: ${staging.absolutePath}"
        }
        // Leftovers from an interrupted earlier run are deleted before copying.
        if (staging.exists()) {
            check(staging.deleteRecursively()) { "Unable to clear migration staging directory: $staging" }
        }

        copyDirectory(source, staging)
        // Verification compares only the file count and total bytes, not the file contents.
        check(directorySnapshot(staging) == sourceSnapshot) {
            "Copied legacy vehicle directory failed verification: ${source.absolutePath}"
        }
        // Tries an atomic move first and falls back to a plain move where atomic moves are not
        // supported. Neither move passes REPLACE_EXISTING.
        try {
            Files.move(staging.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE)
        } catch (_: AtomicMoveNotSupportedException) {
            Files.move(staging.toPath(), target.toPath())
        }
        check(directorySnapshot(target) == sourceSnapshot) {
            "Migrated vehicle directory failed final verification: ${target.absolutePath}"
        }
    }

    /**
     * Walks the source top-down and recreates each entry at the same relative path under
     * destination; entries that are neither directories nor regular files are skipped.
     */
    private fun copyDirectory(source: File, destination: File) {
        check(destination.mkdirs() || destination.isDirectory) {
            "Unable to create migration staging directory: $destination"
        }
        source.walkTopDown().forEach { input ->
            if (input == source) {
                return@forEach
            }
            val relativePath = input.relativeTo(source).path
            val output = File(destination, relativePath)
            if (input.isDirectory) {
                check(output.mkdirs() || output.isDirectory) {
                    "Unable to create directory: $output"
                }
            } else if (input.isFile) {
                // The parent may already exist, so either mkdirs() or isDirectory has to succeed.
                check(output.parentFile?.mkdirs() == true || output.parentFile?.isDirectory == true) {
                    "Unable to create file parent: $output"
                }
                // Both streams are closed by use, and an existing output file is overwritten.
                input.inputStream().buffered().use { stream ->
                    output.outputStream().buffered().use { output ->
                        stream.copyTo(output)
                    }
                }
            }
        }
    }

    /**
     * A missing path or a non-directory yields (0, 0). Otherwise it counts regular files at any
     * depth, so files of 10 and 20 bytes give (2, 30).
     */
    private fun directorySnapshot(directory: File): DirectorySnapshot {
        if (!directory.isDirectory) {
            return DirectorySnapshot(0, 0L)
        }

        var fileCount = 0
        var totalBytes = 0L
        directory.walkTopDown().forEach { file ->
            if (file.isFile()) {
                fileCount += 1
                totalBytes += file.length()
            }
        }
        return DirectorySnapshot(fileCount, totalBytes)
    }

    private fun findLegacySourceDirectory(
        application: Application,
        row: LegacyDownloadRow
    ): File? {
        // Legacy layout: filesDir/OBDCheck/downloadFile/device/model/version/language.
        val legacyRoot = File(
            application.filesDir,
            "OBDCheck" + File.separator + "downloadFile"
        )
        val vehicleRoot = File(
            legacyRoot,
            listOf(
                row.deviceName,
                row.vehicleModel,
                row.version
            ).joinToString(File.separator)
        )
        // Candidates in order: the exact language folder, the lowercased language folder, the only
        // subdirectory if exactly one exists, and finally the version folder itself. For language
        // "EN" the first two are .../EN and .../en.
        val orderedCandidates = mutableListOf<File>()
        orderedCandidates += File(vehicleRoot, row.language)
        orderedCandidates += File(vehicleRoot, row.language.lowercase())
        vehicleRoot.listFiles()?.filter(File::isDirectory)?.let { directories ->
            if (directories.size == 1) {
                orderedCandidates += directories.single()
            }
        }
        orderedCandidates += vehicleRoot

        // distinctBy drops the repeated path when the language is already lowercase. The first
        // candidate inside legacyRoot that holds at least one file wins, so names containing ".."
        // cannot lead outside it.
        return orderedCandidates
            .distinctBy(File::getAbsolutePath)
            .firstOrNull { candidate ->
                isWithin(candidate, legacyRoot) &&
                    directorySnapshot(candidate).fileCount > 0
            }
    }

    /**
     * A record is usable only if it is COMPLETED and its directory lies under filesDir and holds
     * at least one file.
     */
    private fun isUsableCompletedRecord(
        info: DownloadInfo,
        application: Application
    ): Boolean {
        if (info.downloadStatus != DownloadStatus.COMPLETED) {
            return false
        }
        val directory = File(info.uncompressPath)
        val appFilesRoot = application.filesDir
        return isWithin(directory, appFilesRoot) && directorySnapshot(directory).fileCount > 0
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Path.startsWith compares whole name
     * elements, so .../obd2 is not inside .../obd.
     */
    private fun isWithin(file: File, root: File): Boolean {
        val normalizedRoot = root.canonicalFile.toPath()
        val normalizedFile = file.canonicalFile.toPath()
        return normalizedFile.startsWith(normalizedRoot)
    }

    /**
     * Looks the table up in sqlite_master so a missing table is handled before the query runs.
     */
    private fun tableExists(database: SQLiteDatabase, table: String): Boolean {
        return database.rawQuery(
            "SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ? LIMIT 1",
            arrayOf(table)
        ).use { cursor -> cursor.moveToFirst() }
    }

    /**
     * Device, model, language and version are trimmed and required; the other text columns are
     * kept as stored.
     */
    private fun Cursor.toLegacyDownloadRow(): LegacyDownloadRow? {
        val deviceName = getNullableString("DEVICE").orEmpty().trim()
        val vehicleModel = getNullableString("CARNAME").orEmpty().trim()
        val language = getNullableString("LANGUAGE").orEmpty().trim()
        val version = getNullableString("VERSION").orEmpty().trim()
        if (
            deviceName.isEmpty() || vehicleModel.isEmpty() ||
            language.isEmpty() || version.isEmpty()
        ) {
            LogUtil.e(
                "Skipping incomplete legacy vehicle row: id=${getLong(column("_id"))}",
                null,
                TAG
                ,
                true
            )
            return null
        }
        val objectName = getNullableString("OBJECT_NAME").orEmpty()
        val tempFileName = getNullableString("TEMP_FILE_NAME").orEmpty()
        return LegacyDownloadRow(
            id = getLong(column("_id")),
            sourceVehicle = getInt(column("SOURCE_VEHICLE")),
            deviceName = deviceName,
            objectName = objectName,
            vehicleModel = vehicleModel,
            language = language,
            serverLanguage = getNullableString("LANGUAGE_TEMP").orEmpty(),
            bucketFileName = tempFileName.ifBlank { objectName.substringAfterLast('/') },
            version = version,
            description = getNullableString("DESCRIPTION").orEmpty(),
            fileSize = getLong(column("FILE_SIZE")),
            md5 = getNullableString("MD5").orEmpty(),
            names = getNullableString("NAMES")
                ?.split(',')
                ?.map { value -> value.trim() }
                ?.filter { value -> value.isNotEmpty() }
                ?.toMutableList(),
            deviceSn = getNullableString("SN").orEmpty(),
            registerCodeBase64 = getNullableString("REGISTER_CODE_BASE64")
        )
    }

    /**
     * Checks isNull first so a NULL column comes back as null instead of whatever getString
     * returns for it.
     */
    private fun Cursor.getNullableString(name: String): String? {
        val index = column(name)
        return if (isNull(index)) null else getString(index)
    }

    /**
     * Throws IllegalArgumentException when the column is absent. Inside readCompletedRows, that
     * makes the whole read fail, so it is retried.
     */
    private fun Cursor.column(name: String): Int = getColumnIndexOrThrow(name)

    /**
     * Data-class equality on count and bytes is what every verification step in
     * copyVerifiedDirectory compares.
     */
    data class DirectorySnapshot(
        val fileCount: Int,
        val totalBytes: Long
    )
}
