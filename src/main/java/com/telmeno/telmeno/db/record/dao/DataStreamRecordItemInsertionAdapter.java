/*
 * Supplies the INSERT statement for data_stream_record_item_db and binds an item's id, recordId,
 * value and timestamp into its four placeholders in that order.
 */
package com.telmeno.telmeno.db.record.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.record.entity.DataStreamRecordItem;

class DataStreamRecordItemInsertionAdapter extends EntityInsertionAdapter<DataStreamRecordItem> {

    public DataStreamRecordItemInsertionAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) makes SQLite assign the id when the item's id is 0. With OR ABORT, a
        // constraint failure aborts the statement.
        return "INSERT OR ABORT INTO `data_stream_record_item_db` (`id`,`recordId`,`value`,`timestamp`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, DataStreamRecordItem value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRecordId());
        // A null value is stored as NULL, which the reader turns back into null.
        if (value.getValue() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getValue());
        }
        stmt.bindLong(4, value.getTimestamp());
    }
}
