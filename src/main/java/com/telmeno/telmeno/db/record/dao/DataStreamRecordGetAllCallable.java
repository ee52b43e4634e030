/*
 * Reads every row of the newest-first query from DataStreamRecordDao_Impl.getAllRecords into a
 * list of DataStreamRecord, keeping cursor order. Columns are read by fixed position 0 to 7, so
 * this class relies on that method's explicit column list. The cursor and the pooled query are
 * released when call ends, whether it returns or throws, so an instance can run only once.
 */
package com.telmeno.telmeno.db.record.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.telmeno.telmeno.db.record.entity.DataStreamRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class DataStreamRecordGetAllCallable implements Callable<List<DataStreamRecord>> {

    public final RoomSQLiteQuery statement;

    public final DataStreamRecordDao_Impl dao;

    public DataStreamRecordGetAllCallable(DataStreamRecordDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<DataStreamRecord> call() throws Exception {
        // false means the cursor is not copied first, and null means no cancellation signal is
        // passed at this level.
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // The list is sized from the row count. An empty table gives an empty list, not null.
            final List<DataStreamRecord> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DataStreamRecord _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(0);
                final int _tmpPid;
                _tmpPid = _cursor.getInt(1);
                final int _tmpType;
                _tmpType = _cursor.getInt(2);
                final String _tmpName;
                // name and unit are the only columns checked for NULL, and a NULL becomes a null
                // String in the record.
                if (_cursor.isNull(3)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(3);
                }
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(4);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(5);
                final String _tmpUnit;
                if (_cursor.isNull(6)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(6);
                }
                final long _tmpVehicleId;
                _tmpVehicleId = _cursor.getLong(7);
                _item = new DataStreamRecord(_tmpId, _tmpPid, _tmpType, _tmpName, _tmpStartTime, _tmpEndTime, _tmpUnit, _tmpVehicleId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, so the pooled query goes back
            // only after the cursor is finished with it.
            _cursor.close();
            statement.release();
        }
    }
}
