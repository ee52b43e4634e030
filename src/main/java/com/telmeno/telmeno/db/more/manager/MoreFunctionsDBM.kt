/*
 * Hands the more-functions DAO to the DBManager base class by returning it from initDBDao. It
 * takes the DAO from the DBFactory singleton the first time it is needed.
 */
package com.telmeno.telmeno.db.more.manager

import com.telmeno.telmeno.db.database.DBFactory
import com.telmeno.telmeno.db.more.dao.MoreFunctionsDao
import com.telmeno.telmeno.db.more.entity.MoreFunctions
import com.telmeno.baselibrary.storage.db.manager.DBManager

/**
 * 描述：更多功能数据库
 */
class MoreFunctionsDBM : DBManager<MoreFunctionsDao, MoreFunctions>() {

    /**
     * lazy waits to look up the DBFactory until the DAO is first read, then returns that same DAO
     * on every later read.
     */
    private val moreFunctionsDao by lazy {
        DBFactory.getInstance().moreFunctionsDao
    }

    override fun initDBDao(): MoreFunctionsDao {
        return moreFunctionsDao
    }
}
