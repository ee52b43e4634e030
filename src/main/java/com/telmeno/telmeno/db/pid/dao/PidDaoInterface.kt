/*
 * Declares a Room query that loads the pid_db rows whose pid matches any given value.
 */
package com.telmeno.telmeno.db.pid.dao

import androidx.room.Query

import com.telmeno.telmeno.db.pid.entity.PidL

/**
 * pid dao 接口
 */

interface PidDaoInterface {
    @Query("SELECT * FROM pid_db WHERE pid_db.pid IN (:pidList)")
    fun findPidListByPids(pidList: List<Int>): List<PidL>?

}
