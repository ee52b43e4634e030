/*
 * Stores and loads VehicleL objects in the SQLite table vehicle_db through the Room persistence
 * library. The constructor builds three statement adapters, for insert, delete and update, on the
 * shared database, and the write methods run those adapters inside a transaction. The read and
 * count methods run a SupportSQLiteQuery that the caller supplies, walk the resulting cursor and
 * turn each row into a VehicleL through __readVehicle. Five converter instances turn the list and
 * map fields into strings on the way in and back into collections on the way out. Every public
 * method first asserts that it is not running inside a suspending transaction, so calls must come
 * from plain blocking code.
 */
package com.telmeno.telmeno.db.vehicle.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.converters.CarSystemIdListConverters;
import com.telmeno.telmeno.db.converters.InputModeMapConverters;
import com.telmeno.telmeno.db.converters.IntListConverters;
import com.telmeno.telmeno.db.converters.LongListConverters;
import com.telmeno.telmeno.db.converters.StringListConverters;
import com.telmeno.telmeno.db.database.DBFactory_Impl;
import com.telmeno.telmeno.db.vehicle.entity.VehicleL;
import com.telmeno.telmeno.model.vehicle.CarSystemIdBean;
import com.telmeno.telmeno.model.vehicle.InputMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the abstract VehicleDao operations. Writes go through the prepared adapters, and
 * reads go through raw queries whose text, filter, order and limit are decided entirely by the
 * caller.
 */
public final class VehicleDao_Impl extends VehicleDao {
  /**
   * The one database that all three adapters, every transaction and every cursor query in this
   * class run against.
   */
  public final DBFactory_Impl database;

  /**
   * Writes a whole VehicleL with INSERT OR REPLACE. It backs all three insert overloads, which
   * differ only in whether they return one id, an array of ids or a list of ids.
   */
  public final EntityInsertionAdapter<VehicleL> __insertionAdapterOfVehicleL;

  /**
   * Deletes the row whose id matches the entity. No other field of the entity is read.
   */
  public final EntityDeletionOrUpdateAdapter<VehicleL> __deletionAdapterOfVehicleL;

  /**
   * Rewrites every column of the row whose id matches the entity, and reports how many rows it
   * changed.
   */
  public final EntityDeletionOrUpdateAdapter<VehicleL> __updateAdapterOfVehicleL;

  /**
   * Each converter is created once per DAO and shared by the insert binder, the update binder and
   * the row reader. A string written by one method must therefore parse back through its partner
   * method here.
   */
  public final StringListConverters __stringListConverters = new StringListConverters();

  public final LongListConverters __longListConverters = new LongListConverters();

  /**
   * Serves two columns, allowPids and allowFreeze, so both are stored in the same string format.
   */
  public final IntListConverters __intListConverters = new IntListConverters();

  public final InputModeMapConverters __inputModeMapConverters = new InputModeMapConverters();

  public final CarSystemIdListConverters __carSystemIdListConverters = new CarSystemIdListConverters();

  public VehicleDao_Impl(DBFactory_Impl database) {
    this.database = database;
    // Placeholder positions in createQuery and the index numbers used in bind must stay in step.
    // Adding or reordering a column means changing both, and changing the update adapter and
    // __readVehicle as well.
    this.__insertionAdapterOfVehicleL = new EntityInsertionAdapter<VehicleL>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into SQL NULL, so the row is inserted without an explicit
        // id value. For example, an entity with id 0 goes in as NULL, while one with id 7 goes in
        // as 7. Because of OR REPLACE, an existing row that conflicts with id 7 is removed and
        // replaced rather than causing an error.
        return "INSERT OR REPLACE INTO `vehicle_db` (`id`,`name`,`brand`,`vin`,`year`,`maker`,`carType`,`engineCapacity`,`displacement`,`transType`,`driverType`,`fuelGrade`,`makeInt`,`fastInit`,`carTypeInt`,`fuelInt`,`emissionStandard`,`level`,`carEcuIdAndSupSys`,`deviceIds`,`allowPids`,`allowFreeze`,`inputMode`,`creationTime`,`updateTime`,`carSystemIds`,`canKProtocol`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VehicleL entity) {
        // id is a primitive long, so it is always bound as a number. The nullif in the SQL decides
        // whether 0 reaches the table as NULL.
        statement.bindLong(1, entity.getId());
        // Every nullable text field follows the same rule: a Java null becomes bindNull, and any
        // other value is bound as text at its fixed position.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getBrand() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBrand());
        }
        if (entity.getVin() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getVin());
        }
        if (entity.getYear() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getYear());
        }
        if (entity.getMaker() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMaker());
        }
        if (entity.getCarType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCarType());
        }
        if (entity.getEngineCapacity() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEngineCapacity());
        }
        if (entity.getDisplacement() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDisplacement());
        }
        if (entity.getTransType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTransType());
        }
        if (entity.getDriverType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getDriverType());
        }
        if (entity.getFuelGrade() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFuelGrade());
        }
        // makeInt, carTypeInt and fuelInt are Integer objects. When they are not null they are
        // unboxed and bound with bindLong, so the column receives an integer rather than text.
        if (entity.getMakeInt() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getMakeInt());
        }
        if (entity.getFastInit() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getFastInit());
        }
        if (entity.getCarTypeInt() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getCarTypeInt());
        }
        if (entity.getFuelInt() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getFuelInt());
        }
        if (entity.getEmissionStandard() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getEmissionStandard());
        }
        if (entity.getLevel() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getLevel());
        }
        // List fields are stored as a single string made by the converter. If the converter
        // returns null, the column gets SQL NULL, and __readVehicle later passes that NULL back
        // into the converter's reverse method.
        final String _tmp = __stringListConverters.stringToString(entity.getCarEcuIdAndSupSys());
        if (_tmp == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp);
        }
        final String _tmp_1 = __longListConverters.longToString(entity.getDeviceIds());
        if (_tmp_1 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_1);
        }
        // allowPids and allowFreeze share one converter and are bound to positions 21 and 22 in
        // that order.
        final String _tmp_2 = __intListConverters.intToString(entity.getAllowPids());
        if (_tmp_2 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_2);
        }
        final String _tmp_3 = __intListConverters.intToString(entity.getAllowFreeze());
        if (_tmp_3 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_3);
        }
        // The Map<String, InputMode> is flattened to a single string by inputModeToString. On
        // reading it is rebuilt by inputModeToMap.
        final String _tmp_4 = __inputModeMapConverters.inputModeToString(entity.getInputMode());
        if (_tmp_4 == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, _tmp_4);
        }
        // creationTime and updateTime are bound with no null check, unlike the other text fields.
        // The entity must therefore hold non-null strings for both before it is inserted.
        statement.bindString(24, entity.getCreationTime());
        statement.bindString(25, entity.getUpdateTime());
        final String _tmp_5 = __carSystemIdListConverters.carSystemIdToString(entity.getCarSystemIds());
        if (_tmp_5 == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, _tmp_5);
        }
        // canKProtocol fills the 27th and last placeholder, which matches the 27 columns listed in
        // the INSERT.
        if (entity.getCanKProtocol() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getCanKProtocol());
        }
      }
    };
    // Only the id is bound, so an entity with just its id set is enough to delete the stored row.
    this.__deletionAdapterOfVehicleL = new EntityDeletionOrUpdateAdapter<VehicleL>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `vehicle_db` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VehicleL entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfVehicleL = new EntityDeletionOrUpdateAdapter<VehicleL>(database) {
      @Override
      public String createQuery() {
        // The SET list binds positions 1 to 27 in the same column order as the insert, and
        // position 28 is the id in the WHERE clause. The same id value goes into both, so the id
        // column is rewritten to itself. If no row has that id, nothing changes and the adapter
        // counts 0 for that entity. OR ABORT makes a constraint failure abort this statement
        // instead of replacing another row.
        return "UPDATE OR ABORT `vehicle_db` SET `id` = ?,`name` = ?,`brand` = ?,`vin` = ?,`year` = ?,`maker` = ?,`carType` = ?,`engineCapacity` = ?,`displacement` = ?,`transType` = ?,`driverType` = ?,`fuelGrade` = ?,`makeInt` = ?,`fastInit` = ?,`carTypeInt` = ?,`fuelInt` = ?,`emissionStandard` = ?,`level` = ?,`carEcuIdAndSupSys` = ?,`deviceIds` = ?,`allowPids` = ?,`allowFreeze` = ?,`inputMode` = ?,`creationTime` = ?,`updateTime` = ?,`carSystemIds` = ?,`canKProtocol` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VehicleL entity) {
        // Unlike the insert, the id here is bound directly with no nullif. An entity with id 0
        // therefore only matches a row whose stored id is 0.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getBrand() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBrand());
        }
        if (entity.getVin() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getVin());
        }
        if (entity.getYear() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getYear());
        }
        if (entity.getMaker() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMaker());
        }
        if (entity.getCarType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCarType());
        }
        if (entity.getEngineCapacity() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEngineCapacity());
        }
        if (entity.getDisplacement() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDisplacement());
        }
        if (entity.getTransType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTransType());
        }
        if (entity.getDriverType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getDriverType());
        }
        if (entity.getFuelGrade() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFuelGrade());
        }
        if (entity.getMakeInt() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getMakeInt());
        }
        if (entity.getFastInit() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getFastInit());
        }
        if (entity.getCarTypeInt() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getCarTypeInt());
        }
        if (entity.getFuelInt() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getFuelInt());
        }
        if (entity.getEmissionStandard() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getEmissionStandard());
        }
        if (entity.getLevel() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getLevel());
        }
        final String _tmp = __stringListConverters.stringToString(entity.getCarEcuIdAndSupSys());
        if (_tmp == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp);
        }
        final String _tmp_1 = __longListConverters.longToString(entity.getDeviceIds());
        if (_tmp_1 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_1);
        }
        final String _tmp_2 = __intListConverters.intToString(entity.getAllowPids());
        if (_tmp_2 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_2);
        }
        final String _tmp_3 = __intListConverters.intToString(entity.getAllowFreeze());
        if (_tmp_3 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_3);
        }
        final String _tmp_4 = __inputModeMapConverters.inputModeToString(entity.getInputMode());
        if (_tmp_4 == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, _tmp_4);
        }
        // The same non-null precondition as in the insert binder applies to both time strings
        // during an update.
        statement.bindString(24, entity.getCreationTime());
        statement.bindString(25, entity.getUpdateTime());
        final String _tmp_5 = __carSystemIdListConverters.carSystemIdToString(entity.getCarSystemIds());
        if (_tmp_5 == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, _tmp_5);
        }
        if (entity.getCanKProtocol() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getCanKProtocol());
        }
        // The 28th parameter selects the row. It must be the entity's current id, or the update
        // touches a different row or no row at all.
        statement.bindLong(28, entity.getId());
      }
    };
  }

  @Override
  public long insert(final VehicleL car) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      long _result = this.__insertionAdapterOfVehicleL.insertAndReturnId(car);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public long[] insert(final VehicleL[] car) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      long[] _result = this.__insertionAdapterOfVehicleL.insertAndReturnIdsArray(car);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<VehicleL> car) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      List<Long> _result = this.__insertionAdapterOfVehicleL.insertAndReturnIdsList(car);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(final VehicleL vehicleL) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.__deletionAdapterOfVehicleL.handle(vehicleL);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public int update(final VehicleL[] car) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      int _total = 0;
      _total += this.__updateAdapterOfVehicleL.handleMultiple(car);
      this.database.setTransactionSuccessful();
      return _total;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public long doCount(SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    // The cursor is closed in the finally block even when reading it throws, so the query holds no
    // cursor after the call.
    Cursor _cursor = DBUtil.query(this.database, query, false, null);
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

  @Override
  public int doDeleteAll(SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(this.database, query, false, null);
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
  public int doDeleteByParams(SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(this.database, query, false, null);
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
  public VehicleL doFind(SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(this.database, query, false, null);
    try {
      final VehicleL _result;
      if (_cursor.moveToFirst()) {
        _result = __readVehicle(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<VehicleL> doFindAll(SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(this.database, query, false, null);
    try {
      final List<VehicleL> _result = new ArrayList<VehicleL>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VehicleL _item;
        _item = __readVehicle(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<VehicleL> doFindList(SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(this.database, query, false, null);
    try {
      final List<VehicleL> _result = new ArrayList<VehicleL>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VehicleL _item;
        _item = __readVehicle(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<VehicleL> doQueryByLimit(SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(this.database, query, false, null);
    try {
      final List<VehicleL> _result = new ArrayList<VehicleL>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VehicleL _item;
        _item = __readVehicle(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<VehicleL> doQueryByOrder(SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(this.database, query, false, null);
    try {
      final List<VehicleL> _result = new ArrayList<VehicleL>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VehicleL _item;
        _item = __readVehicle(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Builds a VehicleL from the cursor's current row, so the caller must already have moved the
   * cursor onto a row. Columns are found by name on every call, which lets a query select any
   * subset of columns in any order. A column that is absent gets an index of -1 and a default
   * value instead of causing a failure.
   */
  public final VehicleL __readVehicle(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfBrand = CursorUtil.getColumnIndex(_cursor, "brand");
    final int _cursorIndexOfVin = CursorUtil.getColumnIndex(_cursor, "vin");
    final int _cursorIndexOfYear = CursorUtil.getColumnIndex(_cursor, "year");
    final int _cursorIndexOfMaker = CursorUtil.getColumnIndex(_cursor, "maker");
    final int _cursorIndexOfCarType = CursorUtil.getColumnIndex(_cursor, "carType");
    final int _cursorIndexOfEngineCapacity = CursorUtil.getColumnIndex(_cursor, "engineCapacity");
    final int _cursorIndexOfDisplacement = CursorUtil.getColumnIndex(_cursor, "displacement");
    final int _cursorIndexOfTransType = CursorUtil.getColumnIndex(_cursor, "transType");
    final int _cursorIndexOfDriverType = CursorUtil.getColumnIndex(_cursor, "driverType");
    final int _cursorIndexOfFuelGrade = CursorUtil.getColumnIndex(_cursor, "fuelGrade");
    final int _cursorIndexOfMakeInt = CursorUtil.getColumnIndex(_cursor, "makeInt");
    final int _cursorIndexOfFastInit = CursorUtil.getColumnIndex(_cursor, "fastInit");
    final int _cursorIndexOfCarTypeInt = CursorUtil.getColumnIndex(_cursor, "carTypeInt");
    final int _cursorIndexOfFuelInt = CursorUtil.getColumnIndex(_cursor, "fuelInt");
    final int _cursorIndexOfEmissionStandard = CursorUtil.getColumnIndex(_cursor, "emissionStandard");
    final int _cursorIndexOfLevel = CursorUtil.getColumnIndex(_cursor, "level");
    final int _cursorIndexOfCarEcuIdAndSupSys = CursorUtil.getColumnIndex(_cursor, "carEcuIdAndSupSys");
    final int _cursorIndexOfDeviceIds = CursorUtil.getColumnIndex(_cursor, "deviceIds");
    final int _cursorIndexOfAllowPids = CursorUtil.getColumnIndex(_cursor, "allowPids");
    final int _cursorIndexOfAllowFreeze = CursorUtil.getColumnIndex(_cursor, "allowFreeze");
    final int _cursorIndexOfInputMode = CursorUtil.getColumnIndex(_cursor, "inputMode");
    final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndex(_cursor, "creationTime");
    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "updateTime");
    final int _cursorIndexOfCarSystemIds = CursorUtil.getColumnIndex(_cursor, "carSystemIds");
    final int _cursorIndexOfCanKProtocol = CursorUtil.getColumnIndex(_cursor, "canKProtocol");
    final long _tmpId;
    // A missing id column yields 0, the same value the insert adapter turns into NULL.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      // An absent column and a stored NULL both give null. The entity cannot tell the two cases
      // apart.
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = _cursor.getString(_cursorIndexOfName);
      }
    }
    final String _tmpBrand;
    if (_cursorIndexOfBrand == -1) {
      _tmpBrand = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfBrand)) {
        _tmpBrand = null;
      } else {
        _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
      }
    }
    final String _tmpVin;
    if (_cursorIndexOfVin == -1) {
      _tmpVin = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfVin)) {
        _tmpVin = null;
      } else {
        _tmpVin = _cursor.getString(_cursorIndexOfVin);
      }
    }
    final String _tmpYear;
    if (_cursorIndexOfYear == -1) {
      _tmpYear = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfYear)) {
        _tmpYear = null;
      } else {
        _tmpYear = _cursor.getString(_cursorIndexOfYear);
      }
    }
    final String _tmpMaker;
    if (_cursorIndexOfMaker == -1) {
      _tmpMaker = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfMaker)) {
        _tmpMaker = null;
      } else {
        _tmpMaker = _cursor.getString(_cursorIndexOfMaker);
      }
    }
    final String _tmpCarType;
    if (_cursorIndexOfCarType == -1) {
      _tmpCarType = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfCarType)) {
        _tmpCarType = null;
      } else {
        _tmpCarType = _cursor.getString(_cursorIndexOfCarType);
      }
    }
    final String _tmpEngineCapacity;
    if (_cursorIndexOfEngineCapacity == -1) {
      _tmpEngineCapacity = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfEngineCapacity)) {
        _tmpEngineCapacity = null;
      } else {
        _tmpEngineCapacity = _cursor.getString(_cursorIndexOfEngineCapacity);
      }
    }
    final String _tmpDisplacement;
    if (_cursorIndexOfDisplacement == -1) {
      _tmpDisplacement = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfDisplacement)) {
        _tmpDisplacement = null;
      } else {
        _tmpDisplacement = _cursor.getString(_cursorIndexOfDisplacement);
      }
    }
    final String _tmpTransType;
    if (_cursorIndexOfTransType == -1) {
      _tmpTransType = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfTransType)) {
        _tmpTransType = null;
      } else {
        _tmpTransType = _cursor.getString(_cursorIndexOfTransType);
      }
    }
    final String _tmpDriverType;
    if (_cursorIndexOfDriverType == -1) {
      _tmpDriverType = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfDriverType)) {
        _tmpDriverType = null;
      } else {
        _tmpDriverType = _cursor.getString(_cursorIndexOfDriverType);
      }
    }
    final String _tmpFuelGrade;
    if (_cursorIndexOfFuelGrade == -1) {
      _tmpFuelGrade = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfFuelGrade)) {
        _tmpFuelGrade = null;
      } else {
        _tmpFuelGrade = _cursor.getString(_cursorIndexOfFuelGrade);
      }
    }
    final Integer _tmpMakeInt;
    if (_cursorIndexOfMakeInt == -1) {
      _tmpMakeInt = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfMakeInt)) {
        _tmpMakeInt = null;
      } else {
        // The stored integer is read with getInt and boxed into an Integer. Only a NULL or an
        // absent column gives null.
        _tmpMakeInt = _cursor.getInt(_cursorIndexOfMakeInt);
      }
    }
    final String _tmpFastInit;
    if (_cursorIndexOfFastInit == -1) {
      _tmpFastInit = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfFastInit)) {
        _tmpFastInit = null;
      } else {
        _tmpFastInit = _cursor.getString(_cursorIndexOfFastInit);
      }
    }
    final Integer _tmpCarTypeInt;
    if (_cursorIndexOfCarTypeInt == -1) {
      _tmpCarTypeInt = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfCarTypeInt)) {
        _tmpCarTypeInt = null;
      } else {
        _tmpCarTypeInt = _cursor.getInt(_cursorIndexOfCarTypeInt);
      }
    }
    final Integer _tmpFuelInt;
    if (_cursorIndexOfFuelInt == -1) {
      _tmpFuelInt = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfFuelInt)) {
        _tmpFuelInt = null;
      } else {
        _tmpFuelInt = _cursor.getInt(_cursorIndexOfFuelInt);
      }
    }
    final String _tmpEmissionStandard;
    if (_cursorIndexOfEmissionStandard == -1) {
      _tmpEmissionStandard = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfEmissionStandard)) {
        _tmpEmissionStandard = null;
      } else {
        _tmpEmissionStandard = _cursor.getString(_cursorIndexOfEmissionStandard);
      }
    }
    final String _tmpLevel;
    if (_cursorIndexOfLevel == -1) {
      _tmpLevel = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfLevel)) {
        _tmpLevel = null;
      } else {
        _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
      }
    }
    final List<String> _tmpCarEcuIdAndSupSys;
    if (_cursorIndexOfCarEcuIdAndSupSys == -1) {
      _tmpCarEcuIdAndSupSys = null;
    } else {
      // When the column exists, the converter is always called, even with a null string. So a NULL
      // cell becomes whatever stringToList returns for null. Only a column missing from the query
      // skips the converter and leaves the field null.
      final String _tmp;
      if (_cursor.isNull(_cursorIndexOfCarEcuIdAndSupSys)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_cursorIndexOfCarEcuIdAndSupSys);
      }
      _tmpCarEcuIdAndSupSys = __stringListConverters.stringToList(_tmp);
    }
    final List<Long> _tmpDeviceIds;
    if (_cursorIndexOfDeviceIds == -1) {
      _tmpDeviceIds = null;
    } else {
      final String _tmp_1;
      if (_cursor.isNull(_cursorIndexOfDeviceIds)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfDeviceIds);
      }
      _tmpDeviceIds = __longListConverters.longToList(_tmp_1);
    }
    final List<Integer> _tmpAllowPids;
    if (_cursorIndexOfAllowPids == -1) {
      _tmpAllowPids = null;
    } else {
      final String _tmp_2;
      if (_cursor.isNull(_cursorIndexOfAllowPids)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getString(_cursorIndexOfAllowPids);
      }
      _tmpAllowPids = __intListConverters.intToList(_tmp_2);
    }
    final List<Integer> _tmpAllowFreeze;
    if (_cursorIndexOfAllowFreeze == -1) {
      _tmpAllowFreeze = null;
    } else {
      final String _tmp_3;
      if (_cursor.isNull(_cursorIndexOfAllowFreeze)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getString(_cursorIndexOfAllowFreeze);
      }
      // The allowFreeze column is parsed by the same intToList used for allowPids, matching how
      // both were written.
      _tmpAllowFreeze = __intListConverters.intToList(_tmp_3);
    }
    final Map<String, InputMode> _tmpInputMode;
    if (_cursorIndexOfInputMode == -1) {
      _tmpInputMode = null;
    } else {
      final String _tmp_4;
      if (_cursor.isNull(_cursorIndexOfInputMode)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = _cursor.getString(_cursorIndexOfInputMode);
      }
      // Rebuilds the map from the string written by inputModeToString. A NULL cell is passed
      // through as null, exactly like the list columns.
      _tmpInputMode = __inputModeMapConverters.inputModeToMap(_tmp_4);
    }
    final String _tmpCreationTime;
    if (_cursorIndexOfCreationTime == -1) {
      _tmpCreationTime = null;
    } else {
      // These two columns are read with getString directly and have no isNull branch, unlike every
      // other nullable text column in this method.
      _tmpCreationTime = _cursor.getString(_cursorIndexOfCreationTime);
    }
    final String _tmpUpdateTime;
    if (_cursorIndexOfUpdateTime == -1) {
      _tmpUpdateTime = null;
    } else {
      _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
    }
    final List<CarSystemIdBean> _tmpCarSystemIds;
    if (_cursorIndexOfCarSystemIds == -1) {
      _tmpCarSystemIds = null;
    } else {
      final String _tmp_5;
      if (_cursor.isNull(_cursorIndexOfCarSystemIds)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = _cursor.getString(_cursorIndexOfCarSystemIds);
      }
      // carSystemIdToList is the reverse of the carSystemIdToString call used in both binders, so
      // any change in format must be made to both methods together.
      _tmpCarSystemIds = __carSystemIdListConverters.carSystemIdToList(_tmp_5);
    }
    final String _tmpCanKProtocol;
    if (_cursorIndexOfCanKProtocol == -1) {
      _tmpCanKProtocol = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfCanKProtocol)) {
        _tmpCanKProtocol = null;
      } else {
        _tmpCanKProtocol = _cursor.getString(_cursorIndexOfCanKProtocol);
      }
    }
    // The 27 values are passed by position in the same column order as the SQL statements.
    // Reordering either the constructor parameters or these arguments would silently put values
    // into the wrong fields.
    final VehicleL _result = new VehicleL(_tmpId,_tmpName,_tmpBrand,_tmpVin,_tmpYear,_tmpMaker,_tmpCarType,_tmpEngineCapacity,_tmpDisplacement,_tmpTransType,_tmpDriverType,_tmpFuelGrade,_tmpMakeInt,_tmpFastInit,_tmpCarTypeInt,_tmpFuelInt,_tmpEmissionStandard,_tmpLevel,_tmpCarEcuIdAndSupSys,_tmpDeviceIds,_tmpAllowPids,_tmpAllowFreeze,_tmpInputMode,_tmpCreationTime,_tmpUpdateTime,_tmpCarSystemIds,_tmpCanKProtocol);
    return _result;
  }
}
