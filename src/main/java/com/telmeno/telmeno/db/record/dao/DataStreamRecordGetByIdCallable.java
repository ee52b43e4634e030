/*
 * Turns the single-id query bound in DataStreamRecordDao_Impl.getRecordById into at most one
 * DataStreamRecord. Unlike the list reader, it looks up each column by name in the SELECT *
 * result. It therefore does not depend on table column order, but it throws if any of the eight
 * names is missing. Only the first row is read, and when nothing matches the result is null. The
 * cursor and the pooled query are released in finally, so an instance runs once.
 */
package com.telmeno.telmeno.db.record.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.telmeno.telmeno.db.record.entity.DataStreamRecord;

import java.util.concurrent.Callable;

class DataStreamRecordGetByIdCallable implements Callable<DataStreamRecord> {

    public final RoomSQLiteQuery statement;

    public final DataStreamRecordDao_Impl dao;

    public DataStreamRecordGetByIdCallable(DataStreamRecordDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public DataStreamRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // All eight lookups run before any row is read. A schema that lacks a column therefore
            // fails even when the id matches nothing.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
            final DataStreamRecord _result;
            // moveToFirst returns false on an empty result, which is the not-found case.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpPid;
                _tmpPid = _cursor.getInt(_cursorIndexOfPid);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpName;
                // A NULL name or unit becomes null, which mirrors how the insertion adapter binds
                // a null string as NULL.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                final long _tmpVehicleId;
                _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
                _result = new DataStreamRecord(_tmpId, _tmpPid, _tmpType, _tmpName, _tmpStartTime, _tmpEndTime, _tmpUnit, _tmpVehicleId);
            } else {
                // This null reaches the caller as the coroutine result, so callers of
                // getRecordById must handle a missing record.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, on both the return path
            // and the exception path.
            _cursor.close();
            statement.release();
        }
    }
}
