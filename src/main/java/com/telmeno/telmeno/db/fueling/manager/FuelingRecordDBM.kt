/*
 * Manages fueling records on top of the DBManager base. It supplies the DAO lazily, stamps times
 * on records, and looks records up by device id as a Flow that emits a list, or an empty list when
 * the lookup is null or fails.
 */
package com.telmeno.telmeno.db.fueling.manager

import android.text.TextUtils
import com.telmeno.telmeno.db.database.DBFactory
import com.telmeno.telmeno.db.fueling.dao.FuelingRecordDao
import com.telmeno.telmeno.db.fueling.entity.FuelingRecord
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.storage.db.manager.DBManager
import com.telmeno.baselibrary.utils.TimeUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * 加油记录管理类
 */
object FuelingRecordDBM : DBManager<FuelingRecordDao, FuelingRecord>() {
    private val recordDao: FuelingRecordDao by lazy {
        DBFactory.getInstance().fuelingRecordDao
    }

    override fun initDBDao(): FuelingRecordDao {
        return recordDao
    }


    override fun fillTime(obj: FuelingRecord): FuelingRecord {
        val formattedDateTime = TimeUtils.getFormattedDateTime()
        // creationTime is set only when empty, so saving an existing record again keeps its first
        // creation time while updateTime is refreshed on every call.
        if (TextUtils.isEmpty(obj.creationTime)) {
            obj.creationTime = formattedDateTime
        }
        obj.updateTime = formattedDateTime
        return obj
    }

    /**
     * 通过设备 id查找记录
     */
    fun findDevicesIdByParams(devicesId:Long): Flow<List<FuelingRecord>> = flow {
        // The device id is passed as a string value for the devicesId field.
        val findByParamsList = findByParamsList("devicesId", devicesId.toString())
        findByParamsList?.let {
            emit(it)
        } ?: emit(ArrayList<FuelingRecord>())
    }.catch {
        LogUtil.d("异常：${it.message}", tag = TAG)
        emit(ArrayList<FuelingRecord>())
    }


}
