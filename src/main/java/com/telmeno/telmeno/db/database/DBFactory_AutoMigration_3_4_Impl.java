/*
 * Adds three integer columns to classic_dashboard_item_db.
 */
package com.telmeno.telmeno.db.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class DBFactory_AutoMigration_3_4_Impl extends Migration {
  public DBFactory_AutoMigration_3_4_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public final void migrate(@NonNull final SupportSQLiteDatabase db) {
    // SQLite needs a non-null default to add a NOT NULL column, so every existing row receives 3,
    // 2 and 5 in these three columns respectively.
    db.execSQL("ALTER TABLE `classic_dashboard_item_db` ADD COLUMN `hudTitleColorIndex` INTEGER NOT NULL DEFAULT 3");
    db.execSQL("ALTER TABLE `classic_dashboard_item_db` ADD COLUMN `hudValueColorIndex` INTEGER NOT NULL DEFAULT 2");
    db.execSQL("ALTER TABLE `classic_dashboard_item_db` ADD COLUMN `hudUnitColorIndex` INTEGER NOT NULL DEFAULT 5");
  }
}
