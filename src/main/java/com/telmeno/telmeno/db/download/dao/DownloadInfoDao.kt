package com.telmeno.telmeno.db.download.dao

import androidx.room.Dao
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.baselibrary.storage.db.dao.BaseDao

/**
 * @description: download info dao impl
 */
@Dao
abstract class DownloadInfoDao : BaseDao<DownloadInfo>("download_info_db")
