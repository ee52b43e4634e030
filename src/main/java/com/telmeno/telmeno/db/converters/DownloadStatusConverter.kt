/*
 * Room type converter that stores DownloadStatus as text, with both directions delegated to
 * DownloadStatus helpers that define the stored strings.
 */
package com.telmeno.telmeno.db.converters

import androidx.room.TypeConverter
import com.telmeno.telmeno.download.DownloadStatus

class DownloadStatusConverter {
    @TypeConverter
    fun enumToString(status: DownloadStatus): String {
        return DownloadStatus.fromName(status)
    }

    @TypeConverter
    fun stringToEnum(status: String): DownloadStatus {
        return DownloadStatus.fromString(status)
    }
}
