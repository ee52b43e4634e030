/*
 * Download configuration for multi-vehicle packages fetched from the network, with size checks,
 * MD5 checks, ini version writing and license writing all turned on. The extraction path depends
 * on the second value of CommonManager's multi-vehicle check for the device. The downloaded file
 * is stored under the device's folder in the download root. After the parent's processing,
 * customProcessing finds stored document entries for the same device, model, language and serial
 * number and uninstalls each one.
 */
package com.telmeno.telmeno.download

import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.db.download.manager.DownloadInfoDBM
import com.telmeno.baselibrary.config.ManageConfig
import java.io.File

/**
 *外网多车型代码
 */
class MultiVehicleConfiguration : DownloadConfiguration {
    override val fileSource: SourceVehicleEnum get() {
        return SourceVehicleEnum.NETWORK_MULTI_VEHICLE_SOURCE
    }


    override val isCheckoutFileSize: Boolean
        get() = true

    override val isCheckoutMD5: Boolean
        get() = true

    override val isWriteIniVersion: Boolean
        get() = true

    /**
     * License writing is requested for every package, whatever downloadInfo holds, null included.
     */
    override fun isWriteLicense(downloadInfo: DownloadInfo?): Boolean {
        return true
    }

    /**
     * 解压生成目录
     */
    override suspend fun getUncompressPath(downloadData: DownloadRuntimeParam): String {
        val deviceName = downloadData.devicesName
        val deviceSN = downloadData.deviceSn
        // Both layouts share this prefix and end with the lowercased language. For example, device
        // D, serial S, model M, version 2 and language EN give <cache>D/S/M/2/en/, or
        // <cache>D/M/2/en/ without the serial layout.
        val baseUncompressPath = ManageConfig.getConfigClient().oBDCachePath + deviceName + File.separator
        // true 表示：设备需要做新拼接的路径
        val uncompressPath =
            if (CommonManager.isMultiVehicleProject(deviceName).second) {
                baseUncompressPath +
                        deviceSN + File.separator +
                        downloadData.vehicleModel + File.separator +
                        downloadData.version + File.separator +
                        downloadData.language.lowercase() + File.separator
            } else {
                baseUncompressPath +
                        downloadData.vehicleModel + File.separator +
                        downloadData.version + File.separator +
                        downloadData.language.lowercase() + File.separator
            }

        return uncompressPath
    }


    override fun getDownloadPath(downloadData: DownloadRuntimeParam): String {
        return ManageConfig.getConfigClient().saveDownloadFilePath +
                downloadData.devicesName + File.separator +
                downloadData.bucketFileName
    }


    /**
     * 自定义文件处理
     */
    override suspend fun customProcessing(downloadInfo: DownloadInfo) {
        // The parent's processing runs before any old entries are removed.
        super.customProcessing(downloadInfo)

        //安装外网项目时，需要删除相同 deviceSN 的旧数据和安装包
        val downloadInfoList = DownloadInfoDBM.findByParams(
            SourceVehicleEnum.NETWORK_MULTI_VEHICLE_DOCUMENT,
            downloadInfo.deviceName,
            downloadInfo.vehicleModel,
            downloadInfo.language,
            downloadInfo.deviceSn
        )

        // 过滤出当前设备下的旧包
        val delDownloadInfoList = mutableListOf<DownloadInfo>()
        for (delDownloadInfo in downloadInfoList) {
            if (delDownloadInfo.deviceSn == downloadInfo.deviceSn) {
                delDownloadInfoList.add(delDownloadInfo)
            }
        }

        //删除过滤出的旧包
        for (delDownloadInfo in delDownloadInfoList) {
            // All matches are collected before the first uninstall runs, so removal works from a
            // fixed list rather than from the query result.
            DownloadManager.uninstallDownloadsSuspend(delDownloadInfo)
        }

    }

}
