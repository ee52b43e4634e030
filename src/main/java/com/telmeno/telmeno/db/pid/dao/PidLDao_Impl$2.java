package com.telmeno.telmeno.db.pid.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.pid.entity.PidL;

class PidLDao_Impl$2 extends EntityDeletionOrUpdateAdapter<PidL> {
    public PidLDao_Impl$2(RoomDatabase database) {
        super(database);
    }

    public String createQuery() {
        // Matches on id alone. The entity's other fields do not affect which row is deleted.
        return "DELETE FROM `pid_db` WHERE `id` = ?";
    }

    public void bind(SupportSQLiteStatement supportSQLiteStatement, PidL pidL) {
        supportSQLiteStatement.bindLong(1, pidL.getId());
    }
}
