/*
 * Stores and reads FuelingRecord rows in the fueling_record_db table of the database held in __db,
 * mapping fourteen entity fields to columns. The constructor builds three statement adapters:
 * insert-or-replace, delete by id, and update by id. Each write method wraps its adapter call in a
 * transaction that is marked successful only after the call returns, so a thrown exception rolls
 * it back. The read methods run a SupportSQLiteQuery the caller builds. They either read the first
 * column of the first row as a number, or turn each row into a FuelingRecord through the shared
 * static cursor converter. Each query and write method first checks that it is not running inside
 * a suspending transaction.
 */
package com.telmeno.telmeno.db.fueling.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.database.DBFactory_Impl;
import com.telmeno.telmeno.db.fueling.entity.FuelingRecord;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FuelingRecordDao_Impl extends FuelingRecordDao {
  // Database shared by all three adapters and every method here; its transaction calls and
  // DBUtil.query are the only way this class touches storage.
  public final DBFactory_Impl __db;

  // Insert statement bound column by column; the order of the column list in its SQL must match
  // the bind indices 1 to 14 below.
  public final EntityInsertionAdapter<FuelingRecord> __insertionAdapterOfFuelingRecord;

  public final EntityDeletionOrUpdateAdapter<FuelingRecord> __deletionAdapterOfFuelingRecord;

  public final EntityDeletionOrUpdateAdapter<FuelingRecord> __updateAdapterOfFuelingRecord;

  public FuelingRecordDao_Impl(DBFactory_Impl __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid; a nonzero id that
    // already exists replaces that row because of OR REPLACE. Example: id 0 inserts a new row,
    // while id 5 with row 5 present deletes and rewrites row 5.
    this.__insertionAdapterOfFuelingRecord = new EntityInsertionAdapter<FuelingRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `fueling_record_db` (`id`,`devicesId`,`fuelingTime`,`mileage`,`roz`,`oilPrice`,`discountAmount`,`discountType`,`amountPaid`,`isWhetherFillUp`,`oilConsumption`,`fuelAmount`,`creationTime`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FuelingRecord value) {
        // The id is bound even when it is 0, because the nullif in the SQL is what turns 0 into a
        // new key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDevicesId());
        // Nullable fields take bindNull when empty, since the typed bind calls need a value; a
        // stored NULL is read back as null by the converter.
        if (value.getFuelingTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFuelingTime());
        }
        // Mileage, devicesId and discountType are bound with no null branch; the converter reads
        // them back as primitives, using 0 when the column is absent.
        stmt.bindLong(4, value.getMileage());
        if (value.getRoz() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRoz());
        }
        if (value.getOilPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getOilPrice());
        }
        if (value.getDiscountAmount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getDiscountAmount());
        }
        stmt.bindLong(8, value.getDiscountType());
        if (value.getAmountPaid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getAmountPaid());
        }
        final int _tmp;
        // The flag is stored as the integer 1 or 0, and the converter treats any nonzero value as
        // true.
        _tmp = value.isWhetherFillUp() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getOilConsumption() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getOilConsumption());
        }
        if (value.getFuelAmount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getFuelAmount());
        }
        if (value.getCreationTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreationTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUpdateTime());
        }
      }
    };
    // Delete adapter keyed only on id, so every other field of the passed record is ignored; an id
    // with no row deletes nothing and raises no error.
    this.__deletionAdapterOfFuelingRecord = new EntityDeletionOrUpdateAdapter<FuelingRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `fueling_record_db` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FuelingRecord value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // OR ABORT makes a constraint failure throw and undo this statement, which then ends the
    // surrounding transaction without success.
    this.__updateAdapterOfFuelingRecord = new EntityDeletionOrUpdateAdapter<FuelingRecord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `fueling_record_db` SET `id` = ?,`devicesId` = ?,`fuelingTime` = ?,`mileage` = ?,`roz` = ?,`oilPrice` = ?,`discountAmount` = ?,`discountType` = ?,`amountPaid` = ?,`isWhetherFillUp` = ?,`oilConsumption` = ?,`fuelAmount` = ?,`creationTime` = ?,`updateTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FuelingRecord value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDevicesId());
        if (value.getFuelingTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFuelingTime());
        }
        stmt.bindLong(4, value.getMileage());
        if (value.getRoz() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRoz());
        }
        if (value.getOilPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getOilPrice());
        }
        if (value.getDiscountAmount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getDiscountAmount());
        }
        stmt.bindLong(8, value.getDiscountType());
        if (value.getAmountPaid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getAmountPaid());
        }
        final int _tmp;
        _tmp = value.isWhetherFillUp() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getOilConsumption() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getOilConsumption());
        }
        if (value.getFuelAmount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getFuelAmount());
        }
        if (value.getCreationTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreationTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUpdateTime());
        }
        // Parameter 15 is the WHERE key; it holds the same value as parameter 1, so the row keeps
        // its id while the other thirteen columns are overwritten.
        stmt.bindLong(15, value.getId());
      }
    };
  }

  @Override
  public long insert(final FuelingRecord param) {
    // Fails fast if the calling thread is inside a coroutine-based transaction, where a blocking
    // transaction here could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row, which for an id of 0 is the key SQLite just
      // assigned.
      final long _result = __insertionAdapterOfFuelingRecord.insertAndReturnId(param);
      // Marked successful only after the insert returns; if the adapter throws, the finally block
      // ends the transaction unmarked and it rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final FuelingRecord[] param) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole array goes in one transaction, so a failure on the third of five records also
      // undoes the first two; the ids come back in input order.
      final long[] _result = __insertionAdapterOfFuelingRecord.insertAndReturnIdsArray(param);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<FuelingRecord> param) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing rule as the array form, with the ids returned as a list in input
      // order.
      List<Long> _result = __insertionAdapterOfFuelingRecord.insertAndReturnIdsList(param);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FuelingRecord param) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count from handle is discarded, so a caller cannot tell whether a row was actually
      // removed.
      __deletionAdapterOfFuelingRecord.handle(param);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final FuelingRecord[] param) {
    // handleMultiple adds the rows changed by each record; for three records where only two ids
    // exist, _total ends as 2.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfFuelingRecord.handleMultiple(param);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long doCount(SupportSQLiteQuery s) {
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than an in-memory copy, and null means no cancellation
    // signal; the cursor must be closed, which the finally block does.
    final Cursor _cursor = DBUtil.query(__db, s, false, null);
    try {
      final long _result;
      // The query is expected to put the count in column 0; a result with no rows yields 0 rather
      // than an error.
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

  @Override
  public FuelingRecord doFind(SupportSQLiteQuery s) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, s, false, null);
    try {
      final FuelingRecord _result;
      // Only the first row is converted and any further rows are ignored; an empty result returns
      // null, so callers must check for it.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comTelmenoTelmenoDbFuelingEntityFuelingRecord(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<FuelingRecord> doFindAll(SupportSQLiteQuery s) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, s, false, null);
    try {
      // The list is sized from the row count and filled in cursor order, so any ordering, filter
      // or limit comes wholly from the query passed in; the next three methods share this exact
      // body.
      final List<FuelingRecord> _result = new ArrayList<FuelingRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FuelingRecord _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbFuelingEntityFuelingRecord(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<FuelingRecord> doFindList(SupportSQLiteQuery s) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, s, false, null);
    try {
      // Same row-by-row conversion as doFindAll; the result differs only through the query the
      // caller supplies.
      final List<FuelingRecord> _result = new ArrayList<FuelingRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FuelingRecord _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbFuelingEntityFuelingRecord(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<FuelingRecord> doQueryByOrder(SupportSQLiteQuery s) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, s, false, null);
    try {
      // Sorting is not applied here; rows keep whatever ORDER BY the supplied query carries.
      final List<FuelingRecord> _result = new ArrayList<FuelingRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FuelingRecord _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbFuelingEntityFuelingRecord(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<FuelingRecord> doQueryByLimit(SupportSQLiteQuery s) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, s, false, null);
    try {
      // The row cap is not applied here; the list holds every row the supplied query returns.
      final List<FuelingRecord> _result = new ArrayList<FuelingRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FuelingRecord _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbFuelingEntityFuelingRecord(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int doDeleteByParams(SupportSQLiteQuery s) {
    __db.assertNotSuspendingTransaction();
    // Runs the statement through query and returns the first column of the first row as an int, or
    // 0 when the statement yields no row.
    final Cursor _cursor = DBUtil.query(__db, s, false, null);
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

  @Override
  public int doDeleteAll(SupportSQLiteQuery s) {
    __db.assertNotSuspendingTransaction();
    // Same contract as doDeleteByParams: column 0 of the first row, or 0 for an empty result.
    final Cursor _cursor = DBUtil.query(__db, s, false, null);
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

  // Finds columns by name, so it works on any projection of the table; a column the query did not
  // select returns -1 and the field gets 0, false or null. Example: SELECT id, mileage gives a
  // record with those two set, devicesId 0 and every Double null.
  public static FuelingRecord __entityCursorConverter_comTelmenoTelmenoDbFuelingEntityFuelingRecord(
      final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfDevicesId = CursorUtil.getColumnIndex(cursor, "devicesId");
    final int _cursorIndexOfFuelingTime = CursorUtil.getColumnIndex(cursor, "fuelingTime");
    final int _cursorIndexOfMileage = CursorUtil.getColumnIndex(cursor, "mileage");
    final int _cursorIndexOfRoz = CursorUtil.getColumnIndex(cursor, "roz");
    final int _cursorIndexOfOilPrice = CursorUtil.getColumnIndex(cursor, "oilPrice");
    final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndex(cursor, "discountAmount");
    final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndex(cursor, "discountType");
    final int _cursorIndexOfAmountPaid = CursorUtil.getColumnIndex(cursor, "amountPaid");
    final int _cursorIndexOfWhetherFillUp = CursorUtil.getColumnIndex(cursor, "isWhetherFillUp");
    final int _cursorIndexOfOilConsumption = CursorUtil.getColumnIndex(cursor, "oilConsumption");
    final int _cursorIndexOfFuelAmount = CursorUtil.getColumnIndex(cursor, "fuelAmount");
    final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndex(cursor, "creationTime");
    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(cursor, "updateTime");
    final long _tmpId;
    // getColumnIndex returns -1 for a column absent from the result, and each field below checks
    // for that before reading.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final long _tmpDevicesId;
    if (_cursorIndexOfDevicesId == -1) {
      _tmpDevicesId = 0;
    } else {
      _tmpDevicesId = cursor.getLong(_cursorIndexOfDevicesId);
    }
    final String _tmpFuelingTime;
    if (_cursorIndexOfFuelingTime == -1) {
      _tmpFuelingTime = null;
    } else {
      // For nullable fields, an SQL NULL stays null instead of being read as 0 or an empty value.
      if (cursor.isNull(_cursorIndexOfFuelingTime)) {
        _tmpFuelingTime = null;
      } else {
        _tmpFuelingTime = cursor.getString(_cursorIndexOfFuelingTime);
      }
    }
    final long _tmpMileage;
    if (_cursorIndexOfMileage == -1) {
      _tmpMileage = 0;
    } else {
      _tmpMileage = cursor.getLong(_cursorIndexOfMileage);
    }
    final String _tmpRoz;
    if (_cursorIndexOfRoz == -1) {
      _tmpRoz = null;
    } else {
      if (cursor.isNull(_cursorIndexOfRoz)) {
        _tmpRoz = null;
      } else {
        _tmpRoz = cursor.getString(_cursorIndexOfRoz);
      }
    }
    final Double _tmpOilPrice;
    if (_cursorIndexOfOilPrice == -1) {
      _tmpOilPrice = null;
    } else {
      if (cursor.isNull(_cursorIndexOfOilPrice)) {
        _tmpOilPrice = null;
      } else {
        _tmpOilPrice = cursor.getDouble(_cursorIndexOfOilPrice);
      }
    }
    final Double _tmpDiscountAmount;
    if (_cursorIndexOfDiscountAmount == -1) {
      _tmpDiscountAmount = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDiscountAmount)) {
        _tmpDiscountAmount = null;
      } else {
        _tmpDiscountAmount = cursor.getDouble(_cursorIndexOfDiscountAmount);
      }
    }
    // The discount type is read as an int with no null check, so it can never come back as null.
    final int _tmpDiscountType;
    if (_cursorIndexOfDiscountType == -1) {
      _tmpDiscountType = 0;
    } else {
      _tmpDiscountType = cursor.getInt(_cursorIndexOfDiscountType);
    }
    final Double _tmpAmountPaid;
    if (_cursorIndexOfAmountPaid == -1) {
      _tmpAmountPaid = null;
    } else {
      if (cursor.isNull(_cursorIndexOfAmountPaid)) {
        _tmpAmountPaid = null;
      } else {
        _tmpAmountPaid = cursor.getDouble(_cursorIndexOfAmountPaid);
      }
    }
    final boolean _tmpWhetherFillUp;
    if (_cursorIndexOfWhetherFillUp == -1) {
      _tmpWhetherFillUp = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfWhetherFillUp);
      // Any nonzero stored value counts as true; for example 2 becomes true and 0 becomes false.
      _tmpWhetherFillUp = _tmp != 0;
    }
    final Double _tmpOilConsumption;
    if (_cursorIndexOfOilConsumption == -1) {
      _tmpOilConsumption = null;
    } else {
      if (cursor.isNull(_cursorIndexOfOilConsumption)) {
        _tmpOilConsumption = null;
      } else {
        _tmpOilConsumption = cursor.getDouble(_cursorIndexOfOilConsumption);
      }
    }
    final Double _tmpFuelAmount;
    if (_cursorIndexOfFuelAmount == -1) {
      _tmpFuelAmount = null;
    } else {
      if (cursor.isNull(_cursorIndexOfFuelAmount)) {
        _tmpFuelAmount = null;
      } else {
        _tmpFuelAmount = cursor.getDouble(_cursorIndexOfFuelAmount);
      }
    }
    final String _tmpCreationTime;
    if (_cursorIndexOfCreationTime == -1) {
      _tmpCreationTime = null;
    } else {
      if (cursor.isNull(_cursorIndexOfCreationTime)) {
        _tmpCreationTime = null;
      } else {
        _tmpCreationTime = cursor.getString(_cursorIndexOfCreationTime);
      }
    }
    final String _tmpUpdateTime;
    if (_cursorIndexOfUpdateTime == -1) {
      _tmpUpdateTime = null;
    } else {
      if (cursor.isNull(_cursorIndexOfUpdateTime)) {
        _tmpUpdateTime = null;
      } else {
        _tmpUpdateTime = cursor.getString(_cursorIndexOfUpdateTime);
      }
    }
    // Arguments follow the FuelingRecord constructor's parameter order, so adding or moving a
    // column means changing this call as well as both bind methods.
    return new FuelingRecord(_tmpId,_tmpDevicesId,_tmpFuelingTime,_tmpMileage,_tmpRoz,_tmpOilPrice,_tmpDiscountAmount,_tmpDiscountType,_tmpAmountPaid,_tmpWhetherFillUp,_tmpOilConsumption,_tmpFuelAmount,_tmpCreationTime,_tmpUpdateTime);
  }
}
