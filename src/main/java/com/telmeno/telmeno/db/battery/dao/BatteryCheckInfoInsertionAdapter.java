/*
 * Turns one BatteryCheckInfo into the twelve parameters of an insert into battery_check_info, used
 * by every DAO insert method. Placeholder positions follow the column list in createQuery.
 */
package com.telmeno.telmeno.db.battery.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.battery.entity.BatteryCheckInfo;

class BatteryCheckInfoInsertionAdapter extends EntityInsertionAdapter<BatteryCheckInfo> {
  BatteryCheckInfoInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR REPLACE handles a uniqueness conflict, such as a reused id, by removing the old row and
    // writing this one in its place instead of failing.
    return "INSERT OR REPLACE INTO `battery_check_info` (`id`,`bat_name`,`type`,`standard`,`rated_voltage`,`rated_current`,`is_select`,`resistance`,`electric_quality`,`health_degree`,`status`,`save_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, BatteryCheckInfo value) {
    // Each nullable field binds NULL when absent. Indexes 1 to 12 must stay in the same order as
    // the column list in createQuery.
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
    // The Boolean is stored as 1 or 0, and null stays NULL, which matches how the DAO's cursor
    // converter reads is_select back.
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
    // status and save_time are primitives, so they are always bound with a value and never NULL.
    statement.bindLong(11, value.getStatus());
    statement.bindLong(12, value.getSaveTime());
  }
}
