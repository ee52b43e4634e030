/*
 * Builds request payloads for device activation and for activation-status queries. Each payload is
 * turned into a JSON string and handed to the API inside the base repository's request wrapper.
 */
package com.telmeno.telmeno.ui.mydevice.repository

import com.telmeno.telmeno.api.ApiManager
import com.telmeno.telmeno.model.devices.DeviceActiveStatusResponse
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.http.repository.BaseRepository
import com.telmeno.baselibrary.http.response.BaseResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class DeviceRepository : BaseRepository() {
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    /**
     * 激活设备
     */
    suspend fun activeDevice(account: String, token: String, sn: String, registerCode: String): BaseResponse<out Any>? = mutableMapOf(
        "account" to account,
        "token" to token,
        "sn" to sn,
        "registerCode" to registerCode,
    )
        .let { hashMap ->
            request {
                ApiManager.api.activeDevice(gson.toJson(hashMap))
            }
        }

    suspend fun getDeviceActiveStatus(
        account: String?,
        token: String?,
        sn: String,
    ): DeviceActiveStatusResponse? {
        // sn is always sent, but account and token are added only when they are non-null and not
        // blank; an account of "  " leaves a payload holding just sn.
        val params = mutableMapOf<String, String>("sn" to sn)
        account?.takeIf { it.isNotBlank() }?.let { params["account"] = it }
        token?.takeIf { it.isNotBlank() }?.let { params["token"] = it }

        return request {
            ApiManager.api.getDeviceActiveStatus(params.toJson())
        }
    }


}
