/*
 * Carries out BatteryCheckInfoDao's reads and writes on the battery_check_info table through the
 * database object passed to the constructor. Each insert, delete and update hands entities to one
 * of three statement adapters inside its own transaction, so a batch that throws partway leaves no
 * partial rows. Each do* method instead runs a query built by the caller and reads the cursor.
 * Scalar results come from the first column of the first row, and entity results go through the
 * static cursor converter, which maps columns by name. Every method first asserts that it is not
 * inside a suspending transaction.
 */
package com.telmeno.telmeno.db.battery.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.telmeno.telmeno.db.battery.entity.BatteryCheckInfo;
import com.telmeno.telmeno.db.database.DBFactory_Impl;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BatteryCheckInfoDao_Impl extends BatteryCheckInfoDao {
  // The database passed in by the caller; every method here and all three adapters run on it.
  public final DBFactory_Impl __db;

  // Each adapter takes its SQL from createQuery and binds one entity per execution. The adapters
  // hold no per-entity fields, so one instance of each serves every call.
  public final EntityInsertionAdapter<BatteryCheckInfo> __insertionAdapterOfBatteryCheckInfo;

  public final EntityDeletionOrUpdateAdapter<BatteryCheckInfo> __deletionAdapterOfBatteryCheckInfo;

  public final EntityDeletionOrUpdateAdapter<BatteryCheckInfo> __updateAdapterOfBatteryCheckInfo;

  public BatteryCheckInfoDao_Impl(DBFactory_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfBatteryCheckInfo = new BatteryCheckInfoInsertionAdapter(__db);
    this.__deletionAdapterOfBatteryCheckInfo = new BatteryCheckInfoDeletionAdapter(__db);
    this.__updateAdapterOfBatteryCheckInfo = new BatteryCheckInfoUpdateAdapter(__db);
  }

  @Override
  public long insert(BatteryCheckInfo entity) {
    // Room throws here if this blocking method is called inside a coroutine transaction, before
    // any transaction is opened on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the insert. Because the statement is INSERT OR
      // REPLACE, an entity whose id matches an existing row replaces that row instead of failing.
      long _result = __insertionAdapterOfBatteryCheckInfo.insertAndReturnId(entity);
      // Success is marked only after the adapter returns. An exception skips this line, and
      // endTransaction in the finally block then rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(BatteryCheckInfo[] entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in array order, one per entity. If any insert throws, the whole batch rolls
      // back because the transaction is never marked successful.
      long[] _result = __insertionAdapterOfBatteryCheckInfo.insertAndReturnIdsArray(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(List<BatteryCheckInfo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the array form, but the ids come back as a list in the input's order.
      List<Long> _result = __insertionAdapterOfBatteryCheckInfo.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(BatteryCheckInfo entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by id only. An entity with a null id binds NULL, which matches no row, so nothing
      // is removed.
      __deletionAdapterOfBatteryCheckInfo.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(BatteryCheckInfo[] entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple returns the summed count of changed rows. For example, three entities of
      // which one has no matching id give 2, and the caller receives that count.
      _total +=__updateAdapterOfBatteryCheckInfo.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long doCount(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query runs as given, with no cancellation signal and without copying the cursor, so the
    // cursor must be closed here in finally.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final long _result;
      // Reads the first column of the first row as the count; an empty result gives 0 instead of
      // an error.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int doDeleteAll(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs the caller's statement through the query path and reports whatever the first column of
    // its first row holds, or 0 when it yields no rows. The value depends entirely on the SQL
    // passed in.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int doDeleteByParams(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public BatteryCheckInfo doFind(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final BatteryCheckInfo _result;
      if (_cursor.moveToFirst()) {
        // Only the first row is converted; any further rows the query returns are ignored.
        _result = __entityCursorConverter_comTelmenoTelmenoDbBatteryEntityBatteryCheckInfo(_cursor);
      } else {
        // No matching row yields null rather than an exception, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<BatteryCheckInfo> doFindAll(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is sized from the row count up front. moveToNext then walks from before the first
      // row, so an empty result gives an empty list, never null.
      final List<BatteryCheckInfo> _result = new ArrayList<BatteryCheckInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BatteryCheckInfo _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbBatteryEntityBatteryCheckInfo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<BatteryCheckInfo> doFindList(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<BatteryCheckInfo> _result = new ArrayList<BatteryCheckInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BatteryCheckInfo _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbBatteryEntityBatteryCheckInfo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<BatteryCheckInfo> doQueryByLimit(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<BatteryCheckInfo> _result = new ArrayList<BatteryCheckInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BatteryCheckInfo _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbBatteryEntityBatteryCheckInfo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<BatteryCheckInfo> doQueryByOrder(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<BatteryCheckInfo> _result = new ArrayList<BatteryCheckInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BatteryCheckInfo _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbBatteryEntityBatteryCheckInfo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Converts the cursor's current row without moving it, so callers position the cursor first.
  // Columns are looked up by name on each call, so a query that selects only some columns still
  // works.
  public static BatteryCheckInfo __entityCursorConverter_comTelmenoTelmenoDbBatteryEntityBatteryCheckInfo(
      Cursor cursor) {
    // An index of -1 means the query did not select that column. Nullable fields then become null,
    // while status and save_time fall back to 0.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfBatName = CursorUtil.getColumnIndex(cursor, "bat_name");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final int _cursorIndexOfStandard = CursorUtil.getColumnIndex(cursor, "standard");
    final int _cursorIndexOfRatedVoltage = CursorUtil.getColumnIndex(cursor, "rated_voltage");
    final int _cursorIndexOfRatedCurrent = CursorUtil.getColumnIndex(cursor, "rated_current");
    final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndex(cursor, "is_select");
    final int _cursorIndexOfResistance = CursorUtil.getColumnIndex(cursor, "resistance");
    final int _cursorIndexOfElectricQuality = CursorUtil.getColumnIndex(cursor, "electric_quality");
    final int _cursorIndexOfHealthDegree = CursorUtil.getColumnIndex(cursor, "health_degree");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
    final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndex(cursor, "save_time");
    final Long _tmpId;
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpBatName;
    if (_cursorIndexOfBatName == -1 || cursor.isNull(_cursorIndexOfBatName)) {
      _tmpBatName = null;
    } else {
      _tmpBatName = cursor.getString(_cursorIndexOfBatName);
    }
    final String _tmpType;
    if (_cursorIndexOfType == -1 || cursor.isNull(_cursorIndexOfType)) {
      _tmpType = null;
    } else {
      _tmpType = cursor.getString(_cursorIndexOfType);
    }
    final String _tmpStandard;
    if (_cursorIndexOfStandard == -1 || cursor.isNull(_cursorIndexOfStandard)) {
      _tmpStandard = null;
    } else {
      _tmpStandard = cursor.getString(_cursorIndexOfStandard);
    }
    final Double _tmpRatedVoltage;
    if (_cursorIndexOfRatedVoltage == -1 || cursor.isNull(_cursorIndexOfRatedVoltage)) {
      _tmpRatedVoltage = null;
    } else {
      _tmpRatedVoltage = cursor.getDouble(_cursorIndexOfRatedVoltage);
    }
    final Double _tmpRatedCurrent;
    if (_cursorIndexOfRatedCurrent == -1 || cursor.isNull(_cursorIndexOfRatedCurrent)) {
      _tmpRatedCurrent = null;
    } else {
      _tmpRatedCurrent = cursor.getDouble(_cursorIndexOfRatedCurrent);
    }
    final Boolean _tmpIsSelect;
    // is_select is stored as an integer: NULL stays null, 0 becomes false, and any other value,
    // such as 2, becomes true.
    if (_cursorIndexOfIsSelect == -1) {
      _tmpIsSelect = null;
    } else {
      final Integer _intValue;
      if (cursor.isNull(_cursorIndexOfIsSelect)) {
        _intValue = null;
      } else {
        _intValue = cursor.getInt(_cursorIndexOfIsSelect);
      }
      _tmpIsSelect = _intValue == null ? null : _intValue != 0;
    }
    final Double _tmpResistance;
    if (_cursorIndexOfResistance == -1 || cursor.isNull(_cursorIndexOfResistance)) {
      _tmpResistance = null;
    } else {
      _tmpResistance = cursor.getDouble(_cursorIndexOfResistance);
    }
    final Double _tmpElectricQuality;
    if (_cursorIndexOfElectricQuality == -1 || cursor.isNull(_cursorIndexOfElectricQuality)) {
      _tmpElectricQuality = null;
    } else {
      _tmpElectricQuality = cursor.getDouble(_cursorIndexOfElectricQuality);
    }
    final Double _tmpHealthDegree;
    if (_cursorIndexOfHealthDegree == -1 || cursor.isNull(_cursorIndexOfHealthDegree)) {
      _tmpHealthDegree = null;
    } else {
      _tmpHealthDegree = cursor.getDouble(_cursorIndexOfHealthDegree);
    }
    final int _tmpStatus;
    // status and save_time are primitives, so a missing column yields 0. When the column exists,
    // its value is read without a null check.
    if (_cursorIndexOfStatus == -1) {
      _tmpStatus = 0;
    } else {
      _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
    }
    final long _tmpSaveTime;
    if (_cursorIndexOfSaveTime == -1) {
      _tmpSaveTime = 0;
    } else {
      _tmpSaveTime = cursor.getLong(_cursorIndexOfSaveTime);
    }
    // Arguments must follow the constructor's parameter order. Swapping two same-typed fields,
    // such as two Doubles, would compile but put the values in the wrong fields.
    final BatteryCheckInfo _result = new BatteryCheckInfo(_tmpId,_tmpBatName,_tmpType,_tmpStandard,_tmpRatedVoltage,_tmpRatedCurrent,_tmpIsSelect,_tmpResistance,_tmpElectricQuality,_tmpHealthDegree,_tmpStatus,_tmpSaveTime);
    return _result;
  }
}
