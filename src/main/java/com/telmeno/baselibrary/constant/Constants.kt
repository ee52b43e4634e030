/*
 * Shared keys, folder names used by DefaultConfigClient and design sizes. The deprecated PT sizes
 * carry the same numbers as their DP replacements.
 */
package com.telmeno.baselibrary.constant

object Constants {
    const val NULL_CHARACTER = ""
    const val DEFAULT_DATA_STORE_NAME = "telmeno_datastore"
    const val DEFAULT_DB_NAME = "telmeno_db"
    const val HELP_DOWNLOAD_FOLDER_NAME = "help_download"
    const val LOGIN_EXPIRED = "login_expired"
    const val TEMP_UPLOAD_IMAGE_FOLDER_NAME = "tempImageFolderName"
    const val TEMP_LOG_FOLDER_NAME = "tempLogsrecord"
    const val LOG_FOLDER_NAME = "logsrecord"
    const val SHARE_FOLDER_NAME = "share"
    const val DOWNLOAD_FOLDER_NAME = "download"
    const val OBB_FOLDER_NAME = "obb"
    const val OBD_FOLDER_NAME = "obd"
    const val HELP_FOLDER_NAME = "help"
    /**
     * The design canvas is 375 × 812 dp.
     */
    const val DESIGN_HEIGHT_IN_DP = 812
    @Deprecated("The design values are dp, not pt", ReplaceWith("DESIGN_HEIGHT_IN_DP"))
    const val DESIGN_HEIGHT_IN_PT = 812
    const val DESIGN_WIDTH_IN_DP = 375
    @Deprecated("The design values are dp, not pt", ReplaceWith("DESIGN_WIDTH_IN_DP"))
    const val DESIGN_WIDTH_IN_PT = 375
    const val KEY_TOKEN = "token"
    const val HTTP_COOKIES_INFO = "http_cookies_info"
    /**
     * This is the response header name in lower case, while KEY_COOKIE is the request header name.
     */
    const val KEY_SET_COOKIE = "set-cookie"
    const val KEY_COOKIE = "Cookie"
}
