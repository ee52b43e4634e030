/*
 * Connects user-account screens to UserRepository and OrderRepository. Each public method reads
 * the stored account and token from AppInfoManager, builds a request, and hands it to
 * launchRequest together with the flow that should carry its UiResult. Profile, device list, store
 * access and verification-code results each have their own flow, while activation, deletion,
 * sign-in and every modify call share actionResult. Some successes write back to AppInfoManager,
 * so later calls pick up the new token, account or cached profile. Verification-code requests also
 * drive a per-second countdown that blocks further requests until it reaches zero.
 */
package com.telmeno.telmeno.ui.user.viewmodel

import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.model.devices.StoreDeviceListResponse
import com.telmeno.telmeno.model.goods.ProductListRequest
import com.telmeno.telmeno.model.user.LoginResponseBean
import com.telmeno.telmeno.model.user.UserProfileResponseBean
import com.telmeno.telmeno.ui.order.repository.OrderRepository
import com.telmeno.telmeno.ui.user.repository.UserRepository
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.http.response.UiResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class UserViewModel : BaseViewModel() {
    private val repository = UserRepository()

    /**
     * These flows are created with no replay, so a result emitted while no collector is active is
     * not kept for a later one.
     */
    private val _storeDevicesResult = MutableSharedFlow<UiResult<StoreDeviceListResponse?>>()
    val storeDevicesResult: SharedFlow<UiResult<StoreDeviceListResponse?>> = _storeDevicesResult

    private val _profileResult = MutableSharedFlow<UiResult<UserProfileResponseBean?>>()
    val profileResult: SharedFlow<UiResult<UserProfileResponseBean?>> = _profileResult

    private val _actionResult = MutableSharedFlow<UiResult<Any?>>()
    val actionResult: SharedFlow<UiResult<Any?>> = _actionResult

    private val _verifyCodeResult = MutableSharedFlow<UiResult<String?>>()
    val verifyCodeResult: SharedFlow<UiResult<String?>> = _verifyCodeResult

    /**
     * StateFlow keeps the latest remaining-seconds value and starts at 0, which
     * requestVerificationCode reads as meaning no countdown is running.
     */
    private val _verifyCodeCountdown = MutableStateFlow(0)
    val verifyCodeCountdown: StateFlow<Int> = _verifyCodeCountdown

    private var countdownJob: Job? = null

    /**
     * Called only from the success path of requestVerificationCode. seconds is the number of
     * one-second steps to count down.
     */
    private fun startCountdown(seconds: Int) {
        // Cancelling the previous job first keeps a single loop writing the value, since two loops
        // would interleave their numbers.
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            // The range is inclusive, so 60 emits 60, 59 and so on down to 0. The value ends at 0
            // and stays there once the loop finishes.
            for (i in seconds downTo 0) {
                _verifyCodeCountdown.value = i
                delay(1000)
            }
        }
    }

    fun activateAccount(account: String, method: Int, code: String, phone: String? = null, email: String? = null) {
        val map = mutableMapOf<String, Any?>(
            "account" to account,
            "method" to method,
            "code" to code,
            "client" to 1,
            "deviceId" to AppInfoManager.getCustomDeviceUUID()
        )
        // Phone and email are added only when given, so the request carries no null entries for
        // them.
        if (phone != null) map["phone"] = phone
        if (email != null) map["email"] = email
        launchRequest({
            repository.activateAccount(map)
        }, _actionResult, onSuccess = { data ->
            if (data is LoginResponseBean) {
                // The expiry is now plus 7 * 24 * 3600 * 1000 = 604,800,000 ms, which is seven
                // days, and the L suffix makes the product a Long. A null token is stored as an
                // empty string.
                AppInfoManager.saveLogin(data.token ?: "", System.currentTimeMillis() + 7 * 24 * 3600 * 1000L)
                // Falls back to the account argument when the response carries no account.
                AppInfoManager.setLoginUserAccount(data.account ?: account)
            }
        })
    }

    private val orderRepository = OrderRepository()

    private val _storeAccessResult = MutableSharedFlow<UiResult<Boolean>>()
    val storeAccessResult: SharedFlow<UiResult<Boolean>> = _storeAccessResult

    /**
     * The request is built inside the block, so the account is read when the request runs rather
     * than when checkStoreAccess is called.
     */
    fun checkStoreAccess(sn: String) {
        launchRequest({
            val req = ProductListRequest(
                SdkInfoKtx.getAppHttpLanguage(),
                1,
                SourceVehicleEnum.NETWORK_7000_VEHICLE_SOURCE.system,
                "All",
                "Telmeno",
                0,
                1,
                sn,
                AppInfoManager.getLoginUserAccount()
            )
            // Access is granted when the goods list comes back
            val result = orderRepository.getGoodsList(req)
            // Any non-null goods list counts as access, and a null one yields false.
            result != null
        }, _storeAccessResult)
    }

    /**
     * Uses the account and token stored by a previous login, read at call time.
     */
    fun deleteAccount(code: String, method: Int) {
        val map = mapOf<String, Any?>(
            "account" to AppInfoManager.getLoginUserAccount(),
            "token" to AppInfoManager.getLoginToken(),
            "code" to code,
            "method" to method,
            "platform" to 0
        )
        launchRequest({
            repository.deleteAccount(map)
        }, _actionResult)
    }

    fun getProfile() {
        val map = mapOf(
            "account" to AppInfoManager.getLoginUserAccount(),
            "token" to AppInfoManager.getLoginToken()
        )
        // On success the profile is cached as JSON, and a null profile stores an empty string.
        launchRequest({
            repository.getProfile(map)
        }, _profileResult, onSuccess = { data ->
            AppInfoManager.setLoginInfo(data?.toJson() ?: "")
        })
    }

    fun getStoreDevices() {
        launchRequest({
            repository.getStoreDeviceList(AppInfoManager.getLoginUserAccount())
        }, _storeDevicesResult)
    }

    fun modifyAccount(newAccount: String, passwordEncrypted: String) {
        val map = mapOf(
            "account" to AppInfoManager.getLoginUserAccount(),
            "token" to AppInfoManager.getLoginToken(),
            "newAccount" to newAccount,
            "password" to passwordEncrypted
        )
        // The stored account is replaced only in onSuccess, so later calls in this class send the
        // new account.
        launchRequest({
            repository.modifyAccount(map)
        }, _actionResult, onSuccess = {
            AppInfoManager.setLoginUserAccount(newAccount)
        })
    }

    fun modifyEmail(newEmail: String, code: String) {
        val map = mapOf(
            "account" to AppInfoManager.getLoginUserAccount(),
            "token" to AppInfoManager.getLoginToken(),
            "newEmail" to newEmail,
            "newEmailCode" to code
        )
        launchRequest({
            repository.modifyEmail(map)
        }, _actionResult)
    }

    fun modifyPassword(oldPass: String, newPass: String) {
        val map = mapOf(
            "account" to AppInfoManager.getLoginUserAccount(),
            "token" to AppInfoManager.getLoginToken(),
            "password" to oldPass,
            "newPassword" to newPass
        )
        launchRequest({
            repository.modifyPassword(map)
        }, _actionResult)
    }

    fun modifyPhone(newPhone: String, code: String) {
        val map = mapOf(
            "account" to AppInfoManager.getLoginUserAccount(),
            "token" to AppInfoManager.getLoginToken(),
            "newPhone" to newPhone,
            "newPhoneCode" to code
        )
        launchRequest({
            repository.modifyPhone(map)
        }, _actionResult)
    }

    fun modifyProfile(name: String? = null, sex: Int? = null, address: String? = null, phone: String? = null, email: String? = null, code: String? = null) {
        val map = mutableMapOf<String, Any?>(
            "account" to AppInfoManager.getLoginUserAccount(),
            "token" to AppInfoManager.getLoginToken()
        )
        // Only non-null arguments are sent. Account and token are always included, so calling with
        // no arguments sends just those two.
        name?.let { map["name"] = it }
        sex?.let { map["sex"] = it }
        address?.let { map["address"] = it }
        phone?.let { map["phone"] = it }
        email?.let { map["email"] = it }
        code?.let { map["code"] = it }
        launchRequest({
            repository.modifyProfile(map)
        }, _actionResult)
    }

    fun requestVerificationCode(phone: String? = null, email: String? = null, countdown: Int = 60) {
        // Returns without emitting any result while a countdown is above zero, so repeated
        // requests during the wait do nothing.
        if (_verifyCodeCountdown.value > 0) return
        // The countdown starts only from onSuccess, and a countdown of 0 or less skips it, which
        // allows an immediate retry.
        launchRequest({
            // Phone takes priority over email, and an empty string counts as absent. With neither
            // one, the generic code endpoint is used.
            val res = when {
                !phone.isNullOrEmpty() -> repository.getSmsCode(phone)
                !email.isNullOrEmpty() -> repository.getEmailCode(email)
                else -> repository.getVerificationCode()
            }
            // Only the code field of the response is emitted, or null when the response itself is
            // null.
            res?.code
        }, _verifyCodeResult, onSuccess = {
             if (countdown > 0) startCountdown(countdown)
        })
    }

    /**
     * Sends only the stored account and token, and the outcome arrives on the shared actionResult
     * flow.
     */
    fun signIn() {
        val map = mapOf(
            "account" to AppInfoManager.getLoginUserAccount(),
            "token" to AppInfoManager.getLoginToken()
        )
        launchRequest({
            repository.signIn(map)
        }, _actionResult)
    }
}
