/*
 * Deletes one china_check_report_db row by id; the base adapter runs the createQuery statement
 * once per entity and calls bind to fill its single placeholder.
 */
package com.telmeno.telmeno.db.record.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.record.entity.ChinaCheckReportL;

class ChinaCheckReportLDeletionAdapter extends EntityDeletionOrUpdateAdapter<ChinaCheckReportL> {
    public ChinaCheckReportLDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `china_check_report_db` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, ChinaCheckReportL value) {
        // Only the id is bound; every other field is ignored.
        stmt.bindLong(1, value.getId());
    }
}
