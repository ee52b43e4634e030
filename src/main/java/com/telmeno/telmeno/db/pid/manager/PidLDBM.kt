/*
 * Merges pid metadata from CommonBean.Pids into stored PidL rows and reads those rows back by pid.
 * updatePids looks up each incoming pid through findPidLByPid, compares five fields, and sorts the
 * entries into rows to update and rows to insert. It then writes each group with one call. The DAO
 * comes from DBFactory on first use. Every query runs inside runBlocking, so callers wait until it
 * completes.
 */
package com.telmeno.telmeno.db.pid.manager

import android.text.TextUtils
import com.telmeno.telmeno.db.database.DBFactory
import com.telmeno.telmeno.db.pid.dao.PidLDao
import com.telmeno.telmeno.db.pid.entity.PidL
import com.telmeno.baselibrary.storage.db.manager.DBManager
import com.telmeno.baselibrary.utils.TimeUtils
import com.telmeno.dal.CommonBean
import kotlinx.coroutines.runBlocking

object PidLDBM : DBManager<PidLDao, PidL>() {
    override fun fillTime(obj: PidL): PidL {
        val curTime = TimeUtils.getFormattedDateTime()
        // Only an empty creationTime is filled, so a row keeps its first creation time while
        // updateTime is refreshed on every call.
        if (TextUtils.isEmpty(obj.creationTime)) {
            obj.creationTime = curTime
        }
        obj.updateTime = curTime
        return obj
    }

    private val pidLDao: PidLDao by lazy {
        DBFactory.getInstance().pidLDao
    }

    override fun initDBDao(): PidLDao {
        return pidLDao
    }


    /**
     * Returns the first stored entry with the given pid, or null if there is none.
     */
    fun findPidLByPid(pid: Int): PidL? = runBlocking {
        val toList = findByParamsList("pid", pid.toString())
        // A null or empty result gives null, and when several rows share the pid only the first
        // one is returned.
        if (toList != null && toList.isNotEmpty()) {
            toList[0]
        } else {
            null
        }
    }

    @Throws(InterruptedException::class)
    fun findPidListByPids(pids: ArrayList<Int>?): List<PidL> = runBlocking {
        val pidLs = mutableListOf<PidL>()
        val pidsSet = hashSetOf<Int?>()  // used for distinct mark
        // A null pids list gives an empty result without querying.
        if (pids != null) {
            initDBDao().findPidListByPids(pids)?.forEach {
                // HashSet.add returns false for a pid already seen, so only the first row per pid
                // in DAO order is kept; rows with pids 5, 5, 7 yield two entries.
                if (pidsSet.add(it.pid)) {
                    pidLs.add(it)
                }
            }
        }
        pidLs
    }

    fun updatePids(pids: List<CommonBean.Pids>?) {
        if (pids.isNullOrEmpty()) return
        runBlocking {
            val updateList = mutableListOf<PidL>()
            val insertList = mutableListOf<PidL>()
            // No writes happen until the loop ends, so each lookup sees storage as it was before
            // this call.
            pids.forEach { pid ->
                val findPidLByPid = findPidLByPid(pid.pid)
                if (findPidLByPid != null) {
                    // A row is rewritten only when at least one of these five fields differs from
                    // the incoming values.
                    if (findPidLByPid.shortName == pid.simpleName &&
                        findPidLByPid.longName == pid.name &&
                        findPidLByPid.units == pid.unit &&
                        findPidLByPid.min == pid.min &&
                        findPidLByPid.max == pid.max
                    ) {
                        // Stored data is already up to date, do nothing
                    } else {
                        // update
                        findPidLByPid.shortName = pid.simpleName
                        findPidLByPid.longName = pid.name
                        findPidLByPid.units = pid.unit
                        findPidLByPid.min = pid.min
                        findPidLByPid.max = pid.max
                        updateList.add(findPidLByPid)
                    }
                } else {
                    // insert
                    val pidL = PidL(
                        pid = pid.pid,
                        shortName = pid.simpleName,
                        longName = pid.name,
                        units = pid.unit,
                        max = pid.max,
                        min = pid.min
                    )
                    insertList.add(pidL)
                }
            }
            if (updateList.isNotEmpty()) {
                // The list is spread into the vararg update call.
                update(*updateList.toTypedArray())
            }
            if (insertList.isNotEmpty()) {
                insert(insertList)
            }
        }
    }
}
