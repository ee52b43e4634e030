/*
 * Implements the Bluetooth device DAO over the bluetooth_devices_db table, using the database held
 * in __db. The constructor builds one insert, one delete and one update adapter, each pairing a
 * fixed SQL statement with a bind method that copies an entity's fields into numbered parameters.
 * The write methods call these adapters inside a transaction. The read methods instead run a query
 * supplied by the caller and turn each row into a BluetoothDevices through the static cursor
 * converter, so column names, not positions, link those queries to the entity.
 */
package com.telmeno.telmeno.db.device.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.database.DBFactory_Impl;
import com.telmeno.telmeno.db.device.entity.BluetoothDevices;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BluetoothDevicesDao_Impl extends BluetoothDevicesDao {
  // Shared database handle: every adapter and query runs against it, and its transaction calls
  // wrap every write.
  public final DBFactory_Impl __db;

  public final EntityInsertionAdapter<BluetoothDevices> __insertionAdapterOfBluetoothDevices;

  public final EntityDeletionOrUpdateAdapter<BluetoothDevices> __deletionAdapterOfBluetoothDevices;

  public final EntityDeletionOrUpdateAdapter<BluetoothDevices> __updateAdapterOfBluetoothDevices;

  public BluetoothDevicesDao_Impl(@NonNull final DBFactory_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfBluetoothDevices = new EntityInsertionAdapter<BluetoothDevices>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new rowid. An entity with id
        // 0 is added as a new row, while one with id 7 replaces any existing row 7 because of OR
        // REPLACE.
        return "INSERT OR REPLACE INTO `bluetooth_devices_db` (`id`,`devicesName`,`mac`,`sn`,`firmwareVer`,`hardwareVer`,`creationTime`,`connectTime`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BluetoothDevices entity) {
        // Parameter numbers follow the column list in the query. Reordering one side without the
        // other would store fields in the wrong columns. Each nullable string binds NULL when it
        // is absent.
        statement.bindLong(1, entity.getId());
        if (entity.getDevicesName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDevicesName());
        }
        if (entity.getMac() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMac());
        }
        if (entity.getSn() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSn());
        }
        if (entity.getFirmwareVer() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFirmwareVer());
        }
        if (entity.getHardwareVer() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getHardwareVer());
        }
        if (entity.getCreationTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCreationTime());
        }
        if (entity.getConnectTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getConnectTime());
        }
        if (entity.getUpdateTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUpdateTime());
        }
      }
    };
    this.__deletionAdapterOfBluetoothDevices = new EntityDeletionOrUpdateAdapter<BluetoothDevices>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletion matches on id alone, so only the entity's id matters and its other fields are
        // ignored.
        return "DELETE FROM `bluetooth_devices_db` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BluetoothDevices entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfBluetoothDevices = new EntityDeletionOrUpdateAdapter<BluetoothDevices>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception instead of
        // replacing rows. The row is found by its current id, and id is rewritten with that same
        // value.
        return "UPDATE OR ABORT `bluetooth_devices_db` SET `id` = ?,`devicesName` = ?,`mac` = ?,`sn` = ?,`firmwareVer` = ?,`hardwareVer` = ?,`creationTime` = ?,`connectTime` = ?,`updateTime` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BluetoothDevices entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getDevicesName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDevicesName());
        }
        if (entity.getMac() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMac());
        }
        if (entity.getSn() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSn());
        }
        if (entity.getFirmwareVer() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFirmwareVer());
        }
        if (entity.getHardwareVer() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getHardwareVer());
        }
        if (entity.getCreationTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCreationTime());
        }
        if (entity.getConnectTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getConnectTime());
        }
        if (entity.getUpdateTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUpdateTime());
        }
        // The tenth parameter feeds the WHERE clause. Parameters one to nine mirror the insert
        // binding.
        statement.bindLong(10, entity.getId());
      }
    };
  }

  @Override
  public final long insert(final BluetoothDevices model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the write back; otherwise the write commits. The value returned is the
      // row id SQLite reports for the inserted row.
      final long _result = __insertionAdapterOfBluetoothDevices.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final long[] insert(final BluetoothDevices... model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction, so a failure on any of them undoes the whole batch.
      // Ids come back in the same order as the arguments.
      final long[] _result = __insertionAdapterOfBluetoothDevices.insertAndReturnIdsArray(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final List<Long> insert(final List<BluetoothDevices> model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This is the same all-or-nothing batch as the array form, with the ids returned as a list
      // in input order.
      final List<Long> _result = __insertionAdapterOfBluetoothDevices.insertAndReturnIdsList(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final void delete(final BluetoothDevices model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded. An entity whose id is not stored deletes nothing
      // and raises no error.
      __deletionAdapterOfBluetoothDevices.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final int update(final BluetoothDevices... model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows changed per entity: updating three entities where one id
      // is not stored returns 2. An aborted statement throws, which also rolls back the earlier
      // updates in the batch.
      final int _total = __updateAdapterOfBluetoothDevices.handleMultiple(model);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public final long doCount(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller's query must put the count in its first column, and only the first row is read.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final long _result;
      // An empty result gives 0 rather than an exception.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public final int doDeleteAll(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The result is whatever the query's first row holds in column 0, or 0 when it yields no rows.
    // The query runs as a cursor query, so no affected-row count is taken from SQLite itself.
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

  @Override
  public final int doDeleteByParams(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // This reads the result the same way as doDeleteAll: column 0 of the first row, or 0 when
    // there are no rows.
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

  @Override
  public final BluetoothDevices doFind(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final BluetoothDevices _result;
      // Only the first row is mapped and any further rows are ignored. Callers get null when
      // nothing matches and must handle it.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comTelmenoTelmenoDbDeviceEntityBluetoothDevices(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public final List<BluetoothDevices> doFindAll(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is presized to the row count and is empty, not null, when nothing matches.
      final List<BluetoothDevices> _result = new ArrayList<BluetoothDevices>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BluetoothDevices _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbDeviceEntityBluetoothDevices(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public final List<BluetoothDevices> doFindList(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The mapping is identical to doFindAll; only the query the caller passes sets these methods
      // apart.
      final List<BluetoothDevices> _result = new ArrayList<BluetoothDevices>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BluetoothDevices _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbDeviceEntityBluetoothDevices(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public final List<BluetoothDevices> doQueryByLimit(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Any LIMIT must be part of the supplied query, because this loop maps every row the query
      // returns.
      final List<BluetoothDevices> _result = new ArrayList<BluetoothDevices>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BluetoothDevices _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbDeviceEntityBluetoothDevices(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public final List<BluetoothDevices> doQueryByOrder(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Rows keep the order the supplied query produces, and no sorting happens here.
      final List<BluetoothDevices> _result = new ArrayList<BluetoothDevices>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BluetoothDevices _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbDeviceEntityBluetoothDevices(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Columns missing from the cursor fall back to 0 or null.
  public static BluetoothDevices __entityCursorConverter_comTelmenoTelmenoDbDeviceEntityBluetoothDevices(
      @NonNull final Cursor cursor) {
    // Columns are looked up by name on each call, so a query may select them in any order or leave
    // some out. The list methods repeat this lookup for every row.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfDevicesName = CursorUtil.getColumnIndex(cursor, "devicesName");
    final int _cursorIndexOfMac = CursorUtil.getColumnIndex(cursor, "mac");
    final int _cursorIndexOfSn = CursorUtil.getColumnIndex(cursor, "sn");
    final int _cursorIndexOfFirmwareVer = CursorUtil.getColumnIndex(cursor, "firmwareVer");
    final int _cursorIndexOfHardwareVer = CursorUtil.getColumnIndex(cursor, "hardwareVer");
    final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndex(cursor, "creationTime");
    final int _cursorIndexOfConnectTime = CursorUtil.getColumnIndex(cursor, "connectTime");
    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(cursor, "updateTime");
    final long _tmpId;
    // CursorUtil.getColumnIndex yields -1 for an absent column, which selects the fallback branch.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpDevicesName;
    if (_cursorIndexOfDevicesName == -1) {
      _tmpDevicesName = null;
    } else {
      // A stored SQL NULL also maps to null, checked separately from an absent column. The same
      // two checks repeat for each text field.
      if (cursor.isNull(_cursorIndexOfDevicesName)) {
        _tmpDevicesName = null;
      } else {
        _tmpDevicesName = cursor.getString(_cursorIndexOfDevicesName);
      }
    }
    final String _tmpMac;
    if (_cursorIndexOfMac == -1) {
      _tmpMac = null;
    } else {
      if (cursor.isNull(_cursorIndexOfMac)) {
        _tmpMac = null;
      } else {
        _tmpMac = cursor.getString(_cursorIndexOfMac);
      }
    }
    final String _tmpSn;
    if (_cursorIndexOfSn == -1) {
      _tmpSn = null;
    } else {
      if (cursor.isNull(_cursorIndexOfSn)) {
        _tmpSn = null;
      } else {
        _tmpSn = cursor.getString(_cursorIndexOfSn);
      }
    }
    final String _tmpFirmwareVer;
    if (_cursorIndexOfFirmwareVer == -1) {
      _tmpFirmwareVer = null;
    } else {
      if (cursor.isNull(_cursorIndexOfFirmwareVer)) {
        _tmpFirmwareVer = null;
      } else {
        _tmpFirmwareVer = cursor.getString(_cursorIndexOfFirmwareVer);
      }
    }
    final String _tmpHardwareVer;
    if (_cursorIndexOfHardwareVer == -1) {
      _tmpHardwareVer = null;
    } else {
      if (cursor.isNull(_cursorIndexOfHardwareVer)) {
        _tmpHardwareVer = null;
      } else {
        _tmpHardwareVer = cursor.getString(_cursorIndexOfHardwareVer);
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
    final String _tmpConnectTime;
    if (_cursorIndexOfConnectTime == -1) {
      _tmpConnectTime = null;
    } else {
      if (cursor.isNull(_cursorIndexOfConnectTime)) {
        _tmpConnectTime = null;
      } else {
        _tmpConnectTime = cursor.getString(_cursorIndexOfConnectTime);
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
    // The argument order must match the BluetoothDevices constructor: id, name, mac, sn, firmware,
    // hardware, then the three time strings.
    return new BluetoothDevices(_tmpId,_tmpDevicesName,_tmpMac,_tmpSn,_tmpFirmwareVer,_tmpHardwareVer,_tmpCreationTime,_tmpConnectTime,_tmpUpdateTime);
  }
}
