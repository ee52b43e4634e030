/*
 * Stores and queries download records through a singleton manager built on the generic DBManager,
 * which gets its DAO lazily from DBFactory. Lookups filter by source vehicle, device fields, URL
 * or status and return an empty mutable list instead of null. Updates are refused for records
 * without a positive id, and fillTime stamps creation and update times.
 */
package com.telmeno.telmeno.db.download.manager

import android.text.TextUtils
import com.telmeno.telmeno.db.database.DBFactory
import com.telmeno.telmeno.db.download.dao.DownloadInfoDao
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.baselibrary.storage.db.dao.BaseDao
import com.telmeno.baselibrary.storage.db.manager.DBManager
import com.telmeno.baselibrary.utils.TimeUtils

/**
 * @description: download info dao manager
 */
object DownloadInfoDBM : DBManager<DownloadInfoDao, DownloadInfo>() {
    /**
     * An existing creationTime is kept, so only the first stamping sets it, while updateTime is
     * overwritten with the same formatted timestamp on every call.
     */
    override fun fillTime(obj: DownloadInfo): DownloadInfo {
        val currentTime = TimeUtils.getFormattedDateTime()
        if (TextUtils.isEmpty(obj.creationTime)) obj.creationTime = currentTime
        obj.updateTime = currentTime
        return obj
    }

    override fun initDBDao(): DownloadInfoDao {
        return downloadInfoDao
    }

    suspend fun findById(id: Long): DownloadInfo? = find(id)

    suspend fun findByParams(
        sourceVehicle: SourceVehicleEnum,
        deviceName: String,
        vehicleModel: String? = null,
        language: String? = null,
        deviceSn: String? = null
    ): MutableList<DownloadInfo> {
        // Each filter is a column/value/type triple. sourceVehicle and deviceName always apply,
        // while null or empty optional values are dropped, so findByParams(x, "A", language = "")
        // filters on two columns only.
        val params = mutableListOf<Triple<String, String, BaseDao.DataType>>().apply {
            add(Triple("sourceVehicle", sourceVehicle.type.toString(), BaseDao.DataType.Integer))
            add(Triple("deviceName", deviceName, BaseDao.DataType.Text))
            vehicleModel?.takeIf{it.isNotEmpty()}?.let { add(Triple("vehicleModel", it, BaseDao.DataType.Text)) }
            language?.takeIf { it.isNotEmpty() }?.let { add(Triple("language", it, BaseDao.DataType.Text)) }
            deviceSn?.takeIf { it.isNotEmpty() }?.let { add(Triple("deviceSn", it, BaseDao.DataType.Text)) }
        }
        // Results are ordered by updateTime with the flag set to true, and a null result becomes
        // an empty mutable list.
        return (findByParamsOrderList("updateTime", true, *params.toTypedArray()) ?: emptyList()).toMutableList()
    }

    suspend fun findByType(sourceVehicle: SourceVehicleEnum): MutableList<DownloadInfo> = findByParamsList("sourceVehicle", sourceVehicle.type.toString())?.toMutableList() ?: mutableListOf()

    suspend fun findByUrl(url: String): MutableList<DownloadInfo> = findByParamsList("downloadUrl", url)?.toMutableList() ?: mutableListOf()

    suspend fun newDownloadInfo(
        task: DownloadInfo
    ) = insert(task)

    suspend fun findByUnfinishedStatus(
        sourceVehicle: SourceVehicleEnum,
        params: Array<DownloadStatus> = arrayOf(
            DownloadStatus.WAITING,
            DownloadStatus.DOWNLOADING,
            DownloadStatus.DOWNLOAD_FAILED,
            DownloadStatus.UNCOMPRESS,
            DownloadStatus.UNCOMPRESS_FAILURE,
            DownloadStatus.UNCOMPRESS_SUCCESS
        )
    ): MutableList<DownloadInfo> {

        // Each column maps to a list of accepted values, with statuses converted through
        // DownloadStatus.fromName, and the linked map keeps the two filters in insertion order.
        val paramsMap = linkedMapOf<String, List<Any>>().apply {
            put("sourceVehicle", listOf(sourceVehicle.type.toString()))
            put("downloadStatus",  params.map { DownloadStatus.fromName(it) })
        }
        return findByParamsList(paramsMap)?.toMutableList() ?: mutableListOf()
    }

    suspend fun updateDownloadInfo(
        downloadInfo: DownloadInfo
    ): Int {
        // Records whose id is zero or negative are skipped and report 0 rows updated without
        // calling update.
        if (downloadInfo.id <= 0) return 0
        return update(downloadInfo)
    }

    /**
     * Because this is lazy, DBFactory is first reached when initDBDao reads this property.
     */
    private val downloadInfoDao by lazy { DBFactory.instance.getDownloadInfoDao() }
}
