/*
 * Inserts a whole list of items inside one transaction. Either every row is stored or, if one
 * insert aborts, the rollback discards the rows already written by this call. An empty list
 * commits nothing.
 */
package com.telmeno.telmeno.db.record.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

class DataStreamRecordItemInsertAllCallable implements Callable<Unit> {

    public final List items;

    public final DataStreamRecordItemDao_Impl dao;

    public DataStreamRecordItemInsertAllCallable(DataStreamRecordItemDao_Impl dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override
    public Unit call() throws Exception {
        dao.__db.beginTransaction();
        try {
            dao.__insertionAdapterOfDataStreamRecordItem.insert(items);
            // Reached only when every element was inserted without throwing.
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
