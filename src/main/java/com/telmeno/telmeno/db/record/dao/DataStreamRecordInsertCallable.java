/*
 * Inserts one DataStreamRecord inside a transaction and returns the row id the insert produced.
 * When the record's id is 0, the adapter's nullif lets SQLite pick the id, so the return value is
 * the only place the new id can be read.
 */
package com.telmeno.telmeno.db.record.dao;

import com.telmeno.telmeno.db.record.entity.DataStreamRecord;

import java.util.concurrent.Callable;

class DataStreamRecordInsertCallable implements Callable<Long> {

    public final DataStreamRecord record;

    public final DataStreamRecordDao_Impl dao;

    public DataStreamRecordInsertCallable(DataStreamRecordDao_Impl dao, DataStreamRecord record) {
        this.dao = dao;
        this.record = record;
    }

    @Override
    public Long call() throws Exception {
        dao.__db.beginTransaction();
        try {
            long _result = dao.__insertionAdapterOfDataStreamRecord.insertAndReturnId(record);
            // Reached only after the insert returns. An abort skips this line, and endTransaction
            // then rolls the insert back.
            dao.__db.setTransactionSuccessful();
            return _result;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
