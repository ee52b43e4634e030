/*
 * Rewrites every column of the pid_db row whose id matches the entity, and on a constraint
 * conflict OR ABORT undoes the statement's changes and makes it fail. The DAO's update method adds
 * up the rows this changes for each entity, so an entity whose id is not in the table contributes
 * 0.
 */
package com.telmeno.telmeno.db.pid.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.pid.entity.PidL;

class PidLUpdateAdapter extends EntityDeletionOrUpdateAdapter<PidL> {
    public PidLUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    public String createQuery() {
        // Ten placeholders: the nine SET values in column order, then the id again for the WHERE
        // clause.
        return "UPDATE OR ABORT `pid_db` SET `id` = ?,`pid` = ?,`longName` = ?,`shortName` = ?,`units` = ?,`max` = ?,`min` = ?,`creationTime` = ?,`updateTime` = ? WHERE `id` = ?";
    }

    public void bind(SupportSQLiteStatement supportSQLiteStatement, PidL pidL) {
        // Position 1 sets id to its current value, so the key stays the same; the row itself is
        // located through position 10.
        supportSQLiteStatement.bindLong(1, pidL.getId());
        if (pidL.getPid() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindLong(2, (long) pidL.getPid().intValue());
        }
        if (pidL.getLongName() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, pidL.getLongName());
        }
        if (pidL.getShortName() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, pidL.getShortName());
        }
        if (pidL.getUnits() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, pidL.getUnits());
        }
        supportSQLiteStatement.bindLong(6, (long) pidL.getMax());
        supportSQLiteStatement.bindLong(7, (long) pidL.getMin());
        if (pidL.getCreationTime() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, pidL.getCreationTime());
        }
        if (pidL.getUpdateTime() == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, pidL.getUpdateTime());
        }
        // Must match position 1, or the WHERE clause would target a different row from the one
        // whose id is written.
        supportSQLiteStatement.bindLong(10, (long) pidL.getId());
    }
}
