/*
 * Wraps the user-module HTTP endpoints for coroutine callers. Each suspend method takes or builds
 * its input, turns it into JSON with toJson, and runs exactly one ApiManager.getApi() call inside
 * the request block inherited from BaseRepository. Results come back as nullable response beans.
 * Only getSmsCode, getEmailCode and getStoreDeviceList build their own request maps, and
 * getVerificationCode sends no body. The class declares no fields of its own.
 */
package com.telmeno.telmeno.ui.user.repository

import com.telmeno.telmeno.api.ApiManager
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.model.devices.StoreDeviceListResponse
import com.telmeno.telmeno.model.user.LoginRequestBean
import com.telmeno.telmeno.model.user.LoginResponseBean
import com.telmeno.telmeno.model.user.RegisterRequestBean
import com.telmeno.telmeno.model.user.SignInResponseBean
import com.telmeno.telmeno.model.user.UserProfileResponseBean
import com.telmeno.telmeno.model.user.VerificationCodeResponseBean
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.http.repository.BaseRepository
import com.telmeno.baselibrary.http.response.BaseResponse

/**
 * desc: 用户模块网络请求中心
 */
class UserRepository : BaseRepository() {
    //用户信息获取
    suspend fun getProfile(params: Map<String, Any>): UserProfileResponseBean? {
        return request { ApiManager.getApi().getProfile(params.toJson()) }
    }

    //用户信息修改
    suspend fun modifyProfile(params: Map<String, Any?>): BaseResponse<Any>? {
        // The map's value type is Any?, so callers may pass null entries; activateAccount and
        // deleteAccount accept the same kind of map.
        return request { ApiManager.getApi().modifyProfile(params.toJson()) }
    }

    //获取手机短信验证码
    suspend fun getSmsCode(phone: String): VerificationCodeResponseBean? {
        // Only the phone number comes from the caller; softwareTag is a fixed string and language
        // is fetched from SdkInfoKtx each time this runs.
        val map = mapOf(
            "phone" to phone,
            "deviceId" to "deviceId",
            "softwareTag" to "ExampleDiag",
            "language" to SdkInfoKtx.getAppHttpLanguage()
        )
        return request { ApiManager.getApi().getSmsCode(map.toJson()) }
    }

    //注册接口
    suspend fun register(params: RegisterRequestBean): LoginResponseBean? {
        // Takes a typed bean rather than a map, and the bean itself goes through toJson, as
        // login's does.
        return request { ApiManager.getApi().register(params.toJson()) }
    }

    /**
     * The caller's map is serialized as given, with no keys added here.
     */
    suspend fun signIn(params: Map<String, Any>): SignInResponseBean? {
        return request { ApiManager.getApi().signIn(params.toJson()) }
    }

    //激活账号接口
    suspend fun activateAccount(params: Map<String, Any?>): LoginResponseBean? {
        return request { ApiManager.getApi().activateAccount(params.toJson()) }
    }

    // 获取邮箱验证码接口
    suspend fun getEmailCode(email: String): VerificationCodeResponseBean? {
        // Same shape as the SMS map but keyed by email, and it carries no deviceId entry.
        val map = mapOf(
            "email" to email,
            "softwareTag" to "ExampleDiag",
            "language" to SdkInfoKtx.getAppHttpLanguage()
        )
        return request { ApiManager.getApi().getEmailCode(map.toJson()) }
    }

    //登录接口
    suspend fun login(params: LoginRequestBean): LoginResponseBean? {
        return request { ApiManager.getApi().login(params.toJson()) }
    }

    //重置密码接口
    suspend fun resetPassword(params: Map<String, Any>): BaseResponse<Any>? {
        return request { ApiManager.getApi().resetPassword(params.toJson()) }
    }

    //验证码获取接口
    suspend fun getVerificationCode(): VerificationCodeResponseBean? {
        // Unlike every other call here, no parameters are serialized; getAuthCode is invoked with
        // no arguments.
        return request { ApiManager.getApi().getAuthCode() }
    }

    //修改密码接口
    suspend fun modifyPassword(params: Map<String, Any>): BaseResponse<Any>? {
        return request { ApiManager.getApi().modifyPassword(params.toJson()) }
    }

    //修改账号接口
    suspend fun modifyAccount(params: Map<String, Any>): BaseResponse<Any>? {
        return request { ApiManager.getApi().modifyAccount(params.toJson()) }
    }

    //修改手机号接口
    suspend fun modifyPhone(params: Map<String, Any>): BaseResponse<Any>? {
        return request { ApiManager.getApi().modifyPhone(params.toJson()) }
    }

    //修改邮箱接口
    suspend fun modifyEmail(params: Map<String, Any>): BaseResponse<Any>? {
        return request { ApiManager.getApi().modifyEmail(params.toJson()) }
    }

    /**
     * 注销用户
     */
    suspend fun deleteAccount(params: Map<String, Any?>): BaseResponse<Any>? {
        return request { ApiManager.getApi().deleteAccount(params.toJson()) }
    }

    //获取店铺内设备列表
    suspend fun getStoreDeviceList(account: String): StoreDeviceListResponse? {
        // The body holds just the caller's account under the key "account".
        val map = mapOf(
            "account" to account,
        )
        return request { ApiManager.getApi().getStoreDeviceList(map.toJson())}
    }
}
