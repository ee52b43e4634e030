/*
 * Download configuration for locally sourced vehicle packages: it turns on file-size and MD5
 * checks, does not write the ini version, and builds the download file path and the extraction
 * directory from the configured roots and the device name.
 */
package com.telmeno.telmeno.download

import com.telmeno.baselibrary.config.ManageConfig
import java.io.File

/**
 *本地车型车型
 */
class LocalVehicleConfiguration : DownloadConfiguration {
    override val fileSource: SourceVehicleEnum get() {
        return SourceVehicleEnum.LOCAL_DOWNLOAD_SOURCE
    }


    override val isCheckoutFileSize: Boolean
        get() = true

    override val isCheckoutMD5: Boolean
        get() = true

    override val isWriteIniVersion: Boolean
        get() = false


    /**
     * The extraction directory is the cache root, then device name, vehicle model and version,
     * each followed by a separator. For example, device D, model M and version 1.0 give
     * <cache>D/M/1.0/.
     */
    override suspend fun getUncompressPath(downloadData: DownloadRuntimeParam): String {
        // 语言不参与本地解压路径
        val language = downloadData.language.lowercase()

        val versionPath = ManageConfig.getConfigClient().oBDCachePath +
                downloadData.devicesName + File.separator +
                downloadData.vehicleModel + File.separator +
                downloadData.version + File.separator

        return versionPath

    }


    override fun getDownloadPath(downloadData: DownloadRuntimeParam): String {
        return ManageConfig.getConfigClient().saveDownloadFilePath +
                downloadData.devicesName + File.separator +
                downloadData.bucketFileName
    }
}
