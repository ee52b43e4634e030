/*
 * Binds a DownloadInfo to a single UPDATE statement on `download_info_db`. The data-access object
 * builds this adapter with itself and the database. On each call, bind reads that object's shared
 * converters to turn the two enums and the name list into column values, the same way the insert
 * adapter does, so updated and inserted rows store these fields alike. createQuery supplies 28
 * placeholders, the 27 SET columns followed by the WHERE id, and bind must fill them in exactly
 * that order.
 */
package com.telmeno.telmeno.db.download.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.database.DBFactory_Impl;
import com.telmeno.telmeno.db.download.entity.DownloadInfo;
import com.telmeno.telmeno.download.DownloadStatus;

import java.util.List;

/**
 * Update adapter. It writes every column of the row matched by id. OR ABORT makes a constraint
 * failure throw instead of skipping the row.
 */
class DownloadInfoUpdateAdapter extends EntityDeletionOrUpdateAdapter<DownloadInfo> {
        /**
         * Owner of the converters. Every bind call reads sourceVehicleConverter,
         * downloadStatusConverter and stringToListConverter from it, so it must be set before any
         * update runs.
         */
        public final DownloadInfoDao_Impl daoImpl;

        public DownloadInfoUpdateAdapter(DownloadInfoDao_Impl daoImpl, DBFactory_Impl database) {
            super(database);
            this.daoImpl = daoImpl;
        }

        @Override
        public String createQuery() {
            // `id` appears in SET and in WHERE. Both take the entity's own id, so an update never
            // moves a row to another key.
            return "UPDATE OR ABORT `download_info_db` SET `id` = ?,`sourceVehicle` = ?,`downloadUrl` = ?,`deviceName` = ?,`bucketFileName` = ?,`downloadFilePath` = ?,`uncompressPath` = ?,`downloadStatus` = ?,`vehicleModel` = ?,`language` = ?,`serverLanguage` = ?,`version` = ?,`description` = ?,`names` = ?,`md5` = ?,`fileSize` = ?,`currentFileSize` = ?,`errorMessage` = ?,`priority` = ?,`retryCount` = ?,`fileExtension` = ?,`deviceSn` = ?,`registerCodeBase64` = ?,`icon` = ?,`remark` = ?,`creationTime` = ?,`updateTime` = ? WHERE `id` = ?";
        }

        /**
         * Fields whose getters are checked for null get bindNull. The rest are bound directly with
         * no check, so they are treated as always present.
         */
        @Override
        public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
            stmt.bindLong(1, value.getId());
            // This uses the same converter and method as the insert adapter, so the int written
            // here matches what an insert writes for the same vehicle.
            stmt.bindLong(2, this.daoImpl.sourceVehicleConverter.enumToInt(value.getSourceVehicle()));
            stmt.bindString(3, value.getDownloadUrl());
            stmt.bindString(4, value.getDeviceName());
            stmt.bindString(5, value.getBucketFileName());
            stmt.bindString(6, value.getDownloadFilePath());
            stmt.bindString(7, value.getUncompressPath());
            final DownloadStatus downloadStatus = value.getDownloadStatus();
            // The status is stored as text, unlike sourceVehicle, which is stored as an int. Both
            // adapters call enumToString, so the stored text agrees.
            stmt.bindString(8, this.daoImpl.downloadStatusConverter.enumToString(downloadStatus));
            stmt.bindString(9, value.getVehicleModel());
            stmt.bindString(10, value.getLanguage());
            if (value.getServerLanguage() == null) {
                stmt.bindNull(11);
            } else {
                stmt.bindString(11, value.getServerLanguage());
            }
            stmt.bindString(12, value.getVersion());
            stmt.bindString(13, value.getDescription());
            final List<String> names = value.getNames();
            // If the converter returns null, column 14 gets SQL NULL, so the names column can hold
            // NULL even though most string columns here are bound unchecked.
            final String string = this.daoImpl.stringToListConverter.convertToDatabaseValue(names);
            if (string == null) {
                stmt.bindNull(14);
            } else {
                stmt.bindString(14, string);
            }
            stmt.bindString(15, value.getMd5());
            // Both sizes are written as given. Nothing here checks that currentFileSize stays
            // within fileSize.
            stmt.bindLong(16, value.getFileSize());
            stmt.bindLong(17, value.getCurrentFileSize());
            if (value.getErrorMessage() == null) {
                stmt.bindNull(18);
            } else {
                stmt.bindString(18, value.getErrorMessage());
            }
            stmt.bindLong(19, value.getPriority());
            stmt.bindLong(20, value.getRetryCount());
            stmt.bindString(21, value.getFileExtension());
            stmt.bindString(22, value.getDeviceSn());
            if (value.getRegisterCodeBase64() == null) {
                stmt.bindNull(23);
            } else {
                stmt.bindString(23, value.getRegisterCodeBase64());
            }
            if (value.getIcon() == null) {
                stmt.bindNull(24);
            } else {
                stmt.bindString(24, value.getIcon());
            }
            stmt.bindString(25, value.getRemark());
            if (value.getCreationTime() == null) {
                stmt.bindNull(26);
            } else {
                stmt.bindString(26, value.getCreationTime());
            }
            if (value.getUpdateTime() == null) {
                stmt.bindNull(27);
            } else {
                stmt.bindString(27, value.getUpdateTime());
            }
            // Must equal the value at position 1; binding a different id here would rewrite
            // another row's key.
            stmt.bindLong(28, value.getId());
        }
    }
