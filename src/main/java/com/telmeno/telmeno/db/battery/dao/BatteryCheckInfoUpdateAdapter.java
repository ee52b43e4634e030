/*
 * Binds one BatteryCheckInfo to an update that rewrites every column of the battery_check_info row
 * with the same id. The DAO's update runs it once per entity and totals the rows changed.
 */
package com.telmeno.telmeno.db.battery.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.battery.entity.BatteryCheckInfo;

class BatteryCheckInfoUpdateAdapter extends EntityDeletionOrUpdateAdapter<BatteryCheckInfo> {
  BatteryCheckInfoUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint violation fail this statement. The exception then skips the
    // DAO's setTransactionSuccessful, so the whole batch rolls back.
    return "UPDATE OR ABORT `battery_check_info` SET `id` = ?,`bat_name` = ?,`type` = ?,`standard` = ?,`rated_voltage` = ?,`rated_current` = ?,`is_select` = ?,`resistance` = ?,`electric_quality` = ?,`health_degree` = ?,`status` = ?,`save_time` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, BatteryCheckInfo value) {
    // Parameters 1 to 12 follow the SET list in order, with the same null handling as the
    // insertion adapter.
    if (value.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, value.getId());
    }
    if (value.getBatName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.getBatName());
    }
    if (value.getType() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getType());
    }
    if (value.getStandard() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.getStandard());
    }
    if (value.getRatedVoltage() == null) {
      statement.bindNull(5);
    } else {
      statement.bindDouble(5, value.getRatedVoltage());
    }
    if (value.getRatedCurrent() == null) {
      statement.bindNull(6);
    } else {
      statement.bindDouble(6, value.getRatedCurrent());
    }
    // is_select becomes 1 or 0, or NULL when unset.
    final Integer _tmp;
    if (value.isSelect() == null) {
      _tmp = null;
    } else {
      _tmp = value.isSelect() ? 1 : 0;
    }
    if (_tmp == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, _tmp);
    }
    if (value.getResistance() == null) {
      statement.bindNull(8);
    } else {
      statement.bindDouble(8, value.getResistance());
    }
    if (value.getElectricQuality() == null) {
      statement.bindNull(9);
    } else {
      statement.bindDouble(9, value.getElectricQuality());
    }
    if (value.getHealthDegree() == null) {
      statement.bindNull(10);
    } else {
      statement.bindDouble(10, value.getHealthDegree());
    }
    statement.bindLong(11, value.getStatus());
    statement.bindLong(12, value.getSaveTime());
    // Parameter 13 is the WHERE key and holds the same id as parameter 1. An update therefore
    // never changes a row's id, and a null id matches no row and updates nothing.
    if (value.getId() == null) {
      statement.bindNull(13);
    } else {
      statement.bindLong(13, value.getId());
    }
  }
}
