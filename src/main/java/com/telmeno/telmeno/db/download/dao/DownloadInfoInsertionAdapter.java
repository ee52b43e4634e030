/*
 * Writes DownloadInfo entities into download_info_db with one INSERT OR REPLACE statement whose 27
 * placeholders bind fills in column order. It keeps the DAO so it can use that DAO's converter
 * fields for the enum and list columns, keeping the stored forms matched to how the DAO's cursor
 * converter reads them back.
 */
package com.telmeno.telmeno.db.download.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.database.DBFactory_Impl;
import com.telmeno.telmeno.db.download.entity.DownloadInfo;
import com.telmeno.telmeno.download.DownloadStatus;

import java.util.List;

class DownloadInfoInsertionAdapter extends EntityInsertionAdapter<DownloadInfo> {
        public final DownloadInfoDao_Impl daoImpl;

        public DownloadInfoInsertionAdapter(DownloadInfoDao_Impl daoImpl, DBFactory_Impl database) {
            super(database);
            this.daoImpl = daoImpl;
        }

        @Override
        public String createQuery() {
            // OR REPLACE makes a row with an existing id overwrite the stored one instead of
            // failing; nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is not
            // stored under key 0.
            return "INSERT OR REPLACE INTO `download_info_db` (`id`,`sourceVehicle`,`downloadUrl`,`deviceName`,`bucketFileName`,`downloadFilePath`,`uncompressPath`,`downloadStatus`,`vehicleModel`,`language`,`serverLanguage`,`version`,`description`,`names`,`md5`,`fileSize`,`currentFileSize`,`errorMessage`,`priority`,`retryCount`,`fileExtension`,`deviceSn`,`registerCodeBase64`,`icon`,`remark`,`creationTime`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
            // Bind indexes count from 1 and must stay in step with the column list in createQuery;
            // adding a column means changing both together.
            stmt.bindLong(1, value.getId());
            // The enum is stored as an int through the converter the DAO also uses for reading.
            stmt.bindLong(2, this.daoImpl.sourceVehicleConverter.enumToInt(value.getSourceVehicle()));
            stmt.bindString(3, value.getDownloadUrl());
            stmt.bindString(4, value.getDeviceName());
            stmt.bindString(5, value.getBucketFileName());
            stmt.bindString(6, value.getDownloadFilePath());
            stmt.bindString(7, value.getUncompressPath());
            final DownloadStatus downloadStatus = value.getDownloadStatus();
            stmt.bindString(8, this.daoImpl.downloadStatusConverter.enumToString(downloadStatus));
            stmt.bindString(9, value.getVehicleModel());
            stmt.bindString(10, value.getLanguage());
            // Only seven fields are null-checked and bound as NULL; the others go straight to
            // bindString or bindLong, so the entity is expected to hold non-null values for them.
            if (value.getServerLanguage() == null) {
                stmt.bindNull(11);
            } else {
                stmt.bindString(11, value.getServerLanguage());
            }
            stmt.bindString(12, value.getVersion());
            stmt.bindString(13, value.getDescription());
            final List<String> names = value.getNames();
            // The names list is flattened into one string by the shared converter; a null result
            // from the converter is stored as a NULL column.
            final String string = this.daoImpl.stringToListConverter.convertToDatabaseValue(names);
            if (string == null) {
                stmt.bindNull(14);
            } else {
                stmt.bindString(14, string);
            }
            stmt.bindString(15, value.getMd5());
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
        }
    }
