/*
 * Posts user feedback and uploads feedback attachments through ApiManager.api, throwing
 * ApiException when the reply is not a success. postFeedback serializes the bean's toSafeBean()
 * form and runs the call through requestResponse. uploadFeedbackFile builds a multipart request on
 * the IO dispatcher, under a timeout, and checks the reply's status itself.
 */
package com.telmeno.telmeno.ui.help.repository

import com.telmeno.telmeno.api.ApiManager
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.model.feedback.FeedbackInfoBean
import com.telmeno.telmeno.model.feedback.UploadFileResponse
import com.telmeno.baselibrary.http.error.ApiException
import com.telmeno.baselibrary.http.error.ApiStatus
import com.telmeno.baselibrary.http.repository.BaseRepository
import com.telmeno.baselibrary.log.LogUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class FeedbackRepository : BaseRepository() {

    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    suspend fun postFeedback(feedbackInfoBean: FeedbackInfoBean): Boolean {
        val response = requestResponse {
            val json = gson.toJson(feedbackInfoBean.toSafeBean())
            LogUtil.d("json: $json", tag = TAG)
            ApiManager.api.postFeedback(json)
        }
        // A Boolean false, or any String reply containing "false", is a failure. Every other
        // reply, including other types, returns true.
        if (response is Boolean && !response) {
            throw ApiException(ApiStatus.Fail.code, ApiStatus.Fail.message)
        }
        if (response is String && response.contains("false")) {
            throw ApiException(ApiStatus.Fail.code, ApiStatus.Fail.message)
        }
        return true
    }

    suspend fun uploadFeedbackFile(
        file: File,
        tag: String = "feedback",
        cmd: Int = 203
    ): UploadFileResponse<Any> {
        val response = withContext(Dispatchers.IO) {
            // Going past UPLOAD_FILE_TIMEOUT_MILLIS cancels the upload and throws
            // TimeoutCancellationException to the caller.
            withTimeout(UPLOAD_FILE_TIMEOUT_MILLIS) {
                val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                val filePart = MultipartBody.Part.createFormData("file", file.name, requestBody)
                // The extension is the text after the last dot: "log.tar.gz" gives "gz", and a
                // name without a dot gives "".
                val extension = file.name.substringAfterLast('.', missingDelimiterValue = "")
                // The UUID goes through gson so it is quoted as a JSON string, while cmd is
                // inserted as a bare number, e.g. {"cmd":203,"phoneTag":"abc"}.
                val operInfo = """{"cmd":$cmd,"phoneTag":${gson.toJson(AppInfoManager.getCustomDeviceUUID())}}"""
                ApiManager.api.uploadFile(
                    tag,
                    file.name,
                    extension,
                    operInfo,
                    filePart
                )
            }
        }
        // Success is judged from the response's status field, and the response is returned only
        // when that status reports success.
        val status = ApiStatus.from(response.status)
        if (!status.isSuccess) {
            throw ApiException(status.code, status.message)
        }
        return response
    }

    private companion object {
        const val UPLOAD_FILE_TIMEOUT_MILLIS = 60_000L
    }
}
