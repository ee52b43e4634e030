/*
 * Room DAO for MoreFunctions rows in the more_functions_db table, via BaseDao.
 */
package com.telmeno.telmeno.db.more.dao

import androidx.room.Dao
import com.telmeno.telmeno.db.more.entity.MoreFunctions
import com.telmeno.baselibrary.storage.db.dao.BaseDao

@Dao
abstract class MoreFunctionsDao : BaseDao<MoreFunctions>("more_functions_db"){

}
