/*
 * Implements the record item DAO. Items are rows of data_stream_record_item_db tied to a parent
 * record through recordId. Both inserts and the delete run through CoroutinesRoom.execute in
 * transaction mode, and the insert callables reach back into this object's public __db and
 * insertion adapter. The read binds the record id here and leaves it to its callable to release
 * the query after building the list.
 */
package com.telmeno.telmeno.db.record.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.database.DBFactory_Impl;
import com.telmeno.telmeno.db.record.entity.DataStreamRecordItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DataStreamRecordItemDao_Impl implements DataStreamRecordItemDao {
    public final DBFactory_Impl __db;

    /**
     * Shared by the single-item and list insert callables, so both use the same INSERT template.
     */
    public final EntityInsertionAdapter __insertionAdapterOfDataStreamRecordItem;

    public DataStreamRecordItemDao_Impl(DBFactory_Impl __db) {
        this.__db = __db;
        this.__insertionAdapterOfDataStreamRecordItem = new DataStreamRecordItemInsertionAdapter(__db);
    }

    @Override
    public Object insert(final DataStreamRecordItem item, Continuation continuation) {
        return CoroutinesRoom.execute(__db, true, new DataStreamRecordItemInsertCallable(this, item), continuation);
    }

    @Override
    public Object insertAll(final List items,
                            Continuation continuation) {
        // The untyped List is handed on as is. The adapter binds each element as a
        // DataStreamRecordItem.
        return CoroutinesRoom.execute(__db, true, new DataStreamRecordItemInsertAllCallable(this, items), continuation);
    }

    @Override
    public Object getItemsByRecordId(final long recordId,
                                     Continuation continuation) {
        // Items come back oldest first by timestamp. A recordId with no items gives an empty list.
        final String _sql = "SELECT * FROM data_stream_record_item_db WHERE recordId = ? ORDER BY timestamp ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, recordId);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new DataStreamRecordItemGetByRecordIdCallable(this, _statement), continuation);
    }

    @Override
    public Object deleteByRecordId(final long recordId, Continuation continuation) {
        return CoroutinesRoom.execute(__db, true, () -> {
            // Removes all items of the record in one statement. A record with no items leaves the
            // table unchanged.
            final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM data_stream_record_item_db WHERE recordId = ?");
            _stmt.bindLong(1, recordId);
            // The delete is committed only when executeUpdateDelete returns. If it throws,
            // endTransaction in finally rolls it back.
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
            return Unit.INSTANCE;
        }, continuation);
    }
}
