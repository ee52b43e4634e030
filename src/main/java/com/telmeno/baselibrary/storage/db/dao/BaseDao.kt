/*
 * Gives Room DAOs a shared set of query and write helpers for one entity type T. Each public
 * helper builds a SQL string around the table name from getTableName, pairs it with its bind
 * arguments in a SimpleSQLiteQuery and passes it to one of the abstract @RawQuery methods, which
 * Room implements in the generated subclass. Column names, sort columns and the limit values of
 * doQueryByLimit are placed straight into the SQL text, while compared values are bound as ?
 * arguments. Inserts, delete and update use plain Room annotations, and the inserts replace rows
 * on conflict.
 */
package com.telmeno.baselibrary.storage.db.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.telmeno.baselibrary.log.LogUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * When dbTableName is null, the table name is worked out again by reflection on every helper call.
 */
abstract class BaseDao<T >(private val dbTableName:String? = null) {

    private val TAG: String = "BaseDao"
    enum class DataType {
        Text,
        Integer
    }

    /**
     * Turns a value into a SQL literal: a String is quoted with its inner single quotes doubled,
     * so O'Brien becomes 'O''Brien'. Int, Long, Double and Float are written as they are, and any
     * other type throws IllegalArgumentException.
     */
    private fun appendValue( builder: StringBuilder, value: Any) {
        when (value) {
            is String -> builder.append("'${value.replace("'", "''")}'")
            is Int -> builder.append(value)
            is Long -> builder.append(value)
            is Double -> builder.append(value)
            is Float -> builder.append(value)
            else -> throw IllegalArgumentException("Unsupported value type: ${value.javaClass}")
        }
    }

    fun findByParamsOrderList(
        orderParams: String,
        isDesc: Boolean = false,
        vararg params: Triple<String, String, DataType>
    ): List<T>? {
        // Each Triple gives a column and its bound value, so ("name","a",Text) and
        // ("age","3",Integer) give "name = ? and age = ?" with args ["a","3"].
        val whereClause = params.joinToString(" and ") { (param, _, _) -> "$param = ?" }
        val sql = "select * from ${getTableName()} where $whereClause order by $orderParams ${if (isDesc) "desc" else "asc"}"
        val args = params.map { it.second }.toTypedArray()
        val query = SimpleSQLiteQuery(sql, args)
        LogUtil.d("$sql , args=${args.joinToString()}", TAG = TAG)
        return doFindList(query)
    }

    /**
     * Builds an AND of conditions, one per map entry, with matching values bound in entry order,
     * so {"type":[1], "id":[2,3]} gives "type = ? and id in (?,?)" with args [1,2,3].
     */
    fun findByParamsList(fieldValues: Map<String, List<Any>>): List<T>? {
        if (fieldValues.isEmpty()) return emptyList()

        // 创建查询条件字符串
        val whereClauses = mutableListOf<String>()
        val args = mutableListOf<Any>()

        fieldValues.entries.forEach { entry ->
            val field = entry.key
            val values = entry.value
            if (values.isNotEmpty()) {
                // "and" is added as its own token before every condition except the first, and the
                // join with spaces below places it between conditions.
                if (whereClauses.isNotEmpty()) whereClauses.add("and")
                if (values.size == 1) {
                    whereClauses.add("$field = ?")
                    args.add(values[0]) } else {
                    val placeholders = values.joinToString(",") { "?" }
                    whereClauses.add("$field in ($placeholders)")
                    args.addAll(values) } } }

        val whereClauseString = whereClauses.joinToString(" ")
        // If every list in the map is empty, no condition is built, so an empty list comes back
        // without querying.
        if (whereClauseString.isEmpty()) return emptyList()

        // 将实体类名字转换为表名
        val tblName = getTableName()

        // 构建最终的 SQL 语句
        val sql = "select * from $tblName where $whereClauseString"
        val query = SimpleSQLiteQuery(sql, args.toTypedArray())
        LogUtil.d("$sql , args=${args.joinToString()}", TAG = TAG)
        return doFindList(query)
    }


    /**
     * string[0] is the column and string[1] the value it must equal, so the array needs at least
     * two elements. limit and offset go into the SQL text.
     */
    fun doQueryByLimit(string: Array<String>, limit:  Int = 10, offset: Int = 0): List<T>? {
        val assetsSql = "SELECT * FROM ${getTableName()} WHERE ${string[0]} = ? limit $limit offset $offset"
        val query = SimpleSQLiteQuery(assetsSql, arrayOf(string[1]))
        return doQueryByLimit(query)
    }

    /**
     * Sorts by the column in string[0], descending. limit and offset are bound as arguments, and
     * the default offset of 10 skips the first ten rows. The query runs through the raw
     * doQueryByLimit.
     */
    fun doQueryByOrder(string: Array<String>, limit:  Int = 10, offset: Int = 10): List<T>? {
        val assetsSql = "SELECT * FROM ${getTableName()} ORDER BY ${string[0]} desc limit ? offset ?"
        val query = SimpleSQLiteQuery(assetsSql, arrayOf(limit, offset))
        return doQueryByLimit(query)
    }

    fun getCount(): Long {
        val assetsSql = "select count(*) from ${getTableName()}"
        val query = SimpleSQLiteQuery(assetsSql)
        return doCount(query)
    }

    fun findAll(): List<T>? {
        val assetsSql = "select * from ${getTableName()}"
        val query = SimpleSQLiteQuery(assetsSql)
        return doFindAll(query)
    }
    /**
     * Matches on a column literally named id.
     */
    fun find(id: Long): T? {
        val assetsSql = "select * from ${getTableName()} where id = ?"
        val query = SimpleSQLiteQuery(assetsSql, arrayOf(id))
        return doFind(query)
    }

    fun findByParams(params: String, value:String): T? {
        val assetsSql = "select * from ${getTableName()} where $params = ?"
        val query = SimpleSQLiteQuery(assetsSql, arrayOf(value))
        LogUtil.d("$assetsSql , args=$value", TAG = TAG)
        return doFind(query)
    }

    fun deleteByParams(params: String, value:String): Int {
        val assetsSql = "delete from ${getTableName()} where $params = ?"
        val query = SimpleSQLiteQuery(assetsSql, arrayOf(value))
        LogUtil.d("$assetsSql , args=$value", TAG = TAG)
        return doDeleteByParams(query)
    }
    fun deleteAll(): Int {
        val assetsSql = "delete from ${getTableName()}"
        val query = SimpleSQLiteQuery(assetsSql)
        return doDeleteAll(query)
    }

    fun findByParamsList(params: String, value:String): List<T>? {
        val assetsSql = "select * from ${getTableName()} where $params = ?"
        val query = SimpleSQLiteQuery(assetsSql, arrayOf(value))
        LogUtil.d("$assetsSql , args=$value", TAG = TAG)
        return doFindList(query)
    }

    fun findByParamsOrderList(params: String, value:String, orderParams: String, isDesc:Boolean = false): List<T>? {
        val assetsSql = "select * from ${getTableName()} where $params = ? order by $orderParams ${if (isDesc) "desc" else "asc"}"
        val query = SimpleSQLiteQuery(assetsSql, arrayOf(value))
        LogUtil.d("$assetsSql , args=$value", TAG = TAG)
        return doFindList(query)
    }


    /**
     * The fallback goes one class up from the runtime class and reads the first type argument of
     * that class's generic superclass. For a runtime class extending UserDao, where UserDao
     * extends BaseDao<User>, the name is "User". A deeper or shallower hierarchy, or a type
     * argument that is not a plain Class, makes the casts throw.
     */
    fun getTableName():String {

        val tableName = dbTableName ?: let {
            val superclass: Class<*> = this.javaClass.superclass
            val type: Type = (superclass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
            (type as Class<*>).simpleName
        }
        LogUtil.d("getTableName: -->$tableName",TAG = TAG)
        return  tableName
    }

    @RawQuery
    abstract fun doQueryByLimit(query: SupportSQLiteQuery): List<T>?

    @RawQuery
    abstract fun doQueryByOrder(query: SupportSQLiteQuery): List<T>?


    @RawQuery
    abstract fun doCount(query: SupportSQLiteQuery): Long

    @RawQuery
    abstract fun doFind(query: SupportSQLiteQuery): T

    @RawQuery
    abstract fun doFindAll(query: SupportSQLiteQuery): List<T>?

    @RawQuery
    abstract fun doFindList(query: SupportSQLiteQuery): List<T>?

    @RawQuery
    abstract fun doDeleteByParams(query: SupportSQLiteQuery): Int

    @RawQuery
    abstract fun doDeleteAll(query: SupportSQLiteQuery): Int

    /**
     * With REPLACE, a row that conflicts with the new one is removed before the insert, and the
     * returned Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(objList: List<@JvmSuppressWildcards T>): List<Long>

    @Delete
    abstract fun delete(obj: T)

    /**
     * Returns how many rows were updated.
     */
    @Update
    abstract fun update(vararg obj: T): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg objs: T): LongArray?
}
