/*
 * Deletes a CodeRecord row from code_record_db by its id alone; no other field of the record takes
 * part in the match.
 */
package com.telmeno.telmeno.db.record.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.record.entity.CodeRecord;

class CodeRecordDeletionAdapter extends EntityDeletionOrUpdateAdapter {
  public CodeRecordDeletionAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `code_record_db` WHERE `id` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object value) {
    // Index 1 is the first ?, since binding is one-based.
    stmt.bindLong(1, ((CodeRecord) value).getId());
  }
}
