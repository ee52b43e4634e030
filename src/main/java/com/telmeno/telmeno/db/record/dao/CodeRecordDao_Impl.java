/*
 * Maps CodeRecord objects to and from rows of the record table using the Room library. Writes go
 * through three adapters built in the constructor, and each write call runs in its own
 * transaction, so a batch either commits whole or rolls back whole. Reads take a
 * SupportSQLiteQuery built by the caller and run it directly against __db. List and single-record
 * reads turn each row into a CodeRecord with __readRecord, which relies on the converter fields to
 * rebuild list and bean columns from stored text. The count and delete-style methods read one
 * number from the first column of the first row instead. Every method first asserts it is not
 * inside a suspending transaction, and every cursor is closed in a finally block.
 */
package com.telmeno.telmeno.db.record.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.telmeno.telmeno.db.converters.StringAllReadCodesDefineConverters;
import com.telmeno.telmeno.db.converters.StringBatteryResultConverters;
import com.telmeno.telmeno.db.converters.StringCheckSystemConverters;
import com.telmeno.telmeno.db.converters.StringDiagnosticItemConverters;
import com.telmeno.telmeno.db.converters.StringListConverters;
import com.telmeno.telmeno.db.converters.StringListFreezeFrameConverters;
import com.telmeno.telmeno.db.converters.StringPerformanceRecordBeanConverters;
import com.telmeno.telmeno.db.converters.StringSelfCheckEvapBeanConverters;
import com.telmeno.telmeno.db.converters.StringSelfCheckMonitorBeanConverters;
import com.telmeno.telmeno.db.converters.StringSelfCheckReadinessBeanConverters;
import com.telmeno.telmeno.db.converters.StringSelfCheckTroubleCodeBeanConverters;
import com.telmeno.telmeno.db.converters.StringSelfCheckVehicleInfoBeanConverters;
import com.telmeno.telmeno.db.converters.StringSpecialCarCommonBeanConverters;
import com.telmeno.telmeno.db.converters.StringTripLRecordBeanConverters;
import com.telmeno.telmeno.db.database.DBFactory_Impl;
import com.telmeno.telmeno.db.record.entity.CodeRecord;
import com.telmeno.telmeno.model.diagnosis.AllReadCodesDefineBean;
import com.telmeno.telmeno.model.diagnosis.CheckSystemStatusBean;
import com.telmeno.telmeno.model.obd.DiagnosticItem;
import com.telmeno.telmeno.model.obd.SelfCheckEvapBean;
import com.telmeno.telmeno.model.obd.SelfCheckMonitorBean;
import com.telmeno.telmeno.model.obd.SelfCheckReadinessBean;
import com.telmeno.telmeno.model.obd.SelfCheckTroubleCodeBean;
import com.telmeno.telmeno.model.obd.SelfCheckVehicleInfoBean;
import com.telmeno.telmeno.model.partfunc.BatteryResultBean;
import com.telmeno.telmeno.model.performance.PerformanceRecordBean;
import com.telmeno.telmeno.model.pid.FreezeFrameGroupBean;
import com.telmeno.telmeno.model.schedule.TripL;
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean;

import java.util.ArrayList;
import java.util.List;

public final class CodeRecordDao_Impl extends CodeRecordDao {
    /**
     * Database that every statement and transaction runs on; the three adapters built in the
     * constructor share it.
     */
    public final DBFactory_Impl __db;

    /**
     * Writes new rows; its insertAndReturn methods report the row ids that SQLite assigns.
     */
    public final EntityInsertionAdapter __insertionAdapterOfCodeRecord;

    /**
     * Converters that turn stored text back into lists and beans when rows are read. Each is
     * created once and kept for the DAO's lifetime, so __readRecord does not create new ones for
     * each row.
     */
    public final StringListConverters __stringListConverters = new StringListConverters();

    public final StringCheckSystemConverters __stringCheckSystemConverters = new StringCheckSystemConverters();

    public final StringAllReadCodesDefineConverters __stringAllReadCodesDefineConverters = new StringAllReadCodesDefineConverters();

    /**
     * Used for both the freezeFrameResult and pidData columns.
     */
    public final StringListFreezeFrameConverters __stringListFreezeFrameConverters = new StringListFreezeFrameConverters();

    public final StringBatteryResultConverters __stringBatteryResultConverters = new StringBatteryResultConverters();

    public final StringPerformanceRecordBeanConverters __stringPerformanceRecordBeanConverters = new StringPerformanceRecordBeanConverters();

    public final StringTripLRecordBeanConverters __stringTripLRecordBeanConverters = new StringTripLRecordBeanConverters();

    public final StringSpecialCarCommonBeanConverters __stringSpecialCarCommonBeanConverters = new StringSpecialCarCommonBeanConverters();

    public final StringSelfCheckReadinessBeanConverters __stringSelfCheckReadinessBeanConverters = new StringSelfCheckReadinessBeanConverters();

    public final StringSelfCheckTroubleCodeBeanConverters __stringSelfCheckTroubleCodeBeanConverters = new StringSelfCheckTroubleCodeBeanConverters();

    /**
     * Shared by the o2Monitors and mode06Monitors columns.
     */
    public final StringSelfCheckMonitorBeanConverters __stringSelfCheckMonitorBeanConverters = new StringSelfCheckMonitorBeanConverters();

    public final StringSelfCheckVehicleInfoBeanConverters __stringSelfCheckVehicleInfoBeanConverters = new StringSelfCheckVehicleInfoBeanConverters();

    public final StringSelfCheckEvapBeanConverters __stringSelfCheckEvapBeanConverters = new StringSelfCheckEvapBeanConverters();

    public final StringDiagnosticItemConverters __stringDiagnosticItemConverters = new StringDiagnosticItemConverters();

    /**
     * Deletes by primary key only; the statement and its binding are in CodeRecordDeletionAdapter.
     */
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfCodeRecord;

    /**
     * Updates existing rows; handleMultiple adds up the row counts its statements report.
     */
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfCodeRecord;

    public CodeRecordDao_Impl(DBFactory_Impl __db) {
        this.__db = __db;
        // The insertion and update adapters get this DAO as well as the database. The deletion
        // adapter needs only the database because it binds nothing but the id.
        this.__insertionAdapterOfCodeRecord = new CodeRecordInsertionAdapter(this, __db);
        this.__deletionAdapterOfCodeRecord = new CodeRecordDeletionAdapter(__db);
        this.__updateAdapterOfCodeRecord = new CodeRecordUpdateAdapter(this, __db);
    }


    /**
     * Inserts one record and returns its new row id. endTransaction in the finally block commits
     * only if setTransactionSuccessful was reached, so an exception from the adapter rolls the
     * insert back and propagates instead of returning an id.
     */
    @Override
    public final long insert(CodeRecord record) {
        // Throws if the caller is inside a suspending (coroutine) transaction, which these
        // blocking calls must not run within; every method here starts with the same guard.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfCodeRecord.insertAndReturnId(record);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts an array in one transaction, with ids returned in input order. If any element fails,
     * the inserts already made in this call roll back with it.
     */
    @Override
    public final long[] insert(CodeRecord[] os) {
        CodeRecord[] records = (CodeRecord[]) os;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long[] _result = __insertionAdapterOfCodeRecord.insertAndReturnIdsArray(records);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * List form of the batch insert, with the same all-or-nothing transaction; each returned id
     * sits at the same index as its record.
     */
    @Override
    public final List<Long> insert(List<CodeRecord> records) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfCodeRecord.insertAndReturnIdsList(records);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes the row whose id equals record.getId(). A record with no stored row raises no error,
     * because the DELETE simply affects zero rows.
     */
    @Override
    public final void delete(CodeRecord record) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfCodeRecord.handle(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates the records in one transaction and returns the sum of the row counts each statement
     * reports. A record that matches nothing adds 0, so three records with one unmatched give 2.
     */
    @Override
    public final int update(CodeRecord[] records) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = __updateAdapterOfCodeRecord.handleMultiple(records);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs a count query built by the caller and reads column 0 of the first row as a long; for
     * example, SELECT COUNT(*) over five rows gives 5. A result with no rows yields 0 rather than
     * an error.
     */
    @Override
    public final long doCount(SupportSQLiteQuery _query) {
        __db.assertNotSuspendingTransaction();
        // false asks for the live cursor rather than a copied one, and null means the query cannot
        // be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _query, false, null);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            _cursor.close();
        }
    }

    /**
     * Maps every returned row to a CodeRecord, in the order the cursor delivers them, so ordering
     * comes only from the query's own ORDER BY. No rows gives an empty list, never null.
     */
    @Override
    public final List doQueryByOrder(SupportSQLiteQuery _query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _query, false, null);
        try {
            // Sized to the row count up front so the list does not grow while it fills.
            final List<CodeRecord> _result = new ArrayList<CodeRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CodeRecord _item;
                // __readRecord looks up the column indexes again for each row, so a query that
                // selects only some columns still maps without error.
                _item = __readRecord(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Same row mapping as doQueryByOrder. Any LIMIT or OFFSET comes from the query itself, so
     * LIMIT 10 over 25 rows returns 10 records.
     */
    @Override
    public final List doQueryByLimit(SupportSQLiteQuery _query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _query, false, null);
        try {
            final List<CodeRecord> _result = new ArrayList<CodeRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CodeRecord _item;
                _item = __readRecord(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Returns the int in column 0 of the first result row, or 0 when the query yields no rows.
     */
    @Override
    public final int doDeleteByParams(SupportSQLiteQuery _query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _query, false, null);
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

    /**
     * Same first-row, first-column int read as doDeleteByParams, with 0 for an empty result.
     */
    @Override
    public final int doDeleteAll(SupportSQLiteQuery _query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _query, false, null);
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

    /**
     * Maps every returned row to a CodeRecord; an empty result gives an empty list.
     */
    @Override
    public final List doFindAll(SupportSQLiteQuery _query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _query, false, null);
        try {
            final List<CodeRecord> _result = new ArrayList<CodeRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CodeRecord _item;
                _item = __readRecord(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Same row mapping as doFindAll; the query passed in alone decides which rows come back.
     */
    @Override
    public final List doFindList(SupportSQLiteQuery _query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _query, false, null);
        try {
            final List<CodeRecord> _result = new ArrayList<CodeRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CodeRecord _item;
                _item = __readRecord(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Returns only the first row as a CodeRecord, or null when the query matches nothing. Any
     * further rows are ignored, so a query that matches three rows yields whichever one it orders
     * first.
     */
    @Override
    public final CodeRecord doFind(SupportSQLiteQuery _query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _query, false, null);
        try {
            final CodeRecord _result;
            if (_cursor.moveToFirst()) {
                _result = __readRecord(_cursor);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Builds a CodeRecord from the current row; columns missing from the query yield null (or 0 for id).
    public final CodeRecord __readRecord(final Cursor _cursor) {
        // CursorUtil.getColumnIndex returns -1 for a column the query did not select. Every block
        // below checks for -1 before reading, so a partial projection maps instead of throwing.
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
        final int _cursorIndexOfReportName = CursorUtil.getColumnIndex(_cursor, "reportName");
        final int _cursorIndexOfSavaType = CursorUtil.getColumnIndex(_cursor, "savaType");
        final int _cursorIndexOfVehicleLId = CursorUtil.getColumnIndex(_cursor, "vehicleLId");
        final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndex(_cursor, "deviceId");
        final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndex(_cursor, "deviceName");
        final int _cursorIndexOfMsg = CursorUtil.getColumnIndex(_cursor, "msg");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndex(_cursor, "time");
        final int _cursorIndexOfEcus = CursorUtil.getColumnIndex(_cursor, "ecus");
        final int _cursorIndexOfEcuId = CursorUtil.getColumnIndex(_cursor, "ecuId");
        final int _cursorIndexOfReportEcuId = CursorUtil.getColumnIndex(_cursor, "reportEcuId");
        final int _cursorIndexOfSystemResult = CursorUtil.getColumnIndex(_cursor, "systemResult");
        final int _cursorIndexOfDetailsResult = CursorUtil.getColumnIndex(_cursor, "detailsResult");
        final int _cursorIndexOfFreezeFrameResult = CursorUtil.getColumnIndex(_cursor, "freezeFrameResult");
        final int _cursorIndexOfBatteryResult = CursorUtil.getColumnIndex(_cursor, "batteryResult");
        final int _cursorIndexOfPerformanceResult = CursorUtil.getColumnIndex(_cursor, "performanceResult");
        final int _cursorIndexOfTripLResult = CursorUtil.getColumnIndex(_cursor, "tripLResult");
        final int _cursorIndexOfAllCarScanBean = CursorUtil.getColumnIndex(_cursor, "allCarScanBean");
        final int _cursorIndexOfMaker = CursorUtil.getColumnIndex(_cursor, "maker");
        final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndex(_cursor, "creationTime");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "updateTime");
        final int _cursorIndexOfReadiness = CursorUtil.getColumnIndex(_cursor, "readiness");
        final int _cursorIndexOfTroubleCodes = CursorUtil.getColumnIndex(_cursor, "troubleCodes");
        final int _cursorIndexOfO2Monitors = CursorUtil.getColumnIndex(_cursor, "o2Monitors");
        final int _cursorIndexOfMode06Monitors = CursorUtil.getColumnIndex(_cursor, "mode06Monitors");
        final int _cursorIndexOfMode09 = CursorUtil.getColumnIndex(_cursor, "mode09");
        final int _cursorIndexOfEvap = CursorUtil.getColumnIndex(_cursor, "evap");
        final int _cursorIndexOfDiagnosticItems = CursorUtil.getColumnIndex(_cursor, "diagnosticItems");
        final int _cursorIndexOfPidData = CursorUtil.getColumnIndex(_cursor, "pidData");
        final long _tmpId;
        // id is a primitive long and cannot hold null, so an unselected id column falls back to 0.
        if (_cursorIndexOfId == -1) {
            _tmpId = 0;
        } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpReportName;
        if (_cursorIndexOfReportName == -1) {
            _tmpReportName = null;
        } else {
            // Text columns use the same two-step guard, so an unselected column and an SQL NULL
            // both give null.
            if (_cursor.isNull(_cursorIndexOfReportName)) {
                _tmpReportName = null;
            } else {
                _tmpReportName = _cursor.getString(_cursorIndexOfReportName);
            }
        }
        final Integer _tmpSavaType;
        if (_cursorIndexOfSavaType == -1) {
            _tmpSavaType = null;
        } else {
            // The isNull check matters for numeric wrappers: getInt and getLong return 0 on a NULL
            // cell, which would make a stored NULL look like a stored 0.
            if (_cursor.isNull(_cursorIndexOfSavaType)) {
                _tmpSavaType = null;
            } else {
                _tmpSavaType = _cursor.getInt(_cursorIndexOfSavaType);
            }
        }
        final Long _tmpVehicleLId;
        if (_cursorIndexOfVehicleLId == -1) {
            _tmpVehicleLId = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfVehicleLId)) {
                _tmpVehicleLId = null;
            } else {
                _tmpVehicleLId = _cursor.getLong(_cursorIndexOfVehicleLId);
            }
        }
        final Long _tmpDeviceId;
        if (_cursorIndexOfDeviceId == -1) {
            _tmpDeviceId = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                _tmpDeviceId = null;
            } else {
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            }
        }
        final String _tmpDeviceName;
        if (_cursorIndexOfDeviceName == -1) {
            _tmpDeviceName = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
                _tmpDeviceName = null;
            } else {
                _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
        }
        final String _tmpMsg;
        if (_cursorIndexOfMsg == -1) {
            _tmpMsg = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfMsg)) {
                _tmpMsg = null;
            } else {
                _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
            }
        }
        // time is read as a Long, while creationTime and updateTime below are read as text.
        final Long _tmpTime;
        if (_cursorIndexOfTime == -1) {
            _tmpTime = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfTime)) {
                _tmpTime = null;
            } else {
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            }
        }
        // For converted columns the two null cases differ. An unselected column gives null without
        // calling the converter, but a selected NULL cell passes null into the converter, and
        // whatever it returns is stored.
        final List<String> _tmpEcus;
        if (_cursorIndexOfEcus == -1) {
            _tmpEcus = null;
        } else {
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfEcus)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfEcus);
            }
            // Rebuilds the list of strings from its stored text.
            _tmpEcus = __stringListConverters.stringToList(_tmp);
        }
        final String _tmpEcuId;
        if (_cursorIndexOfEcuId == -1) {
            _tmpEcuId = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfEcuId)) {
                _tmpEcuId = null;
            } else {
                _tmpEcuId = _cursor.getString(_cursorIndexOfEcuId);
            }
        }
        final String _tmpReportEcuId;
        if (_cursorIndexOfReportEcuId == -1) {
            _tmpReportEcuId = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfReportEcuId)) {
                _tmpReportEcuId = null;
            } else {
                _tmpReportEcuId = _cursor.getString(_cursorIndexOfReportEcuId);
            }
        }
        final List<CheckSystemStatusBean.Data> _tmpSystemResult;
        if (_cursorIndexOfSystemResult == -1) {
            _tmpSystemResult = null;
        } else {
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSystemResult)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfSystemResult);
            }
            // Rebuilds a List of CheckSystemStatusBean.Data from its stored text.
            _tmpSystemResult = __stringCheckSystemConverters.stringToCheckSystemStatusBean(_tmp_1);
        }
        final AllReadCodesDefineBean _tmpDetailsResult;
        if (_cursorIndexOfDetailsResult == -1) {
            _tmpDetailsResult = null;
        } else {
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDetailsResult)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfDetailsResult);
            }
            // detailsResult becomes a single AllReadCodesDefineBean, not a list.
            _tmpDetailsResult = __stringAllReadCodesDefineConverters.stringToAllReadCodesDefine(_tmp_2);
        }
        final List<FreezeFrameGroupBean> _tmpFreezeFrameResult;
        if (_cursorIndexOfFreezeFrameResult == -1) {
            _tmpFreezeFrameResult = null;
        } else {
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFreezeFrameResult)) {
                _tmp_3 = null;
            } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfFreezeFrameResult);
            }
            // freezeFrameResult and pidData go through this same converter, so both columns must
            // hold text in the form it expects.
            _tmpFreezeFrameResult = __stringListFreezeFrameConverters.stringToFreezeFrameGroupBean(_tmp_3);
        }
        final BatteryResultBean _tmpBatteryResult;
        if (_cursorIndexOfBatteryResult == -1) {
            _tmpBatteryResult = null;
        } else {
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfBatteryResult)) {
                _tmp_4 = null;
            } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfBatteryResult);
            }
            // batteryResult becomes a single BatteryResultBean.
            _tmpBatteryResult = __stringBatteryResultConverters.stringToBatteryResultBean(_tmp_4);
        }
        final PerformanceRecordBean _tmpPerformanceResult;
        if (_cursorIndexOfPerformanceResult == -1) {
            _tmpPerformanceResult = null;
        } else {
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPerformanceResult)) {
                _tmp_5 = null;
            } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfPerformanceResult);
            }
            _tmpPerformanceResult = __stringPerformanceRecordBeanConverters.stringToPerformanceRecordBean(_tmp_5);
        }
        final TripL _tmpTripLResult;
        if (_cursorIndexOfTripLResult == -1) {
            _tmpTripLResult = null;
        } else {
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTripLResult)) {
                _tmp_6 = null;
            } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfTripLResult);
            }
            // The tripLResult column becomes a TripL object.
            _tmpTripLResult = __stringTripLRecordBeanConverters.stringToTripLRecordBean(_tmp_6);
        }
        final SpecialCarCommonBean.DataBean _tmpAllCarScanBean;
        if (_cursorIndexOfAllCarScanBean == -1) {
            _tmpAllCarScanBean = null;
        } else {
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfAllCarScanBean)) {
                _tmp_7 = null;
            } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfAllCarScanBean);
            }
            // allCarScanBean holds a SpecialCarCommonBean.DataBean, not the outer bean.
            _tmpAllCarScanBean = __stringSpecialCarCommonBeanConverters.stringToSpecialCarCommonBean(_tmp_7);
        }
        final String _tmpMaker;
        if (_cursorIndexOfMaker == -1) {
            _tmpMaker = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfMaker)) {
                _tmpMaker = null;
            } else {
                _tmpMaker = _cursor.getString(_cursorIndexOfMaker);
            }
        }
        // creationTime and updateTime stay as strings and are not parsed into times.
        final String _tmpCreationTime;
        if (_cursorIndexOfCreationTime == -1) {
            _tmpCreationTime = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfCreationTime)) {
                _tmpCreationTime = null;
            } else {
                _tmpCreationTime = _cursor.getString(_cursorIndexOfCreationTime);
            }
        }
        final String _tmpUpdateTime;
        if (_cursorIndexOfUpdateTime == -1) {
            _tmpUpdateTime = null;
        } else {
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                _tmpUpdateTime = null;
            } else {
                _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            }
        }
        final SelfCheckReadinessBean _tmpReadiness;
        if (_cursorIndexOfReadiness == -1) {
            _tmpReadiness = null;
        } else {
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfReadiness)) {
                _tmp_8 = null;
            } else {
                _tmp_8 = _cursor.getString(_cursorIndexOfReadiness);
            }
            // readiness becomes a single SelfCheckReadinessBean, and troubleCodes below a single
            // SelfCheckTroubleCodeBean.
            _tmpReadiness = __stringSelfCheckReadinessBeanConverters.stringToSelfCheckReadinessBean(_tmp_8);
        }
        final SelfCheckTroubleCodeBean _tmpTroubleCodes;
        if (_cursorIndexOfTroubleCodes == -1) {
            _tmpTroubleCodes = null;
        } else {
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfTroubleCodes)) {
                _tmp_9 = null;
            } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfTroubleCodes);
            }
            _tmpTroubleCodes = __stringSelfCheckTroubleCodeBeanConverters.stringToSelfCheckTroubleCodeBean(_tmp_9);
        }
        final List<SelfCheckMonitorBean> _tmpO2Monitors;
        if (_cursorIndexOfO2Monitors == -1) {
            _tmpO2Monitors = null;
        } else {
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfO2Monitors)) {
                _tmp_10 = null;
            } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfO2Monitors);
            }
            // o2Monitors and mode06Monitors share one converter, and both yield a List of
            // SelfCheckMonitorBean.
            _tmpO2Monitors = __stringSelfCheckMonitorBeanConverters.stringToSelfCheckMonitorBeanList(_tmp_10);
        }
        final List<SelfCheckMonitorBean> _tmpMode06Monitors;
        if (_cursorIndexOfMode06Monitors == -1) {
            _tmpMode06Monitors = null;
        } else {
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfMode06Monitors)) {
                _tmp_11 = null;
            } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfMode06Monitors);
            }
            _tmpMode06Monitors = __stringSelfCheckMonitorBeanConverters.stringToSelfCheckMonitorBeanList(_tmp_11);
        }
        final SelfCheckVehicleInfoBean _tmpMode09;
        if (_cursorIndexOfMode09 == -1) {
            _tmpMode09 = null;
        } else {
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfMode09)) {
                _tmp_12 = null;
            } else {
                _tmp_12 = _cursor.getString(_cursorIndexOfMode09);
            }
            // mode09 is rebuilt as a SelfCheckVehicleInfoBean.
            _tmpMode09 = __stringSelfCheckVehicleInfoBeanConverters.stringToSelfCheckVehicleInfoBean(_tmp_12);
        }
        final SelfCheckEvapBean _tmpEvap;
        if (_cursorIndexOfEvap == -1) {
            _tmpEvap = null;
        } else {
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfEvap)) {
                _tmp_13 = null;
            } else {
                _tmp_13 = _cursor.getString(_cursorIndexOfEvap);
            }
            _tmpEvap = __stringSelfCheckEvapBeanConverters.stringToSelfCheckEvapBean(_tmp_13);
        }
        final List<DiagnosticItem> _tmpDiagnosticItems;
        if (_cursorIndexOfDiagnosticItems == -1) {
            _tmpDiagnosticItems = null;
        } else {
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfDiagnosticItems)) {
                _tmp_14 = null;
            } else {
                _tmp_14 = _cursor.getString(_cursorIndexOfDiagnosticItems);
            }
            // diagnosticItems becomes a List of DiagnosticItem.
            _tmpDiagnosticItems = __stringDiagnosticItemConverters.stringToDiagnosticItemList(_tmp_14);
        }
        final List<FreezeFrameGroupBean> _tmpPidData;
        if (_cursorIndexOfPidData == -1) {
            _tmpPidData = null;
        } else {
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfPidData)) {
                _tmp_15 = null;
            } else {
                _tmp_15 = _cursor.getString(_cursorIndexOfPidData);
            }
            _tmpPidData = __stringListFreezeFrameConverters.stringToFreezeFrameGroupBean(_tmp_15);
        }
        // The arguments must follow the order of the CodeRecord constructor's 29 parameters
        // exactly. Neighbours of the same type, such as the adjacent Long values vehicleLId and
        // deviceId, would compile if swapped and quietly land in the wrong fields.
        final CodeRecord _result = new CodeRecord(_tmpId,_tmpReportName,_tmpSavaType,_tmpVehicleLId,_tmpDeviceId,_tmpDeviceName,_tmpMsg,_tmpTime,_tmpEcus,_tmpEcuId,_tmpReportEcuId,_tmpSystemResult,_tmpDetailsResult,_tmpFreezeFrameResult,_tmpBatteryResult,_tmpPerformanceResult,_tmpTripLResult,_tmpAllCarScanBean,_tmpMaker,_tmpCreationTime,_tmpUpdateTime,_tmpReadiness,_tmpTroubleCodes,_tmpO2Monitors,_tmpMode06Monitors,_tmpMode09,_tmpEvap,_tmpDiagnosticItems,_tmpPidData);
        return _result;
    }
}
