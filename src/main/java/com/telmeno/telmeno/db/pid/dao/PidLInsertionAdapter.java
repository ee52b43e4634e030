/*
 * Writes a PidL into pid_db with INSERT OR REPLACE, binding its nine fields in column order. The
 * DAO's insert methods call it inside their own transactions and read back the row id.
 */
package com.telmeno.telmeno.db.pid.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.pid.entity.PidL;

class PidLInsertionAdapter extends EntityInsertionAdapter<PidL> {
    public PidLInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new id; any other id inserts at
        // that id or replaces the row already there.
        return "INSERT OR REPLACE INTO `pid_db` (`id`,`pid`,`longName`,`shortName`,`units`,`max`,`min`,`creationTime`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    public void bind(SupportSQLiteStatement supportSQLiteStatement, PidL pidL) {
        supportSQLiteStatement.bindLong(1, pidL.getId());
        // Null object fields bind SQL NULL, which keeps absent values apart from 0 or empty text.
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
        // max and min are primitives, so they always bind as numbers, never NULL.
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
    }
}
