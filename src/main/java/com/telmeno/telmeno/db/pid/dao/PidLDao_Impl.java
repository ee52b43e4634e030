/*
 * Gives the PidL data access methods over the pid_db table, all through one shared database
 * object. Writes hand off to three statement adapters built once in the constructor. Each write
 * runs in its own transaction, which is marked successful only after the adapter returns, so a
 * throwing call is rolled back when endTransaction runs in finally. Query methods run a
 * SupportSQLiteQuery supplied by the caller. They either read a single number from the first row
 * or turn rows into PidL objects, mostly through the static converter at the end. Every cursor is
 * closed in a finally block.
 */
package com.telmeno.telmeno.db.pid.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.telmeno.telmeno.db.database.DBFactory_Impl;
import com.telmeno.telmeno.db.pid.entity.PidL;

import java.util.ArrayList;
import java.util.List;

public final class PidLDao_Impl extends PidLDao {
    /**
     * Database that every method runs against; it is also passed to the three adapters so their
     * statements run on the same database.
     */
    public final DBFactory_Impl __db;

    /**
     * Builds INSERT OR REPLACE statements and is shared by all three insert overloads.
     */
    public final EntityInsertionAdapter<PidL> __insertionAdapterOfPidL;

    /**
     * Deletes by id; used only by delete.
     */
    public final EntityDeletionOrUpdateAdapter<PidL> __deletionAdapterOfPidL;

    /**
     * Rewrites every column of a row found by id; used only by update.
     */
    public final EntityDeletionOrUpdateAdapter<PidL> __updateAdapterOfPidL;

    /**
     * The adapters are created once here and reused by every later call on this instance.
     */
    public PidLDao_Impl(DBFactory_Impl __db) {
        this.__db = __db;
        __insertionAdapterOfPidL = new PidLInsertionAdapter(__db);
        __deletionAdapterOfPidL = new PidLDeletionAdapter(__db);
        __updateAdapterOfPidL = new PidLUpdateAdapter(__db);
    }

    @Override
    public long insert(final PidL vararg) {
        // Fails fast when called while a suspending transaction is in progress; every method here
        // does this check before touching the database.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the SQLite row id of the new row. Because the statement is INSERT OR
            // REPLACE, an entity whose id already exists replaces that row, and an id of 0 makes
            // SQLite choose a new one.
            long _result = __insertionAdapterOfPidL.insertAndReturnId(vararg);
            // Skipped if the insert throws, so endTransaction below rolls the insert back instead
            // of committing it.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long[] insert(final PidL[] vararg) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All rows go in one transaction, so one failing entity rolls back the whole array;
            // the id at index i belongs to the entity at index i.
            long[] _result = __insertionAdapterOfPidL.insertAndReturnIdsArray(vararg);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(final List<PidL> vararg) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same as the array form, returned as a list in input order.
            List<Long> _result = __insertionAdapterOfPidL.insertAndReturnIdsList(vararg);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final PidL vararg) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Matches only on id, so the entity's other fields are ignored, and an id not in the
            // table deletes nothing without an error. The row count from handle is discarded.
            __deletionAdapterOfPidL.handle(vararg);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final PidL[] vararg) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Sum of rows changed across all entities; for example, three entities where one id is
            // absent from pid_db gives 2. The whole batch commits or rolls back together.
            int _total = __updateAdapterOfPidL.handleMultiple(vararg);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long doCount(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final long _result;
            // An empty result gives 0 rather than an error; otherwise the method returns the first
            // column of the first row, such as 5 for a COUNT(*) over five rows.
            if(_cursor.moveToFirst()) {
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
    public int doDeleteAll(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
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
    public int doDeleteByParams(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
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
    public PidL doFind(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final PidL _result;
            // Only the first row is converted and any further rows are ignored; an empty result
            // gives null, so callers must handle null.
            if(_cursor.moveToFirst()) {
                _result = __entityCursorConverter_comTelmenoTelmenoDbPidEntityPidL(_cursor);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public List<PidL> doFindAll(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            // The list is presized to the row count. Each row goes through the converter, which
            // looks up columns by name, so a query that selects only some columns still works and
            // leaves the rest at 0 or null.
            final List<PidL> _result = new ArrayList<PidL>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PidL _item;
                _item = __entityCursorConverter_comTelmenoTelmenoDbPidEntityPidL(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public List<PidL> doFindList(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final List<PidL> _result = new ArrayList<PidL>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PidL _item;
                _item = __entityCursorConverter_comTelmenoTelmenoDbPidEntityPidL(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public List<PidL> doQueryByLimit(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final List<PidL> _result = new ArrayList<PidL>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PidL _item;
                _item = __entityCursorConverter_comTelmenoTelmenoDbPidEntityPidL(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public List<PidL> doQueryByOrder(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final List<PidL> _result = new ArrayList<PidL>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PidL _item;
                _item = __entityCursorConverter_comTelmenoTelmenoDbPidEntityPidL(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public List<PidL> findPidListByPids(final List<Integer> pids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM pid_db WHERE pid_db.pid IN (");
        final int _inputSize = pids.size();
        // For pids [12, 5, 40] this yields "SELECT * FROM pid_db WHERE pid_db.pid IN (?,?,?)" with
        // three arguments.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        // The statement comes from a shared pool and must be released; the finally block does this
        // after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // SQLite bind positions start at 1, so the first id goes to position 1.
        int _argIndex = 1;
        for (Integer _item : pids) {
            _statement.bindLong(_argIndex, _item.intValue());
            _argIndex ++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Unlike the shared converter, a missing column throws here, since SELECT * on pid_db
            // is expected to return all nine.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
            final int _cursorIndexOfLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "longName");
            final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
            final int _cursorIndexOfUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "units");
            final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
            final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
            final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final List<PidL> _result = new ArrayList<PidL>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PidL _item_1;
                final long _tmpId;
                // id, max and min are read without a null check; the other columns are checked so
                // that a SQL NULL stays null in the entity.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Integer _tmpPid;
                if (_cursor.isNull(_cursorIndexOfPid)) {
                    _tmpPid = null;
                } else {
                    _tmpPid = _cursor.getInt(_cursorIndexOfPid);
                }
                final String _tmpLongName;
                if (_cursor.isNull(_cursorIndexOfLongName)) {
                    _tmpLongName = null;
                } else {
                    _tmpLongName = _cursor.getString(_cursorIndexOfLongName);
                }
                final String _tmpShortName;
                if (_cursor.isNull(_cursorIndexOfShortName)) {
                    _tmpShortName = null;
                } else {
                    _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
                }
                final String _tmpUnits;
                if (_cursor.isNull(_cursorIndexOfUnits)) {
                    _tmpUnits = null;
                } else {
                    _tmpUnits = _cursor.getString(_cursorIndexOfUnits);
                }
                final int _tmpMax;
                _tmpMax = _cursor.getInt(_cursorIndexOfMax);
                final int _tmpMin;
                _tmpMin = _cursor.getInt(_cursorIndexOfMin);
                final String _tmpCreationTime;
                if (_cursor.isNull(_cursorIndexOfCreationTime)) {
                    _tmpCreationTime = null;
                } else {
                    _tmpCreationTime = _cursor.getString(_cursorIndexOfCreationTime);
                }
                final String _tmpUpdateTime;
                if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                    _tmpUpdateTime = null;
                } else {
                    _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                }
                // Arguments follow the PidL constructor order, the same order the converter uses.
                _item_1 = new PidL(_tmpId,_tmpPid,_tmpLongName,_tmpShortName,_tmpUnits,_tmpMax,_tmpMin,_tmpCreationTime,_tmpUpdateTime);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released only after the cursor is closed, which returns the statement to the pool
            // for reuse.
            _statement.release();
        }
    }

    /**
     * Maps the cursor's current row to a PidL without moving the cursor, so callers position it
     * first. Column indexes are looked up on each call, and getColumnIndex gives -1 for any column
     * the query did not select.
     */
    public static PidL __entityCursorConverter_comTelmenoTelmenoDbPidEntityPidL(
            final Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfPid = CursorUtil.getColumnIndex(cursor, "pid");
        final int _cursorIndexOfLongName = CursorUtil.getColumnIndex(cursor, "longName");
        final int _cursorIndexOfShortName = CursorUtil.getColumnIndex(cursor, "shortName");
        final int _cursorIndexOfUnits = CursorUtil.getColumnIndex(cursor, "units");
        final int _cursorIndexOfMax = CursorUtil.getColumnIndex(cursor, "max");
        final int _cursorIndexOfMin = CursorUtil.getColumnIndex(cursor, "min");
        final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndex(cursor, "creationTime");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(cursor, "updateTime");
        final PidL _entity;
        final long _tmpId;
        // A missing column falls back to 0 for id, max and min and to null for the other fields;
        // for example, "SELECT id, pid FROM pid_db" yields entities with null names and with max
        // and min of 0.
        if (_cursorIndexOfId == -1) {
            _tmpId = 0;
        } else {
            _tmpId = cursor.getLong(_cursorIndexOfId);
        }
        final Integer _tmpPid;
        if (_cursorIndexOfPid == -1) {
            _tmpPid = null;
        } else {
            // If the column is present but holds SQL NULL, the field stays null instead of reading
            // as 0.
            if(cursor.isNull(_cursorIndexOfPid)) {
                _tmpPid = null;
            } else {
                _tmpPid = cursor.getInt(_cursorIndexOfPid);
            }
        }
        final String _tmpLongName;
        if (_cursorIndexOfLongName == -1) {
            _tmpLongName = null;
        } else {
            if(cursor.isNull(_cursorIndexOfLongName)) {
                _tmpLongName = null;
            } else {
                _tmpLongName = cursor.getString(_cursorIndexOfLongName);
            }
        }
        final String _tmpShortName;
        if (_cursorIndexOfShortName == -1) {
            _tmpShortName = null;
        } else {
            if(cursor.isNull(_cursorIndexOfShortName)) {
                _tmpShortName = null;
            } else {
                _tmpShortName = cursor.getString(_cursorIndexOfShortName);
            }
        }
        final String _tmpUnits;
        if (_cursorIndexOfUnits == -1) {
            _tmpUnits = null;
        } else {
            if(cursor.isNull(_cursorIndexOfUnits)) {
                _tmpUnits = null;
            } else {
                _tmpUnits = cursor.getString(_cursorIndexOfUnits);
            }
        }
        final int _tmpMax;
        if (_cursorIndexOfMax == -1) {
            _tmpMax = 0;
        } else {
            _tmpMax = cursor.getInt(_cursorIndexOfMax);
        }
        final int _tmpMin;
        if (_cursorIndexOfMin == -1) {
            _tmpMin = 0;
        } else {
            _tmpMin = cursor.getInt(_cursorIndexOfMin);
        }
        final String _tmpCreationTime;
        if (_cursorIndexOfCreationTime == -1) {
            _tmpCreationTime = null;
        } else {
            if(cursor.isNull(_cursorIndexOfCreationTime)) {
                _tmpCreationTime = null;
            } else {
                _tmpCreationTime = cursor.getString(_cursorIndexOfCreationTime);
            }
        }
        final String _tmpUpdateTime;
        if (_cursorIndexOfUpdateTime == -1) {
            _tmpUpdateTime = null;
        } else {
            if(cursor.isNull(_cursorIndexOfUpdateTime)) {
                _tmpUpdateTime = null;
            } else {
                _tmpUpdateTime = cursor.getString(_cursorIndexOfUpdateTime);
            }
        }
        // Same argument order as in findPidListByPids.
        _entity = new PidL(_tmpId,_tmpPid,_tmpLongName,_tmpShortName,_tmpUnits,_tmpMax,_tmpMin,_tmpCreationTime,_tmpUpdateTime);
        return _entity;
    }
}
