/*
 * Stores and reads dashboard pages and the items placed on them, using two SQLite tables through
 * Room. The constructor builds one insert adapter, one update adapter or one shared statement for
 * each kind of write. Every write method opens a transaction on the shared database object, runs
 * its statement and commits; an exception rolls the work back. Read methods bind their arguments
 * into a pooled query, walk the cursor and build entities from each row. Pages and items are
 * linked only by the item's pageId column, and no method here changes both tables, so removing a
 * page together with its items takes separate calls to deletePageById and deleteItemsByPageId.
 */
package com.telmeno.telmeno.db.dashboard.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.dashboard.entity.ClassicDashboardItemEntity;
import com.telmeno.telmeno.db.dashboard.entity.ClassicDashboardPageEntity;
import com.telmeno.telmeno.db.database.DBFactory_Impl;

import java.util.ArrayList;
import java.util.List;

public final class ClassicDashboardDao_Impl implements ClassicDashboardDao {
  /**
   * Database handle that every adapter and statement below is built on; each method begins and
   * ends its transaction on it.
   */
  public final DBFactory_Impl __db;

  /**
   * Page insert adapter, used by insertPage; its INSERT OR REPLACE overwrites any existing row
   * that has the same id instead of failing.
   */
  public final EntityInsertionAdapter<ClassicDashboardPageEntity> __insertionAdapterOfClassicDashboardPageEntity;

  /**
   * Item insert adapter, used by insertItems, with the same replace-on-conflict behaviour as the
   * page adapter.
   */
  public final EntityInsertionAdapter<ClassicDashboardItemEntity> __insertionAdapterOfClassicDashboardItemEntity;

  /**
   * Page update adapter that matches the row to change by the entity's id.
   */
  public final EntityDeletionOrUpdateAdapter<ClassicDashboardPageEntity> __updateAdapterOfClassicDashboardPageEntity;

  public final EntityDeletionOrUpdateAdapter<ClassicDashboardItemEntity> __updateAdapterOfClassicDashboardItemEntity;

  /**
   * Shared statements are compiled once and handed out through acquire and release, so repeated
   * calls reuse the same compiled SQL.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateStyleByPageId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteItemById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteItemsByPageId;

  public final SharedSQLiteStatement __preparedStmtOfDeletePageById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllItems;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllPages;

  public ClassicDashboardDao_Impl(@NonNull final DBFactory_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfClassicDashboardPageEntity = new EntityInsertionAdapter<ClassicDashboardPageEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new page built with id 0 gets an id
        // assigned by the table, while a nonzero id is written as given and replaces any row with
        // that id.
        return "INSERT OR REPLACE INTO `classic_dashboard_page_db` (`id`,`sortIndex`,`creationTime`,`updateTime`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ClassicDashboardPageEntity entity) {
        // Parameter positions follow the column list in the query above: id, sortIndex,
        // creationTime, updateTime.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSortIndex());
        // The timestamps are nullable strings, so a null is bound as SQL NULL rather than passed
        // to bindString.
        if (entity.getCreationTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCreationTime());
        }
        if (entity.getUpdateTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUpdateTime());
        }
      }
    };
    this.__insertionAdapterOfClassicDashboardItemEntity = new EntityInsertionAdapter<ClassicDashboardItemEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same nullif(?, 0) rule for the item id; the 19 placeholders line up with the 19 columns
        // in the order they are listed.
        return "INSERT OR REPLACE INTO `classic_dashboard_item_db` (`id`,`pageId`,`sortIndex`,`pid`,`style`,`title`,`unit`,`min`,`max`,`decimals`,`minMultiple`,`leftPercent`,`topPercent`,`sizePercent`,`hudTitleColorIndex`,`hudValueColorIndex`,`hudUnitColorIndex`,`creationTime`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ClassicDashboardItemEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPageId());
        statement.bindLong(3, entity.getSortIndex());
        statement.bindLong(4, entity.getPid());
        statement.bindLong(5, entity.getStyle());
        // Title and unit are bound with bindString and no null check, so items are expected to
        // carry non-null values for both.
        statement.bindString(6, entity.getTitle());
        statement.bindString(7, entity.getUnit());
        statement.bindLong(8, entity.getMin());
        statement.bindLong(9, entity.getMax());
        statement.bindLong(10, entity.getDecimals());
        statement.bindLong(11, entity.getMinMultiple());
        // The position and size percentages are bound as doubles and stored as REAL;
        // getItemsByPageId and getItemById read them back as floats.
        statement.bindDouble(12, entity.getLeftPercent());
        statement.bindDouble(13, entity.getTopPercent());
        statement.bindDouble(14, entity.getSizePercent());
        statement.bindLong(15, entity.getHudTitleColorIndex());
        statement.bindLong(16, entity.getHudValueColorIndex());
        statement.bindLong(17, entity.getHudUnitColorIndex());
        // Only the two timestamps may be null; every other column is bound from a primitive or a
        // string directly.
        if (entity.getCreationTime() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCreationTime());
        }
        if (entity.getUpdateTime() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUpdateTime());
        }
      }
    };
    this.__updateAdapterOfClassicDashboardPageEntity = new EntityDeletionOrUpdateAdapter<ClassicDashboardPageEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is bound twice, once in SET and once in WHERE, both from the entity, so the
        // matched row keeps its id. OR ABORT makes a constraint failure abort this statement and
        // roll back its change.
        return "UPDATE OR ABORT `classic_dashboard_page_db` SET `id` = ?,`sortIndex` = ?,`creationTime` = ?,`updateTime` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ClassicDashboardPageEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSortIndex());
        if (entity.getCreationTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCreationTime());
        }
        if (entity.getUpdateTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUpdateTime());
        }
        // Position 5 is the WHERE id, read from the same getter as position 1.
        statement.bindLong(5, entity.getId());
      }
    };
    this.__updateAdapterOfClassicDashboardItemEntity = new EntityDeletionOrUpdateAdapter<ClassicDashboardItemEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same layout as the page update: 19 SET columns, then the id again at position 20 for the
        // WHERE clause.
        return "UPDATE OR ABORT `classic_dashboard_item_db` SET `id` = ?,`pageId` = ?,`sortIndex` = ?,`pid` = ?,`style` = ?,`title` = ?,`unit` = ?,`min` = ?,`max` = ?,`decimals` = ?,`minMultiple` = ?,`leftPercent` = ?,`topPercent` = ?,`sizePercent` = ?,`hudTitleColorIndex` = ?,`hudValueColorIndex` = ?,`hudUnitColorIndex` = ?,`creationTime` = ?,`updateTime` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ClassicDashboardItemEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPageId());
        statement.bindLong(3, entity.getSortIndex());
        statement.bindLong(4, entity.getPid());
        statement.bindLong(5, entity.getStyle());
        statement.bindString(6, entity.getTitle());
        statement.bindString(7, entity.getUnit());
        statement.bindLong(8, entity.getMin());
        statement.bindLong(9, entity.getMax());
        statement.bindLong(10, entity.getDecimals());
        statement.bindLong(11, entity.getMinMultiple());
        statement.bindDouble(12, entity.getLeftPercent());
        statement.bindDouble(13, entity.getTopPercent());
        statement.bindDouble(14, entity.getSizePercent());
        statement.bindLong(15, entity.getHudTitleColorIndex());
        statement.bindLong(16, entity.getHudValueColorIndex());
        statement.bindLong(17, entity.getHudUnitColorIndex());
        if (entity.getCreationTime() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCreationTime());
        }
        if (entity.getUpdateTime() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUpdateTime());
        }
        // Selects which row is updated; if no row has this id, handle reports 0 rows changed.
        statement.bindLong(20, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateStyleByPageId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders in order are style, updateTime and pageId, which is the order
        // updateStyleByPageId binds them.
        final String _query = "UPDATE classic_dashboard_item_db SET style = ?, updateTime = ? WHERE pageId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteItemById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes one item row by id, with no effect on the page table.
        final String _query = "DELETE FROM classic_dashboard_item_db WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteItemsByPageId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every item that belongs to the given page.
        final String _query = "DELETE FROM classic_dashboard_item_db WHERE pageId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePageById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes only the page row; items pointing at it stay unless deleteItemsByPageId is also
        // called.
        final String _query = "DELETE FROM classic_dashboard_page_db WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllItems = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so the whole item table is cleared.
        final String _query = "DELETE FROM classic_dashboard_item_db";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPages = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM classic_dashboard_page_db";
        return _query;
      }
    };
  }

  @Override
  public long insertPage(final ClassicDashboardPageEntity page) {
    // Room's guard against running this blocking call from inside a suspending transaction; each
    // method in this class starts with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row, which is the id the table assigned when the page
      // was inserted with id 0.
      final long _result = __insertionAdapterOfClassicDashboardPageEntity.insertAndReturnId(page);
      // Marking the transaction successful before endTransaction commits it; if insertion throws,
      // this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertItems(final List<ClassicDashboardItemEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row ids in the same order as the input list; all items go in under one
      // transaction, so if one insert fails none of them is kept.
      final List<Long> _result = __insertionAdapterOfClassicDashboardItemEntity.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updatePage(final ClassicDashboardPageEntity page) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when a page with this id exists, 0 when none
      // does.
      final int _total = __updateAdapterOfClassicDashboardPageEntity.handle(page);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateItem(final ClassicDashboardItemEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the changed-row count in the same way as updatePage, here for the item table.
      final int _total = __updateAdapterOfClassicDashboardItemEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateStyleByPageId(final long pageId, final int style, final String updateTime) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and returned in the outer finally once it
    // has run, so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStyleByPageId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, style);
    _argIndex = 2;
    // updateTime is bound with bindString, so callers pass a non-null timestamp here.
    _stmt.bindString(_argIndex, updateTime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, pageId);
    try {
      __db.beginTransaction();
      try {
        // Returns how many items took the new style; for example, a page holding 5 items yields 5,
        // and a page with none yields 0.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateStyleByPageId.release(_stmt);
    }
  }

  @Override
  public int deleteItemById(final long itemId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemById.acquire();
    int _argIndex = 1;
    // The item id is the statement's only parameter.
    _stmt.bindLong(_argIndex, itemId);
    try {
      __db.beginTransaction();
      try {
        // Count of deleted rows; 0 when no item has this id.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteItemById.release(_stmt);
    }
  }

  @Override
  public int deleteItemsByPageId(final long pageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemsByPageId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pageId);
    try {
      __db.beginTransaction();
      try {
        // Count of items removed from the page; 0 when the page had none or does not exist.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteItemsByPageId.release(_stmt);
    }
  }

  @Override
  public int deletePageById(final long pageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePageById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pageId);
    try {
      __db.beginTransaction();
      try {
        // Removes at most the page row itself; its items are left in place.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletePageById.release(_stmt);
    }
  }

  @Override
  public void deleteAllItems() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllItems.acquire();
    try {
      __db.beginTransaction();
      try {
        // The deleted-row count is ignored because the method returns nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllItems.release(_stmt);
    }
  }

  @Override
  public void deleteAllPages() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPages.acquire();
    try {
      __db.beginTransaction();
      try {
        // Clears the page table inside its own transaction, independent of the item table.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllPages.release(_stmt);
    }
  }

  @Override
  public int getMaxPageSortIndex() {
    // COALESCE turns an empty table's NULL maximum into -1, so a caller that adds 1 to place a new
    // page gets 0 for the first page. With sort indices 0, 1 and 2 the result is 2.
    final String _sql = "SELECT COALESCE(MAX(sortIndex), -1) FROM classic_dashboard_page_db";
    // Pooled query with no bind arguments; it is released back to the pool in the finally block
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument uses the cursor directly rather than copying it, and the null leaves the
    // query without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate SELECT with no GROUP BY always yields exactly one row, so the 0 fallback is
      // not reached for this query.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ClassicDashboardPageEntity> getPages() {
    // Ordering by sortIndex and then by id breaks ties: two pages with sortIndex 1 and ids 7 and 4
    // come back as 4, then 7.
    final String _sql = "SELECT `classic_dashboard_page_db`.`id` AS `id`, `classic_dashboard_page_db`.`sortIndex` AS `sortIndex`, `classic_dashboard_page_db`.`creationTime` AS `creationTime`, `classic_dashboard_page_db`.`updateTime` AS `updateTime` FROM classic_dashboard_page_db ORDER BY sortIndex ASC, id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions follow the aliased SELECT list
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfSortIndex = 1;
      final int _cursorIndexOfCreationTime = 2;
      final int _cursorIndexOfUpdateTime = 3;
      // Sized to the row count up front; an empty table returns an empty list rather than null.
      final List<ClassicDashboardPageEntity> _result = new ArrayList<ClassicDashboardPageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ClassicDashboardPageEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpSortIndex;
        _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
        final String _tmpCreationTime;
        // Timestamps may be stored as NULL, so each is checked before getString to keep nulls as
        // Java null.
        if (_cursor.isNull(_cursorIndexOfCreationTime)) {
          _tmpCreationTime = null;
        } else {
          _tmpCreationTime = _cursor.getString(_cursorIndexOfCreationTime);
        }
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        // Constructor arguments follow the entity's id, sortIndex, creationTime, updateTime order.
        _item = new ClassicDashboardPageEntity(_tmpId,_tmpSortIndex,_tmpCreationTime,_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ClassicDashboardItemEntity> getItemsByPageId(final long pageId) {
    // Items are returned in display order within the page, with id as the tie-breaker, the same
    // way getPages orders pages.
    final String _sql = "SELECT * FROM classic_dashboard_item_db WHERE pageId = ? ORDER BY sortIndex ASC, id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The page id is the query's single bind argument, matching the count of 1 passed to acquire.
    _statement.bindLong(_argIndex, pageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * gives no fixed column order, so each index is looked up by name; a missing column
      // throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final int _cursorIndexOfDecimals = CursorUtil.getColumnIndexOrThrow(_cursor, "decimals");
      final int _cursorIndexOfMinMultiple = CursorUtil.getColumnIndexOrThrow(_cursor, "minMultiple");
      final int _cursorIndexOfLeftPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "leftPercent");
      final int _cursorIndexOfTopPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "topPercent");
      final int _cursorIndexOfSizePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "sizePercent");
      final int _cursorIndexOfHudTitleColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hudTitleColorIndex");
      final int _cursorIndexOfHudValueColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hudValueColorIndex");
      final int _cursorIndexOfHudUnitColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hudUnitColorIndex");
      final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // A page with no items, or an unknown page id, gives an empty list.
      final List<ClassicDashboardItemEntity> _result = new ArrayList<ClassicDashboardItemEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ClassicDashboardItemEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPageId;
        _tmpPageId = _cursor.getLong(_cursorIndexOfPageId);
        final int _tmpSortIndex;
        _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
        final int _tmpPid;
        _tmpPid = _cursor.getInt(_cursorIndexOfPid);
        final int _tmpStyle;
        _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
        final String _tmpTitle;
        // Title and unit are read without a null check, matching how they are written with
        // bindString.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        final int _tmpMin;
        _tmpMin = _cursor.getInt(_cursorIndexOfMin);
        final int _tmpMax;
        _tmpMax = _cursor.getInt(_cursorIndexOfMax);
        final int _tmpDecimals;
        _tmpDecimals = _cursor.getInt(_cursorIndexOfDecimals);
        final int _tmpMinMultiple;
        _tmpMinMultiple = _cursor.getInt(_cursorIndexOfMinMultiple);
        final float _tmpLeftPercent;
        // The stored REAL values are narrowed to float to fit the entity's fields.
        _tmpLeftPercent = _cursor.getFloat(_cursorIndexOfLeftPercent);
        final float _tmpTopPercent;
        _tmpTopPercent = _cursor.getFloat(_cursorIndexOfTopPercent);
        final float _tmpSizePercent;
        _tmpSizePercent = _cursor.getFloat(_cursorIndexOfSizePercent);
        final int _tmpHudTitleColorIndex;
        _tmpHudTitleColorIndex = _cursor.getInt(_cursorIndexOfHudTitleColorIndex);
        final int _tmpHudValueColorIndex;
        _tmpHudValueColorIndex = _cursor.getInt(_cursorIndexOfHudValueColorIndex);
        final int _tmpHudUnitColorIndex;
        _tmpHudUnitColorIndex = _cursor.getInt(_cursorIndexOfHudUnitColorIndex);
        final String _tmpCreationTime;
        // Only the timestamps get a null check; the numeric columns are read directly as
        // primitives.
        if (_cursor.isNull(_cursorIndexOfCreationTime)) {
          _tmpCreationTime = null;
        } else {
          _tmpCreationTime = _cursor.getString(_cursorIndexOfCreationTime);
        }
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        // Argument order must match the entity constructor, which mirrors the column order used in
        // the insert and update queries.
        _item = new ClassicDashboardItemEntity(_tmpId,_tmpPageId,_tmpSortIndex,_tmpPid,_tmpStyle,_tmpTitle,_tmpUnit,_tmpMin,_tmpMax,_tmpDecimals,_tmpMinMultiple,_tmpLeftPercent,_tmpTopPercent,_tmpSizePercent,_tmpHudTitleColorIndex,_tmpHudValueColorIndex,_tmpHudUnitColorIndex,_tmpCreationTime,_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getItemCountByPageId(final long pageId) {
    // COUNT(*) always returns one row, giving 0 for a page with no items or an id that matches
    // nothing.
    final String _sql = "SELECT COUNT(*) FROM classic_dashboard_item_db WHERE pageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      _statement.release();
    }
  }

  @Override
  public int getMaxItemSortIndex(final long pageId) {
    // Returns -1 when the page has no items, so a new item placed at max + 1 gets sortIndex 0. A
    // page with sort indices 0 to 3 returns 3.
    final String _sql = "SELECT COALESCE(MAX(sortIndex), -1) FROM classic_dashboard_item_db WHERE pageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      _statement.release();
    }
  }

  @Override
  public ClassicDashboardItemEntity getItemById(final long itemId) {
    // LIMIT 1 stops after the first match; the method returns null when no item has this id.
    final String _sql = "SELECT * FROM classic_dashboard_item_db WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name because the query selects *, the same way getItemsByPageId
      // does.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final int _cursorIndexOfDecimals = CursorUtil.getColumnIndexOrThrow(_cursor, "decimals");
      final int _cursorIndexOfMinMultiple = CursorUtil.getColumnIndexOrThrow(_cursor, "minMultiple");
      final int _cursorIndexOfLeftPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "leftPercent");
      final int _cursorIndexOfTopPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "topPercent");
      final int _cursorIndexOfSizePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "sizePercent");
      final int _cursorIndexOfHudTitleColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hudTitleColorIndex");
      final int _cursorIndexOfHudValueColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hudValueColorIndex");
      final int _cursorIndexOfHudUnitColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hudUnitColorIndex");
      final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final ClassicDashboardItemEntity _result;
      // Only the first row is read; if the cursor is empty the result is null, so callers check
      // for null before using it.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPageId;
        _tmpPageId = _cursor.getLong(_cursorIndexOfPageId);
        final int _tmpSortIndex;
        _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
        final int _tmpPid;
        _tmpPid = _cursor.getInt(_cursorIndexOfPid);
        final int _tmpStyle;
        _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        final int _tmpMin;
        _tmpMin = _cursor.getInt(_cursorIndexOfMin);
        final int _tmpMax;
        _tmpMax = _cursor.getInt(_cursorIndexOfMax);
        final int _tmpDecimals;
        _tmpDecimals = _cursor.getInt(_cursorIndexOfDecimals);
        final int _tmpMinMultiple;
        _tmpMinMultiple = _cursor.getInt(_cursorIndexOfMinMultiple);
        final float _tmpLeftPercent;
        _tmpLeftPercent = _cursor.getFloat(_cursorIndexOfLeftPercent);
        final float _tmpTopPercent;
        _tmpTopPercent = _cursor.getFloat(_cursorIndexOfTopPercent);
        final float _tmpSizePercent;
        _tmpSizePercent = _cursor.getFloat(_cursorIndexOfSizePercent);
        final int _tmpHudTitleColorIndex;
        _tmpHudTitleColorIndex = _cursor.getInt(_cursorIndexOfHudTitleColorIndex);
        final int _tmpHudValueColorIndex;
        _tmpHudValueColorIndex = _cursor.getInt(_cursorIndexOfHudValueColorIndex);
        final int _tmpHudUnitColorIndex;
        _tmpHudUnitColorIndex = _cursor.getInt(_cursorIndexOfHudUnitColorIndex);
        final String _tmpCreationTime;
        if (_cursor.isNull(_cursorIndexOfCreationTime)) {
          _tmpCreationTime = null;
        } else {
          _tmpCreationTime = _cursor.getString(_cursorIndexOfCreationTime);
        }
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        // Builds the entity with the same field order and null handling as the list query in
        // getItemsByPageId.
        _result = new ClassicDashboardItemEntity(_tmpId,_tmpPageId,_tmpSortIndex,_tmpPid,_tmpStyle,_tmpTitle,_tmpUnit,_tmpMin,_tmpMax,_tmpDecimals,_tmpMinMultiple,_tmpLeftPercent,_tmpTopPercent,_tmpSizePercent,_tmpHudTitleColorIndex,_tmpHudValueColorIndex,_tmpHudUnitColorIndex,_tmpCreationTime,_tmpUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen in this order whether or not a
      // row was found.
      _cursor.close();
      _statement.release();
    }
  }
}
