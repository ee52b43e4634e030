/*
 * Contract for a kind of download. It sets the verification flags, the source enum that names the
 * extraction directory, and the download and uncompress paths, and it provides license defaults.
 * License writing is off unless an implementation overrides it.
 */
package com.telmeno.telmeno.download

import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.baselibrary.utils.ZipFileUtils
import java.io.File

/**
 * 下载配置
 */
interface DownloadConfiguration {

    /**
     * 是否需要验证文件大小
     */
    val isCheckoutFileSize: Boolean

    /**
     * 是否需要验证MD5
     */
    val isCheckoutMD5: Boolean

    /**
     * 是否需要写入ini的版本号
     */
    val isWriteIniVersion: Boolean

    /**
     * 文件来源(用于区分解压文件的目录名称)
     */
    val fileSource: SourceVehicleEnum

    /**
     * 是否需要写入授权文件
     * @param downloadInfo 下载信息
     */
    fun isWriteLicense(downloadInfo: DownloadInfo? = null): Boolean {
        // The default opts out of writing a license file.
        return false
    }

    //获取下载目录 方式
    fun getDownloadPath(downloadData: DownloadRuntimeParam): String

    /**
     * 获取解压路径
     */
    suspend fun getUncompressPath(downloadData: DownloadRuntimeParam): String

    /**
     * 自定义处理(本方法为自定义方法，可自行调用)
     * @param downloadInfo DownloadInfo
     */
    suspend fun customProcessing(downloadInfo: DownloadInfo) {

    }

    /**
     * 获取授权文件路径配置
     */
    suspend fun getLicensePathConfig(downloadInfo: DownloadInfo): kotlin.Pair<String, String> {
        // When the uncompress directory has no first subdirectory name, the upper-cased vehicle
        // model is used instead.
        val pathName = ZipFileUtils.getFirstSubDirName(downloadInfo.uncompressPath)
            ?: downloadInfo.vehicleModel.uppercase()
        val path =
            "${downloadInfo.uncompressPath}${File.separator}${pathName}${File.separator}"
        // Returns the license directory, with a trailing separator, and the fixed file name.
        return Pair(path, "licence.dat")
    }

}
