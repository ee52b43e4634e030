/*
 * Supplies the INSERT statement for data_stream_record_db and binds a DataStreamRecord's eight
 * fields into its placeholders. Bind index n fills the nth listed column.
 */
package com.telmeno.telmeno.db.record.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.record.entity.DataStreamRecord;

class DataStreamRecordInsertionAdapter extends EntityInsertionAdapter<DataStreamRecord> {

    public DataStreamRecordInsertionAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the row id. A nonzero id is
        // stored as given, and with OR ABORT any constraint failure aborts the statement.
        return "INSERT OR ABORT INTO `data_stream_record_db` (`id`,`pid`,`type`,`name`,`startTime`,`endTime`,`unit`,`vehicleId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, DataStreamRecord value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPid());
        stmt.bindLong(3, value.getType());
        // A null name is bound with bindNull rather than passed to bindString. The unit column at
        // index 7 is handled the same way.
        if (value.getName() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.getStartTime());
        stmt.bindLong(6, value.getEndTime());
        if (value.getUnit() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getUnit());
        }
        stmt.bindLong(8, value.getVehicleId());
    }
}
