/*
 * Reads the items of one record, already filtered and ordered oldest first by the bound query,
 * into a list of DataStreamRecordItem. Columns are found by name in the SELECT * result, so a
 * missing column throws before any row is read. The cursor and the pooled query are released in
 * finally, so an instance runs once.
 */
package com.telmeno.telmeno.db.record.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.telmeno.telmeno.db.record.entity.DataStreamRecordItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class DataStreamRecordItemGetByRecordIdCallable implements Callable<List<DataStreamRecordItem>> {

    public final RoomSQLiteQuery statement;

    public final DataStreamRecordItemDao_Impl dao;

    public DataStreamRecordItemGetByRecordIdCallable(DataStreamRecordItemDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<DataStreamRecordItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // All four lookups run before the loop, so a schema mismatch fails even when the
            // record has no items.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            // Sized from the row count. No matching rows gives an empty list, not null.
            final List<DataStreamRecordItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DataStreamRecordItem _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpRecordId;
                _tmpRecordId = _cursor.getLong(_cursorIndexOfRecordId);
                final String _tmpValue;
                // value is the only column checked for NULL, and a NULL becomes a null String in
                // the item.
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item = new DataStreamRecordItem(_tmpId, _tmpRecordId, _tmpValue, _tmpTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on both the return path and the exception path, closing the cursor before
            // releasing the pooled query.
            _cursor.close();
            statement.release();
        }
    }
}
