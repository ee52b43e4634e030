/*
 * Copies rows from an older SQLite database into the target database and logs each handled source
 * row in a ledger table, so a later run with the same fingerprint skips rows it already handled
 * and rewrites the JSON of reports it inserted before. importAll is the entry point. It reads the
 * newest saved preferences, then imports Bluetooth devices, diagnostic reports and the classic
 * dashboard, and returns counts together with the preference values. Every report table goes
 * through importTable with a mapper that turns one legacy cursor row into ContentValues, mostly by
 * packing comma-separated legacy columns into JSON strings. ensureLedger has to run on the target
 * before importAll, because every import and repair step reads or writes the ledger.
 */
package com.telmeno.telmeno.db.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.telmeno.baselibrary.utils.TimeUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Holds no state of its own: all state lives in the two databases and in sets and maps local to
 * each call.
 */
internal object LegacyDomainImporter {

    /**
     * The ledger is keyed by fingerprint, source table and source id. Its result column holds
     * inserted, reused or skipped. The report repairs only follow rows marked inserted, while the
     * dashboard color repair matches any result.
     */
    private const val LEDGER_TABLE = "legacy_import_ledger"
    /**
     * Exact length of the international mile in kilometers, used for both distance and speed: 10
     * miles becomes 16.09344 km and 60 mph becomes about 96.56 km/h.
     */
    private const val MILES_TO_KILOMETERS = 1.609344f

    /**
     * Values taken from the newest SAVE_L row. A field stays null when the table, the row or its
     * column is absent.
     */
    data class LegacyPreferences(
        val vehicleId: Long? = null,
        val deviceName: String? = null,
        val deviceMac: String? = null,
        val hudUseDefaultColor: Boolean? = null
    )

    /**
     * Returned by importAll. The counts cover only rows inserted during this call, while
     * hudUseDefaultColor and the selected* fields pass the legacy preferences through unchanged.
     */
    data class Result(
        val devices: Int = 0,
        val reports: Int = 0,
        val dashboardPages: Int = 0,
        val dashboardItems: Int = 0,
        val preserveDashboard: Boolean = false,
        val hudUseDefaultColor: Boolean? = null,
        val selectedSourceVehicleId: Long? = null,
        val selectedDeviceName: String? = null,
        val selectedDeviceMac: String? = null
    )

    /**
     * The composite primary key allows one ledger row per source row and fingerprint. record
     * overwrites that row through CONFLICT_REPLACE, and isRecorded probes for it before anything
     * is imported.
     */
    fun ensureLedger(target: SupportSQLiteDatabase) {
        target.execSQL(
            """CREATE TABLE IF NOT EXISTS $LEDGER_TABLE (
    source_fingerprint TEXT NOT NULL,
    source_table TEXT NOT NULL,
    source_id INTEGER NOT NULL,
    target_table TEXT NOT NULL,
    target_id INTEGER,
    result TEXT NOT NULL,
    details TEXT,
    imported_at TEXT NOT NULL,
    PRIMARY KEY(source_fingerprint, source_table, source_id)
)"""
        )
    }

    /**
     * Runs the steps in a fixed order. Preferences come first because the saved device name
     * becomes the default deviceName for reports. vehicleIds maps legacy VEHICLE_NUM values to
     * target vehicle ids, and vehicleMakers maps the same legacy ids to maker names. Report rows
     * whose vehicle is not in vehicleIds are logged as skipped.
     */
    fun importAll(
        legacyDatabase: SQLiteDatabase,
        target: SupportSQLiteDatabase,
        fingerprint: String,
        vehicleIds: Map<Long, Long>,
        vehicleMakers: Map<Long, String?>
    ): Result {
        val preferences = readLegacyPreferences(legacyDatabase)
        val devices = importDevices(legacyDatabase, target, fingerprint)
        val reports = importReports(
            legacyDatabase,
            target,
            fingerprint,
            vehicleIds,
            vehicleMakers,
            preferences.deviceName
        )
        val dashboard = importDashboard(legacyDatabase, target, fingerprint)
        return Result(
            devices = devices,
            reports = reports,
            dashboardPages = dashboard.first,
            dashboardItems = dashboard.second,
            preserveDashboard = hasTable(legacyDatabase, "PAGE_L") &&
                count(target, "classic_dashboard_page_db") > 0L,
            hudUseDefaultColor = preferences.hudUseDefaultColor,
            selectedSourceVehicleId = preferences.vehicleId,
            selectedDeviceName = preferences.deviceName,
            selectedDeviceMac = preferences.deviceMac
        )
    }

    /**
     * Imports legacy Bluetooth devices. A legacy device whose normalized MAC or serial matches a
     * device already in the target is linked to that device instead of being copied. Returns only
     * the number of new rows.
     */
    private fun importDevices(
        legacy: SQLiteDatabase,
        target: SupportSQLiteDatabase,
        fingerprint: String
    ): Int {
        if (!hasTable(legacy, "DEVICE_INFO_L")) return 0

        // Ids already used in the target, so that a legacy _id is only proposed as the primary key
        // while it is still free.
        val targetIds = mutableSetOf<Long>()
        // Maps a device identity string to its target id. This map is what lets a matching legacy
        // device be logged as reused rather than inserted a second time.
        val deviceIdentityIds = mutableMapOf<String, Long>()
        target.query("SELECT id, mac, sn FROM bluetooth_devices_db").use { cursor ->
            while (cursor.moveToNext()) {
                // A target row with a null id cannot be referenced, so it is left out of both
                // lookups.
                val targetId = cursor.readLongColumn("id") ?: continue
                targetIds.add(targetId)
                deviceIdentity(
                    mac = cursor.readString("mac"),
                    sn = cursor.readString("sn")
                )?.let { deviceIdentityIds[it] = targetId }
            }
        }

        var inserted = 0
        val now = TimeUtils.getFormattedDateTime()
        legacy.rawQuery("SELECT * FROM DEVICE_INFO_L ORDER BY _id", null).use { cursor ->
            while (cursor.moveToNext()) {
                val sourceId = cursor.readLongColumn("_id") ?: continue
                // Any ledger entry for this row under this fingerprint ends processing of the row,
                // including a reused entry, so a rerun adds no duplicates.
                if (isRecorded(target, fingerprint, "DEVICE_INFO_L", sourceId)) continue

                val identity = deviceIdentity(
                    mac = cursor.readString("MAC_ID"),
                    sn = cursor.readString("SN")
                )
                // A device with neither a MAC nor a serial has no identity, so it is always
                // inserted as a new row.
                val existingId = identity?.let(deviceIdentityIds::get)
                if (existingId != null) {
                    record(target, fingerprint, "DEVICE_INFO_L", sourceId,
                        "bluetooth_devices_db", existingId, "reused", null)
                    continue
                }

                val values = ContentValues()
                // The legacy primary key is kept only when it is positive and unused;
                // insertWithOptionalId still drops it if the insert is ignored.
                if (sourceId > 0L && sourceId !in targetIds) values.put("id", sourceId)
                values.putText("devicesName", cursor.readString("DEVICE_NAME"))
                values.putText("mac", cursor.readString("MAC_ID"))
                values.putText("sn", cursor.readString("SN"))
                values.putText("firmwareVer", cursor.readString("FIRMWARE_VER"))
                values.putText("hardwareVer", cursor.readString("HARDWARE_VER"))
                // The legacy row carries no timestamps, so creation, connect and update times all
                // receive the same import time.
                values.put("creationTime", now)
                values.put("connectTime", now)
                values.put("updateTime", now)
                val targetId = target.insertWithOptionalId("bluetooth_devices_db", values)
                inserted++
                targetIds.add(targetId)
                identity?.let { deviceIdentityIds[it] = targetId }
                record(target, fingerprint, "DEVICE_INFO_L", sourceId,
                    "bluetooth_devices_db", targetId, "inserted", null)
            }
        }
        return inserted
    }

    /**
     * Loads the identity of every existing report, repairs the JSON of reports imported by an
     * earlier run, then imports each legacy report table with its savaType code. importTable
     * mutates the shared sets on every call, so a report inserted from one table blocks a matching
     * report from any later table.
     */
    private fun importReports(
        legacy: SQLiteDatabase,
        target: SupportSQLiteDatabase,
        fingerprint: String,
        vehicleIds: Map<Long, Long>,
        vehicleMakers: Map<Long, String?>,
        selectedDeviceName: String?
    ): Int {
        val reportIds = mutableSetOf<Long>()
        val reportIdentities = mutableSetOf<String>()
        target.query(
            "SELECT id, savaType, vehicleLId, time, creationTime, ecuId FROM code_record_db"
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // The identity uses savaType, vehicle, numeric time, creation text and ECU id.
                // importTable builds the same five fields from mapped values, so existing and
                // legacy reports are compared on equal terms.
                cursor.readLongColumn("id")?.let(reportIds::add)
                reportIdentities.add(
                    reportIdentity(
                        cursor.readIntColumn("savaType"),
                        cursor.readLongColumn("vehicleLId"),
                        cursor.readLongColumn("time"),
                        cursor.readString("creationTime"),
                        cursor.readString("ecuId")
                    )
                )
            }
        }
        // The repairs run before this call's inserts. They therefore only touch rows that a
        // previous run marked inserted, and rewrite their JSON with the current converters.
        repairImportedTripReports(legacy, target, fingerprint)
        repairImportedSpecialReports(legacy, target, fingerprint)

        var inserted = 0
        // Fault tables use savaType 0, freeze frames 1, performance 7, trips 8, both special scan
        // tables 9 and self-check reports 10. The boolean passed to a mapper selects that table's
        // column layout.
        inserted += importTable(
            legacy, target, fingerprint, vehicleIds, reportIdentities, reportIds,
            vehicleMakers, selectedDeviceName, "DIA_RECORD_L", 0
        ) { faultReport(it, false) }
        inserted += importTable(
            legacy, target, fingerprint, vehicleIds, reportIdentities, reportIds,
            vehicleMakers, selectedDeviceName, "CODE_RECORD3310_L", 0
        ) { faultReport(it, true) }
        inserted += importTable(
            legacy, target, fingerprint, vehicleIds, reportIdentities, reportIds,
            vehicleMakers, selectedDeviceName, "FREEM_CODE_L", 1
        ) { freezeFrameReport(it) }
        inserted += importTable(
            legacy, target, fingerprint, vehicleIds, reportIdentities, reportIds,
            vehicleMakers, selectedDeviceName, "ACCELER_PERFORMANCE_L", 7
        ) { performanceReport(it) }
        inserted += importTable(
            legacy, target, fingerprint, vehicleIds, reportIdentities, reportIds,
            vehicleMakers, selectedDeviceName, "TRIP_L", 8
        ) { tripReport(it) }
        inserted += importTable(
            legacy, target, fingerprint, vehicleIds, reportIdentities, reportIds,
            vehicleMakers, selectedDeviceName, "SPECIAL_ALL_CAR_TEST_L", 9
        ) { specialReport(it, false) }
        inserted += importTable(
            legacy, target, fingerprint, vehicleIds, reportIdentities, reportIds,
            vehicleMakers, selectedDeviceName, "SPECIAL_MORE_CAR_DIAGNOIC_L", 9
        ) { specialReport(it, true) }
        inserted += importTable(
            legacy, target, fingerprint, vehicleIds, reportIdentities, reportIds,
            vehicleMakers, selectedDeviceName, "DIAGNOIC_REPORT_L", 10
        ) { selfCheckReport(it) }
        return inserted
    }

    /**
     * Rebuilds tripLResult for every TRIP_L row inserted earlier under this fingerprint. Rows that
     * were skipped or reused have no ledger entry marked inserted and are passed over.
     */
    private fun repairImportedTripReports(
        legacy: SQLiteDatabase,
        target: SupportSQLiteDatabase,
        fingerprint: String
    ) {
        if (!hasTable(legacy, "TRIP_L")) return
        legacy.rawQuery("SELECT * FROM TRIP_L ORDER BY _id", null).use { sources ->
            while (sources.moveToNext()) {
                val sourceId = sources.readLongColumn("_id") ?: continue
                val targetId = target.query(
                    "SELECT target_id FROM $LEDGER_TABLE WHERE source_fingerprint=? AND " +
                        "source_table='TRIP_L' AND source_id=? AND result='inserted' LIMIT 1",
                    arrayOf<Any>(fingerprint, sourceId)
                ).use { if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null }
                    ?: continue
                // The savaType=8 condition limits the update to trip reports, so a ledger id that
                // now points at another kind of report is left untouched.
                target.update(
                    "code_record_db",
                    SQLiteDatabase.CONFLICT_NONE,
                    ContentValues().apply { put("tripLResult", tripReportJson(sources).toString()) },
                    "id=? AND savaType=8",
                    arrayOf<Any>(targetId)
                )
            }
        }
    }

    /**
     * Performs the same repair as for trips on both special scan tables. allCarScanBean is
     * rewritten using the layout flag that matches each table.
     */
    private fun repairImportedSpecialReports(
        legacy: SQLiteDatabase,
        target: SupportSQLiteDatabase,
        fingerprint: String
    ) {
        listOf(
            "SPECIAL_ALL_CAR_TEST_L" to false,
            "SPECIAL_MORE_CAR_DIAGNOIC_L" to true
        ).forEach { (tableName, isMoreCar) ->
            if (!hasTable(legacy, tableName)) return@forEach
            legacy.rawQuery("SELECT * FROM $tableName ORDER BY _id", null).use { sources ->
                while (sources.moveToNext()) {
                    val sourceId = sources.readLongColumn("_id") ?: continue
                    val targetId = target.query(
                        "SELECT target_id FROM $LEDGER_TABLE WHERE source_fingerprint=? AND " +
                            "source_table=? AND source_id=? AND result='inserted' LIMIT 1",
                        arrayOf<Any>(fingerprint, tableName, sourceId)
                    ).use { if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null }
                        ?: continue
                    target.update(
                        "code_record_db",
                        SQLiteDatabase.CONFLICT_NONE,
                        ContentValues().apply {
                            put("allCarScanBean", specialReportJson(sources, isMoreCar).toString())
                        },
                        "id=? AND savaType=9",
                        arrayOf<Any>(targetId)
                    )
                }
            }
        }
    }

    /**
     * Only importDashboard calls this, after it has checked that DAS_L exists; the query here has
     * no table check of its own. Copies legacy HUD color indexes onto dashboard items imported
     * earlier.
     */
    private fun repairImportedDashboardColors(
        legacy: SQLiteDatabase,
        target: SupportSQLiteDatabase,
        fingerprint: String
    ) {
        legacy.rawQuery(
            "SELECT _id, UNITS_SIZE, UNITS_VER, UNITS_HOR FROM DAS_L ORDER BY _id",
            null
        ).use { sources ->
            while (sources.moveToNext()) {
                val sourceId = sources.readLongColumn("_id") ?: continue
                // Unlike the report repairs, this lookup has no result filter, because dashboard
                // rows are only ever logged as inserted.
                val targetId = target.query(
                    "SELECT target_id FROM $LEDGER_TABLE WHERE source_fingerprint=? AND " +
                        "source_table='DAS_L' AND source_id=? LIMIT 1",
                    arrayOf<Any>(fingerprint, sourceId)
                ).use { if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null }
                    ?: continue

                // Uses the same defaults and 1..5 clamp as importDashboard. A null UNITS_SIZE
                // gives 3, and a stored 8 gives 5.
                val title = (sources.readIntColumn("UNITS_SIZE") ?: 3).coerceIn(1, 5)
                val value = (sources.readIntColumn("UNITS_VER") ?: 2).coerceIn(1, 5)
                val unit = (sources.readIntColumn("UNITS_HOR") ?: 5).coerceIn(1, 5)
                // Only rows still holding the default colors are updated.
                target.update(
                    "classic_dashboard_item_db",
                    SQLiteDatabase.CONFLICT_NONE,
                    ContentValues().apply {
                        put("hudTitleColorIndex", title)
                        put("hudValueColorIndex", value)
                        put("hudUnitColorIndex", unit)
                    },
                    "id=? AND hudTitleColorIndex=3 AND hudValueColorIndex=2 AND " +
                        "hudUnitColorIndex=5",
                    arrayOf<Any>(targetId)
                )
            }
        }
    }

    /**
     * The shared loop for every report table. It skips rows already in the ledger, requires a
     * mapped vehicle, lets the mapper build the columns, then fills in savaType, vehicle, maker
     * and device name. Because the function is inline, the mapper lambda is not allocated for each
     * call. Returns the number of new inserts only.
     */
    private inline fun importTable(
        legacy: SQLiteDatabase,
        target: SupportSQLiteDatabase,
        fingerprint: String,
        vehicleIds: Map<Long, Long>,
        reportIdentities: MutableSet<String>,
        reportIds: MutableSet<Long>,
        vehicleMakers: Map<Long, String?>,
        selectedDeviceName: String?,
        sourceTable: String,
        reportType: Int,
        mapper: (Cursor) -> ContentValues
    ): Int {
        if (!hasTable(legacy, sourceTable)) return 0
        var inserted = 0
        legacy.rawQuery("SELECT * FROM $sourceTable ORDER BY _id", null).use { cursor ->
            while (cursor.moveToNext()) {
                val sourceId = cursor.readLongColumn("_id") ?: continue
                if (isRecorded(target, fingerprint, sourceTable, sourceId)) continue

                val sourceVehicleId = cursor.readLongColumn("VEHICLE_NUM")
                val targetVehicleId = sourceVehicleId?.let(vehicleIds::get)
                // A null VEHICLE_NUM, or one missing from vehicleIds, is logged as skipped.
                // isRecorded matches any result, so this row is not tried again under the same
                // fingerprint, even if the mapping appears later.
                if (targetVehicleId == null) {
                    record(target, fingerprint, sourceTable, sourceId, "code_record_db",
                        null, "skipped", "vehicle mapping missing")
                    continue
                }

                // savaType and vehicleLId are written after the mapper runs, so they override
                // anything the mapper set.
                val values = mapper(cursor).apply {
                    put("savaType", reportType)
                    put("vehicleLId", targetVehicleId)
                    // containsKey is also true for a key the mapper set to null. Only a mapper
                    // that never touched maker or deviceName receives these defaults.
                    if (!containsKey("maker")) {
                        putText("maker", sourceVehicleId?.let(vehicleMakers::get))
                    }
                    if (!containsKey("deviceName")) {
                        putText("deviceName", selectedDeviceName)
                    }
                }
                // For example, a trip on target vehicle 5 with time 1200, creation text T and no
                // ECU id produces the identity 8|5|1200|T|null.
                val reportIdentity = reportIdentity(
                    reportType,
                    targetVehicleId,
                    values.getAsLong("time"),
                    values.getAsString("creationTime"),
                    values.getAsString("ecuId")
                )
                // add returns false when the identity is already present, either from the target
                // or from an earlier row in this run. The row is then logged as reused with no
                // target id.
                if (!reportIdentities.add(reportIdentity)) {
                    record(target, fingerprint, sourceTable, sourceId, "code_record_db",
                        null, "reused", "matching report already exists")
                    continue
                }

                // The legacy _id becomes the key only when it is positive and not already among
                // the report ids. The id actually assigned is added to the set either way.
                if (sourceId > 0L && sourceId !in reportIds) values.put("id", sourceId)
                val targetId = target.insertWithOptionalId("code_record_db", values)
                reportIds.add(targetId)
                inserted++
                record(target, fingerprint, sourceTable, sourceId, "code_record_db",
                    targetId, "inserted", null)
            }
        }
        return inserted
    }

    /**
     * Imports pages and items only into an empty page table. When pages already exist, it only
     * repairs colors and returns zero counts. Re-import is prevented by that emptiness check, not
     * by isRecorded, so each legacy page and item is inserted at most once into an empty target.
     */
    private fun importDashboard(
        legacy: SQLiteDatabase,
        target: SupportSQLiteDatabase,
        fingerprint: String
    ): Pair<Int, Int> {
        if (!hasTable(legacy, "PAGE_L") || !hasTable(legacy, "DAS_L")) return 0 to 0
        if (count(target, "classic_dashboard_page_db") > 0L) {
            repairImportedDashboardColors(legacy, target, fingerprint)
            return 0 to 0
        }

        var pages = 0
        var items = 0
        // Maps a legacy page id to its target page id. An item whose page is not in this map is
        // dropped without a ledger entry.
        val groups = mutableMapOf<Long, Long>()
        // Running item count for each legacy page, used as the next item's sortIndex.
        val itemCounts = mutableMapOf<Long, Int>()
        val now = TimeUtils.getFormattedDateTime()
        legacy.rawQuery("SELECT * FROM PAGE_L ORDER BY _id", null).use { cursor ->
            while (cursor.moveToNext()) {
                val sourceId = cursor.readLongColumn("_id") ?: continue
                val values = ContentValues().apply {
                    // The legacy id is tried as the key. Pages receive sortIndex 0, 1, 2 and so on
                    // in _id order.
                    put("id", sourceId)
                    put("sortIndex", pages)
                    put("creationTime", now)
                    put("updateTime", now)
                }
                val targetId = target.insertWithOptionalId("classic_dashboard_page_db", values)
                groups[sourceId] = targetId
                pages++
                record(target, fingerprint, "PAGE_L", sourceId,
                    "classic_dashboard_page_db", targetId, "inserted", null)
            }
        }

        // Ordering by PAGE_ID and then _id lets itemCounts number each page's items 0, 1, 2 and so
        // on in legacy order.
        legacy.rawQuery("SELECT * FROM DAS_L ORDER BY PAGE_ID, _id", null).use { cursor ->
            while (cursor.moveToNext()) {
                val sourceId = cursor.readLongColumn("_id") ?: continue
                val sourceGroupId = cursor.readLongColumn("PAGE_ID") ?: continue
                val targetGroupId = groups[sourceGroupId] ?: continue
                val values = ContentValues().apply {
                    put("id", sourceId)
                    put("pageId", targetGroupId)
                    put("sortIndex", itemCounts[sourceGroupId] ?: 0)
                    put("pid", cursor.readIntColumn("PID") ?: 0)
                    put("style", cursor.readIntColumn("STYLE") ?: 0)
                    put("title", cursor.readString("TITLE_TEXT").orEmpty())
                    put("unit", cursor.readString("UNITS_TEXT").orEmpty())
                    put("min", cursor.readIntColumn("VALUE_MIN") ?: 0)
                    // When bounds are missing, the item falls back to a 0..100 range.
                    put("max", cursor.readIntColumn("VALUE_MAX") ?: 100)
                    put("decimals", cursor.readIntColumn("FLOAT_NUMABER") ?: 0)
                    // Either legacy flag enables the factor: MULTIPLY_ONE_THOUSAND equal to 1, or
                    // MUL_THOUSAND above 0, gives minMultiple 1000, otherwise 1.
                    val usesOneThousand = cursor.readIntColumn("MULTIPLY_ONE_THOUSAND") == 1 ||
                        (cursor.readIntColumn("MUL_THOUSAND") ?: 0) > 0
                    put("minMultiple", if (usesOneThousand) 1000 else 1)
                    // LEFT, TOP and WIDTH are copied unchanged into leftPercent, topPercent and
                    // sizePercent, with width defaulting to 30.
                    put("leftPercent", cursor.readFloatColumn("LEFT") ?: 0f)
                    put("topPercent", cursor.readFloatColumn("TOP") ?: 0f)
                    put("sizePercent", cursor.readFloatColumn("WIDTH") ?: 30f)
                    // Color indexes default to 3, 2 and 5 and are clamped to 1..5. These defaults
                    // are the values that repairImportedDashboardColors treats as still untouched.
                    put(
                        "hudTitleColorIndex",
                        (cursor.readIntColumn("UNITS_SIZE") ?: 3).coerceIn(1, 5)
                    )
                    put(
                        "hudValueColorIndex",
                        (cursor.readIntColumn("UNITS_VER") ?: 2).coerceIn(1, 5)
                    )
                    put(
                        "hudUnitColorIndex",
                        (cursor.readIntColumn("UNITS_HOR") ?: 5).coerceIn(1, 5)
                    )
                    put("creationTime", now)
                    put("updateTime", now)
                }
                val targetId = target.insertWithOptionalId("classic_dashboard_item_db", values)
                itemCounts[sourceGroupId] = (itemCounts[sourceGroupId] ?: 0) + 1
                items++
                record(target, fingerprint, "DAS_L", sourceId,
                    "classic_dashboard_item_db", targetId, "inserted", null)
            }
        }
        return pages to items
    }

    /**
     * Reads only the SAVE_L row with the highest _id and trims the device name and MAC.
     * HUD_ONE_TITLE maps 0 to true and 1 to false; any other value, including null, gives null.
     */
    private fun readLegacyPreferences(legacy: SQLiteDatabase): LegacyPreferences {
        if (!hasTable(legacy, "SAVE_L")) return LegacyPreferences()
        return legacy.rawQuery("SELECT * FROM SAVE_L ORDER BY _id DESC LIMIT 1", null).use { cursor ->
            if (!cursor.moveToFirst()) return LegacyPreferences()
            LegacyPreferences(
                vehicleId = cursor.readLongColumn("VEHICLE_NUM"),
                deviceName = cursor.readString("COM_CONNECT_METHOD_NAME")?.trim(),
                deviceMac = cursor.readString("COM_CONNECT_METHOD_ADDRESS")?.trim(),
                hudUseDefaultColor = when (cursor.readIntColumn("HUD_ONE_TITLE")) {
                    0 -> true
                    1 -> false
                    else -> null
                }
            )
        }
    }

    /**
     * Prefers the MAC with everything but letters and digits removed: AA:BB:01 gives mac:aabb01.
     * Otherwise it uses the trimmed serial, so " X12 " gives sn:x12. It returns null when both are
     * empty.
     */
    private fun deviceIdentity(mac: String?, sn: String?): String? {
        val normalizedMac = mac.orEmpty().filter { it.isLetterOrDigit() }.lowercase()
        if (normalizedMac.isNotEmpty()) return "mac:$normalizedMac"
        return sn?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }?.let { "sn:$it" }
    }

    /**
     * Joins the five parts with a vertical bar. A null part appears as the text null, so two
     * reports that both lack an ECU id still compare equal.
     */
    private fun reportIdentity(
        type: Int?,
        vehicleId: Long?,
        time: Long?,
        creationTime: String?,
        ecuId: String?
    ): String = listOf(type, vehicleId, time, creationTime, ecuId).joinToString("|")

    /**
     * Looks the name up in sqlite_master. A missing legacy table makes each import step return
     * early instead of failing.
     */
    private fun hasTable(database: SQLiteDatabase, name: String): Boolean =
        database.rawQuery(
            "SELECT 1 FROM sqlite_master WHERE type='table' AND name=? LIMIT 1",
            arrayOf(name)
        ).use { it.moveToFirst() }

    /**
     * CONFLICT_IGNORE makes a constraint clash return -1 instead of throwing. When that happens
     * and an id was supplied, the insert is retried with an assigned key. A second -1 makes check
     * throw IllegalStateException and aborts the import. values is mutated: after a retry it no
     * longer holds the id.
     */
    private fun SupportSQLiteDatabase.insertWithOptionalId(table: String, values: ContentValues): Long {
        var id = insert(table, SQLiteDatabase.CONFLICT_IGNORE, values)
        // Retry without the legacy id when that id is already taken.
        if (id == -1L && values.containsKey("id")) {
            values.remove("id")
            id = insert(table, SQLiteDatabase.CONFLICT_IGNORE, values)
        }
        check(id != -1L) { "Unable to import legacy row into $table" }
        return id
    }

    /**
     * Matches any result, so rows logged as inserted, reused or skipped are all treated as already
     * handled for this fingerprint.
     */
    private fun isRecorded(
        target: SupportSQLiteDatabase,
        fingerprint: String,
        table: String,
        id: Long
    ): Boolean = target.query(
        "SELECT 1 FROM $LEDGER_TABLE WHERE source_fingerprint=? AND source_table=? AND source_id=? LIMIT 1",
        arrayOf<Any>(fingerprint, table, id)
    ).use { it.moveToFirst() }

    /**
     * Writes or replaces the single ledger row for this source row. targetId is null for skipped
     * rows and for reused reports, and details carries the reason when one is given.
     */
    private fun record(
        target: SupportSQLiteDatabase,
        fingerprint: String,
        sourceTable: String,
        sourceId: Long,
        targetTable: String,
        targetId: Long?,
        result: String,
        details: String?
    ) {
        target.insert(
            LEDGER_TABLE,
            SQLiteDatabase.CONFLICT_REPLACE,
            ContentValues().apply {
                put("source_fingerprint", fingerprint)
                put("source_table", sourceTable)
                put("source_id", sourceId)
                put("target_table", targetTable)
                if (targetId == null) putNull("target_id") else put("target_id", targetId)
                put("result", result)
                putText("details", details)
                put("imported_at", TimeUtils.getFormattedDateTime())
            }
        )
    }

    /**
     * Writes an explicit null instead of leaving the key out, so the column is set to NULL and
     * containsKey reports the key as present.
     */
    private fun ContentValues.putText(key: String, value: String?) {
        if (value == null) putNull(key) else put(key, value)
    }

    /**
     * Unlike putText, a null or blank value leaves the property out of the JSON entirely.
     */
    private fun JsonObject.addText(key: String, value: String?) {
        if (!value.isNullOrBlank()) addProperty(key, value)
    }

    private fun Cursor.readString(name: String): String? {
        // A column missing from this cursor gives index -1, so the value is read as null. The same
        // readers therefore work across legacy tables that lack some columns.
        val index = getColumnIndex(name)
        return if (index >= 0 && !isNull(index)) getString(index) else null
    }

    private fun Cursor.readIntColumn(name: String): Int? {
        val index = getColumnIndex(name)
        return if (index >= 0 && !isNull(index)) getInt(index) else null
    }

    private fun Cursor.readLongColumn(name: String): Long? {
        val index = getColumnIndex(name)
        return if (index >= 0 && !isNull(index)) getLong(index) else null
    }

    /**
     * The table name is placed directly in the SQL text, so callers pass only fixed names. An
     * empty result counts as 0.
     */
    private fun count(database: SupportSQLiteDatabase, table: String): Long =
        database.query("SELECT COUNT(*) FROM $table").use {
            if (it.moveToFirst()) it.getLong(0) else 0L
        }

    private fun Cursor.readFloatColumn(name: String): Float? {
        val index = getColumnIndex(name)
        return if (index >= 0 && !isNull(index)) getFloat(index) else null
    }

    /**
     * Builds a fault report with current, pending and history code lists. is3310 selects the
     * CODE_RECORD3310_L column layout, which carries extra per-code fields.
     */
    fun faultReport(cursor: Cursor, is3310: Boolean): ContentValues {
        val details = JsonObject()
        // The position of each pair in this list, 0, 1 or 2, becomes the type of every code in
        // that group.
        listOf("ONE" to "currentData", "TWO" to "pendingData", "THREE" to "historyData")
            .forEachIndexed { type, (suffix, output) ->
                val codes = cursor.csv("CODE_$suffix")
                // The layouts differ: 3310 rows take define from DEFINE_* and detail from
                // DETAIL_*. Other rows take define from DETAIL_* and detail from the
                // BACKGROUND_ONE, BACKGROUN_TWO or BACKGROUN_THREE column.
                val define = cursor.csv(if (is3310) "DEFINE_$suffix" else "DETAIL_$suffix", true)
                val detail = cursor.csv(
                    when (suffix) {
                        "ONE" -> "BACKGROUND_ONE"
                        "TWO" -> "BACKGROUN_TWO"
                        else -> "BACKGROUN_THREE"
                    }.takeIf { !is3310 } ?: "DETAIL_$suffix",
                    true
                )
                // Domain, level, cause, symptom, system and subsystem lists exist only in the 3310
                // layout. For the other table they stay empty, so those properties are left out.
                val domain = if (is3310) cursor.csv("DOMAIN_$suffix", true) else emptyList()
                val level = if (is3310) cursor.integerList("LEVEL_$suffix") else emptyList()
                val cause = if (is3310) cursor.csv("CAUSE_$suffix", true) else emptyList()
                val symptom = if (is3310) cursor.csv("SYSPTOM_$suffix", true) else emptyList()
                val system = if (is3310) cursor.csv("SYSTEM_$suffix", true) else emptyList()
                val subSystem = if (is3310) cursor.csv("SUB_SYSTEM_$suffix", true) else emptyList()
                // Each code becomes one object whose other fields are matched by position. A blank
                // or missing entry at that position is omitted through addText.
                details.add(output, JsonArray().also { array ->
                    codes.forEachIndexed { index, code ->
                        array.add(JsonObject().apply {
                            addProperty("code", code)
                            addText("define", define.getOrNull(index))
                            addText("domain", domain.getOrNull(index))
                            addText("detail", detail.getOrNull(index))
                            level.getOrNull(index)?.let { addProperty("level", it) }
                            addText("cause", cause.getOrNull(index))
                            addText("symptom", symptom.getOrNull(index))
                            addText("system", system.getOrNull(index))
                            addText("subSystem", subSystem.getOrNull(index))
                            addProperty("type", type)
                        })
                    }
                })
            }
        return baseReport(cursor, cursor.readString("TIME")).apply {
            putText("msg", cursor.readString("MSG"))
            // When the row has no device name, 3310 reports get a fixed default text and other
            // fault reports get an explicit null. The null also keeps importTable from filling in
            // the selected device.
            putText("deviceName", cursor.readString("DEVICE_NAME") ?: if (is3310) "Acme 3310" else null)
            putText("maker", cursor.readString("MAKER_SAVE"))
            put("detailsResult", details.toString())
        }
    }

    /**
     * Packs the freeze-frame code, value, unit and PID columns into a single group through
     * freezeGroups.
     */
    fun freezeFrameReport(cursor: Cursor): ContentValues {
        val result = freezeGroups(cursor, "CODE_ONE", "CODE_TWO", "CODE_THREE", "PIDS")
        return baseReport(cursor).apply { put("freezeFrameResult", result.toString()) }
    }

    /**
     * Converts one self-check row into separate JSON columns for readiness, trouble codes, freeze
     * frame, PIDs, O2 and mode 6 monitors, mode 9, EVAP, and a summary list of diagnostic items.
     */
    fun selfCheckReport(cursor: Cursor): ContentValues {
        val detailsResult = legacyFaultDetails(
            cursor,
            listOf("CODE_ONE_ONE", "CODE_TWO_ONE", "CODE_THREE_ONE"),
            listOf("CODE_ONE_TWO", "CODE_TWO_TWO", "CODE_THREE_TWO")
        )
        val readiness = JsonObject().apply {
            // READY_TOP_RIGHT is stored as text; a value that is not an integer counts as 0.
            // READY_IS_RED equal to 1 sets both milOn and warning.
            addProperty("dtcCount", cursor.readString("READY_TOP_RIGHT")?.toIntOrNull() ?: 0)
            addText("dtcName", cursor.readString("READY_TOP"))
            addProperty("milOn", cursor.readIntColumn("READY_IS_RED") == 1)
            addText("milName", cursor.readString("READY_BOTTOM"))
            addProperty("warning", cursor.readIntColumn("READY_IS_RED") == 1)
            add("sinceItems", cursor.readinessItems("READYDTCMAX", "READYDTCMIN"))
            add("cycleItems", cursor.readinessItems("READYDRIVINGMAX", "READYDRIVINGMIN"))
        }
        val mode09 = JsonObject().apply {
            add("vins", cursor.csv("NINE_V").jsonStrings())
            add("cids", cursor.csv("NINE_CID").jsonStrings())
            add("cvns", cursor.csv("NINE_CVN").jsonStrings())
            // supported is true when any of the three mode 9 columns holds non-blank text, even if
            // every comma-separated part of it is blank.
            addProperty("supported", listOf("NINE_V", "NINE_CID", "NINE_CVN").any {
                cursor.readString(it).isNullOrBlank().not()
            })
        }
        val freeze = freezeGroups(cursor, "FREEZE_NAME", "FREEZE_DATA", "FREEZE_UNITS", "FREEZE_PIDS")
        // PID data uses the same grouping as freeze frames, but without the code header.
        val pids = freezeGroups(cursor, "PID_NAME", "PID_DATA", "PID_UNITS", "PID_PIDS", false)
        val o2 = cursor.monitorItems("O_TWO_CONTENT", "O_TWO_UNITS", "O_TWO_DETAIL",
            "O_TWO_MIN", "O_TWO_MINN", "O_TWO_MAX", "O_TWO_ISTURE")
        val mode06 = cursor.monitorItems("SIX_CONTENT", "SIX_UNITS", "SIX_DETAIL",
            "SIX_MIN", "SIX_MINN", "SIX_MAX", "SIX_ISTURE")
        // Readiness is always reported as SUCCESS. The other items are SUCCESS only when their
        // section has data; for example, TROUBLE_CODE needs at least one code in any of the three
        // lists.
        val diagnosticItems = JsonArray().apply {
            add(diagnosticItem("READINESS", true))
            add(diagnosticItem("TROUBLE_CODE", detailsResult.entrySet().any {
                it.value.asJsonArray.size() > 0
            }))
            add(diagnosticItem("FREEZE_FRAME", freeze.size() > 0))
            add(diagnosticItem("PID", pids.size() > 0))
            add(diagnosticItem("O2", o2.size() > 0))
            add(diagnosticItem("MODE_6", mode06.size() > 0))
            add(diagnosticItem("EVAP", cursor.readIntColumn("SUPORT_EVAP") == 1))
            add(diagnosticItem("MODE_9", mode09["vins"].asJsonArray.size() +
                mode09["cids"].asJsonArray.size() + mode09["cvns"].asJsonArray.size() > 0))
        }
        return baseReport(cursor).apply {
            putText("maker", cursor.readString("MAKE_SAVE_STR"))
            put("readiness", readiness.toString())
            put("detailsResult", detailsResult.toString())
            put("freezeFrameResult", freeze.toString())
            put("pidData", pids.toString())
            put("o2Monitors", o2.toString())
            put("mode06Monitors", mode06.toString())
            put("mode09", mode09.toString())
            put("evap", JsonObject().apply {
                addProperty("supported", cursor.readIntColumn("SUPORT_EVAP") == 1)
                // -1 stands for an EVAP test value that is missing.
                addProperty("test1Ready", cursor.readIntColumn("EVAP_ONE") ?: -1)
                addProperty("test2Ready", cursor.readIntColumn("EVAP_TWO") ?: -1)
            }.toString())
            put("diagnosticItems", diagnosticItems.toString())
        }
    }

    fun performanceReport(cursor: Cursor): ContentValues {
        val times = JsonObject()
        val durations = JsonObject()
        val stages = intArrayOf(20, 40, 60, 80, 100)
        var elapsed = 0L
        // For each speed stage, *_TOTALTIME is the end time and *TIME is the stage duration, both
        // read as seconds and stored as milliseconds. For example, ACHIEVE60_TOTALTIME of 6.5
        // gives 6500. timeElapsed is the largest end time found, or 0 when none can be parsed.
        stages.forEach { speed ->
            val time = cursor.durationMillis("ACHIEVE${speed}_TOTALTIME")
            val duration = cursor.durationMillis("ACHIEVE${speed}TIME")
            if (time != null) {
                times.addProperty("stage$speed", time)
                elapsed = maxOf(elapsed, time)
            }
            if (duration != null) durations.addProperty("stage$speed", duration)
        }
        val result = JsonObject().apply {
            addText("ecuId", cursor.readString("ECU_ID"))
            addProperty("timeElapsed", elapsed)
            // The DISTANCE text is tried first and its first number is used. DISTANC_VALUE_FLOAT
            // is read only when that text is missing or contains no number.
            val distance = cursor.readString("DISTANCE")?.number()
                ?: cursor.readFloatColumn("DISTANC_VALUE_FLOAT") ?: 0f
            addProperty("totalDistance", distance)
            addProperty("lastSpeed", 0f)
            addProperty("lastTime", 0L)
            addProperty("unitStandard", 0)
            // speedStages maps each speed to its stage key, for example 40 to stage40, matching
            // the keys of the two time objects.
            add("speedStages", JsonObject().also { object_ ->
                stages.forEach { object_.addProperty(it.toString(), "stage$it") }
            })
            add("stageEndTimes", times)
            add("stageDurations", durations)
        }
        return baseReport(cursor).apply { put("performanceResult", result.toString()) }
    }

    /**
     * Wraps the shared trip JSON in the common report columns.
     */
    fun tripReport(cursor: Cursor): ContentValues =
        baseReport(cursor).apply {
            put("tripLResult", tripReportJson(cursor).toString())
        }

    /**
     * Shared by tripReport and repairImportedTripReports, so rows inserted now and rows repaired
     * later hold the same JSON.
     */
    private fun tripReportJson(cursor: Cursor): JsonObject {
        // The converter supplies both the over-speed count and whether that count should be shown.
        val legacySpeed = LegacyDatabaseValueConverter.overSpeedCount(
            cursor.readString("OVER_SPEED_COUNT")
        )
        // START_TIME and END_TIME default to 0. For example, start 1000 with end 300 gives endTime
        // 1300, while an end of 1500, a negative end, or a start of 0 keeps the stored end.
        val start = cursor.readLongColumn("START_TIME") ?: 0L
        val rawEnd = cursor.readLongColumn("END_TIME") ?: 0L
        // An end time below the start time is taken as relative to the start.
        val end = if (start > 0L && rawEnd in 0..<start) rawEnd + start else rawEnd
        return JsonObject().apply {
            addProperty("startTime", start)
            addProperty("endTime", end)
            addText("distance", cursor.readString("DISTANCE"))
            addText("maxSpeed", cursor.readString("MAX_SPEED"))
            addText("averageSpeed", cursor.readString("AVERAGE_SPEED"))
            addProperty("overSpeedCount", legacySpeed.value)
            addProperty("isShowOverSpeedCount", legacySpeed.show)
            addText("breakCount", cursor.readString("BREAK_COUNT"))
            addText("maxWater", cursor.readString("MAX_WATER"))
            addText("maxRpm", cursor.readString("MAX_RPM"))
            addText("minWater", cursor.readString("MIN_WATER"))
            addProperty("ldelTime", cursor.readLongColumn("LDEL_TIME") ?: 0L)
            addText("time", cursor.readString("TIME"))
            addText("ecuId", cursor.readString("ECU_ID"))
            // The numeric km and km/h values are added only when the text names a recognized unit.
            // Text without a unit keeps just the raw string above.
            legacyDistanceKilometers(cursor.readString("DISTANCE"))?.let {
                addProperty("distanceKm", it)
            }
            legacySpeedKilometersPerHour(cursor.readString("MAX_SPEED"))?.let {
                addProperty("maxSpeedKmH", it)
            }
            legacySpeedKilometersPerHour(cursor.readString("AVERAGE_SPEED"))?.let {
                addProperty("averageSpeedKmH", it)
            }
        }
    }

    /**
     * Adds the maker and the scan JSON to the common report columns; the JSON is shared with
     * repairImportedSpecialReports.
     */
    fun specialReport(cursor: Cursor, isMoreCar: Boolean): ContentValues {
        return baseReport(cursor).apply {
            putText("maker", cursor.readString("MAKER_SAVE"))
            put("allCarScanBean", specialReportJson(cursor, isMoreCar).toString())
        }
    }

    /**
     * Only the all-car table with DEVICE_OEM_TYPE 1 or 2 uses the hierarchical group, system and
     * code layout. The more-car table and all other scan types use the flat layout.
     */
    private fun specialReportJson(cursor: Cursor, isMoreCar: Boolean): JsonObject {
        val scanType = cursor.readIntColumn("DEVICE_OEM_TYPE") ?: 0
        val hierarchical = !isMoreCar && scanType in 1..2
        val items = if (hierarchical) {
            cursor.hierarchicalSpecialReportItems()
        } else {
            cursor.flatSpecialReportItems()
        }
        return JsonObject().apply {
            addText("BRAND", cursor.readString("MAKER_SAVE"))
            addProperty("ExistDtcSysNum", cursor.readIntColumn("CODE_NUM") ?: 0)
            addProperty("NoDtcSysNum", cursor.readIntColumn("NORMAL_NUM") ?: 0)
            addProperty("TotalDtcNum", cursor.readIntColumn("ROTAL_NUM") ?: 0)
            addProperty("scanType", scanType)
            // A stored literal text of null is treated the same as a missing suggestion.
            addText("RepairSuggestion", cursor.readString("CAR_REPAIR")?.takeIf { it != "null" })
            add("IS", items)
        }
    }

    /**
     * Builds the common report columns. The TIME text, or the current formatted time when it is
     * absent, fills reportName, creationTime and updateTime. The numeric time prefers SAVE_TIME,
     * then START_TIME, then 0. ECU_ID goes into both ecuId and reportEcuId.
     */
    private fun baseReport(cursor: Cursor, timeText: String? = cursor.readString("TIME")): ContentValues {
        val display = timeText ?: TimeUtils.getFormattedDateTime()
        return ContentValues().apply {
            putText("reportName", display)
            put("time", cursor.readLongColumn("SAVE_TIME") ?: cursor.readLongColumn("START_TIME") ?: 0L)
            putText("ecuId", cursor.readString("ECU_ID"))
            putText("reportEcuId", cursor.readString("ECU_ID"))
            put("creationTime", display)
            put("updateTime", display)
        }
    }

    /**
     * Returns an array holding one group whose pidList pairs names, values, units and PIDs by
     * position; when there are no names, the array is empty. With includeCode set, the group's
     * code is the first entry of the values column.
     */
    private fun freezeGroups(
        cursor: Cursor,
        namesColumn: String,
        valuesColumn: String,
        unitsColumn: String,
        pidsColumn: String,
        includeCode: Boolean = true
    ): JsonArray {
        val names = cursor.csv(namesColumn, true)
        val values = cursor.csv(valuesColumn, true)
        val units = cursor.csv(unitsColumn, true)
        val pids = cursor.integerList(pidsColumn)
        if (names.isEmpty()) return JsonArray()
        val group = JsonObject()
        if (includeCode) {
            group.add("code", JsonObject().apply { addText("code", values.firstOrNull()) })
        }
        val rows = JsonArray()
        names.forEachIndexed { index, name ->
            if (name.isBlank()) return@forEachIndexed
            rows.add(JsonObject().apply {
                addProperty("pid", pids.getOrNull(index) ?: 0)
                addProperty("simpleName", name)
                addProperty("name", name)
                addText("unit", units.getOrNull(index))
                // Each value is stored as a string, and as an empty string when missing. min, max
                // and valueType are always 0.
                addProperty("value", values.getOrNull(index).orEmpty())
                addProperty("valueType", 0)
                addProperty("min", 0)
                addProperty("max", 0)
            })
        }
        group.add("pidList", rows)
        return JsonArray().apply { add(group) }
    }

    /**
     * Expects at least seven columns in the order content, units, detail, min, minn, max, isTrue,
     * because groups[1] to groups[6] are read. Each non-blank content entry becomes one row. Its
     * result is 0 when the isTrue text contains Pass and 1 otherwise, so a missing status counts
     * as 1.
     */
    private fun Cursor.monitorItems(vararg columns: String): JsonArray {
        val groups = columns.map { csv(it, true) }
        val result = JsonArray()
        groups.firstOrNull().orEmpty().forEachIndexed { index, content ->
            if (content.isBlank()) return@forEachIndexed
            result.add(JsonObject().apply {
                addProperty("content", content)
                addText("units", groups[1].getOrNull(index))
                addText("detail", groups[2].getOrNull(index))
                addText("min", groups[3].getOrNull(index))
                addText("minn", groups[4].getOrNull(index))
                addText("max", groups[5].getOrNull(index))
                addText("isTrue", groups[6].getOrNull(index))
                addProperty("result", if (groups[6].getOrNull(index).orEmpty().contains("Pass")) 0 else 1)
                addProperty("id", index.toLong())
                addProperty("isHeader", false)
            })
        }
        return result
    }

    /**
     * Pairs each non-blank name with the status at the same position. A missing or non-numeric
     * status becomes 1.
     */
    private fun Cursor.readinessItems(namesColumn: String, statusColumn: String): JsonArray {
        val names = csv(namesColumn, true)
        val statuses = csv(statusColumn, true)
        val result = JsonArray()
        names.forEachIndexed { index, name ->
            if (name.isBlank()) return@forEachIndexed
            result.add(JsonObject().apply {
                addProperty("name", name)
                addProperty("status", statuses.getOrNull(index)?.toIntOrNull() ?: 1)
            })
        }
        return result
    }

    /**
     * Drops blank entries, so an all-blank column gives an empty array and counts as no data for
     * MODE_9.
     */
    private fun List<String>.jsonStrings(): JsonArray = JsonArray().also {
        filter { item -> item.isNotBlank() }.forEach(it::add)
    }

    /**
     * Trims every part and cuts only the trailing empty parts. For example, "A, ,B,," becomes A,
     * blank, B with keepBlanks, or just A and B without it. A null or empty column gives an empty
     * list.
     */
    private fun Cursor.csv(name: String, keepBlanks: Boolean = false): List<String> {
        val last = readString(name).orEmpty().split(',').map(String::trim)
            .indexOfLast { it.isNotEmpty() }
        val trimmed = if (last >= 0) readString(name).orEmpty().split(',')
            .map(String::trim).subList(0, last + 1) else emptyList()
        return if (keepBlanks) trimmed else trimmed.filter(String::isNotBlank)
    }

    /**
     * Text that parses as a JSON array, such as [1,2,3], is read directly. Any other text, such as
     * 1,2,-3, falls back to collecting every signed integer, which gives 1, 2, -3. Empty text
     * gives an empty list.
     */
    private fun Cursor.integerList(name: String): List<Int> {
        val raw = readString(name).orEmpty()
        return runCatching {
            JsonParser.parseString(raw).asJsonArray.map { it.asInt }
        }.getOrElse {
            Regex("-?\\d+").findAll(raw).map { it.value.toInt() }.toList()
        }
    }

    /**
     * Groups entries by TOP_ID, falling back to the position when the id is missing, and keeps
     * first-seen order through linkedMapOf. The first name seen for a key becomes the group label.
     * A code of -100 or a blank SAVE_DID adds no DTC item, although the group still appears. A
     * code of -101 keeps the item but sets ExistDtcDesc to false. A group's DED becomes true once
     * it holds an item.
     */
    private fun Cursor.flatSpecialReportItems(): JsonArray {
        val tops = integerList("TOP_ID")
        val topNames = csv("TOP_LB", true)
        val systemNames = csv("TOP_SYS_NAME", true)
        val codes = integerList("SAVE_ID")
        val dtcValues = csv("SAVE_DID", true)
        val descriptions = csv("SAVE_DDE", true)
        val grouped = linkedMapOf<Int, Pair<JsonObject, JsonArray>>()
        topNames.forEachIndexed { index, name ->
            if (name.isBlank()) return@forEachIndexed
            val key = tops.getOrNull(index) ?: index
            val pair = grouped.getOrPut(key) {
                val dtcItems = JsonArray()
                JsonObject().apply {
                    addProperty("ID", key)
                    addProperty("LB", name)
                    addText("SysNameId", systemNames.getOrNull(index))
                    addProperty("DED", false)
                    add("DTCITEMS", dtcItems)
                    addProperty("CurSysState", 1)
                } to dtcItems
            }
            val code = codes.getOrNull(index)
            val value = dtcValues.getOrNull(index)?.trim()?.takeIf(String::isNotBlank)
            if (value == null || code == -100) return@forEachIndexed
            pair.second.add(JsonObject().apply {
                addProperty("ID", code ?: index)
                addProperty("LB", value)
                addProperty("DID", value)
                addText("DDE", descriptions.getOrNull(index)?.trim()?.takeIf(String::isNotBlank))
                addProperty("DED", true)
                addProperty("ExistDtcDesc", code != -101 &&
                    !descriptions.getOrNull(index).isNullOrBlank())
            })
            pair.first.addProperty("DED", true)
        }
        return JsonArray().also { result -> grouped.values.forEach { result.add(it.first) } }
    }

    private fun Cursor.hierarchicalSpecialReportItems(): JsonArray {
        val tops = integerList("TOP_ID")
        val labels = csv("TOP_LB", true)
        val systemNames = csv("TOP_SYS_NAME", true)
        val values = integerList("TOP_VA")
        val result = JsonArray()
        var currentGroup: JsonArray? = null
        var currentSystem: JsonArray? = null
        var currentSystemRow: JsonObject? = null
        // TOP_ID drives the walk: 1 opens a group, 2 opens a system, and 3 adds a code to the
        // current system; any other value is ignored. For example, types 1,2,3,3,2,3 produce one
        // group holding two systems with two codes and one code.
        tops.forEachIndexed { index, type ->
            val label = labels.getOrNull(index)?.trim().orEmpty()
            when (type) {
                1 -> {
                    val group = JsonArray()
                    currentGroup = group
                    result.add(JsonObject().apply {
                        addProperty("ID", index)
                        addProperty("LB", label)
                        add("IS", group)
                        addProperty("CurSysState", 1)
                    })
                    currentSystem = null
                    currentSystemRow = null
                }
                2 -> {
                    val dtcItems = JsonArray()
                    val systemRow = JsonObject().apply {
                        addProperty("ID", index)
                        addProperty("LB", label)
                        // A positive TOP_VA marks the system as faulted from the start. Adding a
                        // code under it also sets DED to true.
                        addProperty("DED", (values.getOrNull(index) ?: 0) > 0)
                        add("DTCITEMS", dtcItems)
                        addProperty("CurSysState", 1)
                    }
                    currentSystem = dtcItems
                    currentSystemRow = systemRow
                    // Systems go under the latest group, or to the top level when there is none.
                    val group = currentGroup
                    if (group != null) group.add(systemRow) else result.add(systemRow)
                }
                // A code that appears before any system has no current system and is dropped, as
                // is a code with a blank label. For codes, TOP_SYS_NAME supplies the description
                // and TOP_VA the fault level.
                3 -> if (label.isNotBlank()) {
                    val description = systemNames.getOrNull(index)?.trim()?.takeIf(String::isNotBlank)
                    currentSystem?.add(JsonObject().apply {
                        addProperty("ID", index)
                        addProperty("LB", label)
                        addProperty("DID", label)
                        addText("DDE", description)
                        values.getOrNull(index)?.let { addProperty("FaultLevel", it.toString()) }
                        addProperty("DED", true)
                        addProperty("ExistDtcDesc", !description.isNullOrBlank())
                    })
                    currentSystemRow?.addProperty("DED", true)
                }
            }
        }
        return result
    }

    /**
     * Only type and status vary. status is SUCCESS when hasData is true and UNSUPPORTED otherwise;
     * every other field is fixed.
     */
    private fun diagnosticItem(type: String, hasData: Boolean): JsonObject =
        JsonObject().apply {
            addProperty("type", type)
            addProperty("iconRes", 0)
            addProperty("title", "")
            addProperty("subtitle", "")
            addProperty("enabled", true)
            addProperty("showArrow", true)
            addProperty("warning", false)
            addProperty("status", if (hasData) "SUCCESS" else "UNSUPPORTED")
        }

    /**
     * Builds the current, pending and history lists from three pairs of columns, giving each code
     * the type 0, 1 or 2 of its list. Codes have blanks removed, and definitions are matched by
     * position against that reduced list.
     */
    private fun legacyFaultDetails(
        cursor: Cursor,
        codeColumns: List<String>,
        definitionColumns: List<String>
    ): JsonObject = JsonObject().also { result ->
        listOf("currentData", "pendingData", "historyData").forEachIndexed { type, key ->
            val codes = cursor.csv(codeColumns[type], false)
            val definitions = cursor.csv(definitionColumns[type], true)
            result.add(key, JsonArray().also { rows ->
                codes.forEachIndexed { index, code ->
                    rows.add(JsonObject().apply {
                        addProperty("code", code)
                        addText("define", definitions.getOrNull(index))
                        addProperty("type", type)
                    })
                }
            })
        }
    }

    /**
     * Takes the first number in the text, treats it as seconds and truncates the millisecond
     * result. For example, 6.25s gives 6250, and text without a number gives null.
     */
    private fun Cursor.durationMillis(column: String): Long? =
        readString(column)?.number()?.times(1_000f)?.toLong()

    /**
     * Finds the first signed integer or dot decimal: 12.5 s gives 12.5. A comma decimal such as
     * 3,5 yields only 3.
     */
    private fun String.number(): Float? = Regex("-?\\d+(?:\\.\\d+)?").find(this)
        ?.value?.toFloatOrNull()

    /**
     * The unit is searched for in the whole lowercased text with spaces removed, and mile
     * spellings are checked before kilometer ones. For example, 10 miles gives 16.09344, 5 km
     * gives 5, and a bare 5 gives null.
     */
    private fun legacyDistanceKilometers(value: String?): Float? {
        val amount = value.localizedNumber() ?: return null
        val unit = value.orEmpty().lowercase().replace(" ", "")
        return when {
            "mile" in unit || unit.startsWith("mi") || "英里" in unit -> amount * MILES_TO_KILOMETERS
            "km" in unit || "公里" in unit || "千米" in unit -> amount
            else -> null
        }
    }

    /**
     * Works like the distance conversion, but matches mph and mile spellings or km/h spellings.
     * For example, 60 mph gives about 96.56, 80 km/h gives 80, and an unrecognized unit gives
     * null.
     */
    private fun legacySpeedKilometersPerHour(value: String?): Float? {
        val amount = value.localizedNumber() ?: return null
        val unit = value.orEmpty().lowercase().replace(" ", "")
        return when {
            "mph" in unit || "mile" in unit || "英里" in unit -> amount * MILES_TO_KILOMETERS
            "km/h" in unit || "kmh" in unit || "公里/时" in unit || "公里/時" in unit ||
                "公里/小时" in unit || "公里/小時" in unit || "千米/小时" in unit ||
                "千米/小時" in unit -> amount
            else -> null
        }
    }

    /**
     * Accepts either a comma or a dot as the decimal separator, so 3,5 km gives 3.5. Text with no
     * digits gives null.
     */
    private fun String?.localizedNumber(): Float? =
        this?.let { Regex("-?\\d+(?:[.,]\\d+)?").find(it)?.value }
            ?.replace(',', '.')?.toFloatOrNull()
}
