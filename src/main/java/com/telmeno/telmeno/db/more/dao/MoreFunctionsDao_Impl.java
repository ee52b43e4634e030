/*
 * Stores, changes, deletes and reads rows of the more_functions_db table for MoreFunctions
 * records, on top of the database object passed to the constructor. The three statement adapters
 * built in the constructor turn a record into bound SQL parameters for the write methods. Each
 * write method wraps its adapter call in its own transaction. The read methods run a caller-built
 * query and either take the first column of the first row as a number or turn each row into a
 * record through the static cursor converter at the end.
 */
package com.telmeno.telmeno.db.more.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.database.DBFactory_Impl;
import com.telmeno.telmeno.db.more.entity.MoreFunctions;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class MoreFunctionsDao_Impl extends MoreFunctionsDao {
  /**
   * Shared by every adapter and method; each call first asserts that it is not inside a suspending
   * transaction, then opens a transaction or runs a query on it.
   */
  public final DBFactory_Impl __db;

  /**
   * Used by all three insert overloads; its statement replaces a conflicting row instead of
   * failing.
   */
  public final EntityInsertionAdapter<MoreFunctions> __insertionAdapterOfMoreFunctions;

  /**
   * Matches rows on id alone, so the other fields of the record passed in do not affect which row
   * is deleted.
   */
  public final EntityDeletionOrUpdateAdapter<MoreFunctions> __deletionAdapterOfMoreFunctions;

  /**
   * Rewrites all seven columns of the row whose id equals the record's id.
   */
  public final EntityDeletionOrUpdateAdapter<MoreFunctions> __updateAdapterOfMoreFunctions;

  /**
   * Each adapter is given the same database, so the statements it prepares run inside the
   * transactions opened below.
   */
  public MoreFunctionsDao_Impl(final DBFactory_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfMoreFunctions = new EntityInsertionAdapter<MoreFunctions>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a record whose id is still 0 is not written with
        // key 0; any other id is written as given.
        return "INSERT OR REPLACE INTO `more_functions_db` (`id`,`menuName`,`menuIcon`,`menuType`,`menuSort`,`creationTime`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MoreFunctions value) {
        // Parameters are bound in the column order of the query: id 1, menuName 2, menuIcon 3,
        // menuType 4, menuSort 5, creationTime 6, updateTime 7.
        statement.bindLong(1, value.getId());
        // Null strings are bound as SQL NULL; the converter below maps NULL back to null.
        if (value.getMenuName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getMenuName());
        }
        // The int fields are primitives, so they are always bound as numbers and never as NULL.
        statement.bindLong(3, value.getMenuIcon());
        statement.bindLong(4, value.getMenuType());
        statement.bindLong(5, value.getMenuSort());
        if (value.getCreationTime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getCreationTime());
        }
        if (value.getUpdateTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getUpdateTime());
        }
      }
    };
    this.__deletionAdapterOfMoreFunctions = new EntityDeletionOrUpdateAdapter<MoreFunctions>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `more_functions_db` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MoreFunctions value) {
        // Only parameter 1 exists in the delete statement, so only the id is bound.
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMoreFunctions = new EntityDeletionOrUpdateAdapter<MoreFunctions>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort the statement instead of replacing or ignoring
        // rows.
        return "UPDATE OR ABORT `more_functions_db` SET `id` = ?,`menuName` = ?,`menuIcon` = ?,`menuType` = ?,`menuSort` = ?,`creationTime` = ?,`updateTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MoreFunctions value) {
        statement.bindLong(1, value.getId());
        if (value.getMenuName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getMenuName());
        }
        statement.bindLong(3, value.getMenuIcon());
        statement.bindLong(4, value.getMenuType());
        statement.bindLong(5, value.getMenuSort());
        if (value.getCreationTime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getCreationTime());
        }
        if (value.getUpdateTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getUpdateTime());
        }
        // The id is bound twice, once in SET and once in WHERE; for a record with id 5 both are 5,
        // so the row keeps its key and only the other columns change.
        statement.bindLong(8, value.getId());
      }
    };
  }

  /**
   * Returns the row id from the insert adapter; the transaction is marked successful only after
   * the insert returns, so an exception leaves it rolled back.
   */
  @Override
  public long insert(final MoreFunctions moreFunctions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMoreFunctions.insertAndReturnId(moreFunctions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction on every path; without a prior successful mark the changes are
      // discarded.
      __db.endTransaction();
    }
  }

  /**
   * All records go in within one transaction, so a failure partway rolls back every earlier insert
   * of the call; the array holds one id per record, in order.
   */
  @Override
  public long[] insert(final MoreFunctions... moreFunctions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfMoreFunctions.insertAndReturnIdsArray(moreFunctions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the array form, but the ids come back as a list in input order.
   */
  @Override
  public List<Long> insert(final List<MoreFunctions> moreFunctions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfMoreFunctions.insertAndReturnIdsList(moreFunctions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes at most the row with the record's id inside one transaction; a missing row is not an
   * error.
   */
  @Override
  public void delete(final MoreFunctions moreFunctions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMoreFunctions.handle(moreFunctions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the sum of rows changed across all records; records whose id has no row add 0.
   */
  @Override
  public int update(final MoreFunctions... moreFunctions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = __updateAdapterOfMoreFunctions.handleMultiple(moreFunctions);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads column 0 of the first row as a long; a query returning no rows gives 0 rather than an
   * error.
   */
  @Override
  public long doCount(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Runs the given query through a cursor and returns column 0 of its first row as an int, or 0
   * when there is no row.
   */
  @Override
  public int doDeleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same cursor handling as the method above: first row, first column, else 0.
   */
  @Override
  public int doDeleteByParams(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Converts only the first row, so extra rows are ignored; no rows yields null, which callers
   * must check.
   */
  @Override
  public MoreFunctions doFind(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final MoreFunctions _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comTelmenoTelmenoDbMoreEntityMoreFunctions(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Presizes the list with the cursor count; no rows gives an empty list, never null.
   */
  @Override
  public List<MoreFunctions> doFindAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<MoreFunctions> _result = new ArrayList<MoreFunctions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MoreFunctions _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbMoreEntityMoreFunctions(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same row-by-row conversion as the method above, for any query that returns table columns.
   */
  @Override
  public List<MoreFunctions> doFindList(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<MoreFunctions> _result = new ArrayList<MoreFunctions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MoreFunctions _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbMoreEntityMoreFunctions(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * The limit lives in the query passed in; every returned row becomes one record, in cursor
   * order.
   */
  @Override
  public List<MoreFunctions> doQueryByLimit(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<MoreFunctions> _result = new ArrayList<MoreFunctions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MoreFunctions _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbMoreEntityMoreFunctions(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Order comes from the query itself; the list keeps the cursor's row order.
   */
  @Override
  public List<MoreFunctions> doQueryByOrder(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<MoreFunctions> _result = new ArrayList<MoreFunctions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MoreFunctions _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbMoreEntityMoreFunctions(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Looks columns up by name, so a query may return them in any order or omit some; a missing id,
   * menuIcon, menuType or menuSort gives 0, a missing string column gives null.
   */
  public static MoreFunctions __entityCursorConverter_comTelmenoTelmenoDbMoreEntityMoreFunctions(
      @NonNull final Cursor cursor) {
    final MoreFunctions result;
    // Indexes are looked up again on every call, so one converter call per row repeats seven name
    // lookups.
    final int columnIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int columnIndexOfMenuName = CursorUtil.getColumnIndex(cursor, "menuName");
    final int columnIndexOfMenuIcon = CursorUtil.getColumnIndex(cursor, "menuIcon");
    final int columnIndexOfMenuType = CursorUtil.getColumnIndex(cursor, "menuType");
    final int columnIndexOfMenuSort = CursorUtil.getColumnIndex(cursor, "menuSort");
    final int columnIndexOfCreationTime = CursorUtil.getColumnIndex(cursor, "creationTime");
    final int columnIndexOfUpdateTime = CursorUtil.getColumnIndex(cursor, "updateTime");
    final long _tmpId;
    // -1 means the query's result has no column by that name, as with a projection that leaves out
    // id.
    if (columnIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(columnIndexOfId);
    }
    final String _tmpMenuName;
    if (columnIndexOfMenuName == -1) {
      _tmpMenuName = null;
    } else {
      // A NULL string column becomes null, matching how the adapters bind null strings.
      if (cursor.isNull(columnIndexOfMenuName)) {
        _tmpMenuName = null;
      } else {
        _tmpMenuName = cursor.getString(columnIndexOfMenuName);
      }
    }
    final int _tmpMenuIcon;
    if (columnIndexOfMenuIcon == -1) {
      _tmpMenuIcon = 0;
    } else {
      _tmpMenuIcon = cursor.getInt(columnIndexOfMenuIcon);
    }
    final int _tmpMenuType;
    if (columnIndexOfMenuType == -1) {
      _tmpMenuType = 0;
    } else {
      _tmpMenuType = cursor.getInt(columnIndexOfMenuType);
    }
    final int _tmpMenuSort;
    if (columnIndexOfMenuSort == -1) {
      _tmpMenuSort = 0;
    } else {
      _tmpMenuSort = cursor.getInt(columnIndexOfMenuSort);
    }
    final String _tmpCreationTime;
    if (columnIndexOfCreationTime == -1) {
      _tmpCreationTime = null;
    } else {
      if (cursor.isNull(columnIndexOfCreationTime)) {
        _tmpCreationTime = null;
      } else {
        _tmpCreationTime = cursor.getString(columnIndexOfCreationTime);
      }
    }
    final String _tmpUpdateTime;
    if (columnIndexOfUpdateTime == -1) {
      _tmpUpdateTime = null;
    } else {
      if (cursor.isNull(columnIndexOfUpdateTime)) {
        _tmpUpdateTime = null;
      } else {
        _tmpUpdateTime = cursor.getString(columnIndexOfUpdateTime);
      }
    }
    // Arguments follow the constructor order id, menuName, menuIcon, menuType, menuSort,
    // creationTime, updateTime; reordering them would put values in the wrong fields.
    result = new MoreFunctions(_tmpId,_tmpMenuName,_tmpMenuIcon,_tmpMenuType,_tmpMenuSort,_tmpCreationTime,_tmpUpdateTime);
    return result;
  }
}
