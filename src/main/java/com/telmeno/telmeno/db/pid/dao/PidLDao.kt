package com.telmeno.telmeno.db.pid.dao

import androidx.room.Dao

import com.telmeno.telmeno.db.pid.entity.PidL
import com.telmeno.baselibrary.storage.db.dao.BaseDao

/**
 * pid_db 表的 dao
 */
@Dao
abstract class PidLDao : BaseDao<PidL>("pid_db"), PidDaoInterface
