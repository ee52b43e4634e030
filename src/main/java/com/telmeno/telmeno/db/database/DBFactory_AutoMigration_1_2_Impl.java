/*
 * Brings the schema forward by adding ten nullable TEXT columns to code_record_db and two to
 * china_check_report_db, then creating the data_stream_record_db and data_stream_record_item_db
 * tables. Room calls migrate when it opens a database stored at the start version given to the
 * constructor and needs the end version.
 */
package com.telmeno.telmeno.db.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class DBFactory_AutoMigration_1_2_Impl extends Migration {
  public DBFactory_AutoMigration_1_2_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public final void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Existing rows get NULL in each added column. SQLite rejects ADD COLUMN for a name the table
    // already has, so these statements expect the table as it was before this step.
    db.execSQL("ALTER TABLE `code_record_db` ADD COLUMN `ecuId` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `code_record_db` ADD COLUMN `reportEcuId` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `code_record_db` ADD COLUMN `readiness` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `code_record_db` ADD COLUMN `troubleCodes` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `code_record_db` ADD COLUMN `o2Monitors` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `code_record_db` ADD COLUMN `mode06Monitors` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `code_record_db` ADD COLUMN `mode09` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `code_record_db` ADD COLUMN `evap` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `code_record_db` ADD COLUMN `diagnosticItems` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `code_record_db` ADD COLUMN `pidData` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `china_check_report_db` ADD COLUMN `ecuId` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `china_check_report_db` ADD COLUMN `reportEcuId` TEXT DEFAULT NULL");
    // IF NOT EXISTS leaves an existing table untouched, and AUTOINCREMENT stops ids of deleted
    // rows from being handed out again.
    db.execSQL("CREATE TABLE IF NOT EXISTS `data_stream_record_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pid` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `unit` TEXT, `vehicleId` INTEGER NOT NULL)");
    // recordId has no foreign key constraint, so SQLite neither checks it against
    // data_stream_record_db nor removes items when their record goes.
    db.execSQL("CREATE TABLE IF NOT EXISTS `data_stream_record_item_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recordId` INTEGER NOT NULL, `value` TEXT, `timestamp` INTEGER NOT NULL)");
  }
}
