/*
 * Copies data from a legacy SQLite file, Settings.db, into the Room database once for each
 * distinct file content and migration version. migrateIfNeeded hashes the file and skips the work
 * when shared preferences record the same version and hash. Otherwise it opens the file read-only,
 * checks its schema version and tables, and runs every import inside one Room transaction.
 * Vehicles go first because their source-to-target id map feeds the annual report import and
 * LegacyDomainImporter. Identity keys let a rerun match rows already in Room instead of inserting
 * them again. Completion is recorded only after app state is restored, so any exception leaves the
 * migration to be retried.
 */
package com.telmeno.telmeno.db.database

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.storage.datastore.AppDataStore
import com.telmeno.baselibrary.utils.TimeUtils
import com.google.gson.JsonObject
import java.io.File
import java.security.MessageDigest
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import kotlin.jvm.internal.Ref

object LegacyDatabaseMigration {

    private const val TAG = "LegacyDatabaseMigration"
    private const val LEGACY_DATABASE_NAME = "Settings.db"
    private const val MIGRATION_PREFERENCES = "legacy_database_migration"
    private const val COMPLETED_VERSION_KEY = "completed_version"
    private const val COMPLETED_FINGERPRINT_KEY = "completed_fingerprint"
    /**
     * Stored under COMPLETED_VERSION_KEY once a run succeeds; raising it makes devices that
     * completed an older run migrate again even when the file hash is unchanged.
     */
    private const val CURRENT_MIGRATION_VERSION = 7
    /**
     * Highest legacy database user_version that validateLegacyDatabase accepts; the range checked
     * is 1 through this value inclusive.
     */
    private const val MAX_SUPPORTED_GREEN_DAO_VERSION = 16

    /**
     * Result of one migrateIfNeeded call; only Migrated and AlreadyCompleted are paired with a
     * completion record in preferences.
     */
    sealed interface Outcome {
        /**
         * Counts of rows newly inserted by this run; rows matched to existing Room data and only
         * patched are not counted.
         */
        data class Migrated(
            val vehicles: Int,
            val pids: Int,
            val annualReports: Int,
            val devices: Int = 0,
            val reports: Int = 0,
            val dashboardPages: Int = 0,
            val dashboardItems: Int = 0,
        ) : Outcome
        data object NoLegacyDatabase : Outcome
        data object AlreadyCompleted : Outcome
        data class Failed(val cause: Throwable) : Outcome
    }

    /**
     * An existing or just-inserted vehicle_db row, kept so later legacy rows with the same
     * identity reuse its id and so its maker can be compared before repair.
     */
    data class VehicleTarget(
        val id: Long,
        val brand: String?,
        val maker: String?
    )

    /**
     * sourceToTargetIds maps legacy _id to vehicle_db id, and sourceVehicleMakers holds the maker
     * chosen for each legacy row; both are keyed only by non-null legacy ids. targetVehicleIds
     * holds every vehicle_db id seen, whether pre-existing or inserted.
     */
    data class VehicleImportResult(
        val insertedCount: Int = 0,
        val sourceToTargetIds: Map<Long, Long> = emptyMap(),
        val sourceVehicleMakers: Map<Long, String?> = emptyMap(),
        val targetVehicleIds: Set<Long> = emptySet()
    )

    /**
     * Device chosen in the legacy SAVE_L table, enriched from DEVICE_INFO_L when a matching row
     * exists.
     */
    data class LegacySelectedDevice(
        val id: Long? = null,
        val name: String? = null,
        val mac: String? = null,
        val sn: String? = null,
        val firmwareVersion: String? = null,
        val hardwareVersion: String? = null
    )

    /**
     * Carries the counts plus the selections that restoreApplicationState applies after the
     * transaction commits; selectedVehicleId is already translated to a Room id.
     */
    data class MigrationResult(
        val outcome: Outcome.Migrated = Outcome.Migrated(0, 0, 0),
        val selectedVehicleId: Long? = null,
        val selectedDeviceName: String? = null,
        val selectedDeviceMac: String? = null,
        val importedDashboard: Boolean = false,
        val hudUseDefaultColor: Boolean? = null,
        val validVehicleIds: Set<Long> = emptySet()
    )

    fun migrateIfNeeded(application: Application): Outcome {
        val prefs = application.getSharedPreferences(MIGRATION_PREFERENCES, Context.MODE_PRIVATE)
        val databasePath = application.getDatabasePath(LEGACY_DATABASE_NAME)
        /**
         * A missing file is not a failure, so nothing is recorded and the check simply runs again
         * on the next call.
         */
        if (!databasePath.isFile) return Outcome.NoLegacyDatabase

        return try {
            // The hash covers the whole file, so any change to Settings.db after a completed run
            // makes the fingerprint differ and triggers a new run.
            val fingerprint = sha256(databasePath)
            val completedVersion = prefs.getInt(COMPLETED_VERSION_KEY, 0)
            if (completedVersion >= CURRENT_MIGRATION_VERSION &&
                prefs.getString(COMPLETED_FINGERPRINT_KEY, null) == fingerprint
            ) {
                return Outcome.AlreadyCompleted
            }

            // use closes the legacy database even when validation or import throws; validation
            // runs first so an unsupported file never reaches the Room transaction.
            val result = openLegacyDatabase(databasePath).use { legacyDatabase ->
                validateLegacyDatabase(legacyDatabase)
                importIntoRoom(legacyDatabase, fingerprint)
            }
            // Runs outside the transaction, only after the imported rows are committed, so app
            // settings never point at rows that were rolled back.
            restoreApplicationState(result)
            // commit is used instead of apply so the write is synchronous and its success can be
            // checked; a failed write turns the run into Failed, and the next call runs again.
            val completionCommitted = prefs.edit()
                .putInt(COMPLETED_VERSION_KEY, CURRENT_MIGRATION_VERSION)
                .putString(COMPLETED_FINGERPRINT_KEY, fingerprint)
                .commit()
            check(completionCommitted) { "Unable to persist legacy database migration completion" }
            val migrated = result.outcome
            LogUtil.i(
                "Legacy database migration completed: vehicles=${migrated.vehicles}, " +
                    "devices=${migrated.devices}, pids=${migrated.pids}, " +
                    "annualReports=${migrated.annualReports}, reports=${migrated.reports}, " +
                    "dashboardPages=${migrated.dashboardPages}, " +
                    "dashboardItems=${migrated.dashboardItems}",
                null,
                TAG,
                true
            )
            migrated
        } catch (throwable: Throwable) {
            // Catching Throwable covers check failures and SQLite errors alike; preferences stay
            // unchanged, so the next call starts over.
            LogUtil.e("Legacy database migration failed; it will be retried", throwable, TAG, true)
            Outcome.Failed(throwable)
        }
    }

    private fun importIntoRoom(
        legacyDatabase: SQLiteDatabase,
        fingerprint: String
    ): MigrationResult {
        val room = DBFactory.getInstance()
        // The transaction block cannot return a value here, so the result is carried out through
        // this mutable reference; the default empty result is returned only if the block leaves it
        // untouched.
        val result = Ref.ObjectRef<MigrationResult>()
        result.element = MigrationResult()
        // An exception inside the block rolls back every insert and update of this run, so partial
        // imports are never left in Room.
        room.runInTransaction {
            runImportIntoRoom(room, legacyDatabase, fingerprint, result)
        }
        return result.element
    }

    private fun runImportIntoRoom(
        room: DBFactory,
        legacyDatabase: SQLiteDatabase,
        fingerprint: String,
        result: Ref.ObjectRef<MigrationResult>
    ) {
        // Writes go straight to the raw SQLite connection behind Room, inside the transaction
        // opened by importIntoRoom.
        val target = room.openHelper.writableDatabase
        // Called before any import so the ledger exists for LegacyDomainImporter in the same
        // transaction.
        LegacyDomainImporter.ensureLedger(target)
        val vehicleResult = importVehicles(legacyDatabase, target)
        val pidCount = importPids(legacyDatabase, target)
        // Read before the annual reports because its JSON is written into each imported or patched
        // report's bluetoothDevices.
        val selectedDeviceJson = readLegacySelectedDeviceJson(legacyDatabase)
        val annualReportCount = importAnnualReports(
            legacyDatabase,
            target,
            vehicleResult.sourceToTargetIds,
            vehicleResult.sourceVehicleMakers,
            selectedDeviceJson,
        )
        val domainResult = LegacyDomainImporter.importAll(
            legacyDatabase = legacyDatabase,
            target = target,
            fingerprint = fingerprint,
            vehicleIds = vehicleResult.sourceToTargetIds,
            vehicleMakers = vehicleResult.sourceVehicleMakers,
        )

        result.element = MigrationResult(
            outcome = Outcome.Migrated(
                vehicles = vehicleResult.insertedCount,
                pids = pidCount,
                annualReports = annualReportCount,
                devices = domainResult.devices,
                reports = domainResult.reports,
                dashboardPages = domainResult.dashboardPages,
                dashboardItems = domainResult.dashboardItems,
            ),
            selectedVehicleId = domainResult.selectedSourceVehicleId
                ?.let { vehicleResult.sourceToTargetIds[it] },
            selectedDeviceName = domainResult.selectedDeviceName,
            selectedDeviceMac = domainResult.selectedDeviceMac,
            importedDashboard = domainResult.preserveDashboard,
            hudUseDefaultColor = domainResult.hudUseDefaultColor,
            validVehicleIds = vehicleResult.targetVehicleIds,
        )
    }

    private fun openLegacyDatabase(file: File): SQLiteDatabase {
        return SQLiteDatabase.openDatabase(
            file.path,
            null,
            SQLiteDatabase.OPEN_READONLY or SQLiteDatabase.NO_LOCALIZED_COLLATORS
        )
    }

    private fun validateLegacyDatabase(database: SQLiteDatabase) {
        // until makes the upper bound exclusive, so with a maximum of 16 the accepted versions are
        // 1 through 16; version 0 and 17 are both rejected.
        check(database.version in 1 until MAX_SUPPORTED_GREEN_DAO_VERSION + 1) {
            "Unsupported legacy database version: ${database.version}"
        }

        // At least one of the three tables must exist; each importer then checks its own table and
        // returns zero or nothing when it is missing.
        check(
            hasTable(database, "VEHICLE_L") ||
                hasTable(database, "PID_L") ||
                hasTable(database, "CHINA_CHECK_REPORT_L")
        ) { "Settings.db does not contain a supported legacy table" }
    }

    private fun importVehicles(
        legacyDatabase: SQLiteDatabase,
        target: SupportSQLiteDatabase
    ): VehicleImportResult {
        if (!hasTable(legacyDatabase, "VEHICLE_L")) return VehicleImportResult()

        // Seeded with every existing vehicle_db id so a legacy id is only reused when it is free;
        // ids inserted below are added too.
        val usedIds = LinkedHashSet<Long>()
        val exactIdentityTargets = LinkedHashMap<String, VehicleTarget>()
        // Existing rows are indexed by identity first so legacy rows already imported by an
        // earlier run, or entered by hand, map to them instead of being duplicated.
        target.query("SELECT id, vin, name, brand, maker, year FROM vehicle_db").use { cursor ->
            while (cursor.moveToNext()) {
                // Rows without an id cannot be referenced and are ignored.
                val id = cursor.longValue("id") ?: continue
                usedIds.add(id)
                val vehicleTarget = VehicleTarget(
                    id = id,
                    brand = cursor.stringValue("brand"),
                    maker = cursor.stringValue("maker"),
                )
                vehicleIdentity(
                    vin = cursor.stringValue("vin"),
                    name = cursor.stringValue("name"),
                    maker = vehicleTarget.maker,
                    year = cursor.stringValue("year"),
                )?.let { exactIdentityTargets[it] = vehicleTarget }
            }
        }

        val sourceToTargetIds = LinkedHashMap<Long, Long>()
        val sourceVehicleMakers = LinkedHashMap<Long, String?>()
        var inserted = 0
        val now = TimeUtils.getFormattedDateTime()
        legacyDatabase.rawQuery("SELECT * FROM VEHICLE_L", null).use { cursor ->
            while (cursor.moveToNext()) {
                val sourceId = cursor.longValue("_id")
                // Blank makers become null so an empty user entry never overrides the legacy
                // maker.
                val legacyMaker = trimToNull(cursor.stringValue("MAKER"))
                val userInputMaker = trimToNull(cursor.stringValue("USER_INPUT_MAKER"))
                val preferredMaker = userInputMaker ?: legacyMaker
                // Two identities are built because a previous run may have stored either maker;
                // they differ only when there is no VIN, since a VIN key ignores the maker.
                val preferredIdentity = vehicleIdentity(
                    vin = cursor.stringValue("VIN"),
                    name = cursor.stringValue("NAME"),
                    maker = preferredMaker,
                    year = cursor.stringValue("YEAR"),
                )
                val legacyImportIdentity = vehicleIdentity(
                    vin = cursor.stringValue("VIN"),
                    name = cursor.stringValue("NAME"),
                    maker = legacyMaker,
                    year = cursor.stringValue("YEAR"),
                )
                // The preferred-maker identity wins, and the legacy-maker identity catches rows
                // stored before the user-entered maker was honoured.
                val existingTarget = preferredIdentity?.let(exactIdentityTargets::get)
                    ?: legacyImportIdentity?.let(exactIdentityTargets::get)
                if (existingTarget != null) {
                    val maker = repairImportedVehicleMaker(
                        target = target,
                        vehicle = existingTarget,
                        legacyMaker = legacyMaker,
                        userInputMaker = userInputMaker,
                    )
                    // After a repair the stored maker has changed, so the cache entry is rewritten
                    // under the preferred identity for later legacy rows with the same key.
                    if (maker && preferredIdentity != null) {
                        exactIdentityTargets[preferredIdentity] = existingTarget.copy(
                            brand = preferredMaker,
                            maker = preferredMaker,
                        )
                    }
                    if (sourceId != null) {
                        sourceToTargetIds[sourceId] = existingTarget.id
                        sourceVehicleMakers[sourceId] = preferredMaker
                    }
                    continue
                }
                val values = ContentValues()
                // The legacy id is kept only when positive and not already used, which keeps
                // references stable; otherwise the insert lets the database assign an id.
                if (sourceId != null && sourceId > 0L && sourceId !in usedIds) {
                    values.put("id", sourceId)
                }
                values.putNullable("name", cursor.stringValue("NAME"))
                values.putNullable("brand", preferredMaker)
                values.putNullable("vin", cursor.stringValue("VIN"))
                values.putNullable("year", cursor.stringValue("YEAR"))
                values.putNullable("maker", preferredMaker)
                // PATTEM is preferred over CAR_TYPE when both columns are present and non-null.
                values.putNullable("carType", cursor.stringValue("PATTEM") ?: cursor.stringValue("CAR_TYPE"))
                values.putNullable("engineCapacity", cursor.stringValue("ENGINE_CAPACITY"))
                values.putNullable("fastInit", cursor.stringValue("FAST_INIT"))
                values.putNullable("makeInt", cursor.intValue("MAKE_INT"))
                values.putNullable("carTypeInt", cursor.intValue("CAR_TYPE_INT"))
                values.putNullable("fuelInt", cursor.intValue("FUEL_INT"))
                values.putNullable(
                    "carEcuIdAndSupSys",
                    LegacyDatabaseValueConverter.commaSeparatedListToJson(
                        cursor.stringValue("CAR_ECU_ID_AND_SUP_SYS")
                    )
                )
                values.putNullable("allowPids", cursor.stringValue("ALLOW_PIDS"))
                values.putNullable("allowFreeze", cursor.stringValue("ALLOW_FREEZE"))
                // Only a stored 1 enables input mode; null, missing or any other value gives
                // false.
                values.put(
                    "inputMode",
                    LegacyDatabaseValueConverter.inputModeToJson(
                        cursor.intValue("USE_INPUT_MODE") == 1
                    )
                )
                values.put("creationTime", now)
                values.put("updateTime", now)
                values.putNullable(
                    "carSystemIds",
                    LegacyDatabaseValueConverter.tildeSeparatedObjectsToJson(
                        cursor.stringValue("CAR_SYSTEM_IDS")
                    )
                )
                values.putNullable("canKProtocol", cursor.stringValue("CAN_KPROTOCOL"))

                var rowId = target.insert("vehicle_db", SQLiteDatabase.CONFLICT_IGNORE, values)
                // If the legacy id was rejected, let Room assign a new one.
                if (rowId == -1L && values.containsKey("id")) {
                    values.remove("id")
                    rowId = target.insert("vehicle_db", SQLiteDatabase.CONFLICT_IGNORE, values)
                }
                // A second rejection cannot be resolved here, so the check throws and the whole
                // transaction rolls back.
                check(rowId != -1L) { "Unable to import a legacy vehicle row" }

                inserted++
                usedIds.add(rowId)
                // Rows with no usable identity are inserted but never cached, so two such legacy
                // rows always become two vehicle_db rows.
                preferredIdentity?.let {
                    exactIdentityTargets[it] = VehicleTarget(
                        id = rowId,
                        brand = preferredMaker,
                        maker = preferredMaker,
                    )
                }
                if (sourceId != null) {
                    sourceToTargetIds[sourceId] = rowId
                    sourceVehicleMakers[sourceId] = preferredMaker
                }
            }
        }
        return VehicleImportResult(
            insertedCount = inserted,
            sourceToTargetIds = sourceToTargetIds,
            sourceVehicleMakers = sourceVehicleMakers,
            targetVehicleIds = usedIds,
        )
    }

    private fun importPids(
        legacyDatabase: SQLiteDatabase,
        target: SupportSQLiteDatabase
    ): Int {
        if (!hasTable(legacyDatabase, "PID_L")) return 0

        // The PID value is the import key; PIDs already in pid_db are skipped.
        val existingPids = LinkedHashSet<Int>()
        target.query("SELECT pid FROM pid_db").use { cursor ->
            while (cursor.moveToNext()) {
                cursor.intValue("pid")?.let(existingPids::add)
            }
        }
        var inserted = 0
        val now = TimeUtils.getFormattedDateTime()
        legacyDatabase.rawQuery("SELECT * FROM PID_L", null).use { cursor ->
            while (cursor.moveToNext()) {
                val pid = cursor.intValue("PID") ?: continue
                // add returns false for PIDs already in pid_db and for repeats inside PID_L, so
                // the first legacy row for each PID wins.
                if (!existingPids.add(pid)) continue

                val values = ContentValues().apply {
                    put("pid", pid)
                    putNullable("longName", cursor.stringValue("LONG_NAME"))
                    putNullable("shortName", cursor.stringValue("SHORT_NAME"))
                    putNullable("units", cursor.stringValue("UNITS"))
                    // Missing MAX or MIN columns or null values are stored as 0.
                    put("max", cursor.intValue("MAX") ?: 0)
                    put("min", cursor.intValue("MIN") ?: 0)
                    put("creationTime", now)
                    put("updateTime", now)
                }
                val rowId = target.insert("pid_db", SQLiteDatabase.CONFLICT_IGNORE, values)
                check(rowId != -1L) { "Unable to import a legacy PID row" }
                inserted++
            }
        }
        return inserted
    }

    private fun importAnnualReports(
        legacyDatabase: SQLiteDatabase,
        target: SupportSQLiteDatabase,
        sourceToTargetVehicleIds: Map<Long, Long>,
        sourceVehicleMakers: Map<Long, String?>,
        selectedDeviceJson: String?
    ): Int {
        if (!hasTable(legacyDatabase, "CHINA_CHECK_REPORT_L")) return 0

        // Legacy report IDs are kept where they do not collide with existing rows.
        val usedIds = LinkedHashSet<Long>()
        // Maps identity keys to existing report rows so a rerun patches them instead of inserting
        // duplicates.
        val exactIdentityIds = LinkedHashMap<String, AnnualTarget>()
        target.query(
            "SELECT id, vehicleId, creationTime, vinNum, realResult, maker, " +
                "bluetoothDevices, reportName FROM china_check_report_db"
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.longValue("id") ?: continue
                usedIds.add(id)
                exactIdentityIds[annualReportIdentity(
                    vehicleId = cursor.longValue("vehicleId"),
                    creationTime = cursor.stringValue("creationTime"),
                    vin = cursor.stringValue("vinNum"),
                    realResult = cursor.intValue("realResult")
                )] = AnnualTarget(
                    id = id,
                    maker = cursor.stringValue("maker"),
                    bluetoothDevices = cursor.stringValue("bluetoothDevices"),
                )
                // Reports imported without a legacy TIME have a null reportName and are also keyed
                // with a null time, which is how such legacy rows are looked up.
                if (cursor.stringValue("reportName") == null) {
                    // getOrPut leaves a key untouched when it is already present, so a row keyed
                    // by its real creation time is never replaced by this null-time alias.
                    exactIdentityIds.getOrPut(
                        annualReportIdentity(
                            vehicleId = cursor.longValue("vehicleId"),
                            creationTime = null,
                            vin = cursor.stringValue("vinNum"),
                            realResult = cursor.intValue("realResult")
                        )
                    ) {
                        AnnualTarget(
                            id = id,
                            maker = cursor.stringValue("maker"),
                            bluetoothDevices = cursor.stringValue("bluetoothDevices"),
                        )
                    }
                }
            }
        }

        var inserted = 0
        val now = TimeUtils.getFormattedDateTime()
        legacyDatabase.rawQuery("SELECT * FROM CHINA_CHECK_REPORT_L", null).use { cursor ->
            while (cursor.moveToNext()) {
                // Reports whose vehicle is missing or was not imported are skipped because
                // vehicleId must point to an imported vehicle.
                val sourceVehicleId = cursor.longValue("VEHICLE_NUM") ?: continue
                val vehicleId = sourceToTargetVehicleIds[sourceVehicleId] ?: continue
                val creationTime = cursor.stringValue("TIME") ?: now
                // Uses the raw TIME, not creationTime, so a row without TIME gets a null in its
                // key rather than the current time, which would differ on every run.
                val identity = annualReportIdentity(
                    vehicleId = vehicleId,
                    creationTime = cursor.stringValue("TIME"),
                    vin = cursor.stringValue("VIN_NUM"),
                    realResult = cursor.intValue("REAL_RESULT")
                )
                val importedMaker = sourceVehicleMakers[sourceVehicleId]
                val existingTarget = exactIdentityIds[identity]
                // A matched report only gains values for fields that are blank; existing
                // bluetoothDevices or maker are never overwritten.
                if (existingTarget != null) {
                    val patch = ContentValues()
                    if (existingTarget.bluetoothDevices.isNullOrBlank() &&
                        !selectedDeviceJson.isNullOrBlank()
                    ) {
                        patch.put("bluetoothDevices", selectedDeviceJson)
                    }
                    if (existingTarget.maker.isNullOrBlank() && !importedMaker.isNullOrBlank()) {
                        patch.put("maker", importedMaker)
                    }
                    if (patch.size() > 0) {
                        target.update(
                            "china_check_report_db",
                            SQLiteDatabase.CONFLICT_NONE,
                            patch,
                            "id = ?",
                            arrayOf(existingTarget.id)
                        )
                    }
                    continue
                }
                val sourceId = cursor.longValue("_id")
                val values = ContentValues().apply {
                    if (sourceId != null && sourceId > 0L && sourceId !in usedIds) {
                        put("id", sourceId)
                    }
                    // TIME is stored as reportName, so a null reportName later marks a report
                    // imported without a legacy time.
                    putNullable("reportName", cursor.stringValue("TIME"))
                    put("vehicleId", vehicleId)
                    putNullable("bluetoothDevices", selectedDeviceJson)
                    putNullable("maker", importedMaker)
                    put("realResult", cursor.intValue("REAL_RESULT") ?: 0)
                    put("vinSupport", cursor.intValue("VIN_SUPPORT") ?: 0)
                    putNullable("vinNum", cursor.stringValue("VIN_NUM"))
                    put("cidcvnSupport", cursor.intValue("CIDCVN_SUPPORT") ?: 0)
                    put("onlycvnSupport", cursor.intValue("ONLYCVN_SUPPORT") ?: 0)
                    put("obdFaultIndicator", cursor.intValue("OBD_FAULT_INDICATOR") ?: 0)
                    put("obdCommonState", cursor.intValue("OBD_COMMON_STATE") ?: 0)
                    put("notStartCar", cursor.intValue("NOT_START_CAR") ?: 0)
                    put("codeNum", cursor.intValue("CODE_NUM") ?: 0)
                    put("imstateNum", cursor.intValue("IMSTATE_NUM") ?: 0)
                    putNullable("imstateNumStr", cursor.stringValue("IMSTATE_NUM_STR"))
                    // Null or missing MIL_DISTANCE becomes an empty string.
                    put("milDistance", cursor.stringValue("MIL_DISTANCE") ?: "")
                    put("dispositionState", cursor.intValue("DISPOSITION_STATE") ?: 0)
                    put("creationTime", creationTime)
                    put("updateTime", creationTime)
                }
                var rowId = target.insert(
                    "china_check_report_db", SQLiteDatabase.CONFLICT_IGNORE, values)
                if (rowId == -1L && values.containsKey("id")) {
                    values.remove("id")
                    rowId = target.insert(
                        "china_check_report_db", SQLiteDatabase.CONFLICT_IGNORE, values)
                }
                check(rowId != -1L) { "Unable to import a legacy annual report row" }
                inserted++
                usedIds.add(rowId)
                // Caching the new row makes a later legacy row with the same identity patch this
                // row instead of inserting another.
                exactIdentityIds[identity] = AnnualTarget(
                    id = rowId,
                    maker = importedMaker,
                    bluetoothDevices = selectedDeviceJson,
                )
            }
        }
        return inserted
    }

    /**
     * Existing report id plus the two fields the annual report import may fill in when they are
     * blank.
     */
    data class AnnualTarget(
        val id: Long,
        val maker: String?,
        val bluetoothDevices: String?
    )

    /**
     * Nulls are written as the text null, so vehicle 12, time 2020-01-01 10:00, no VIN and result
     * 1 give 12|2020-01-01 10:00|null|1.
     */
    private fun annualReportIdentity(
        vehicleId: Long?,
        creationTime: String?,
        vin: String?,
        realResult: Int?
    ): String {
        return listOf(vehicleId, creationTime, vin, realResult).joinToString("|")
    }

    private fun readLegacySelectedDeviceJson(legacyDatabase: SQLiteDatabase): String? {
        if (!hasTable(legacyDatabase, "SAVE_L")) return null

        // Only the most recent SAVE_L row by _id is used; with no rows the function returns null
        // at once and use still closes the cursor.
        var selected = legacyDatabase.rawQuery(
            "SELECT COM_CONNECT_METHOD_NAME, COM_CONNECT_METHOD_ADDRESS " +
                "FROM SAVE_L ORDER BY _id DESC LIMIT 1",
            null
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null
            LegacySelectedDevice(
                name = cursor.stringValue("COM_CONNECT_METHOD_NAME"),
                mac = cursor.stringValue("COM_CONNECT_METHOD_ADDRESS"),
            )
        }

        if (hasTable(legacyDatabase, "DEVICE_INFO_L")) {
            // MAC is the preferred lookup key, and name is used only when MAC is blank; both
            // compare case-insensitively, and the newest matching DEVICE_INFO_L row wins.
            val lookup = when {
                !selected.mac.isNullOrBlank() ->
                    "MAC_ID = ? COLLATE NOCASE" to arrayOf(selected.mac)
                !selected.name.isNullOrBlank() ->
                    "DEVICE_NAME = ? COLLATE NOCASE" to arrayOf(selected.name)
                else -> null
            }
            if (lookup != null) {
                legacyDatabase.rawQuery(
                    "SELECT * FROM DEVICE_INFO_L WHERE ${lookup.first} " +
                        "ORDER BY _id DESC LIMIT 1",
                    lookup.second
                ).use { cursor ->
                    if (cursor.moveToFirst()) {
                        selected = selected.copy(
                            id = cursor.longValue("_id"),
                            name = cursor.stringValue("DEVICE_NAME") ?: selected.name,
                            mac = cursor.stringValue("MAC_ID") ?: selected.mac,
                            sn = cursor.stringValue("SN"),
                            firmwareVersion = cursor.stringValue("FIRMWARE_VER"),
                            hardwareVersion = cursor.stringValue("HARDWARE_VER"),
                        )
                    }
                }
            }
        }

        // Without a name or MAC the device cannot be identified, so no JSON is written into
        // reports.
        if (selected.name.isNullOrBlank() && selected.mac.isNullOrBlank()) return null

        val now = TimeUtils.getFormattedDateTime()
        // Absent fields are left out of the object rather than written as JSON null; all three
        // timestamps are set to the same current time.
        return JsonObject().apply {
            selected.id?.let { addProperty("id", it) }
            selected.name?.let { addProperty("devicesName", it) }
            selected.mac?.let { addProperty("mac", it) }
            selected.sn?.let { addProperty("sn", it) }
            selected.firmwareVersion?.let { addProperty("firmwareVer", it) }
            selected.hardwareVersion?.let { addProperty("hardwareVer", it) }
            addProperty("creationTime", now)
            addProperty("connectTime", now)
            addProperty("updateTime", now)
        }.toString()
    }

    private fun restoreApplicationState(result: MigrationResult) {
        // The imported selection replaces the current vehicle only when none is set or the current
        // id does not exist in vehicle_db after the import.
        result.selectedVehicleId?.let { vehicleId ->
            if (AppInfoManager.mVehicleId <= 0L ||
                AppInfoManager.mVehicleId !in result.validVehicleIds
            ) {
                AppInfoManager.mVehicleId = vehicleId
            }
        }
        // Device name and MAC are each filled only when currently blank, so a selection made in
        // the new app is kept.
        if (AppInfoManager.connectSelectDeviceMac.isBlank()) {
            result.selectedDeviceMac?.takeIf { it.isNotBlank() }?.let {
                AppInfoManager.connectSelectDeviceMac = it
            }
        }
        if (AppInfoManager.connectSelectDeviceName.isBlank()) {
            result.selectedDeviceName?.takeIf { it.isNotBlank() }?.let {
                AppInfoManager.connectSelectDeviceName = it
            }
        }
        if (result.importedDashboard) {
            // maxOf only ever raises the layout version to at least 3 and never lowers a higher
            // one.
            AppInfoManager.classicDashboardLayoutVersion =
                maxOf(AppInfoManager.classicDashboardLayoutVersion, 3)
            // The imported HUD colour flag applies only when the user has never stored a value
            // under that key.
            if (!AppDataStore.contains(
                    "classic_dashboard_hud_use_default_color",
                    Boolean::class.java
                )
            ) {
                result.hudUseDefaultColor?.let { AppInfoManager.classicDashboardHudUseDefaultColor = it }
            }
        }
    }

    private fun hasTable(database: SQLiteDatabase, tableName: String): Boolean {
        // Queries sqlite_master, the schema table, so the check needs no knowledge of each table's
        // columns.
        return database.rawQuery(
            "SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ? LIMIT 1",
            arrayOf(tableName)
        ).use { cursor -> cursor.moveToFirst() }
    }

    private fun vehicleIdentity(
        vin: String?,
        name: String?,
        maker: String?,
        year: String?
    ): String? {
        // A non-blank VIN alone decides identity, trimmed and lower-cased, so " ABC123 " and
        // "abc123" both give vin:abc123.
        val normalizedVin = vin?.trim()?.lowercase(Locale.ROOT).orEmpty()
            .takeIf { it.isNotEmpty() }
        if (normalizedVin != null) return "vin:$normalizedVin"

        // Without a VIN, name, maker and year are normalized and joined, so name Golf, no maker
        // and year 2015 give fallback:golf||2015.
        val fallback = listOf(name, maker, year).joinToString("|") {
            it?.trim()?.lowercase(Locale.ROOT).orEmpty()
        }
        // All three parts blank leaves only separators, and such a row gets no identity and can
        // never be matched.
        if (fallback.replace("|", "").isEmpty()) return null
        return "fallback:$fallback"
    }

    private fun repairImportedVehicleMaker(
        target: SupportSQLiteDatabase,
        vehicle: VehicleTarget,
        legacyMaker: String?,
        userInputMaker: String?
    ): Boolean {
        // Repair needs a non-blank user-entered maker that differs from the legacy one; otherwise
        // nothing would change.
        val correctedMaker = userInputMaker?.takeIf { it.isNotBlank() }
            ?: return false
        if (correctedMaker == legacyMaker) return false

        val storedBrand = trimToNull(vehicle.brand)
        val storedMaker = trimToNull(vehicle.maker)
        // Only a row still holding the legacy import values is changed. For example, legacy VW
        // with user input Volkswagen updates maker VW and brand VW, but leaves a row whose brand
        // was edited to Audi.
        val isUntouchedLegacyImport =
            storedMaker == legacyMaker && (storedBrand == null || storedBrand == legacyMaker)
        if (!isUntouchedLegacyImport) return false

        val values = ContentValues().apply {
            put("brand", correctedMaker)
            put("maker", correctedMaker)
        }
        // Returns true only when a row was updated, which tells importVehicles to refresh its
        // identity cache.
        return target.update(
            "vehicle_db",
            SQLiteDatabase.CONFLICT_NONE,
            values,
            "id = ?",
            arrayOf(vehicle.id)
        ) > 0
    }

    private fun Cursor.stringValue(columnName: String): String? {
        // getColumnIndex returns -1 for a missing column, so older legacy schemas that lack a
        // column read as null instead of throwing.
        val index = getColumnIndex(columnName)
        return if (index < 0 || isNull(index)) null else getString(index)
    }

    private fun Cursor.intValue(columnName: String): Int? {
        val index = getColumnIndex(columnName)
        return if (index < 0 || isNull(index)) null else getInt(index)
    }

    private fun Cursor.longValue(columnName: String): Long? {
        val index = getColumnIndex(columnName)
        return if (index < 0 || isNull(index)) null else getLong(index)
    }

    private fun trimToNull(value: String?): String? {
        // Turns whitespace-only strings into null so blank and missing values compare equal.
        return value?.trim()?.takeIf { it.isNotEmpty() }
    }

    /**
     * ContentValues has no nullable put for String, so null is written explicitly as SQL NULL.
     */
    private fun ContentValues.putNullable(key: String, value: String?) {
        if (value == null) {
            putNull(key)
        } else {
            put(key, value)
        }
    }

    private fun ContentValues.putNullable(key: String, value: Int?) {
        if (value == null) {
            putNull(key)
        } else {
            put(key, value)
        }
    }

    /**
     * Streams the file in fixed-size chunks, so large databases are hashed without being loaded
     * whole into memory.
     */
    private fun sha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                if (read > 0) digest.update(buffer, 0, read)
            }
        }
        // Each byte is masked to 0 to 255 and written as two lower-case hex digits, giving a
        // 64-character string.
        return digest.digest().joinToString("") { byte ->
            "%02x".format(Locale.ROOT, byte.toInt() and 0xff)
        }
    }
}
