/*
 * Binds one BatteryCheckInfo to a statement that deletes the battery_check_info row with the
 * matching id; the DAO's delete passes each entity here.
 */
package com.telmeno.telmeno.db.battery.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.battery.entity.BatteryCheckInfo;

class BatteryCheckInfoDeletionAdapter extends EntityDeletionOrUpdateAdapter<BatteryCheckInfo> {
  BatteryCheckInfoDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `battery_check_info` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, BatteryCheckInfo value) {
    // A null id binds NULL, and id = NULL is never true in SQL, so no row is deleted.
    if (value.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, value.getId());
    }
  }
}
