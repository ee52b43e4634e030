/*
 * Implements the ChinaCheckReportL data-access contract on top of the Room database object. Writes
 * go through three statement adapters, and reads run queries built by the caller. Each insert,
 * delete and update opens a transaction on __db, hands the entity or entities to the matching
 * adapter and commits, so a batch is kept whole or not at all. Every query method runs the
 * caller's SupportSQLiteQuery and reads either the first column of the first row or each row via
 * readEntity, closing the cursor in a finally block. The five converter fields are shared:
 * readEntity uses them to turn stored strings back into objects, and the insertion and update
 * adapters reach them through their daoImpl reference to turn objects into strings.
 */
package com.telmeno.telmeno.db.record.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.telmeno.telmeno.db.converters.StringDevicesConverters;
import com.telmeno.telmeno.db.converters.StringMode09Converters;
import com.telmeno.telmeno.db.converters.StringReadCodesDefineConverters;
import com.telmeno.telmeno.db.converters.StringSinceDTCsClearedConverters;
import com.telmeno.telmeno.db.converters.StringTroubleCodeAllConverters;
import com.telmeno.telmeno.db.database.DBFactory_Impl;
import com.telmeno.telmeno.db.device.entity.BluetoothDevices;
import com.telmeno.telmeno.db.record.entity.ChinaCheckReportL;
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean;
import com.telmeno.dal.CommonBean;
import com.telmeno.dal.Mode09Bean;
import com.telmeno.dal.TroubleCodeAllBean;

import java.util.ArrayList;
import java.util.List;

public final class ChinaCheckReportLDao_Impl extends ChinaCheckReportLDao {
  /**
   * Database that every method here works against; it supplies the transaction calls and is the
   * target passed to DBUtil.query.
   */
  public final DBFactory_Impl __db;

  /**
   * Writes one or more entities with INSERT OR REPLACE and reports the resulting row ids.
   */
  public final EntityInsertionAdapter<ChinaCheckReportL> __insertionAdapterOfChinaCheckReportL;

  /**
   * The converter fields are public because the insertion and update adapters read them through
   * their daoImpl reference, while readEntity uses the same instances in the opposite direction.
   */
  public final StringDevicesConverters __stringDevicesConverters = new StringDevicesConverters();

  public final StringMode09Converters __stringMode09Converters = new StringMode09Converters();

  public final StringTroubleCodeAllConverters __stringTroubleCodeAllConverters = new StringTroubleCodeAllConverters();

  public final StringReadCodesDefineConverters __stringReadCodesDefineConverters = new StringReadCodesDefineConverters();

  public final StringSinceDTCsClearedConverters __stringSinceDTCsClearedConverters = new StringSinceDTCsClearedConverters();

  /**
   * Deletes by primary key only and needs no converters, so it is built without a reference to
   * this object.
   */
  public final EntityDeletionOrUpdateAdapter<ChinaCheckReportL> __deletionAdapterOfChinaCheckReportL;

  /**
   * Rewrites every column of the row whose id matches the entity's id.
   */
  public final EntityDeletionOrUpdateAdapter<ChinaCheckReportL> __updateAdapterOfChinaCheckReportL;

  /**
   * Field initializers have already created the converters when this body runs, so the adapters
   * that receive this can use them on their first bind.
   */
  public ChinaCheckReportLDao_Impl(DBFactory_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfChinaCheckReportL = new ChinaCheckReportLInsertionAdapter(this, __db);
    this.__deletionAdapterOfChinaCheckReportL = new ChinaCheckReportLDeletionAdapter(__db);
    this.__updateAdapterOfChinaCheckReportL = new ChinaCheckReportLUpdateAdapter(this, __db);
  }

  @Override
  public long insert(final ChinaCheckReportL song) {
    // assertNotSuspendingTransaction guards against a blocking call made inside a coroutine
    // transaction. endTransaction in the finally block commits only if setTransactionSuccessful
    // was reached, so an exception from the insert rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row; because the statement is INSERT OR REPLACE, an
      // entity whose id already exists replaces that row instead of failing.
      final long _result = __insertionAdapterOfChinaCheckReportL.insertAndReturnId(song);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final ChinaCheckReportL... song) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities share one transaction, so if any insert throws, none of them are kept; the
      // returned ids follow the order of the arguments.
      final long[] _result = __insertionAdapterOfChinaCheckReportL.insertAndReturnIdsArray(song);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<ChinaCheckReportL> dataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the varargs form but returns a List; an empty input commits an empty transaction
      // and returns an empty list.
      final List<Long> _result = __insertionAdapterOfChinaCheckReportL.insertAndReturnIdsList(dataList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChinaCheckReportL song) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only the id is bound, so the other fields do not matter; an id with no matching row
      // deletes nothing and raises no error.
      __deletionAdapterOfChinaCheckReportL.handle(song);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ChinaCheckReportL... song) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the sum of rows changed across all entities, and an entity whose id has no row
      // adds 0. For example, updating ids 3 and 99 when only row 3 exists returns 1. A constraint
      // failure under UPDATE OR ABORT throws, which rolls back the earlier updates made in the
      // same call.
      final int _total = __updateAdapterOfChinaCheckReportL.handleMultiple(song);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long doCount(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    // The caller's query decides what is counted. This runs outside any transaction, and the false
    // argument means the cursor is not copied into memory first.
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      final long _result;
      // Reads column 0 of the first row as a long; a query that returns no rows yields 0 rather
      // than an error.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int doDeleteAll(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    // Whatever SQL the caller passes is run as a query, and the method reports the int in column 0
    // of the first row, or 0 when no row comes back.
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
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
  public int doDeleteByParams(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    // Same shape as doDeleteAll; the caller builds the WHERE clause and its arguments into sql.
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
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
  public ChinaCheckReportL doFind(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      final ChinaCheckReportL _result;
      // Only the first row is turned into an entity and further rows are ignored; an empty result
      // returns null, so callers must check for null.
      if (_cursor.moveToFirst()) {
        _result = readEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<ChinaCheckReportL> doFindAll(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      // The list is sized to the row count up front and filled in cursor order; an empty result
      // returns an empty list, never null.
      final List<ChinaCheckReportL> _result = new ArrayList<ChinaCheckReportL>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChinaCheckReportL _item = readEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<ChinaCheckReportL> doFindList(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      // Same reading loop as doFindAll; any filtering comes entirely from sql.
      final List<ChinaCheckReportL> _result = new ArrayList<ChinaCheckReportL>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChinaCheckReportL _item = readEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<ChinaCheckReportL> doQueryByLimit(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      // Any LIMIT and OFFSET live in sql; this loop only maps every returned row.
      final List<ChinaCheckReportL> _result = new ArrayList<ChinaCheckReportL>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChinaCheckReportL _item = readEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<ChinaCheckReportL> doQueryByOrder(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      // Result order is whatever ORDER BY sql carries, since rows are appended exactly as the
      // cursor yields them.
      final List<ChinaCheckReportL> _result = new ArrayList<ChinaCheckReportL>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChinaCheckReportL _item = readEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Builds an entity from the current row; columns absent from the result get default values.
  public ChinaCheckReportL readEntity(Cursor _cursor) {
    // Indices are looked up by name on every call, so in the list methods this runs once per row.
    // A name missing from the query gives -1, which lets a query select only some columns.
    final int _indexId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _indexReportName = CursorUtil.getColumnIndex(_cursor, "reportName");
    final int _indexBluetoothDevices = CursorUtil.getColumnIndex(_cursor, "bluetoothDevices");
    final int _indexVehicleId = CursorUtil.getColumnIndex(_cursor, "vehicleId");
    final int _indexMaker = CursorUtil.getColumnIndex(_cursor, "maker");
    final int _indexRealResult = CursorUtil.getColumnIndex(_cursor, "realResult");
    final int _indexVinSupport = CursorUtil.getColumnIndex(_cursor, "vinSupport");
    final int _indexVinNum = CursorUtil.getColumnIndex(_cursor, "vinNum");
    final int _indexCidcvnSupport = CursorUtil.getColumnIndex(_cursor, "cidcvnSupport");
    final int _indexOnlycvnSupport = CursorUtil.getColumnIndex(_cursor, "onlycvnSupport");
    final int _indexMode09Bean = CursorUtil.getColumnIndex(_cursor, "mode09Bean");
    final int _indexObdFaultIndicator = CursorUtil.getColumnIndex(_cursor, "obdFaultIndicator");
    final int _indexObdCommonState = CursorUtil.getColumnIndex(_cursor, "obdCommonState");
    final int _indexNotStartCar = CursorUtil.getColumnIndex(_cursor, "notStartCar");
    final int _indexCodeNum = CursorUtil.getColumnIndex(_cursor, "codeNum");
    final int _indexImstateNum = CursorUtil.getColumnIndex(_cursor, "imstateNum");
    final int _indexImstateNumStr = CursorUtil.getColumnIndex(_cursor, "imstateNumStr");
    final int _indexMilDistance = CursorUtil.getColumnIndex(_cursor, "milDistance");
    final int _indexTroubleCodeAllBean = CursorUtil.getColumnIndex(_cursor, "troubleCodeAllBean");
    final int _indexTroubleCodeDetails = CursorUtil.getColumnIndex(_cursor, "troubleCodeDetails");
    final int _indexSinceDTCsClearedBean = CursorUtil.getColumnIndex(_cursor, "sinceDTCsClearedBean");
    final int _indexDispositionState = CursorUtil.getColumnIndex(_cursor, "dispositionState");
    final int _indexEcuId = CursorUtil.getColumnIndex(_cursor, "ecuId");
    final int _indexReportEcuId = CursorUtil.getColumnIndex(_cursor, "reportEcuId");
    final int _indexCreationTime = CursorUtil.getColumnIndex(_cursor, "creationTime");
    final int _indexUpdateTime = CursorUtil.getColumnIndex(_cursor, "updateTime");
    final long _tmpId;
    // A missing id column yields 0, the same value the insertion statement turns into NULL through
    // nullif.
    if (_indexId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = _cursor.getLong(_indexId);
    }
    final String _tmpReportName;
    if (_indexReportName == -1) {
      _tmpReportName = null;
    } else {
      if (_cursor.isNull(_indexReportName)) {
        _tmpReportName = null;
      } else {
        _tmpReportName = _cursor.getString(_indexReportName);
      }
    }
    final BluetoothDevices _tmpBluetoothDevices;
    // For converter columns, an absent column skips the converter and leaves the field null. A
    // present column holding SQL NULL still passes null to the converter, and the converter's
    // result decides the field.
    if (_indexBluetoothDevices == -1) {
      _tmpBluetoothDevices = null;
    } else {
      final String _tmp;
      if (_cursor.isNull(_indexBluetoothDevices)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_indexBluetoothDevices);
      }
      _tmpBluetoothDevices = __stringDevicesConverters.stringToDevices(_tmp);
    }
    final Long _tmpVehicleId;
    // vehicleId is a boxed Long, so SQL NULL stays null here rather than becoming 0.
    if (_indexVehicleId == -1) {
      _tmpVehicleId = null;
    } else {
      if (_cursor.isNull(_indexVehicleId)) {
        _tmpVehicleId = null;
      } else {
        _tmpVehicleId = _cursor.getLong(_indexVehicleId);
      }
    }
    final String _tmpMaker;
    if (_indexMaker == -1) {
      _tmpMaker = null;
    } else {
      if (_cursor.isNull(_indexMaker)) {
        _tmpMaker = null;
      } else {
        _tmpMaker = _cursor.getString(_indexMaker);
      }
    }
    final int _tmpRealResult;
    // Primitive int columns are read without an isNull check, and an absent column gives 0.
    if (_indexRealResult == -1) {
      _tmpRealResult = 0;
    } else {
      _tmpRealResult = _cursor.getInt(_indexRealResult);
    }
    final int _tmpVinSupport;
    if (_indexVinSupport == -1) {
      _tmpVinSupport = 0;
    } else {
      _tmpVinSupport = _cursor.getInt(_indexVinSupport);
    }
    final String _tmpVinNum;
    if (_indexVinNum == -1) {
      _tmpVinNum = null;
    } else {
      if (_cursor.isNull(_indexVinNum)) {
        _tmpVinNum = null;
      } else {
        _tmpVinNum = _cursor.getString(_indexVinNum);
      }
    }
    final int _tmpCidcvnSupport;
    if (_indexCidcvnSupport == -1) {
      _tmpCidcvnSupport = 0;
    } else {
      _tmpCidcvnSupport = _cursor.getInt(_indexCidcvnSupport);
    }
    final int _tmpOnlycvnSupport;
    if (_indexOnlycvnSupport == -1) {
      _tmpOnlycvnSupport = 0;
    } else {
      _tmpOnlycvnSupport = _cursor.getInt(_indexOnlycvnSupport);
    }
    final Mode09Bean _tmpMode09Bean;
    if (_indexMode09Bean == -1) {
      _tmpMode09Bean = null;
    } else {
      final String _tmp_1;
      if (_cursor.isNull(_indexMode09Bean)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(_indexMode09Bean);
      }
      _tmpMode09Bean = __stringMode09Converters.stringToMode09Bean(_tmp_1);
    }
    final int _tmpObdFaultIndicator;
    if (_indexObdFaultIndicator == -1) {
      _tmpObdFaultIndicator = 0;
    } else {
      _tmpObdFaultIndicator = _cursor.getInt(_indexObdFaultIndicator);
    }
    final int _tmpObdCommonState;
    if (_indexObdCommonState == -1) {
      _tmpObdCommonState = 0;
    } else {
      _tmpObdCommonState = _cursor.getInt(_indexObdCommonState);
    }
    final int _tmpNotStartCar;
    if (_indexNotStartCar == -1) {
      _tmpNotStartCar = 0;
    } else {
      _tmpNotStartCar = _cursor.getInt(_indexNotStartCar);
    }
    final int _tmpCodeNum;
    if (_indexCodeNum == -1) {
      _tmpCodeNum = 0;
    } else {
      _tmpCodeNum = _cursor.getInt(_indexCodeNum);
    }
    final int _tmpImstateNum;
    if (_indexImstateNum == -1) {
      _tmpImstateNum = 0;
    } else {
      _tmpImstateNum = _cursor.getInt(_indexImstateNum);
    }
    final String _tmpImstateNumStr;
    if (_indexImstateNumStr == -1) {
      _tmpImstateNumStr = null;
    } else {
      if (_cursor.isNull(_indexImstateNumStr)) {
        _tmpImstateNumStr = null;
      } else {
        _tmpImstateNumStr = _cursor.getString(_indexImstateNumStr);
      }
    }
    final String _tmpMilDistance;
    if (_indexMilDistance == -1) {
      _tmpMilDistance = null;
    } else {
      _tmpMilDistance = _cursor.getString(_indexMilDistance);
    }
    final TroubleCodeAllBean _tmpTroubleCodeAllBean;
    if (_indexTroubleCodeAllBean == -1) {
      _tmpTroubleCodeAllBean = null;
    } else {
      final String _tmp_2;
      if (_cursor.isNull(_indexTroubleCodeAllBean)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getString(_indexTroubleCodeAllBean);
      }
      _tmpTroubleCodeAllBean = __stringTroubleCodeAllConverters.stringToTroubleCodeAllBean(_tmp_2);
    }
    // The whole trouble-code detail list is stored in one string column and comes back as a list
    // from the converter.
    final List<ReadCodesDefineKtxBean.Data> _tmpTroubleCodeDetails;
    if (_indexTroubleCodeDetails == -1) {
      _tmpTroubleCodeDetails = null;
    } else {
      final String _tmp_3;
      if (_cursor.isNull(_indexTroubleCodeDetails)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getString(_indexTroubleCodeDetails);
      }
      _tmpTroubleCodeDetails = __stringReadCodesDefineConverters.stringToReadCodesDefine(_tmp_3);
    }
    final CommonBean.SinceDTCsClearedBean _tmpSinceDTCsClearedBean;
    if (_indexSinceDTCsClearedBean == -1) {
      _tmpSinceDTCsClearedBean = null;
    } else {
      final String _tmp_4;
      if (_cursor.isNull(_indexSinceDTCsClearedBean)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = _cursor.getString(_indexSinceDTCsClearedBean);
      }
      _tmpSinceDTCsClearedBean = __stringSinceDTCsClearedConverters.stringToSinceDTCsClearedBean(_tmp_4);
    }
    final int _tmpDispositionState;
    if (_indexDispositionState == -1) {
      _tmpDispositionState = 0;
    } else {
      _tmpDispositionState = _cursor.getInt(_indexDispositionState);
    }
    final String _tmpEcuId;
    if (_indexEcuId == -1) {
      _tmpEcuId = null;
    } else {
      if (_cursor.isNull(_indexEcuId)) {
        _tmpEcuId = null;
      } else {
        _tmpEcuId = _cursor.getString(_indexEcuId);
      }
    }
    final String _tmpReportEcuId;
    if (_indexReportEcuId == -1) {
      _tmpReportEcuId = null;
    } else {
      if (_cursor.isNull(_indexReportEcuId)) {
        _tmpReportEcuId = null;
      } else {
        _tmpReportEcuId = _cursor.getString(_indexReportEcuId);
      }
    }
    final String _tmpCreationTime;
    if (_indexCreationTime == -1) {
      _tmpCreationTime = null;
    } else {
      if (_cursor.isNull(_indexCreationTime)) {
        _tmpCreationTime = null;
      } else {
        _tmpCreationTime = _cursor.getString(_indexCreationTime);
      }
    }
    final String _tmpUpdateTime;
    if (_indexUpdateTime == -1) {
      _tmpUpdateTime = null;
    } else {
      if (_cursor.isNull(_indexUpdateTime)) {
        _tmpUpdateTime = null;
      } else {
        _tmpUpdateTime = _cursor.getString(_indexUpdateTime);
      }
    }
    // Arguments are positional and must stay in the entity constructor's order. Swapping two
    // fields of the same type, such as ecuId and reportEcuId, would still compile and silently mix
    // them up.
    final ChinaCheckReportL _result = new ChinaCheckReportL(_tmpId,_tmpReportName,_tmpBluetoothDevices,_tmpVehicleId,_tmpMaker,_tmpRealResult,_tmpVinSupport,_tmpVinNum,_tmpCidcvnSupport,_tmpOnlycvnSupport,_tmpMode09Bean,_tmpObdFaultIndicator,_tmpObdCommonState,_tmpNotStartCar,_tmpCodeNum,_tmpImstateNum,_tmpImstateNumStr,_tmpMilDistance,_tmpTroubleCodeAllBean,_tmpTroubleCodeDetails,_tmpSinceDTCsClearedBean,_tmpDispositionState,_tmpEcuId,_tmpReportEcuId,_tmpCreationTime,_tmpUpdateTime);
    return _result;
  }
}
