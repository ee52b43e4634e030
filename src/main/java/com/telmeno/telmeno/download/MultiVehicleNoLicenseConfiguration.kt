/*
 * Download configuration for network multi-vehicle packages that carry no license file: size and
 * MD5 checks stay on, while ini version writing and license writing are off. Extraction and
 * download paths are built the same way as in the licensed multi-vehicle variant, with the
 * serial-number segment added only when CommonManager's flag is true. customProcessing then runs
 * the parent's step and removes stored records that point at the package's help subfolder.
 */
package com.telmeno.telmeno.download

import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.db.download.manager.DownloadInfoDBM
import com.telmeno.baselibrary.config.ManageConfig
import com.telmeno.baselibrary.log.LogUtil
import java.io.File

/**
 *外网多车型代码(不需要处理授权文件的新协议包)
 */
class MultiVehicleNoLicenseConfiguration : DownloadConfiguration {
    override val fileSource: SourceVehicleEnum get() {
        return SourceVehicleEnum.NETWORK_MULTI_VEHICLE_SOURCE
    }

    override val isCheckoutFileSize: Boolean
        get() = true

    override val isCheckoutMD5: Boolean
        get() = true

    override val isWriteIniVersion: Boolean
        get() = false

    /**
     * Returns false for any input, null included, so no license step is requested for these
     * packages.
     */
    override fun isWriteLicense(downloadInfo: DownloadInfo?): Boolean {
        return false
    }

    /**
     * 解压生成目录
     */
    override suspend fun getUncompressPath(downloadData: DownloadRuntimeParam): String {
        val deviceName = downloadData.devicesName
        val deviceSN = downloadData.deviceSn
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
        val saveDownloadFilePath = ManageConfig.getConfigClient().saveDownloadFilePath +
                downloadData.devicesName + File.separator +
                downloadData.bucketFileName
        return saveDownloadFilePath
    }

    /**
     * 自定义文件处理
     */
    override suspend fun customProcessing(downloadInfo: DownloadInfo) {
        super.customProcessing(downloadInfo)

        // This targets records whose uncompressPath equals the package path plus help/. For
        // example, <cache>D/M/2/en/ becomes <cache>D/M/2/en/help/. The concatenation relies on
        // uncompressPath already ending with a separator, as getUncompressPath produces.
        val helpUncompressPath = downloadInfo.uncompressPath + "help" + File.separator
        val result = DownloadInfoDBM.deleteByParams("uncompressPath", helpUncompressPath)
        // The outcome is only logged and the result is not checked, so processing goes on whatever
        // was deleted.
        LogUtil.i("customProcessing#帮助文档数据库删除：$helpUncompressPath#result=$result")
    }
}
