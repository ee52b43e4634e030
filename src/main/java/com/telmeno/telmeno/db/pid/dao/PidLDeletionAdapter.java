/*
 * Deletes the single pid_db row whose id equals the entity's id.
 */
package com.telmeno.telmeno.db.pid.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.pid.entity.PidL;

class PidLDeletionAdapter extends EntityDeletionOrUpdateAdapter<PidL> {
    public PidLDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    public String createQuery() {
        return "DELETE FROM `pid_db` WHERE `id` = ?";
    }

    public void bind(SupportSQLiteStatement supportSQLiteStatement, PidL pidL) {
        // The id fills the only placeholder, so no other field affects which row is deleted.
        supportSQLiteStatement.bindLong(1, pidL.getId());
    }
}
