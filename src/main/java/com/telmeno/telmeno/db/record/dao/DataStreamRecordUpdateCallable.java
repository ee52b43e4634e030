/*
 * Packs one DataStreamRecord update into a Callable that returns Unit. The DAO's update adapter
 * runs against the DAO's database inside a transaction that the call opens and closes itself.
 */
package com.telmeno.telmeno.db.record.dao;

import com.telmeno.telmeno.db.record.entity.DataStreamRecord;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs the update in its own transaction. An exception skips setTransactionSuccessful, so
 * endTransaction rolls the update back.
 */
class DataStreamRecordUpdateCallable implements Callable<Unit> {

    public final DataStreamRecord record;

    public final DataStreamRecordDao_Impl dao;

    public DataStreamRecordUpdateCallable(DataStreamRecordDao_Impl dao, DataStreamRecord record) {
        this.dao = dao;
        this.record = record;
    }

    @Override
    public Unit call() throws Exception {
        dao.__db.beginTransaction();
        try {
            dao.__updateAdapterOfDataStreamRecord.handle(record);
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // This runs both after a normal return and after an exception, so the transaction is
            // never left open.
            dao.__db.endTransaction();
        }
    }
}
