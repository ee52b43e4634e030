/*
 * Supplies the default storage locations and store names. The two root paths come from the
 * application's internal files and cache directories, read through MyAppHelper.application on each
 * access, so MyAppHelper must be initialised before any property here is read. Every folder path
 * is baseFilePath, a separator, a Constants folder name and a trailing separator.
 */
package com.telmeno.baselibrary.config

import com.telmeno.baselibrary.constant.Constants.DEFAULT_DATA_STORE_NAME
import com.telmeno.baselibrary.constant.Constants.DEFAULT_DB_NAME
import com.telmeno.baselibrary.constant.Constants.DOWNLOAD_FOLDER_NAME
import com.telmeno.baselibrary.constant.Constants.HELP_DOWNLOAD_FOLDER_NAME
import com.telmeno.baselibrary.constant.Constants.LOG_FOLDER_NAME
import com.telmeno.baselibrary.constant.Constants.OBB_FOLDER_NAME
import com.telmeno.baselibrary.constant.Constants.OBD_FOLDER_NAME
import com.telmeno.baselibrary.constant.Constants.SHARE_FOLDER_NAME
import com.telmeno.baselibrary.constant.Constants.TEMP_LOG_FOLDER_NAME
import com.telmeno.baselibrary.constant.Constants.TEMP_UPLOAD_IMAGE_FOLDER_NAME
import com.telmeno.baselibrary.helper.MyAppHelper
import java.io.File

/**
 * 默认配置客户端实现
 */
class DefaultConfigClient : ConfigClient {

    override val baseFilePath: String
        get() = MyAppHelper.application.filesDir.path

    /**
     * Unlike the folder paths, this has no trailing separator because it is the raw cache
     * directory path.
     */
    override val okHttpCachePath: String
        get() = MyAppHelper.application.cacheDir.path

    /**
     * Built fresh on each read, not cached. If filesDir is /x/files, this gives /x/files/obb/; the
     * other folder paths differ only in the folder name. Only the string is built: the directory
     * is not created.
     */
    override val oBBCachePath: String
        get() = "$baseFilePath${File.separator}$OBB_FOLDER_NAME${File.separator}"

    override val oBDCachePath: String
        get() = "$baseFilePath${File.separator}$OBD_FOLDER_NAME${File.separator}"

    override val saveDownloadFilePath: String
        get() = "$baseFilePath${File.separator}$DOWNLOAD_FOLDER_NAME${File.separator}"

    override val saveHelpDownloadFilePath: String
        get() = "$baseFilePath${File.separator}$HELP_DOWNLOAD_FOLDER_NAME${File.separator}"

    override val saveLogFilePath: String
        get() = "$baseFilePath${File.separator}$LOG_FOLDER_NAME${File.separator}"

    override val saveLogFileTempPath: String
        get() = "$baseFilePath${File.separator}$TEMP_LOG_FOLDER_NAME${File.separator}"

    override val saveShareFilePath: String
        get() = "$baseFilePath${File.separator}$SHARE_FOLDER_NAME${File.separator}"

    override val uploadImageTempPath: String
        get() = "$baseFilePath${File.separator}$TEMP_UPLOAD_IMAGE_FOLDER_NAME${File.separator}"

    /**
     * The store and database names are fixed constants and do not depend on the application
     * directories.
     */
    override val saveDataStoreName: String
        get() = DEFAULT_DATA_STORE_NAME

    override val saveDbName: String
        get() = DEFAULT_DB_NAME
}
