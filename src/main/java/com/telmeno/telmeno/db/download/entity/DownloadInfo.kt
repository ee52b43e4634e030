/*
 * Describes one download as a Room row in the download_info_db table that can also be passed
 * around as a Parcelable or Serializable. The class-level type converters let Room store the
 * source enum, the download status and the names list in columns, while progress stays out of the
 * table.
 */
package com.telmeno.telmeno.db.download.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.telmeno.telmeno.db.converters.DownloadStatusConverter
import com.telmeno.telmeno.db.converters.SourceVehicleConverter
import com.telmeno.telmeno.db.converters.StringToListConverter
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.download.SourceVehicleEnum
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
@Entity(tableName = "download_info_db")
@TypeConverters(SourceVehicleConverter::class, DownloadStatusConverter::class, StringToListConverter::class)
data class DownloadInfo(
        @PrimaryKey(autoGenerate = true)
        var id: Long = 0,

        var sourceVehicle: SourceVehicleEnum = SourceVehicleEnum.NETWORK_MULTI_VEHICLE_SOURCE,
        var downloadUrl: String = "",

        var deviceName: String = "",
        var bucketFileName: String,
        /**
         * 下载文件路径
         */

        var downloadFilePath: String,

        /**
         * 解压缩的路径
         */
        var uncompressPath: String,
        /**
         * 下载状态
         */
        var downloadStatus: DownloadStatus = DownloadStatus.WAITING,

        /**
         * 车型
         */
        var vehicleModel: String,

        var language: String,
        /**
         * 服务器端的语言表示
         */
        var serverLanguage: String? = null,

        var version: String,

        var description: String = "",
        var names: List<String>? = null,
        /** MD5 */
        var md5: String = "",
        var fileSize: Long,
        var currentFileSize: Long = 0,
        var errorMessage: String? = null,
        var priority: Int = 0,
        var retryCount: Int = 0,
        var fileExtension: String = "",
        var deviceSn: String = "",
        var registerCodeBase64: String? = null,
        var icon: String? = null,
        var remark: String = "",
        var creationTime: String? = "",
        var updateTime: String? = "",
):  Parcelable, Serializable {

    @Ignore
    var progress: Float = 0f

}
