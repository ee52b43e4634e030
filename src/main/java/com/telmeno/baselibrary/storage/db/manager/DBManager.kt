/*
 * Wraps a BaseDao with suspend methods for insert, update, delete and query, plus "UI" versions
 * that return results to non-coroutine callers. Each operation asks the subclass for its DAO
 * through initDBDao() and forwards the call. Inserts and updates first pass each entity through
 * fillTime, which returns it unchanged unless overridden. Most UI versions block the caller with
 * runBlocking while the work runs on Dispatchers.IO, but deleteUI launches its delete and returns
 * at once.
 */
package com.telmeno.baselibrary.storage.db.manager

import com.telmeno.baselibrary.storage.db.dao.BaseDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Subclasses supply the DAO of type D for entity T and may override fillTime to adjust entities
 * before they are written.
 */
abstract class DBManager<D : BaseDao<T>, T> {
    val TAG: String = this.javaClass.simpleName

    abstract fun initDBDao(): D

    /**
     * Hook run before every insert and update; the default leaves the entity as it is.
     */
    open fun fillTime(obj: T): T {
        return obj
    }

    suspend fun insert(obj: T): Long {
        // The single insert stores the object fillTime returns, so an override may return a
        // different instance.
        return initDBDao().insert(fillTime(obj))
    }

    /**
     * Blocks the calling thread until the insert, run on Dispatchers.IO, returns its row id.
     */
    fun insertUI(obj: T): Long = runBlocking {
        async(Dispatchers.IO) {
            insert(obj)
        }.await()
    }

    suspend fun insert(objList: List<T>): List<Long> {
        // The value fillTime returns is ignored here, so only changes it makes to each item itself
        // reach the DAO.
        for (item in objList) {
            fillTime(item)
        }
        return initDBDao().insert(objList)
    }

    fun insertUI(objList: List<T>): List<Long> = runBlocking {
        async(Dispatchers.IO) {
            insert(objList)
        }.await()
    }

    suspend fun update(vararg obj: T): Int {
        // As in the list insert, only in-place changes made by fillTime are saved.
        for (item in obj) {
            fillTime(item)
        }
        return initDBDao().update(*obj)
    }

    suspend fun delete(obj: T) {
        initDBDao().delete(obj)
    }

    fun updateUI(vararg obj: T): Int = runBlocking {
        return@runBlocking async(Dispatchers.IO) {
            update(*obj)
        }.await()
    }

    suspend fun deleteAll(): Int {
        return initDBDao().deleteAll()
    }

    fun deleteAllUI(): Int = runBlocking {
        async(Dispatchers.IO) {
            deleteAll()
        }.await()
    }

    suspend fun deleteByParams(params: String, value: String): Int {
        return initDBDao().deleteByParams(params, value)
    }

    fun deleteByParamsUI(params: String, value: String): Int = runBlocking {
        async(Dispatchers.IO) {
            deleteByParams(params, value)
        }.await()
    }

    fun deleteUI(obj: T) {
        // A new MainScope is created on each call, and the method returns before the delete
        // completes.
        MainScope().launch {
            delete(obj)
        }
    }

    suspend fun find(id: Long): T? {
        return initDBDao().find(id)
    }


    suspend fun findAll(): List<T>? {
        return initDBDao().findAll()
    }

    suspend fun findByParamsList(params: String, value: String): List<T>? {
        return initDBDao().findByParamsList(params, value)
    }

    suspend fun findByParamsList(fieldValues: Map<String, List<Any>>): List<T>? {
        return initDBDao().findByParamsList(fieldValues)
    }

    suspend fun findByParams(params: String, value: String): T? {
        return initDBDao().findByParams(params, value)
    }

    /**
     * param: triple 参数  first: 字段名   second： 字段值    third: 字段类型
     */
    suspend fun findByParamsOrderList(
        orderParams: String,
        isDesc: Boolean = false,
        vararg params: Triple<String, String, BaseDao.DataType>
    ): List<T>? {
        return initDBDao().findByParamsOrderList(orderParams, isDesc, *params)
    }

    suspend fun doQueryByLimit(string: Array<String>, limit: Int = 10, offset: Int = 0): List<T>? {
        return initDBDao().doQueryByLimit(string, limit, offset)
    }
}
