/*
 * Deletes DownloadInfo rows from download_info_db by primary key, binding only the entity's id
 * into the statement's single placeholder.
 */
package com.telmeno.telmeno.db.download.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.telmeno.db.download.entity.DownloadInfo;

class DownloadInfoDeletionAdapter extends EntityDeletionOrUpdateAdapter<DownloadInfo> {
        public DownloadInfoDeletionAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM `download_info_db` WHERE `id` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
            // Placeholders are numbered from 1, so index 1 fills the lone ? in the WHERE clause.
            stmt.bindLong(1, value.getId());
        }
    }
