/*
 * Builds and checks the SQLite schema behind the app's Room database, and hands out one shared
 * data-access object for each area of stored data. Room calls createOpenHelper when the database
 * is first used. The callback it installs creates the thirteen tables on a fresh install. On a
 * version change it runs the three auto-migrations, and it compares every table against the
 * expected layout before the data can be read. The same table names are listed again for change
 * tracking, for the bulk wipe and for the destructive drop, so adding or renaming a table means
 * changing every one of those lists together. The twelve DAO getters each build their DAO once,
 * lazily, and keep it in a volatile field.
 */
package com.telmeno.telmeno.db.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.telmeno.telmeno.db.battery.dao.BatteryCheckInfoDao;
import com.telmeno.telmeno.db.battery.dao.BatteryCheckInfoDao_Impl;
import com.telmeno.telmeno.db.dashboard.dao.ClassicDashboardDao;
import com.telmeno.telmeno.db.dashboard.dao.ClassicDashboardDao_Impl;
import com.telmeno.telmeno.db.device.dao.BluetoothDevicesDao;
import com.telmeno.telmeno.db.device.dao.BluetoothDevicesDao_Impl;
import com.telmeno.telmeno.db.download.dao.DownloadInfoDao;
import com.telmeno.telmeno.db.download.dao.DownloadInfoDao_Impl;
import com.telmeno.telmeno.db.fueling.dao.FuelingRecordDao;
import com.telmeno.telmeno.db.fueling.dao.FuelingRecordDao_Impl;
import com.telmeno.telmeno.db.more.dao.MoreFunctionsDao;
import com.telmeno.telmeno.db.more.dao.MoreFunctionsDao_Impl;
import com.telmeno.telmeno.db.pid.dao.PidLDao;
import com.telmeno.telmeno.db.pid.dao.PidLDao_Impl;
import com.telmeno.telmeno.db.record.dao.ChinaCheckReportLDao;
import com.telmeno.telmeno.db.record.dao.ChinaCheckReportLDao_Impl;
import com.telmeno.telmeno.db.record.dao.CodeRecordDao;
import com.telmeno.telmeno.db.record.dao.CodeRecordDao_Impl;
import com.telmeno.telmeno.db.record.dao.DataStreamRecordDao;
import com.telmeno.telmeno.db.record.dao.DataStreamRecordDao_Impl;
import com.telmeno.telmeno.db.record.dao.DataStreamRecordItemDao;
import com.telmeno.telmeno.db.record.dao.DataStreamRecordItemDao_Impl;
import com.telmeno.telmeno.db.vehicle.dao.VehicleDao;
import com.telmeno.telmeno.db.vehicle.dao.VehicleDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of DBFactory that Room instantiates. Each method below overrides a
 * RoomDatabase or DBFactory hook, and the DAO fields hold per-database singletons that the getters
 * further down create on demand.
 */
public final class DBFactory_Impl extends DBFactory {
   /**
    * Each volatile DAO field starts null and is set at most once, inside the matching getter's
    * synchronized block. Volatile makes a fully built DAO visible to threads that read the field
    * without taking the lock. The fields are public, so anything that writes to them directly
    * bypasses that once-only rule.
    */
   public volatile BluetoothDevicesDao_Impl bluetoothDevicesDao;

   public volatile BatteryCheckInfoDao_Impl batteryCheckInfoDao;

   /**
    * Filled by getMyVehicleDao rather than a getter named after the field, so search for that name
    * when tracing vehicle access.
    */
   public volatile VehicleDao_Impl vehicleDao;

   public volatile PidLDao_Impl pidLDao;

   public volatile MoreFunctionsDao_Impl moreFunctionsDao;

   public volatile CodeRecordDao_Impl codeRecordDao;

   public volatile ChinaCheckReportLDao_Impl chinaCheckReportLDao;

   public volatile FuelingRecordDao_Impl fuelingRecordDao;

   public volatile DownloadInfoDao_Impl downloadInfoDao;

   public volatile DataStreamRecordDao_Impl dataStreamRecordDao;

   public volatile DataStreamRecordItemDao_Impl dataStreamRecordItemDao;

   /**
    * One DAO object serves the dashboard. There is no separate field for the page table and the
    * item table.
    */
   public volatile ClassicDashboardDao_Impl classicDashboardDao;

   /**
    * Room calls this once while it configures the database. The helper it returns opens the file
    * lazily, and the delegate callbacks below run only when the first readable or writable
    * database is requested.
    */
   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // The 4 passed to the delegate is the schema version. RoomOpenHelper compares it with the
      // version stored in the file to decide between create, migrate or plain open. The first hash
      // string passed after the delegate must equal the one inserted into room_master_table in
      // createAllTables. On open, RoomOpenHelper reads that row back and refuses a file whose
      // stored hash matches neither the expected hash nor the second, legacy hash.
      final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
         // Runs only when no database file exists yet, and never on upgrade. Upgrades go through
         // the auto-migrations instead, so a column added here must also arrive through a
         // migration, or validation fails on devices that upgrade.
         @Override
         public void createAllTables(SupportSQLiteDatabase db) {
            // Text columns here are nullable with an empty-string default. A row inserted without
            // a value gets '' in the column, while an explicit null is still stored as null.
            db.execSQL("CREATE TABLE IF NOT EXISTS `bluetooth_devices_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `devicesName` TEXT DEFAULT '', `mac` TEXT DEFAULT '', `sn` TEXT DEFAULT '', `firmwareVer` TEXT DEFAULT '', `hardwareVer` TEXT DEFAULT '', `creationTime` TEXT DEFAULT '', `connectTime` TEXT DEFAULT '', `updateTime` TEXT DEFAULT '')");
            // Unlike the other tables, the id here lacks NOT NULL, and onValidateSchema expects
            // notNull false for it. The two must stay in step. status and save_time are the only
            // NOT NULL columns and have no default, so every insert has to bind them.
            db.execSQL("CREATE TABLE IF NOT EXISTS `battery_check_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bat_name` TEXT, `type` TEXT, `standard` TEXT, `rated_voltage` REAL, `rated_current` REAL, `is_select` INTEGER, `resistance` REAL, `electric_quality` REAL, `health_degree` REAL, `status` INTEGER NOT NULL, `save_time` INTEGER NOT NULL)");
            // creationTime and updateTime are NOT NULL with an empty-string default here, while
            // most other tables leave them nullable. Binding a null to either column makes the
            // insert fail instead of storing null.
            db.execSQL("CREATE TABLE IF NOT EXISTS `vehicle_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `brand` TEXT, `vin` TEXT, `year` TEXT, `maker` TEXT, `carType` TEXT, `engineCapacity` TEXT, `displacement` TEXT, `transType` TEXT, `driverType` TEXT, `fuelGrade` TEXT, `makeInt` INTEGER, `fastInit` TEXT, `carTypeInt` INTEGER, `fuelInt` INTEGER, `emissionStandard` TEXT, `level` TEXT, `carEcuIdAndSupSys` TEXT, `deviceIds` TEXT, `allowPids` TEXT, `allowFreeze` TEXT, `inputMode` TEXT, `creationTime` TEXT NOT NULL DEFAULT '', `updateTime` TEXT NOT NULL DEFAULT '', `carSystemIds` TEXT, `canKProtocol` TEXT)");
            // max and min are NOT NULL with DEFAULT 0, so a PID row inserted without limits gets
            // the range 0..0.
            db.execSQL("CREATE TABLE IF NOT EXISTS `pid_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pid` INTEGER, `longName` TEXT DEFAULT '', `shortName` TEXT DEFAULT '', `units` TEXT DEFAULT '', `max` INTEGER NOT NULL DEFAULT 0, `min` INTEGER NOT NULL DEFAULT 0, `creationTime` TEXT DEFAULT '', `updateTime` TEXT DEFAULT '')");
            db.execSQL("CREATE TABLE IF NOT EXISTS `more_functions_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `menuName` TEXT DEFAULT '', `menuIcon` INTEGER NOT NULL DEFAULT 0, `menuType` INTEGER NOT NULL DEFAULT 0, `menuSort` INTEGER NOT NULL DEFAULT 0, `creationTime` TEXT DEFAULT '', `updateTime` TEXT DEFAULT '')");
            // The many *Result and monitor columns are plain TEXT without converters, so the DAO
            // layer must hand over already-serialised strings.
            db.execSQL("CREATE TABLE IF NOT EXISTS `code_record_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reportName` TEXT, `savaType` INTEGER, `vehicleLId` INTEGER, `deviceId` INTEGER, `deviceName` TEXT, `msg` TEXT, `time` INTEGER, `ecus` TEXT, `ecuId` TEXT, `reportEcuId` TEXT, `systemResult` TEXT, `detailsResult` TEXT, `freezeFrameResult` TEXT, `batteryResult` TEXT, `performanceResult` TEXT, `tripLResult` TEXT, `allCarScanBean` TEXT, `maker` TEXT, `creationTime` TEXT DEFAULT '', `updateTime` TEXT DEFAULT '', `readiness` TEXT, `troubleCodes` TEXT, `o2Monitors` TEXT, `mode06Monitors` TEXT, `mode09` TEXT, `evap` TEXT, `diagnosticItems` TEXT, `pidData` TEXT)");
            // milDistance is NOT NULL with no default. Any insert that omits it or binds null is
            // rejected by SQLite.
            db.execSQL("CREATE TABLE IF NOT EXISTS `china_check_report_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reportName` TEXT, `bluetoothDevices` TEXT, `vehicleId` INTEGER, `maker` TEXT, `realResult` INTEGER NOT NULL, `vinSupport` INTEGER NOT NULL, `vinNum` TEXT, `cidcvnSupport` INTEGER NOT NULL, `onlycvnSupport` INTEGER NOT NULL, `mode09Bean` TEXT, `obdFaultIndicator` INTEGER NOT NULL, `obdCommonState` INTEGER NOT NULL, `notStartCar` INTEGER NOT NULL, `codeNum` INTEGER NOT NULL, `imstateNum` INTEGER NOT NULL, `imstateNumStr` TEXT, `milDistance` TEXT NOT NULL, `troubleCodeAllBean` TEXT, `troubleCodeDetails` TEXT, `sinceDTCsClearedBean` TEXT, `dispositionState` INTEGER NOT NULL, `ecuId` TEXT, `reportEcuId` TEXT, `creationTime` TEXT DEFAULT '', `updateTime` TEXT DEFAULT '')");
            // devicesId, mileage, discountType and isWhetherFillUp are NOT NULL without defaults
            // and must always be supplied. The money and volume columns are nullable REALs.
            db.execSQL("CREATE TABLE IF NOT EXISTS `fueling_record_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `devicesId` INTEGER NOT NULL, `fuelingTime` TEXT DEFAULT '', `mileage` INTEGER NOT NULL, `roz` TEXT, `oilPrice` REAL, `discountAmount` REAL, `discountType` INTEGER NOT NULL, `amountPaid` REAL, `isWhetherFillUp` INTEGER NOT NULL, `oilConsumption` REAL, `fuelAmount` REAL, `creationTime` TEXT DEFAULT '', `updateTime` TEXT DEFAULT '')");
            // Almost every column is NOT NULL and none has a default, including creationTime and
            // updateTime. These two are nullable here, unlike the other tables, so a partially
            // filled download entry cannot be inserted.
            db.execSQL("CREATE TABLE IF NOT EXISTS `download_info_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceVehicle` INTEGER NOT NULL, `downloadUrl` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `bucketFileName` TEXT NOT NULL, `downloadFilePath` TEXT NOT NULL, `uncompressPath` TEXT NOT NULL, `downloadStatus` TEXT NOT NULL, `vehicleModel` TEXT NOT NULL, `language` TEXT NOT NULL, `serverLanguage` TEXT, `version` TEXT NOT NULL, `description` TEXT NOT NULL, `names` TEXT, `md5` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `currentFileSize` INTEGER NOT NULL, `errorMessage` TEXT, `priority` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `fileExtension` TEXT NOT NULL, `deviceSn` TEXT NOT NULL, `registerCodeBase64` TEXT, `icon` TEXT, `remark` TEXT NOT NULL, `creationTime` TEXT, `updateTime` TEXT)");
            // startTime and endTime are INTEGER NOT NULL. A stream record therefore always carries
            // both bounds, even while recording is still in progress.
            db.execSQL("CREATE TABLE IF NOT EXISTS `data_stream_record_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pid` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `unit` TEXT, `vehicleId` INTEGER NOT NULL)");
            // recordId points at data_stream_record_db.id by value only. No foreign key is
            // declared, so SQLite neither checks it nor deletes items when their record goes.
            db.execSQL("CREATE TABLE IF NOT EXISTS `data_stream_record_item_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recordId` INTEGER NOT NULL, `value` TEXT, `timestamp` INTEGER NOT NULL)");
            // Pages are ordered by sortIndex, which defaults to 0. Several pages inserted without
            // an index all share 0.
            db.execSQL("CREATE TABLE IF NOT EXISTS `classic_dashboard_page_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sortIndex` INTEGER NOT NULL DEFAULT 0, `creationTime` TEXT DEFAULT '', `updateTime` TEXT DEFAULT '')");
            // pageId ties each gauge to a row of classic_dashboard_page_db by value only, with no
            // foreign key. A bare insert gets the defaults: range 0..100, 0 decimals, minMultiple
            // 1, position 0%,0%, size 30%, and colour indices 3, 2 and 5 for title, value and
            // unit.
            db.execSQL("CREATE TABLE IF NOT EXISTS `classic_dashboard_item_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pageId` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL DEFAULT 0, `pid` INTEGER NOT NULL, `style` INTEGER NOT NULL DEFAULT 0, `title` TEXT NOT NULL DEFAULT '', `unit` TEXT NOT NULL DEFAULT '', `min` INTEGER NOT NULL DEFAULT 0, `max` INTEGER NOT NULL DEFAULT 100, `decimals` INTEGER NOT NULL DEFAULT 0, `minMultiple` INTEGER NOT NULL DEFAULT 1, `leftPercent` REAL NOT NULL DEFAULT 0, `topPercent` REAL NOT NULL DEFAULT 0, `sizePercent` REAL NOT NULL DEFAULT 30, `hudTitleColorIndex` INTEGER NOT NULL DEFAULT 3, `hudValueColorIndex` INTEGER NOT NULL DEFAULT 2, `hudUnitColorIndex` INTEGER NOT NULL DEFAULT 5, `creationTime` TEXT DEFAULT '', `updateTime` TEXT DEFAULT '')");
            // Room's bookkeeping table. It has a single row, keyed 42, that holds the schema hash
            // checked on every later open.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE overwrites any earlier row 42, so re-running creation leaves
            // exactly one hash row.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3942bfdcefa83a4805a254d4cbd141ec')");
         }

         // Used when Room must discard the schema, for example under a destructive-migration
         // fallback. Every data table is dropped, and the caller then recreates the schema through
         // createAllTables.
         @Override
         public void dropAllTables(SupportSQLiteDatabase db) {
            // IF EXISTS lets the drop succeed on a file where some tables were never created.
            db.execSQL("DROP TABLE IF EXISTS `bluetooth_devices_db`");
            db.execSQL("DROP TABLE IF EXISTS `battery_check_info`");
            db.execSQL("DROP TABLE IF EXISTS `vehicle_db`");
            db.execSQL("DROP TABLE IF EXISTS `pid_db`");
            db.execSQL("DROP TABLE IF EXISTS `more_functions_db`");
            db.execSQL("DROP TABLE IF EXISTS `code_record_db`");
            db.execSQL("DROP TABLE IF EXISTS `china_check_report_db`");
            db.execSQL("DROP TABLE IF EXISTS `fueling_record_db`");
            db.execSQL("DROP TABLE IF EXISTS `download_info_db`");
            db.execSQL("DROP TABLE IF EXISTS `data_stream_record_db`");
            db.execSQL("DROP TABLE IF EXISTS `data_stream_record_item_db`");
            db.execSQL("DROP TABLE IF EXISTS `classic_dashboard_page_db`");
            db.execSQL("DROP TABLE IF EXISTS `classic_dashboard_item_db`");
            // mCallbacks is read once into a local. It may be null when no callbacks were
            // registered with the builder, hence the guard before the loop.
            List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
            if (_callbacks != null) {
              for (RoomDatabase.Callback _callback : _callbacks) {
                // Callbacks hear about the destructive migration only after all tables are gone,
                // so a callback that tries to read old data here finds nothing.
                _callback.onDestructiveMigration(db);
              }
            }
         }

         // Runs after createAllTables on a brand-new file and forwards to each registered
         // callback, which can then seed default rows into the empty tables.
         @Override
         public void onCreate(SupportSQLiteDatabase db) {
            List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
            if (_callbacks != null) {
              for (RoomDatabase.Callback _callback : _callbacks) {
                _callback.onCreate(db);
              }
            }
         }

         // Runs on every open, after creation or migration and validation have finished.
         @Override
         public void onOpen(SupportSQLiteDatabase db) {
            // The base class's database reference is set first, because the invalidation tracker
            // and the callbacks below both work against it.
            mDatabase = db;
            // Sets up Room's change tracking on this connection before any callback runs. Writes
            // made from onOpen callbacks are then already observed.
            internalInitInvalidationTracker(db);
            List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
            if (_callbacks != null) {
              for (RoomDatabase.Callback _callback : _callbacks) {
                _callback.onOpen(db);
              }
            }
         }

         // Called before the auto-migrations run. Room's DBUtil helper drops any full-text-search
         // sync triggers, so the migration steps do not fire them while tables are being rebuilt.
         @Override
         public void onPreMigrate(SupportSQLiteDatabase db) {
            DBUtil.dropFtsSyncTriggers(db);
         }

         // Nothing runs after a migration. Checking the migrated layout is left entirely to
         // onValidateSchema.
         @Override
         public void onPostMigrate(SupportSQLiteDatabase db) {
         }

         // Called after creation or migration. The method builds the expected TableInfo for each
         // table in turn and compares it with what TableInfo.read finds in the file. It returns at
         // the first mismatch, so only one broken table is reported per open. A failure result
         // makes Room reject the open with the expected-versus-found message built here. Any
         // change to a CREATE statement above must be mirrored in its column map below.
         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
           // The map's initial capacity is the table's column count (9 here), and every map below
           // follows the same pattern. Changing the count alone only affects sizing, not the
           // comparison.
           final HashMap<String, TableInfo.Column> _columnsBluetoothDevicesDb = new HashMap<String, TableInfo.Column>(9);
           // Column arguments are the name, the type affinity, notNull, the primary-key position
           // and the default as SQL text. For id this is INTEGER, NOT NULL, first key column and
           // no default, matching "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL".
           _columnsBluetoothDevicesDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
           // The default is given as the literal SQL text "''", exactly as written after DEFAULT
           // in the CREATE statement. An empty Java string or null here would not describe the
           // same column.
           _columnsBluetoothDevicesDb.put("devicesName", new TableInfo.Column("devicesName", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsBluetoothDevicesDb.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsBluetoothDevicesDb.put("sn", new TableInfo.Column("sn", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsBluetoothDevicesDb.put("firmwareVer", new TableInfo.Column("firmwareVer", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsBluetoothDevicesDb.put("hardwareVer", new TableInfo.Column("hardwareVer", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsBluetoothDevicesDb.put("creationTime", new TableInfo.Column("creationTime", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsBluetoothDevicesDb.put("connectTime", new TableInfo.Column("connectTime", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsBluetoothDevicesDb.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           // Empty sets declare that this table has no foreign keys and no indices. An index or
           // foreign key added to the live table would therefore make the comparison fail.
           final HashSet<TableInfo.ForeignKey> _foreignKeysBluetoothDevicesDb = new HashSet<TableInfo.ForeignKey>(0);
           final HashSet<TableInfo.Index> _indicesBluetoothDevicesDb = new HashSet<TableInfo.Index>(0);
           final TableInfo _infoBluetoothDevicesDb = new TableInfo("bluetooth_devices_db", _columnsBluetoothDevicesDb, _foreignKeysBluetoothDevicesDb, _indicesBluetoothDevicesDb);
           // Reads the live table's columns, foreign keys and indices from the opened file. A
           // missing table yields an empty description that cannot equal the expected one.
           final TableInfo _existingBluetoothDevicesDb = TableInfo.read(db, "bluetooth_devices_db");
           // TableInfo.equals compares the table name, the columns, the foreign keys and the
           // indices. Any drift in type, nullability, key position or default for one column fails
           // the whole table.
           if (!_infoBluetoothDevicesDb.equals(_existingBluetoothDevicesDb)) {
             // The message names the table and its entity class, then prints both descriptions so
             // the differing column can be spotted.
             return new RoomOpenHelper.ValidationResult(false, "bluetooth_devices_db(com.telmeno.telmeno.db.device.entity.BluetoothDevices).\n"
                     + " Expected:\n" + _infoBluetoothDevicesDb + "\n"
                     + " Found:\n" + _existingBluetoothDevicesDb);
           }
           // battery_check_info has 12 columns and is checked second, so a mismatch here is
           // reported only when bluetooth_devices_db already passed.
           final HashMap<String, TableInfo.Column> _columnsBatteryCheckInfo = new HashMap<String, TableInfo.Column>(12);
           // notNull is false for id, which mirrors the CREATE statement's missing NOT NULL.
           // Setting it to true here without changing the table would fail every open.
           _columnsBatteryCheckInfo.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsBatteryCheckInfo.put("bat_name", new TableInfo.Column("bat_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsBatteryCheckInfo.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsBatteryCheckInfo.put("standard", new TableInfo.Column("standard", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsBatteryCheckInfo.put("rated_voltage", new TableInfo.Column("rated_voltage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsBatteryCheckInfo.put("rated_current", new TableInfo.Column("rated_current", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsBatteryCheckInfo.put("is_select", new TableInfo.Column("is_select", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsBatteryCheckInfo.put("resistance", new TableInfo.Column("resistance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsBatteryCheckInfo.put("electric_quality", new TableInfo.Column("electric_quality", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsBatteryCheckInfo.put("health_degree", new TableInfo.Column("health_degree", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           // status is notNull with no default, matching "INTEGER NOT NULL". save_time below
           // follows the same rule.
           _columnsBatteryCheckInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsBatteryCheckInfo.put("save_time", new TableInfo.Column("save_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           final HashSet<TableInfo.ForeignKey> _foreignKeysBatteryCheckInfo = new HashSet<TableInfo.ForeignKey>(0);
           final HashSet<TableInfo.Index> _indicesBatteryCheckInfo = new HashSet<TableInfo.Index>(0);
           final TableInfo _infoBatteryCheckInfo = new TableInfo("battery_check_info", _columnsBatteryCheckInfo, _foreignKeysBatteryCheckInfo, _indicesBatteryCheckInfo);
           final TableInfo _existingBatteryCheckInfo = TableInfo.read(db, "battery_check_info");
           if (!_infoBatteryCheckInfo.equals(_existingBatteryCheckInfo)) {
             return new RoomOpenHelper.ValidationResult(false, "battery_check_info(com.telmeno.telmeno.db.battery.entity.BatteryCheckInfo).\n"
                     + " Expected:\n" + _infoBatteryCheckInfo + "\n"
                     + " Found:\n" + _existingBatteryCheckInfo);
           }
           // vehicle_db has 27 columns. Each column added by a migration must appear both in the
           // CREATE statement and in this map, or fresh installs and upgraded installs disagree.
           final HashMap<String, TableInfo.Column> _columnsVehicleDb = new HashMap<String, TableInfo.Column>(27);
           _columnsVehicleDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("vin", new TableInfo.Column("vin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("maker", new TableInfo.Column("maker", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("carType", new TableInfo.Column("carType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("engineCapacity", new TableInfo.Column("engineCapacity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("displacement", new TableInfo.Column("displacement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("transType", new TableInfo.Column("transType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("driverType", new TableInfo.Column("driverType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("fuelGrade", new TableInfo.Column("fuelGrade", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("makeInt", new TableInfo.Column("makeInt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("fastInit", new TableInfo.Column("fastInit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("carTypeInt", new TableInfo.Column("carTypeInt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("fuelInt", new TableInfo.Column("fuelInt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("emissionStandard", new TableInfo.Column("emissionStandard", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("carEcuIdAndSupSys", new TableInfo.Column("carEcuIdAndSupSys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("deviceIds", new TableInfo.Column("deviceIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("allowPids", new TableInfo.Column("allowPids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("allowFreeze", new TableInfo.Column("allowFreeze", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("inputMode", new TableInfo.Column("inputMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           // creationTime is the only kind of column in this table that is both notNull and
           // defaulted. It is true with "''" here, while most other tables use false with "''" for
           // the same name.
           _columnsVehicleDb.put("creationTime", new TableInfo.Column("creationTime", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("updateTime", new TableInfo.Column("updateTime", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("carSystemIds", new TableInfo.Column("carSystemIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsVehicleDb.put("canKProtocol", new TableInfo.Column("canKProtocol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleDb = new HashSet<TableInfo.ForeignKey>(0);
           final HashSet<TableInfo.Index> _indicesVehicleDb = new HashSet<TableInfo.Index>(0);
           final TableInfo _infoVehicleDb = new TableInfo("vehicle_db", _columnsVehicleDb, _foreignKeysVehicleDb, _indicesVehicleDb);
           final TableInfo _existingVehicleDb = TableInfo.read(db, "vehicle_db");
           if (!_infoVehicleDb.equals(_existingVehicleDb)) {
             return new RoomOpenHelper.ValidationResult(false, "vehicle_db(com.telmeno.telmeno.db.vehicle.entity.VehicleL).\n"
                     + " Expected:\n" + _infoVehicleDb + "\n"
                     + " Found:\n" + _existingVehicleDb);
           }
           // pid_db has 9 columns. The pid column itself is a nullable INTEGER, unlike the NOT
           // NULL pid in the stream and dashboard tables.
           final HashMap<String, TableInfo.Column> _columnsPidDb = new HashMap<String, TableInfo.Column>(9);
           _columnsPidDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsPidDb.put("pid", new TableInfo.Column("pid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsPidDb.put("longName", new TableInfo.Column("longName", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsPidDb.put("shortName", new TableInfo.Column("shortName", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsPidDb.put("units", new TableInfo.Column("units", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           // max and min are notNull with the default "0" as SQL text, matching "INTEGER NOT NULL
           // DEFAULT 0".
           _columnsPidDb.put("max", new TableInfo.Column("max", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
           _columnsPidDb.put("min", new TableInfo.Column("min", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
           _columnsPidDb.put("creationTime", new TableInfo.Column("creationTime", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsPidDb.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           final HashSet<TableInfo.ForeignKey> _foreignKeysPidDb = new HashSet<TableInfo.ForeignKey>(0);
           final HashSet<TableInfo.Index> _indicesPidDb = new HashSet<TableInfo.Index>(0);
           final TableInfo _infoPidDb = new TableInfo("pid_db", _columnsPidDb, _foreignKeysPidDb, _indicesPidDb);
           final TableInfo _existingPidDb = TableInfo.read(db, "pid_db");
           if (!_infoPidDb.equals(_existingPidDb)) {
             return new RoomOpenHelper.ValidationResult(false, "pid_db(com.telmeno.telmeno.db.pid.entity.PidL).\n"
                     + " Expected:\n" + _infoPidDb + "\n"
                     + " Found:\n" + _existingPidDb);
           }
           // more_functions_db has 7 columns. Three INTEGER columns are notNull with default "0",
           // and the text columns default to "''".
           final HashMap<String, TableInfo.Column> _columnsMoreFunctionsDb = new HashMap<String, TableInfo.Column>(7);
           _columnsMoreFunctionsDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsMoreFunctionsDb.put("menuName", new TableInfo.Column("menuName", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsMoreFunctionsDb.put("menuIcon", new TableInfo.Column("menuIcon", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
           _columnsMoreFunctionsDb.put("menuType", new TableInfo.Column("menuType", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
           _columnsMoreFunctionsDb.put("menuSort", new TableInfo.Column("menuSort", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
           _columnsMoreFunctionsDb.put("creationTime", new TableInfo.Column("creationTime", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsMoreFunctionsDb.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           final HashSet<TableInfo.ForeignKey> _foreignKeysMoreFunctionsDb = new HashSet<TableInfo.ForeignKey>(0);
           final HashSet<TableInfo.Index> _indicesMoreFunctionsDb = new HashSet<TableInfo.Index>(0);
           final TableInfo _infoMoreFunctionsDb = new TableInfo("more_functions_db", _columnsMoreFunctionsDb, _foreignKeysMoreFunctionsDb, _indicesMoreFunctionsDb);
           final TableInfo _existingMoreFunctionsDb = TableInfo.read(db, "more_functions_db");
           if (!_infoMoreFunctionsDb.equals(_existingMoreFunctionsDb)) {
             return new RoomOpenHelper.ValidationResult(false, "more_functions_db(com.telmeno.telmeno.db.more.entity.MoreFunctions).\n"
                     + " Expected:\n" + _infoMoreFunctionsDb + "\n"
                     + " Found:\n" + _existingMoreFunctionsDb);
           }
           // code_record_db has 29 columns, the widest map here. Apart from id, all of them are
           // nullable, and only creationTime and updateTime carry a default.
           final HashMap<String, TableInfo.Column> _columnsCodeRecordDb = new HashMap<String, TableInfo.Column>(29);
           _columnsCodeRecordDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("reportName", new TableInfo.Column("reportName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           // The column name is savaType, spelled exactly as in the CREATE statement. Correcting
           // the spelling in only one of the two places would fail validation.
           _columnsCodeRecordDb.put("savaType", new TableInfo.Column("savaType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("vehicleLId", new TableInfo.Column("vehicleLId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("msg", new TableInfo.Column("msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("ecus", new TableInfo.Column("ecus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("ecuId", new TableInfo.Column("ecuId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("reportEcuId", new TableInfo.Column("reportEcuId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("systemResult", new TableInfo.Column("systemResult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("detailsResult", new TableInfo.Column("detailsResult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("freezeFrameResult", new TableInfo.Column("freezeFrameResult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("batteryResult", new TableInfo.Column("batteryResult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("performanceResult", new TableInfo.Column("performanceResult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("tripLResult", new TableInfo.Column("tripLResult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("allCarScanBean", new TableInfo.Column("allCarScanBean", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("maker", new TableInfo.Column("maker", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("creationTime", new TableInfo.Column("creationTime", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("readiness", new TableInfo.Column("readiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("troubleCodes", new TableInfo.Column("troubleCodes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("o2Monitors", new TableInfo.Column("o2Monitors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("mode06Monitors", new TableInfo.Column("mode06Monitors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("mode09", new TableInfo.Column("mode09", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("evap", new TableInfo.Column("evap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("diagnosticItems", new TableInfo.Column("diagnosticItems", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsCodeRecordDb.put("pidData", new TableInfo.Column("pidData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           final HashSet<TableInfo.ForeignKey> _foreignKeysCodeRecordDb = new HashSet<TableInfo.ForeignKey>(0);
           final HashSet<TableInfo.Index> _indicesCodeRecordDb = new HashSet<TableInfo.Index>(0);
           final TableInfo _infoCodeRecordDb = new TableInfo("code_record_db", _columnsCodeRecordDb, _foreignKeysCodeRecordDb, _indicesCodeRecordDb);
           final TableInfo _existingCodeRecordDb = TableInfo.read(db, "code_record_db");
           if (!_infoCodeRecordDb.equals(_existingCodeRecordDb)) {
             return new RoomOpenHelper.ValidationResult(false, "code_record_db(com.telmeno.telmeno.db.record.entity.CodeRecord).\n"
                     + " Expected:\n" + _infoCodeRecordDb + "\n"
                     + " Found:\n" + _existingCodeRecordDb);
           }
           // china_check_report_db has 26 columns and mixes notNull INTEGER flags with nullable
           // text payloads.
           final HashMap<String, TableInfo.Column> _columnsChinaCheckReportDb = new HashMap<String, TableInfo.Column>(26);
           _columnsChinaCheckReportDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("reportName", new TableInfo.Column("reportName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("bluetoothDevices", new TableInfo.Column("bluetoothDevices", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("vehicleId", new TableInfo.Column("vehicleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("maker", new TableInfo.Column("maker", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("realResult", new TableInfo.Column("realResult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("vinSupport", new TableInfo.Column("vinSupport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("vinNum", new TableInfo.Column("vinNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("cidcvnSupport", new TableInfo.Column("cidcvnSupport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("onlycvnSupport", new TableInfo.Column("onlycvnSupport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("mode09Bean", new TableInfo.Column("mode09Bean", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("obdFaultIndicator", new TableInfo.Column("obdFaultIndicator", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("obdCommonState", new TableInfo.Column("obdCommonState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("notStartCar", new TableInfo.Column("notStartCar", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("codeNum", new TableInfo.Column("codeNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("imstateNum", new TableInfo.Column("imstateNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("imstateNumStr", new TableInfo.Column("imstateNumStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           // milDistance is notNull with no default, matching "TEXT NOT NULL". It is the one
           // required text column in this table.
           _columnsChinaCheckReportDb.put("milDistance", new TableInfo.Column("milDistance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("troubleCodeAllBean", new TableInfo.Column("troubleCodeAllBean", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("troubleCodeDetails", new TableInfo.Column("troubleCodeDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("sinceDTCsClearedBean", new TableInfo.Column("sinceDTCsClearedBean", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("dispositionState", new TableInfo.Column("dispositionState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("ecuId", new TableInfo.Column("ecuId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("reportEcuId", new TableInfo.Column("reportEcuId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("creationTime", new TableInfo.Column("creationTime", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsChinaCheckReportDb.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           final HashSet<TableInfo.ForeignKey> _foreignKeysChinaCheckReportDb = new HashSet<TableInfo.ForeignKey>(0);
           final HashSet<TableInfo.Index> _indicesChinaCheckReportDb = new HashSet<TableInfo.Index>(0);
           final TableInfo _infoChinaCheckReportDb = new TableInfo("china_check_report_db", _columnsChinaCheckReportDb, _foreignKeysChinaCheckReportDb, _indicesChinaCheckReportDb);
           final TableInfo _existingChinaCheckReportDb = TableInfo.read(db, "china_check_report_db");
           if (!_infoChinaCheckReportDb.equals(_existingChinaCheckReportDb)) {
             return new RoomOpenHelper.ValidationResult(false, "china_check_report_db(com.telmeno.telmeno.db.record.entity.ChinaCheckReportL).\n"
                     + " Expected:\n" + _infoChinaCheckReportDb + "\n"
                     + " Found:\n" + _existingChinaCheckReportDb);
           }
           // fueling_record_db has 14 columns. fuelingTime is nullable with default "''", while
           // devicesId, mileage, discountType and isWhetherFillUp are required.
           final HashMap<String, TableInfo.Column> _columnsFuelingRecordDb = new HashMap<String, TableInfo.Column>(14);
           _columnsFuelingRecordDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsFuelingRecordDb.put("devicesId", new TableInfo.Column("devicesId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsFuelingRecordDb.put("fuelingTime", new TableInfo.Column("fuelingTime", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsFuelingRecordDb.put("mileage", new TableInfo.Column("mileage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsFuelingRecordDb.put("roz", new TableInfo.Column("roz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsFuelingRecordDb.put("oilPrice", new TableInfo.Column("oilPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsFuelingRecordDb.put("discountAmount", new TableInfo.Column("discountAmount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsFuelingRecordDb.put("discountType", new TableInfo.Column("discountType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsFuelingRecordDb.put("amountPaid", new TableInfo.Column("amountPaid", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsFuelingRecordDb.put("isWhetherFillUp", new TableInfo.Column("isWhetherFillUp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsFuelingRecordDb.put("oilConsumption", new TableInfo.Column("oilConsumption", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsFuelingRecordDb.put("fuelAmount", new TableInfo.Column("fuelAmount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsFuelingRecordDb.put("creationTime", new TableInfo.Column("creationTime", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsFuelingRecordDb.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           final HashSet<TableInfo.ForeignKey> _foreignKeysFuelingRecordDb = new HashSet<TableInfo.ForeignKey>(0);
           final HashSet<TableInfo.Index> _indicesFuelingRecordDb = new HashSet<TableInfo.Index>(0);
           final TableInfo _infoFuelingRecordDb = new TableInfo("fueling_record_db", _columnsFuelingRecordDb, _foreignKeysFuelingRecordDb, _indicesFuelingRecordDb);
           final TableInfo _existingFuelingRecordDb = TableInfo.read(db, "fueling_record_db");
           if (!_infoFuelingRecordDb.equals(_existingFuelingRecordDb)) {
             return new RoomOpenHelper.ValidationResult(false, "fueling_record_db(com.telmeno.telmeno.db.fueling.entity.FuelingRecord).\n"
                     + " Expected:\n" + _infoFuelingRecordDb + "\n"
                     + " Found:\n" + _existingFuelingRecordDb);
           }
           // download_info_db has 27 columns, most of them notNull with no default, which mirrors
           // its CREATE statement.
           final HashMap<String, TableInfo.Column> _columnsDownloadInfoDb = new HashMap<String, TableInfo.Column>(27);
           _columnsDownloadInfoDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("sourceVehicle", new TableInfo.Column("sourceVehicle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("bucketFileName", new TableInfo.Column("bucketFileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("downloadFilePath", new TableInfo.Column("downloadFilePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("uncompressPath", new TableInfo.Column("uncompressPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("downloadStatus", new TableInfo.Column("downloadStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("vehicleModel", new TableInfo.Column("vehicleModel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("serverLanguage", new TableInfo.Column("serverLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("names", new TableInfo.Column("names", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("currentFileSize", new TableInfo.Column("currentFileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("fileExtension", new TableInfo.Column("fileExtension", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("deviceSn", new TableInfo.Column("deviceSn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           // registerCodeBase64, serverLanguage, names, errorMessage and icon are the nullable
           // text columns. Every other text column in this table is required.
           _columnsDownloadInfoDb.put("registerCodeBase64", new TableInfo.Column("registerCodeBase64", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           // creationTime and updateTime have no default here (null), unlike most tables where the
           // default is "''". This matches the bare "TEXT" in this table's CREATE statement.
           _columnsDownloadInfoDb.put("creationTime", new TableInfo.Column("creationTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDownloadInfoDb.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadInfoDb = new HashSet<TableInfo.ForeignKey>(0);
           final HashSet<TableInfo.Index> _indicesDownloadInfoDb = new HashSet<TableInfo.Index>(0);
           final TableInfo _infoDownloadInfoDb = new TableInfo("download_info_db", _columnsDownloadInfoDb, _foreignKeysDownloadInfoDb, _indicesDownloadInfoDb);
           final TableInfo _existingDownloadInfoDb = TableInfo.read(db, "download_info_db");
           if (!_infoDownloadInfoDb.equals(_existingDownloadInfoDb)) {
             return new RoomOpenHelper.ValidationResult(false, "download_info_db(com.telmeno.telmeno.db.download.entity.DownloadInfo).\n"
                     + " Expected:\n" + _infoDownloadInfoDb + "\n"
                     + " Found:\n" + _existingDownloadInfoDb);
           }
           // data_stream_record_db has 8 columns. Only name and unit may be null.
           final HashMap<String, TableInfo.Column> _columnsDataStreamRecordDb = new HashMap<String, TableInfo.Column>(8);
           _columnsDataStreamRecordDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDataStreamRecordDb.put("pid", new TableInfo.Column("pid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDataStreamRecordDb.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDataStreamRecordDb.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDataStreamRecordDb.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDataStreamRecordDb.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDataStreamRecordDb.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           // vehicleId is notNull here, while china_check_report_db declares its vehicleId
           // nullable.
           _columnsDataStreamRecordDb.put("vehicleId", new TableInfo.Column("vehicleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           final HashSet<TableInfo.ForeignKey> _foreignKeysDataStreamRecordDb = new HashSet<TableInfo.ForeignKey>(0);
           final HashSet<TableInfo.Index> _indicesDataStreamRecordDb = new HashSet<TableInfo.Index>(0);
           final TableInfo _infoDataStreamRecordDb = new TableInfo("data_stream_record_db", _columnsDataStreamRecordDb, _foreignKeysDataStreamRecordDb, _indicesDataStreamRecordDb);
           final TableInfo _existingDataStreamRecordDb = TableInfo.read(db, "data_stream_record_db");
           if (!_infoDataStreamRecordDb.equals(_existingDataStreamRecordDb)) {
             return new RoomOpenHelper.ValidationResult(false, "data_stream_record_db(com.telmeno.telmeno.db.record.entity.DataStreamRecord).\n"
                     + " Expected:\n" + _infoDataStreamRecordDb + "\n"
                     + " Found:\n" + _existingDataStreamRecordDb);
           }
           // data_stream_record_item_db has 4 columns. Each item needs a recordId and a timestamp,
           // and its value text may be null.
           final HashMap<String, TableInfo.Column> _columnsDataStreamRecordItemDb = new HashMap<String, TableInfo.Column>(4);
           _columnsDataStreamRecordItemDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDataStreamRecordItemDb.put("recordId", new TableInfo.Column("recordId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDataStreamRecordItemDb.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsDataStreamRecordItemDb.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           final HashSet<TableInfo.ForeignKey> _foreignKeysDataStreamRecordItemDb = new HashSet<TableInfo.ForeignKey>(0);
           final HashSet<TableInfo.Index> _indicesDataStreamRecordItemDb = new HashSet<TableInfo.Index>(0);
           final TableInfo _infoDataStreamRecordItemDb = new TableInfo("data_stream_record_item_db", _columnsDataStreamRecordItemDb, _foreignKeysDataStreamRecordItemDb, _indicesDataStreamRecordItemDb);
           final TableInfo _existingDataStreamRecordItemDb = TableInfo.read(db, "data_stream_record_item_db");
           if (!_infoDataStreamRecordItemDb.equals(_existingDataStreamRecordItemDb)) {
             return new RoomOpenHelper.ValidationResult(false, "data_stream_record_item_db(com.telmeno.telmeno.db.record.entity.DataStreamRecordItem).\n"
                     + " Expected:\n" + _infoDataStreamRecordItemDb + "\n"
                     + " Found:\n" + _existingDataStreamRecordItemDb);
           }
           // classic_dashboard_page_db has 4 columns. sortIndex is required with default "0".
           final HashMap<String, TableInfo.Column> _columnsClassicDashboardPageDb = new HashMap<String, TableInfo.Column>(4);
           _columnsClassicDashboardPageDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsClassicDashboardPageDb.put("sortIndex", new TableInfo.Column("sortIndex", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
           _columnsClassicDashboardPageDb.put("creationTime", new TableInfo.Column("creationTime", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsClassicDashboardPageDb.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           final HashSet<TableInfo.ForeignKey> _foreignKeysClassicDashboardPageDb = new HashSet<TableInfo.ForeignKey>(0);
           final HashSet<TableInfo.Index> _indicesClassicDashboardPageDb = new HashSet<TableInfo.Index>(0);
           final TableInfo _infoClassicDashboardPageDb = new TableInfo("classic_dashboard_page_db", _columnsClassicDashboardPageDb, _foreignKeysClassicDashboardPageDb, _indicesClassicDashboardPageDb);
           final TableInfo _existingClassicDashboardPageDb = TableInfo.read(db, "classic_dashboard_page_db");
           if (!_infoClassicDashboardPageDb.equals(_existingClassicDashboardPageDb)) {
             return new RoomOpenHelper.ValidationResult(false, "classic_dashboard_page_db(com.telmeno.telmeno.db.dashboard.entity.ClassicDashboardPageEntity).\n"
                     + " Expected:\n" + _infoClassicDashboardPageDb + "\n"
                     + " Found:\n" + _existingClassicDashboardPageDb);
           }
           // classic_dashboard_item_db has 19 columns. The defaults below must read exactly as in
           // its CREATE statement, for example "100" for max and "30" for sizePercent.
           final HashMap<String, TableInfo.Column> _columnsClassicDashboardItemDb = new HashMap<String, TableInfo.Column>(19);
           _columnsClassicDashboardItemDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsClassicDashboardItemDb.put("pageId", new TableInfo.Column("pageId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsClassicDashboardItemDb.put("sortIndex", new TableInfo.Column("sortIndex", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
           _columnsClassicDashboardItemDb.put("pid", new TableInfo.Column("pid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
           _columnsClassicDashboardItemDb.put("style", new TableInfo.Column("style", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
           _columnsClassicDashboardItemDb.put("title", new TableInfo.Column("title", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsClassicDashboardItemDb.put("unit", new TableInfo.Column("unit", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsClassicDashboardItemDb.put("min", new TableInfo.Column("min", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
           // The default is the text "100", not the number. Changing the CREATE default to 120
           // without updating this string would fail the comparison on fresh installs.
           _columnsClassicDashboardItemDb.put("max", new TableInfo.Column("max", "INTEGER", true, 0, "100", TableInfo.CREATED_FROM_ENTITY));
           _columnsClassicDashboardItemDb.put("decimals", new TableInfo.Column("decimals", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
           _columnsClassicDashboardItemDb.put("minMultiple", new TableInfo.Column("minMultiple", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
           // leftPercent, topPercent and sizePercent use REAL affinity, so the defaults "0" and
           // "30" describe floating-point columns.
           _columnsClassicDashboardItemDb.put("leftPercent", new TableInfo.Column("leftPercent", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
           _columnsClassicDashboardItemDb.put("topPercent", new TableInfo.Column("topPercent", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
           _columnsClassicDashboardItemDb.put("sizePercent", new TableInfo.Column("sizePercent", "REAL", true, 0, "30", TableInfo.CREATED_FROM_ENTITY));
           // The three colour-index defaults, 3 for the title, 2 for the value and 5 for the unit,
           // must match the DEFAULT values in the CREATE statement one for one.
           _columnsClassicDashboardItemDb.put("hudTitleColorIndex", new TableInfo.Column("hudTitleColorIndex", "INTEGER", true, 0, "3", TableInfo.CREATED_FROM_ENTITY));
           _columnsClassicDashboardItemDb.put("hudValueColorIndex", new TableInfo.Column("hudValueColorIndex", "INTEGER", true, 0, "2", TableInfo.CREATED_FROM_ENTITY));
           _columnsClassicDashboardItemDb.put("hudUnitColorIndex", new TableInfo.Column("hudUnitColorIndex", "INTEGER", true, 0, "5", TableInfo.CREATED_FROM_ENTITY));
           _columnsClassicDashboardItemDb.put("creationTime", new TableInfo.Column("creationTime", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           _columnsClassicDashboardItemDb.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
           final HashSet<TableInfo.ForeignKey> _foreignKeysClassicDashboardItemDb = new HashSet<TableInfo.ForeignKey>(0);
           final HashSet<TableInfo.Index> _indicesClassicDashboardItemDb = new HashSet<TableInfo.Index>(0);
           final TableInfo _infoClassicDashboardItemDb = new TableInfo("classic_dashboard_item_db", _columnsClassicDashboardItemDb, _foreignKeysClassicDashboardItemDb, _indicesClassicDashboardItemDb);
           final TableInfo _existingClassicDashboardItemDb = TableInfo.read(db, "classic_dashboard_item_db");
           if (!_infoClassicDashboardItemDb.equals(_existingClassicDashboardItemDb)) {
             return new RoomOpenHelper.ValidationResult(false, "classic_dashboard_item_db(com.telmeno.telmeno.db.dashboard.entity.ClassicDashboardItemEntity).\n"
                     + " Expected:\n" + _infoClassicDashboardItemDb + "\n"
                     + " Found:\n" + _existingClassicDashboardItemDb);
           }
           // Reached only when all thirteen tables matched. A null message signals success.
           return new RoomOpenHelper.ValidationResult(true, null);
         }
      }, "3942bfdcefa83a4805a254d4cbd141ec", "8d2fbc529936e6f742da300aa2b30475");
    // Builds the low-level configuration from Room's settings. The database file name comes from
    // config.name, and the callback above drives create, migrate, validate and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory is the one configured on Room's builder, so the concrete SQLite helper is chosen
    // outside this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    // The helper is returned unopened. The first getWritableDatabase or getReadableDatabase call
    // triggers the delegate callbacks.
    return _helper;
  }

  /**
   * Tells Room which tables to watch for changes, so observable queries re-run after writes to
   * them.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No full-text-search shadow tables and no views exist, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the CREATE statements exactly. A table left out of this list would
    // never notify observers when its rows change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bluetooth_devices_db","battery_check_info","vehicle_db","pid_db","more_functions_db","code_record_db","china_check_report_db","fueling_record_db","download_info_db","data_stream_record_db","data_stream_record_item_db","classic_dashboard_page_db","classic_dashboard_item_db");
  }

  /**
   * Deletes every row of every table in one transaction but keeps the schema. This is the path
   * used to reset stored data without recreating the file.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless main-thread queries were allowed on the builder.
    // The wipe and the vacuum that follows can take a while.
    super.assertNotMainThread();
    // Opening the writable database here may itself run creation or migration first, if the file
    // was not opened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction makes the thirteen deletes all-or-nothing. If any statement throws, none
      // of the tables lose their rows.
      super.beginTransaction();
      // Plain DELETE empties the table, but SQLite keeps the AUTOINCREMENT counter. New rows
      // continue numbering after the highest id ever used instead of restarting at 1.
      _db.execSQL("DELETE FROM `bluetooth_devices_db`");
      _db.execSQL("DELETE FROM `battery_check_info`");
      _db.execSQL("DELETE FROM `vehicle_db`");
      _db.execSQL("DELETE FROM `pid_db`");
      _db.execSQL("DELETE FROM `more_functions_db`");
      _db.execSQL("DELETE FROM `code_record_db`");
      _db.execSQL("DELETE FROM `china_check_report_db`");
      _db.execSQL("DELETE FROM `fueling_record_db`");
      _db.execSQL("DELETE FROM `download_info_db`");
      _db.execSQL("DELETE FROM `data_stream_record_db`");
      _db.execSQL("DELETE FROM `data_stream_record_item_db`");
      _db.execSQL("DELETE FROM `classic_dashboard_page_db`");
      _db.execSQL("DELETE FROM `classic_dashboard_item_db`");
      // Marks the transaction for commit. It is skipped when a delete throws, and the finally
      // block then rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally guarantees the lock is released even after a failed
      // delete.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. If the caller had already opened one, ending
      // this nested level leaves the outer one open, so the vacuum is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file to release the space freed by the deletes. It runs even when the
        // deletes were rolled back, as long as no transaction remains open.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Room checks this map against the converters registered on the builder. Each of the twelve DAO
   * interfaces maps to an empty list.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO must have an entry. A DAO missing from the map would not be reported as needing
    // converters, even if it later did.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // none of the DAOs needs a type converter
    final List<Class<?>> _noConverters = Collections.emptyList();
    _typeConvertersMap.put(BluetoothDevicesDao.class, _noConverters);
    _typeConvertersMap.put(BatteryCheckInfoDao.class, _noConverters);
    _typeConvertersMap.put(VehicleDao.class, _noConverters);
    _typeConvertersMap.put(PidLDao.class, _noConverters);
    _typeConvertersMap.put(MoreFunctionsDao.class, _noConverters);
    _typeConvertersMap.put(CodeRecordDao.class, _noConverters);
    _typeConvertersMap.put(ChinaCheckReportLDao.class, _noConverters);
    _typeConvertersMap.put(FuelingRecordDao.class, _noConverters);
    _typeConvertersMap.put(DownloadInfoDao.class, _noConverters);
    _typeConvertersMap.put(DataStreamRecordDao.class, _noConverters);
    _typeConvertersMap.put(DataStreamRecordItemDao.class, _noConverters);
    _typeConvertersMap.put(ClassicDashboardDao.class, _noConverters);
    return _typeConvertersMap;
  }

  /**
   * An empty set means none of the auto-migrations requires a spec instance from the builder.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returned as a new mutable set on each call.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Supplies the automatic schema steps. Room chains them to bring an older file up to version 4,
   * for example 1 to 2, then 2 to 3, then 3 to 4 for a version-1 database.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Each step's start and end versions must be consecutive and must meet the next step's start.
    // The last step must end at the version 4 given to the delegate.
    _autoMigrations.add(new DBFactory_AutoMigration_1_2_Impl(1, 2));
    _autoMigrations.add(new DBFactory_AutoMigration_2_3_Impl(2, 3));
    // A file already at version 4 runs none of these steps and goes straight to validation.
    _autoMigrations.add(new DBFactory_AutoMigration_3_4_Impl(3, 4));
    return _autoMigrations;
  }

  /**
   * Double-checked lazy creation. The unsynchronized read returns quickly once the DAO exists, and
   * the lock is taken only on the first calls. Every getter below follows the same pattern and
   * returns the same DAO instance for the life of this database object.
   */
  @Override
  public BluetoothDevicesDao getBluetoothDevicesDao() {
    // The fast path reads the volatile field once without locking. When it is non-null, the DAO is
    // already fully built.
    if (this.bluetoothDevicesDao != null) {
      return this.bluetoothDevicesDao;
    } else {
      // Locking on this database object serialises first creation across all twelve getters, since
      // they share the same lock.
      synchronized(this) {
        // The second null check inside the lock stops two threads that both missed the fast path
        // from each building a DAO.
        if(this.bluetoothDevicesDao == null) {
          // The DAO receives this database, so all its queries run on the helper created in
          // createOpenHelper.
          this.bluetoothDevicesDao = new BluetoothDevicesDao_Impl(this);
        }
        // Returns from inside the lock, so the caller sees either the DAO just built or one
        // another thread set first.
        return this.bluetoothDevicesDao;
      }
    }
  }

  /**
   * Same lazy once-only creation, guarding batteryCheckInfoDao.
   */
  @Override
  public BatteryCheckInfoDao getBatteryCheckInfoDao() {
    if (this.batteryCheckInfoDao != null) {
      return this.batteryCheckInfoDao;
    } else {
      synchronized(this) {
        if(this.batteryCheckInfoDao == null) {
          this.batteryCheckInfoDao = new BatteryCheckInfoDao_Impl(this);
        }
        return this.batteryCheckInfoDao;
      }
    }
  }

  /**
   * The method name differs from the field it fills, vehicleDao. Otherwise it follows the same
   * once-only creation.
   */
  @Override
  public VehicleDao getMyVehicleDao() {
    if (this.vehicleDao != null) {
      return this.vehicleDao;
    } else {
      synchronized(this) {
        if(this.vehicleDao == null) {
          this.vehicleDao = new VehicleDao_Impl(this);
        }
        return this.vehicleDao;
      }
    }
  }

  /**
   * Same lazy once-only creation for pidLDao, backed by the pid_db table.
   */
  @Override
  public PidLDao getPidLDao() {
    if (this.pidLDao != null) {
      return this.pidLDao;
    } else {
      synchronized(this) {
        if(this.pidLDao == null) {
          this.pidLDao = new PidLDao_Impl(this);
        }
        return this.pidLDao;
      }
    }
  }

  /**
   * Same lazy once-only creation for moreFunctionsDao.
   */
  @Override
  public MoreFunctionsDao getMoreFunctionsDao() {
    if (this.moreFunctionsDao != null) {
      return this.moreFunctionsDao;
    } else {
      synchronized(this) {
        if(this.moreFunctionsDao == null) {
          this.moreFunctionsDao = new MoreFunctionsDao_Impl(this);
        }
        return this.moreFunctionsDao;
      }
    }
  }

  /**
   * Same lazy once-only creation for codeRecordDao.
   */
  @Override
  public CodeRecordDao getCodeRecordDao() {
    if (this.codeRecordDao != null) {
      return this.codeRecordDao;
    } else {
      synchronized(this) {
        if(this.codeRecordDao == null) {
          this.codeRecordDao = new CodeRecordDao_Impl(this);
        }
        return this.codeRecordDao;
      }
    }
  }

  /**
   * Same lazy once-only creation for chinaCheckReportLDao.
   */
  @Override
  public ChinaCheckReportLDao getChinaCheckReportLDao() {
    if (this.chinaCheckReportLDao != null) {
      return this.chinaCheckReportLDao;
    } else {
      synchronized(this) {
        if(this.chinaCheckReportLDao == null) {
          this.chinaCheckReportLDao = new ChinaCheckReportLDao_Impl(this);
        }
        return this.chinaCheckReportLDao;
      }
    }
  }

  /**
   * Same lazy once-only creation for fuelingRecordDao.
   */
  @Override
  public FuelingRecordDao getFuelingRecordDao() {
    if (this.fuelingRecordDao != null) {
      return this.fuelingRecordDao;
    } else {
      synchronized(this) {
        if(this.fuelingRecordDao == null) {
          this.fuelingRecordDao = new FuelingRecordDao_Impl(this);
        }
        return this.fuelingRecordDao;
      }
    }
  }

  /**
   * Same lazy once-only creation for downloadInfoDao.
   */
  @Override
  public DownloadInfoDao getDownloadInfoDao() {
    if (this.downloadInfoDao != null) {
      return this.downloadInfoDao;
    } else {
      synchronized(this) {
        if(this.downloadInfoDao == null) {
          this.downloadInfoDao = new DownloadInfoDao_Impl(this);
        }
        return this.downloadInfoDao;
      }
    }
  }

  /**
   * Same lazy once-only creation for dataStreamRecordDao. Its items come from a separate DAO
   * returned by the next getter.
   */
  @Override
  public DataStreamRecordDao getDataStreamRecordDao() {
    if (this.dataStreamRecordDao != null) {
      return this.dataStreamRecordDao;
    } else {
      synchronized(this) {
        if(this.dataStreamRecordDao == null) {
          this.dataStreamRecordDao = new DataStreamRecordDao_Impl(this);
        }
        return this.dataStreamRecordDao;
      }
    }
  }

  /**
   * Same lazy once-only creation for dataStreamRecordItemDao. Items are tied to records only by
   * the recordId value.
   */
  @Override
  public DataStreamRecordItemDao getDataStreamRecordItemDao() {
    if (this.dataStreamRecordItemDao != null) {
      return this.dataStreamRecordItemDao;
    } else {
      synchronized(this) {
        if(this.dataStreamRecordItemDao == null) {
          this.dataStreamRecordItemDao = new DataStreamRecordItemDao_Impl(this);
        }
        return this.dataStreamRecordItemDao;
      }
    }
  }

  /**
   * Same lazy once-only creation for the single DAO that holds the classic dashboard.
   */
  @Override
  public ClassicDashboardDao getClassicDashboardDao() {
    if (this.classicDashboardDao != null) {
      return this.classicDashboardDao;
    } else {
      synchronized(this) {
        if(this.classicDashboardDao == null) {
          this.classicDashboardDao = new ClassicDashboardDao_Impl(this);
        }
        return this.classicDashboardDao;
      }
    }
  }
}
