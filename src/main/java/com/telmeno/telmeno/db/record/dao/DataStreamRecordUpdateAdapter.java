/*
 * Supplies the UPDATE statement for data_stream_record_db and binds a DataStreamRecord into it.
 * All eight columns are set, and the row is matched by the record's own id.
 */
package com.telmeno.telmeno.db.record.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.record.entity.DataStreamRecord;

class DataStreamRecordUpdateAdapter extends EntityDeletionOrUpdateAdapter<DataStreamRecord> {

    public DataStreamRecordUpdateAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // Has nine placeholders: eight SET values, then the WHERE id. A record whose id has no row
        // updates nothing.
        return "UPDATE OR ABORT `data_stream_record_db` SET `id` = ?,`pid` = ?,`type` = ?,`name` = ?,`startTime` = ?,`endTime` = ?,`unit` = ?,`vehicleId` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, DataStreamRecord value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPid());
        stmt.bindLong(3, value.getType());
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
        // The id is bound twice, once as the new value and once as the WHERE key. Both bindings
        // use the same getId, so an update never moves a row to another id.
        stmt.bindLong(9, value.getId());
    }
}
