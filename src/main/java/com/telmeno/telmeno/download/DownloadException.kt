/*
 * Download failure carrying a numeric code, a message and an optional cause. It turns these into
 * text for the user. Two codes have dedicated string resources. Messages that look technical,
 * because of markers such as '#' or "Exception", are replaced by a generic retry text. Other
 * non-blank messages are shown as they are.
 */
package com.telmeno.telmeno.download

import android.content.Context
import com.telmeno.telmeno.R

/**
 * 下载异常类
 */
class DownloadException(
    val code: Int = DEFAULT_ERROR,
    override val message: String,
    val error: java.lang.Exception? = null
) : Throwable(message) {
    /**
     * 获取用户友好的错误消息
     * 对于技术性错误消息，返回通用的用户友好消息
     */
    fun getUserFriendlyMessage(context: Context): String {
        // Checks run in order, so an MD5 or license code shows its own text even when the message
        // looks technical.
        return when {
            // 根据错误代码返回特定的友好消息
            code == MD5_CHECK_FAILED_ERROR -> {
                context.getString(R.string.download_md5_check_failed)

            }

            code == LICENSE_FETCH_ERROR -> {
                context.getString(R.string.download_license_fetch_failed)

            }

            // 对于技术性错误，返回通用消息
            isTechnicalError() -> {
                context.getString(R.string.download_failed_retry)
            }

            // 对于用户相关的错误，保留原消息
            message.isNotBlank() -> {
                message
            }

            // 默认错误消息
            else -> {
                // Reached only for a blank message with any code other than the two specific ones.
                context.getString(R.string.download_failed_retry)
            }
        }
    }

    /**
     * 判断是否为技术性错误消息
     */
    fun isTechnicalError(): Boolean {
        // Any '#' or "Exception" is enough, e.g. "startDownload#timeout" and "IOException: reset"
        // both return true.
        return message.let { msg ->
            msg.startsWith("onFailure#") ||
                msg.startsWith("#onFailure#") ||
                msg.contains("Exception") ||
                msg.contains("[ErrorMessage]") ||
                msg.contains("ErrorCode=") ||
                msg.contains("#") || // 包含条件信息
                msg.contains("startDownload#") || // 包含方法信息
                msg.contains("downloadError#")
        }
    }

    /**
     * Of these codes, only MD5_CHECK_FAILED_ERROR and LICENSE_FETCH_ERROR change the text
     * getUserFriendlyMessage returns.
     */
    companion object {
        const val DEFAULT_ERROR = 0
        const val NULL_ERROR = 400
        const val SERVICE_ERROR = 500
        const val UNKNOWN_ERROR = -1
        const val LOCAL_EXCEPTION_ERROR = 300
        const val INVALID_DOWNLOAD_ZIP_FILE_ERROR = 301
        const val INVALID_DOWNLOAD_FILE_ERROR = 404
        const val MD5_CHECK_FAILED_ERROR = 302  // MD5校验失败
        const val LICENSE_FETCH_ERROR = 303    // 授权文件获取错误
        const val UNCOMPRESS_ZIP_FAIL_ERROR = 700    // 文件解压失败
    }
}
