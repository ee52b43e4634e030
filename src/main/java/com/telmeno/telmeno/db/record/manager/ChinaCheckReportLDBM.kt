/*
 * Stores and reads China emission check reports for vehicles, as a singleton built on DBManager.
 * The DAO comes lazily from DBFactory and is handed to the base class through initDBDao. fillTime
 * stamps the creation and update times. The public methods wrap the base class's suspend calls in
 * runBlocking, so each one blocks its calling thread until the work is done. Deleting by vehicle
 * reuses the vehicle query and then removes the records one by one.
 */
package com.telmeno.telmeno.db.record.manager

import android.text.TextUtils
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.db.database.DBFactory
import com.telmeno.telmeno.db.record.dao.ChinaCheckReportLDao
import com.telmeno.telmeno.db.record.entity.ChinaCheckReportL
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.storage.db.manager.DBManager
import com.telmeno.baselibrary.utils.TimeUtils
import kotlinx.coroutines.runBlocking

/**
 * 中国排放车检报告数据库管理。
 * [initDBDao] 指向 [ChinaCheckReportLDao]，并提供按 vehicleId 的删除/查询/保存。
 */
object ChinaCheckReportLDBM : DBManager<ChinaCheckReportLDao, ChinaCheckReportL>() {

    /**
     * 数据库访问对象
     *
     * 用于执行与测试记录相关的所有数据库操作
     */
    private val dbDao by lazy {
        // Fetched on first access, so DBFactory must be usable before any method here runs.
        DBFactory.getInstance().getChinaCheckReportLDao()
    }

    /**
     * 保存前填充当前时间
     *
     * 在插入或更新数据库前，自动填充以下时间字段：
     * - creationTime: 创建时间（仅在创建时填充）
     * - updateTime: 更新时间（每次保存时更新）
     *
     * @param obj 要填充时间的测试记录对象
     * @return 填充了时间的测试记录对象
     */
    override fun fillTime(obj: ChinaCheckReportL): ChinaCheckReportL {
        // One timestamp feeds both fields, so a new record gets the same creation and update time.
        val time = TimeUtils.getFormattedDateTime()
        // 仅在创建时间为空时设置创建时间
        if (TextUtils.isEmpty(obj.creationTime)) {
            // A creation time that is already set is kept, so saving again does not move it.
            obj.creationTime = time
        }
        // 总是更新更新时间
        obj.updateTime = time
        return obj
    }

    /**
     * 初始化数据库访问对象
     *
     * 从 DBFactory 获取 ChinaCheckReportLDao 实例
     *
     * @return ChinaCheckReportLDao 实例，用于数据库操作
     */
    override fun initDBDao(): ChinaCheckReportLDao {
        // Returns the same lazily created instance on every call.
        return dbDao
    }

    /** 规范化车厂名以便存储；结果为空时返回 null */
    private fun reportMakerName(maker: String?): String? =
        CommonManager.normalizeBrandForStorage(maker).takeIf { it.isNotEmpty() }


    /**
     * 根据车辆ID删除所有测试记录（阻塞等待完成）
     *
     * @param vehicleId 车辆ID
     */
    fun deleteByVehicleId(vehicleId: Long) {
        runBlocking {
            // Matches exactly the records that findAllChinaCheckReportL returns for this vehicle.
            val models = findAllChinaCheckReportL(vehicleId)
            models.forEach { model ->
                delete(model)
            }
        }
    }


    /** 按车辆ID查询测试记录，按 id 降序；无记录时返回空列表 */
    fun findAllChinaCheckReportL(vehicleId: Long): List<ChinaCheckReportL> {
        return runBlocking {
            // The id is compared as a decimal string, so 42 becomes "42". A null result becomes an
            // empty list. Ids 3, 7 and 5 come back as 7, 5, 3.
            findByParamsList("vehicleId", vehicleId.toString())?.sortedByDescending { it.id } ?: ArrayList()
        }
    }
    /**
     * 根据ID查找测试记录（阻塞等待结果）
     *
     * @param id 测试记录ID
     * @return 找到的测试记录，如果不存在则返回null
     */
    fun findChinaCheckReportLId(id: Long): ChinaCheckReportL? {
        return runBlocking {
            find(id)
        }
    }

    /**
     * 保存测试记录（阻塞等待结果）
     *
     * 插入前会规范化车厂名
     *
     * @param data 要保存的测试记录对象
     * @return 保存成功时返回记录的主键ID，失败时返回0
     */
    fun saveChinaCheckReportL(data: ChinaCheckReportL): Long {
        return runBlocking {
            // The copy leaves the caller's object untouched. A maker that normalizes to empty is
            // stored as null, not as an empty string.
            val row = data.copy(maker = reportMakerName(data.maker))
            val result = insert(row)
            // A result of 0 means failure; any other value is the new row's id.
            if (result != 0L) {
                LogUtil.d("车辆国标测试保存成功", tag = TAG)
            } else {
                LogUtil.d("车辆国标测试保存失败", tag = TAG)
            }
            result
        }
    }

}
