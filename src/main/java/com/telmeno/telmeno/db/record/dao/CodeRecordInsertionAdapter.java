/*
 * Turns one CodeRecord into the 29 bound parameters of an insert-or-replace statement on
 * code_record_db. Room's base adapter takes the SQL from createQuery and calls bind with each
 * record before executing it. Plain columns come straight from the record's getters. Structured
 * fields are first turned into TEXT by converter objects that belong to the CodeRecordDao_Impl
 * passed in. That DAO reference is the only state the adapter keeps apart from the database.
 */
package com.telmeno.telmeno.db.record.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.database.DBFactory_Impl;
import com.telmeno.telmeno.db.record.entity.CodeRecord;

/**
 * Insertion adapter for code_record_db. It keeps the DAO only to reach its converter fields while
 * binding.
 */
class CodeRecordInsertionAdapter extends EntityInsertionAdapter {
  /**
   * Read on every bind and not at construction, so the DAO's converter fields only need to be set
   * before the first insert runs.
   */
  public final CodeRecordDao_Impl dao;

  /**
   * The DBFactory_Impl goes to the base adapter, which compiles and executes the statement; dao is
   * kept only for its converters.
   */
  public CodeRecordInsertionAdapter(CodeRecordDao_Impl dao, DBFactory_Impl __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh id; any other id is used
    // as given. OR REPLACE deletes any row that conflicts on id or another unique constraint
    // before inserting. Saving a record with id 7 over an existing row 7 therefore replaces all 29
    // columns rather than merging them.
    return "INSERT OR REPLACE INTO `code_record_db` (`id`,`reportName`,`savaType`,`vehicleLId`,`deviceId`,`deviceName`,`msg`,`time`,`ecus`,`ecuId`,`reportEcuId`,`systemResult`,`detailsResult`,`freezeFrameResult`,`batteryResult`,`performanceResult`,`tripLResult`,`allCarScanBean`,`maker`,`creationTime`,`updateTime`,`readiness`,`troubleCodes`,`o2Monitors`,`mode06Monitors`,`mode09`,`evap`,`diagnosticItems`,`pidData`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Takes Object because the superclass is used without a type argument, so the compiler cannot
   * stop a value that is not a CodeRecord from reaching this method.
   */
  @Override
  public final void bind(SupportSQLiteStatement stmt, Object o) {
    // Any other type throws ClassCastException here, before any position is bound.
    CodeRecord value = (CodeRecord) o;
    // Bind positions 1 to 29 follow the column list in createQuery, so adding or moving a column
    // means changing both together. id is primitive and always bound.
    stmt.bindLong(1, value.getId());
    if (value.getReportName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getReportName());
    }
    // savaType, vehicleLId, deviceId and time are nullable boxed numbers, and each non-null one is
    // unboxed to a long. A time of null therefore stores NULL, while a time of 0 stores 0.
    if (value.getSavaType() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, value.getSavaType());
    }
    if (value.getVehicleLId() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindLong(4, value.getVehicleLId());
    }
    if (value.getDeviceId() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, value.getDeviceId());
    }
    if (value.getDeviceName() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getDeviceName());
    }
    if (value.getMsg() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getMsg());
    }
    if (value.getTime() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindLong(8, value.getTime());
    }
    // Each converted field becomes one TEXT column. When the converter returns null, the column is
    // stored as SQL NULL.
    final String _tmp = dao.__stringListConverters.stringToString(value.getEcus());
    // Whether an empty or missing list becomes NULL or some text is decided inside the converter,
    // not here.
    if (_tmp == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, _tmp);
    }
    if (value.getEcuId() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getEcuId());
    }
    if (value.getReportEcuId() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getReportEcuId());
    }
    // Each converter runs before its null check. If one throws, bind stops partway, for example
    // with positions 1 to 11 already bound, and the insert is never executed.
    final String _tmp_1 = dao.__stringCheckSystemConverters.checkSystemStatusBeanToString(value.getSystemResult());
    if (_tmp_1 == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, _tmp_1);
    }
    final String _tmp_2 = dao.__stringAllReadCodesDefineConverters.allReadCodesDefineToString(value.getDetailsResult());
    if (_tmp_2 == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, _tmp_2);
    }
    // freezeFrameResult here and pidData at position 29 go through the same converter.
    final String _tmp_3 = dao.__stringListFreezeFrameConverters.freezeFrameGroupBeanToString(value.getFreezeFrameResult());
    if (_tmp_3 == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, _tmp_3);
    }
    final String _tmp_4 = dao.__stringBatteryResultConverters.batteryResultBeanToString(value.getBatteryResult());
    if (_tmp_4 == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, _tmp_4);
    }
    final String _tmp_5 = dao.__stringPerformanceRecordBeanConverters.performanceRecordBeanToString(value.getPerformanceResult());
    if (_tmp_5 == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, _tmp_5);
    }
    final String _tmp_6 = dao.__stringTripLRecordBeanConverters.tripLRecordBeanToString(value.getTripLResult());
    if (_tmp_6 == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindString(17, _tmp_6);
    }
    final String _tmp_7 = dao.__stringSpecialCarCommonBeanConverters.specialCarCommonBeanToString(value.getAllCarScanBean());
    if (_tmp_7 == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindString(18, _tmp_7);
    }
    if (value.getMaker() == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindString(19, value.getMaker());
    }
    // creationTime and updateTime are bound as text, unlike time at position 8, which is bound as
    // a number. Changing the type of either means changing the update adapter's binding as well.
    if (value.getCreationTime() == null) {
      stmt.bindNull(20);
    } else {
      stmt.bindString(20, value.getCreationTime());
    }
    if (value.getUpdateTime() == null) {
      stmt.bindNull(21);
    } else {
      stmt.bindString(21, value.getUpdateTime());
    }
    final String _tmp_8 = dao.__stringSelfCheckReadinessBeanConverters.selfCheckReadinessBeanToString(value.getReadiness());
    if (_tmp_8 == null) {
      stmt.bindNull(22);
    } else {
      stmt.bindString(22, _tmp_8);
    }
    final String _tmp_9 = dao.__stringSelfCheckTroubleCodeBeanConverters.selfCheckTroubleCodeBeanToString(value.getTroubleCodes());
    if (_tmp_9 == null) {
      stmt.bindNull(23);
    } else {
      stmt.bindString(23, _tmp_9);
    }
    // o2Monitors and mode06Monitors share one converter, so both columns hold text in the same
    // format. The next block differs only in its getter and in using position 25.
    final String _tmp_10 = dao.__stringSelfCheckMonitorBeanConverters.selfCheckMonitorBeanListToString(value.getO2Monitors());
    if (_tmp_10 == null) {
      stmt.bindNull(24);
    } else {
      stmt.bindString(24, _tmp_10);
    }
    final String _tmp_11 = dao.__stringSelfCheckMonitorBeanConverters.selfCheckMonitorBeanListToString(value.getMode06Monitors());
    if (_tmp_11 == null) {
      stmt.bindNull(25);
    } else {
      stmt.bindString(25, _tmp_11);
    }
    final String _tmp_12 = dao.__stringSelfCheckVehicleInfoBeanConverters.selfCheckVehicleInfoBeanToString(value.getMode09());
    if (_tmp_12 == null) {
      stmt.bindNull(26);
    } else {
      stmt.bindString(26, _tmp_12);
    }
    final String _tmp_13 = dao.__stringSelfCheckEvapBeanConverters.selfCheckEvapBeanToString(value.getEvap());
    if (_tmp_13 == null) {
      stmt.bindNull(27);
    } else {
      stmt.bindString(27, _tmp_13);
    }
    final String _tmp_14 = dao.__stringDiagnosticItemConverters.diagnosticItemListToString(value.getDiagnosticItems());
    if (_tmp_14 == null) {
      stmt.bindNull(28);
    } else {
      stmt.bindString(28, _tmp_14);
    }
    // Reuses the freeze-frame converter from position 14, so changing that converter changes the
    // text written to both columns.
    final String _tmp_15 = dao.__stringListFreezeFrameConverters.freezeFrameGroupBeanToString(value.getPidData());
    if (_tmp_15 == null) {
      stmt.bindNull(29);
    } else {
      stmt.bindString(29, _tmp_15);
    }
  }
}
