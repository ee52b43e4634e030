/*
 * Implements the record DAO on top of a Room database. Each method hands its work to
 * CoroutinesRoom.execute together with the Continuation, which runs the work and resumes the
 * coroutine with the result. Insert, update and deleteById pass true as the transaction flag. The
 * two reads pass false plus a cancellation signal. Insert, update and the reads delegate to small
 * Callable classes that reach back into this object's public __db and adapter fields, so those
 * fields are state the callables depend on. Queries acquired and bound here are released by the
 * reading callables once the cursor is read.
 */
package com.telmeno.telmeno.db.record.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.database.DBFactory_Impl;
import com.telmeno.telmeno.db.record.entity.DataStreamRecord;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DataStreamRecordDao_Impl implements DataStreamRecordDao {
    /**
     * Database handle that the callables built here reach through their dao reference.
     */
    public final DBFactory_Impl __db;

    /**
     * Reused by DataStreamRecordInsertCallable, which calls insertAndReturnId on it.
     */
    public final EntityInsertionAdapter __insertionAdapterOfDataStreamRecord;

    /**
     * Update adapter that matches rows by the record's id, as DataStreamRecordUpdateAdapter binds
     * it.
     */
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfDataStreamRecord;

    public DataStreamRecordDao_Impl(DBFactory_Impl __db) {
        this.__db = __db;
        this.__insertionAdapterOfDataStreamRecord = new DataStreamRecordInsertionAdapter(__db);
        this.__updateAdapterOfDataStreamRecord = new DataStreamRecordUpdateAdapter(__db);
    }

    @Override
    public Object insert(final DataStreamRecord record, Continuation continuation) {
        // Resumes with whatever the callable returns: the id of the inserted row, as a Long.
        return CoroutinesRoom.execute(__db, true, new DataStreamRecordInsertCallable(this, record), continuation);
    }

    @Override
    public Object update(final DataStreamRecord record, Continuation continuation) {
        return CoroutinesRoom.execute(__db, true, new DataStreamRecordUpdateCallable(this, record), continuation);
    }

    @Override
    public Object getAllRecords(Continuation continuation) {
        // The column list is spelled out because the reader takes columns by position 0..7, so
        // reordering this list breaks DataStreamRecordGetAllCallable. Rows come back newest first by
        // startTime.
        final String _sql = "SELECT `data_stream_record_db`.`id` AS `id`, `data_stream_record_db`.`pid` AS `pid`, `data_stream_record_db`.`type` AS `type`, `data_stream_record_db`.`name` AS `name`, `data_stream_record_db`.`startTime` AS `startTime`, `data_stream_record_db`.`endTime` AS `endTime`, `data_stream_record_db`.`unit` AS `unit`, `data_stream_record_db`.`vehicleId` AS `vehicleId` FROM data_stream_record_db ORDER BY startTime DESC";
        // Takes no bind arguments. DataStreamRecordGetAllCallable releases this pooled query in
        // its finally block, so it must not be touched after this call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new DataStreamRecordGetAllCallable(this, _statement), continuation);
    }

    @Override
    public Object getRecordById(final long recordId, Continuation continuation) {
        final String _sql = "SELECT * FROM data_stream_record_db WHERE id = ?";
        // Has one argument slot. The id is bound at index 1 because SQLite parameters start at 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, recordId);
        // Resumes with the matching record, or with null when no row has this id.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new DataStreamRecordGetByIdCallable(this, _statement), continuation);
    }

    @Override
    public Object deleteById(final long id, Continuation continuation) {
        return CoroutinesRoom.execute(__db, true, () -> {
            // Compiled inside the lambda, so it runs where CoroutinesRoom executes the work. An id
            // with no row deletes nothing and raises no error.
            final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM data_stream_record_db WHERE id = ?");
            _stmt.bindLong(1, id);
            // The delete is committed only if executeUpdateDelete returns. If it throws,
            // endTransaction in finally ends the transaction without it being marked successful,
            // so it rolls back.
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
            // Unit is the result a Kotlin suspend function with no return value expects.
            return Unit.INSTANCE;
        }, continuation);
    }
}
