/*
 * Inserts one DataStreamRecordItem in its own transaction and returns Unit, so unlike the record
 * insert it gives back no row id.
 */
package com.telmeno.telmeno.db.record.dao;

import com.telmeno.telmeno.db.record.entity.DataStreamRecordItem;

import java.util.concurrent.Callable;

import kotlin.Unit;

class DataStreamRecordItemInsertCallable implements Callable<Unit> {

    public final DataStreamRecordItem item;

    public final DataStreamRecordItemDao_Impl dao;

    public DataStreamRecordItemInsertCallable(DataStreamRecordItemDao_Impl dao, DataStreamRecordItem item) {
        this.dao = dao;
        this.item = item;
    }

    @Override
    public Unit call() throws Exception {
        dao.__db.beginTransaction();
        try {
            dao.__insertionAdapterOfDataStreamRecordItem.insert(item);
            // Reached only if the insert did not throw. Otherwise endTransaction rolls back.
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
