/*
 * Implements the download-info DAO on a Room database: writes go through the insertion, deletion
 * and update adapters inside a transaction, while reads run caller-built queries and map each row
 * to a DownloadInfo through one cursor converter. The three type converters are kept as fields so
 * the insertion adapter, which receives this DAO, and the cursor converter share the same
 * instances to turn enums and string lists into column values and back. Every DAO method first
 * asserts it is not running inside a suspending transaction, and every cursor is closed in a
 * finally block whether mapping succeeds or throws.
 */
package com.telmeno.telmeno.db.download.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.telmeno.telmeno.db.converters.DownloadStatusConverter;
import com.telmeno.telmeno.db.converters.SourceVehicleConverter;
import com.telmeno.telmeno.db.converters.StringToListConverter;
import com.telmeno.telmeno.db.database.DBFactory_Impl;
import com.telmeno.telmeno.db.download.entity.DownloadInfo;
import com.telmeno.telmeno.download.DownloadStatus;
import com.telmeno.telmeno.download.SourceVehicleEnum;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadInfoDao_Impl extends DownloadInfoDao {
  // Database that every query and transaction here runs against; it is also handed to each adapter
  // when the DAO is built.
  public final DBFactory_Impl __db;

  // Holds the INSERT OR REPLACE statement; all three insert overloads share it.
  public final EntityInsertionAdapter<DownloadInfo> __insertionAdapterOfDownloadInfo;

  // Binds only the entity's id, so delete ignores every other field of the entity passed in.
  public final EntityDeletionOrUpdateAdapter<DownloadInfo> __deletionAdapterOfDownloadInfo;

  // Used by update to write changed rows; like the insertion adapter it is given this DAO, not
  // just the database.
  public final EntityDeletionOrUpdateAdapter<DownloadInfo> __updateAdapterOfDownloadInfo;

  // The converters are instance fields so the adapters, through their reference to this DAO, and
  // the cursor converter below use the same objects for both directions of each mapping.
  public final SourceVehicleConverter sourceVehicleConverter = new SourceVehicleConverter();

  public final DownloadStatusConverter downloadStatusConverter = new DownloadStatusConverter();

  public final StringToListConverter stringToListConverter = new StringToListConverter();

  // The insertion and update adapters take this DAO so they can reach the converter fields; the
  // deletion adapter needs only the database because it binds nothing but the id.
  public DownloadInfoDao_Impl(DBFactory_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadInfo = new DownloadInfoInsertionAdapter(this, __db);
    this.__deletionAdapterOfDownloadInfo = new DownloadInfoDeletionAdapter(__db);
    this.__updateAdapterOfDownloadInfo = new DownloadInfoUpdateAdapter(this, __db);
  }

  // Inserts one entity in its own transaction and returns the row id the insertion adapter reports
  // for it.
  @Override
  public long insert(final DownloadInfo entity) {
    // Throws when called from inside a suspending transaction; the same check opens every DAO
    // method in this class.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDownloadInfo.insertAndReturnId(entity);
      // Reached only if the insert returned normally; if it throws, this is skipped and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path, committing or rolling back depending on whether
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  // All entities go in one transaction, so one failing insert rolls back the whole batch; the
  // returned ids follow the order of the arguments.
  @Override
  public long[] insert(final DownloadInfo... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfDownloadInfo.insertAndReturnIdsArray(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // List form of the batch insert, with the same all-or-nothing transaction, returning the ids as
  // a List.
  @Override
  public List<Long> insert(final List<DownloadInfo> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfDownloadInfo.insertAndReturnIdsList(entityList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose id equals the entity's id; an id that matches no row deletes nothing and
  // raises no error.
  @Override
  public void delete(final DownloadInfo entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownloadInfo.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates all given entities in one transaction and returns the total rows changed, summed over
  // them; an entity whose row no longer exists adds 0 to that total.
  @Override
  public int update(final DownloadInfo... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfDownloadInfo.handleMultiple(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Reads the first column of the first row as a long, which fits a query such as SELECT COUNT(*);
  // a query producing no row returns 0.
  @Override
  public long doCount(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned rather than copied, and null means no
    // cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // moveToFirst returns false when the query produced no rows, which is how the 0 fallback is
      // chosen.
      if (_cursor.moveToFirst()) {
        return _cursor.getLong(0);
      } else {
        return 0L;
      }
    } finally {
      _cursor.close();
    }
  }

  // Runs the supplied statement through a read cursor and returns the first column of the first
  // row as an int, or 0 when nothing comes back; the statement text alone decides what that number
  // means.
  @Override
  public int doDeleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      if (_cursor.moveToFirst()) {
        return _cursor.getInt(0);
      } else {
        return 0;
      }
    } finally {
      _cursor.close();
    }
  }

  // Same mechanism as doDeleteAll: the result is whatever int the query's first column yields, or
  // 0 when there is no row.
  @Override
  public int doDeleteByParams(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      if (_cursor.moveToFirst()) {
        return _cursor.getInt(0);
      } else {
        return 0;
      }
    } finally {
      _cursor.close();
    }
  }

  // Maps only the first row; any further rows are ignored, and an empty result returns null, so
  // callers must check for null.
  @Override
  public DownloadInfo doFind(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final DownloadInfo _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comTelmenoTelmenoDbDownloadEntityDownloadInfo(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Maps every row in cursor order; the list is sized to the row count up front and is empty,
  // never null, when nothing matches.
  @Override
  public List<DownloadInfo> doFindAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
      // A new cursor sits before the first row, so the first moveToNext lands on row 0 and the
      // loop ends when it returns false after the last row.
      while (_cursor.moveToNext()) {
        final DownloadInfo _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbDownloadEntityDownloadInfo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Same row mapping as doFindAll; filtering and ordering come entirely from the query passed in.
  @Override
  public List<DownloadInfo> doFindList(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadInfo _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbDownloadEntityDownloadInfo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Same mapping as doFindAll; any LIMIT is inside the query, so the list holds exactly the rows
  // the query returns.
  @Override
  public List<DownloadInfo> doQueryByLimit(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadInfo _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbDownloadEntityDownloadInfo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Same mapping again; rows are appended in cursor order, so the list keeps the ORDER BY of the
  // supplied query.
  @Override
  public List<DownloadInfo> doQueryByOrder(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadInfo _item;
        _item = __entityCursorConverter_comTelmenoTelmenoDbDownloadEntityDownloadInfo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Builds a DownloadInfo from the cursor's current row, looking column indexes up by name on each
  // call, so a query may select columns in any order or leave some out. An absent column gives 0
  // for numeric fields and null for the rest: a query selecting only id and downloadStatus yields
  // an entity with those two set, fileSize 0 and downloadUrl null.
  public DownloadInfo __entityCursorConverter_comTelmenoTelmenoDbDownloadEntityDownloadInfo(
      final Cursor cursor) {
    final DownloadInfo _entity;
    // getColumnIndex returns -1 for a column missing from the result set instead of throwing,
    // which each branch below tests.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfSourceVehicle = CursorUtil.getColumnIndex(cursor, "sourceVehicle");
    final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndex(cursor, "downloadUrl");
    final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndex(cursor, "deviceName");
    final int _cursorIndexOfBucketFileName = CursorUtil.getColumnIndex(cursor, "bucketFileName");
    final int _cursorIndexOfDownloadFilePath = CursorUtil.getColumnIndex(cursor, "downloadFilePath");
    final int _cursorIndexOfUncompressPath = CursorUtil.getColumnIndex(cursor, "uncompressPath");
    final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndex(cursor, "downloadStatus");
    final int _cursorIndexOfVehicleModel = CursorUtil.getColumnIndex(cursor, "vehicleModel");
    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndex(cursor, "language");
    final int _cursorIndexOfServerLanguage = CursorUtil.getColumnIndex(cursor, "serverLanguage");
    final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(cursor, "version");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
    final int _cursorIndexOfNames = CursorUtil.getColumnIndex(cursor, "names");
    final int _cursorIndexOfMd5 = CursorUtil.getColumnIndex(cursor, "md5");
    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(cursor, "fileSize");
    final int _cursorIndexOfCurrentFileSize = CursorUtil.getColumnIndex(cursor, "currentFileSize");
    final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndex(cursor, "errorMessage");
    final int _cursorIndexOfPriority = CursorUtil.getColumnIndex(cursor, "priority");
    final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndex(cursor, "retryCount");
    final int _cursorIndexOfFileExtension = CursorUtil.getColumnIndex(cursor, "fileExtension");
    final int _cursorIndexOfDeviceSn = CursorUtil.getColumnIndex(cursor, "deviceSn");
    final int _cursorIndexOfRegisterCodeBase64 = CursorUtil.getColumnIndex(cursor, "registerCodeBase64");
    final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(cursor, "icon");
    final int _cursorIndexOfRemark = CursorUtil.getColumnIndex(cursor, "remark");
    final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndex(cursor, "creationTime");
    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(cursor, "updateTime");
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final SourceVehicleEnum _tmpSourceVehicle;
    if (_cursorIndexOfSourceVehicle == -1) {
      _tmpSourceVehicle = null;
    } else {
      final int _tmp;
      // sourceVehicle is stored as an integer and mapped back through the shared converter, the
      // reverse of the enumToInt call used on insert.
      _tmp = cursor.getInt(_cursorIndexOfSourceVehicle);
      _tmpSourceVehicle = sourceVehicleConverter.intToEnum(_tmp);
    }
    final String _tmpDownloadUrl;
    if (_cursorIndexOfDownloadUrl == -1) {
      _tmpDownloadUrl = null;
    } else {
      _tmpDownloadUrl = cursor.getString(_cursorIndexOfDownloadUrl);
    }
    final String _tmpDeviceName;
    if (_cursorIndexOfDeviceName == -1) {
      _tmpDeviceName = null;
    } else {
      _tmpDeviceName = cursor.getString(_cursorIndexOfDeviceName);
    }
    final String _tmpBucketFileName;
    if (_cursorIndexOfBucketFileName == -1) {
      _tmpBucketFileName = null;
    } else {
      _tmpBucketFileName = cursor.getString(_cursorIndexOfBucketFileName);
    }
    final String _tmpDownloadFilePath;
    if (_cursorIndexOfDownloadFilePath == -1) {
      _tmpDownloadFilePath = null;
    } else {
      _tmpDownloadFilePath = cursor.getString(_cursorIndexOfDownloadFilePath);
    }
    final String _tmpUncompressPath;
    if (_cursorIndexOfUncompressPath == -1) {
      _tmpUncompressPath = null;
    } else {
      _tmpUncompressPath = cursor.getString(_cursorIndexOfUncompressPath);
    }
    final DownloadStatus _tmpDownloadStatus;
    if (_cursorIndexOfDownloadStatus == -1) {
      _tmpDownloadStatus = null;
    } else {
      final String _tmp_1;
      // downloadStatus is stored as text and turned back into the enum by the converter, the
      // reverse of enumToString on insert.
      _tmp_1 = cursor.getString(_cursorIndexOfDownloadStatus);
      _tmpDownloadStatus = downloadStatusConverter.stringToEnum(_tmp_1);
    }
    final String _tmpVehicleModel;
    if (_cursorIndexOfVehicleModel == -1) {
      _tmpVehicleModel = null;
    } else {
      _tmpVehicleModel = cursor.getString(_cursorIndexOfVehicleModel);
    }
    final String _tmpLanguage;
    if (_cursorIndexOfLanguage == -1) {
      _tmpLanguage = null;
    } else {
      _tmpLanguage = cursor.getString(_cursorIndexOfLanguage);
    }
    final String _tmpServerLanguage;
    if (_cursorIndexOfServerLanguage == -1) {
      _tmpServerLanguage = null;
    } else {
      // Only nullable columns get an isNull check first; these same seven (serverLanguage, names,
      // errorMessage, registerCodeBase64, icon, creationTime, updateTime) are the ones the
      // insertion adapter may bind as NULL.
      if (cursor.isNull(_cursorIndexOfServerLanguage)) {
        _tmpServerLanguage = null;
      } else {
        _tmpServerLanguage = cursor.getString(_cursorIndexOfServerLanguage);
      }
    }
    final String _tmpVersion;
    if (_cursorIndexOfVersion == -1) {
      _tmpVersion = null;
    } else {
      _tmpVersion = cursor.getString(_cursorIndexOfVersion);
    }
    final String _tmpDescription;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription = null;
    } else {
      _tmpDescription = cursor.getString(_cursorIndexOfDescription);
    }
    final List<String> _tmpNames;
    if (_cursorIndexOfNames == -1) {
      _tmpNames = null;
    } else {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfNames)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfNames);
      }
      // The converter is called even when the column is NULL, so it alone decides what a missing
      // names value turns into.
      _tmpNames = stringToListConverter.convertToEntityProperty(_tmp_2);
    }
    final String _tmpMd5;
    if (_cursorIndexOfMd5 == -1) {
      _tmpMd5 = null;
    } else {
      _tmpMd5 = cursor.getString(_cursorIndexOfMd5);
    }
    // Primitive long and int fields cannot hold null, so an absent fileSize, currentFileSize,
    // priority or retryCount column becomes 0.
    final long _tmpFileSize;
    if (_cursorIndexOfFileSize == -1) {
      _tmpFileSize = 0;
    } else {
      _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
    }
    final long _tmpCurrentFileSize;
    if (_cursorIndexOfCurrentFileSize == -1) {
      _tmpCurrentFileSize = 0;
    } else {
      _tmpCurrentFileSize = cursor.getLong(_cursorIndexOfCurrentFileSize);
    }
    final String _tmpErrorMessage;
    if (_cursorIndexOfErrorMessage == -1) {
      _tmpErrorMessage = null;
    } else {
      if (cursor.isNull(_cursorIndexOfErrorMessage)) {
        _tmpErrorMessage = null;
      } else {
        _tmpErrorMessage = cursor.getString(_cursorIndexOfErrorMessage);
      }
    }
    final int _tmpPriority;
    if (_cursorIndexOfPriority == -1) {
      _tmpPriority = 0;
    } else {
      _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
    }
    final int _tmpRetryCount;
    if (_cursorIndexOfRetryCount == -1) {
      _tmpRetryCount = 0;
    } else {
      _tmpRetryCount = cursor.getInt(_cursorIndexOfRetryCount);
    }
    final String _tmpFileExtension;
    if (_cursorIndexOfFileExtension == -1) {
      _tmpFileExtension = null;
    } else {
      _tmpFileExtension = cursor.getString(_cursorIndexOfFileExtension);
    }
    final String _tmpDeviceSn;
    if (_cursorIndexOfDeviceSn == -1) {
      _tmpDeviceSn = null;
    } else {
      _tmpDeviceSn = cursor.getString(_cursorIndexOfDeviceSn);
    }
    final String _tmpRegisterCodeBase64;
    if (_cursorIndexOfRegisterCodeBase64 == -1) {
      _tmpRegisterCodeBase64 = null;
    } else {
      if (cursor.isNull(_cursorIndexOfRegisterCodeBase64)) {
        _tmpRegisterCodeBase64 = null;
      } else {
        _tmpRegisterCodeBase64 = cursor.getString(_cursorIndexOfRegisterCodeBase64);
      }
    }
    final String _tmpIcon;
    if (_cursorIndexOfIcon == -1) {
      _tmpIcon = null;
    } else {
      if (cursor.isNull(_cursorIndexOfIcon)) {
        _tmpIcon = null;
      } else {
        _tmpIcon = cursor.getString(_cursorIndexOfIcon);
      }
    }
    final String _tmpRemark;
    if (_cursorIndexOfRemark == -1) {
      _tmpRemark = null;
    } else {
      _tmpRemark = cursor.getString(_cursorIndexOfRemark);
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
    // Arguments are positional and must follow the DownloadInfo constructor's parameter order;
    // swapping two adjacent String values would still compile but put data into the wrong
    // properties.
    _entity = new DownloadInfo(_tmpId,_tmpSourceVehicle,_tmpDownloadUrl,_tmpDeviceName,_tmpBucketFileName,_tmpDownloadFilePath,_tmpUncompressPath,_tmpDownloadStatus,_tmpVehicleModel,_tmpLanguage,_tmpServerLanguage,_tmpVersion,_tmpDescription,_tmpNames,_tmpMd5,_tmpFileSize,_tmpCurrentFileSize,_tmpErrorMessage,_tmpPriority,_tmpRetryCount,_tmpFileExtension,_tmpDeviceSn,_tmpRegisterCodeBase64,_tmpIcon,_tmpRemark,_tmpCreationTime,_tmpUpdateTime);
    return _entity;
  }
}
