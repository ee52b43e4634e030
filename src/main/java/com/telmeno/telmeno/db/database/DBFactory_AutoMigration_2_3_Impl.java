/*
 * Adds storage for dashboard pages and the items placed on them by creating
 * classic_dashboard_page_db and classic_dashboard_item_db if they are absent. Items point to a
 * page through pageId, which has no foreign key, so deleting a page leaves its items in place.
 */
package com.telmeno.telmeno.db.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class DBFactory_AutoMigration_2_3_Impl extends Migration {
  public DBFactory_AutoMigration_2_3_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public final void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `classic_dashboard_page_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sortIndex` INTEGER NOT NULL DEFAULT 0, `creationTime` TEXT DEFAULT '', `updateTime` TEXT DEFAULT '')");
    // Defaults fill omitted values on insert: an item given only pageId and pid gets min 0, max
    // 100, minMultiple 1, sizePercent 30 and an empty title and unit.
    db.execSQL("CREATE TABLE IF NOT EXISTS `classic_dashboard_item_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pageId` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL DEFAULT 0, `pid` INTEGER NOT NULL, `style` INTEGER NOT NULL DEFAULT 0, `title` TEXT NOT NULL DEFAULT '', `unit` TEXT NOT NULL DEFAULT '', `min` INTEGER NOT NULL DEFAULT 0, `max` INTEGER NOT NULL DEFAULT 100, `decimals` INTEGER NOT NULL DEFAULT 0, `minMultiple` INTEGER NOT NULL DEFAULT 1, `leftPercent` REAL NOT NULL DEFAULT 0, `topPercent` REAL NOT NULL DEFAULT 0, `sizePercent` REAL NOT NULL DEFAULT 30, `creationTime` TEXT DEFAULT '', `updateTime` TEXT DEFAULT '')");
  }
}
