/*
 * Wraps the download-related server calls from ApiManager in suspend functions. Each call runs on
 * Dispatchers.IO inside a REQUEST_TIME_OUT timeout, then checks the response status and throws
 * ApiException with the ApiStatus message when it fails. Depending on the call, the caller gets
 * the checked response itself, only its data, or a BeanCarModel built from it.
 */
package com.telmeno.telmeno.download

import com.telmeno.telmeno.api.ApiManager
import com.telmeno.telmeno.model.download.BeanCarModel
import com.telmeno.telmeno.model.download.BeanResourceLicense
import com.telmeno.telmeno.model.download.BeanSTSResult
import com.telmeno.telmeno.model.download.BeanScbVideoDetail
import com.telmeno.telmeno.model.download.SingleVehicleDownloadInfo
import com.telmeno.telmeno.model.download.SpecialCarHelpModel
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.http.error.ApiException
import com.telmeno.baselibrary.http.error.ApiStatus
import com.telmeno.baselibrary.http.repository.BaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * 处理数据仓库类，所有数据操作
 */
class DownloadRepository : BaseRepository() {

    //自定义request，不需要data
    private suspend fun customRequestResponse(
        requestCall: suspend () -> BeanSTSResult?
    ): BeanSTSResult? {
        // If the timeout expires, withTimeout throws a TimeoutCancellationException to the caller
        // instead of returning null.
        return withContext(Dispatchers.IO) {
            withTimeout(REQUEST_TIME_OUT) {
                requestCall()
            }
        }.apply {
            // apply is inline, so this return exits customRequestResponse and skips every check
            // for a null response.
            if (null == this) {
                return null
            }
            // A status that is not a number, such as "abc", becomes -1 and is then looked up
            // through ApiStatus.
            val apiCode = status.toIntOrNull() ?: -1
            val apiState = ApiStatus.from(apiCode)
            if (!apiState.isSuccess) {
                throw ApiException(apiState.code, apiState.message)
            }
            // Even a successful status is rejected unless all four credential fields are
            // non-empty.
            if (securityToken.isEmpty() || accessKeyId.isEmpty() || expiration.isEmpty() || accessKeySecret.isEmpty()) {
                throw ApiException(status.toInt(), "status = $status")
            }
        }
    }

    //获取OSS凭证
    suspend fun getOSSToken() = customRequestResponse {
        // Goes through customRequestResponse because this response has credential fields rather
        // than a data payload.
        ApiManager.getApi().getOSSToken()
    }

    //获取SCB视频详情
    suspend fun getSuiCheBaoVideoDetail(params: Map<String, Any>): BeanScbVideoDetail? {
        val response = withContext(Dispatchers.IO) {
            withTimeout(REQUEST_TIME_OUT) {
                ApiManager.getApi().getSuiCheBaoVideoDetail(params.toJson())
            }
        }.apply {
            // Uses the integer status directly, without the string parsing used in the other
            // calls.
            if (isFailed) {
                val desc = ApiStatus.from(status).message
                throw ApiException(status, desc)
            }
        }
        // After the status check only data is returned, so the caller never sees the status.
        return response.data
    }

    //根据sn查询产品支持的语言列表
    suspend fun requestProductSupportedLanguages(sn: String): List<String>? = requestResponse {
        ApiManager.getApi().requestProductSupportedLanguages(mapOf("sn" to sn).toJson())
    }

    //根据车型获取车辆最新软件版本
    suspend fun requestSingleVehicleVersion(params: Map<String, Any>): BeanCarModel {
        // Converts the response to BeanCarModel, using the "vehicle" param or an empty string when
        // it is missing or not a String.
        return withContext(Dispatchers.IO) {
            withTimeout(REQUEST_TIME_OUT) {
                ApiManager.getApi().requestSingleVehicleVersion(params.toJson())
            }
        }.apply {
            if (isFailed()) {
                // A null or non-numeric status becomes the code -1.
                throw ApiException(status?.toIntOrNull() ?: -1, ApiStatus.from(status?.toIntOrNull() ?: -1).message)
            }
        }.toBeanCarModel(
            params["vehicle"] as? String ?: "",SourceVehicleEnum.LOCAL_DOWNLOAD_SOURCE.softType
        )
    }

    //获取车辆类型下的特殊车型帮助文档
    suspend fun requestSpecialCarHelp(params: Map<String, Any>) = withContext(Dispatchers.IO) {
        withTimeout(REQUEST_TIME_OUT) {
            ApiManager.getApi().requestSpecialCarHelp(params.toJson())
        }
    }.apply {
        if (this.isFailed) {
            val desc = ApiStatus.from(this.status).message
            // The expression returns only data, so a response with a successful status but no
            // payload yields null.
            throw ApiException(this.status, desc)
        }
    }.data

    //请求车辆资源授权信息
    suspend fun requestVehicleLicense(params: Map<String, Any?>): BeanResourceLicense? {
        return withContext(Dispatchers.IO) {
            withTimeout(REQUEST_TIME_OUT) {
                ApiManager.getApi().requestVehicleLicense(params.toJson())
            }
        }.apply {
            // A null response is passed on as null; only a non-null failed response throws.
            if (this != null && this.isFailed()) {
                throw ApiException(status?.toIntOrNull() ?: -1, ApiStatus.from(status?.toIntOrNull() ?: -1).message)
            }
        }
    }

    //根据车型获取车辆最新软件版本
    suspend fun requestVehicleVersion(params: Map<String, Any>): BeanCarModel {
        // The checked response is itself returned as the BeanCarModel, with no conversion.
        return withContext(Dispatchers.IO) {
            withTimeout(REQUEST_TIME_OUT) {
                ApiManager.getApi().requestVehicleVersion(params.toJson())
            }
        }.apply {
            if (isFailed) {
                throw ApiException(status?.toIntOrNull() ?: -1, ApiStatus.from(status?.toIntOrNull() ?: -1).message)
            }
        }
    }
}
