/*
 * Fetches the user profile and performs sign-in for the logged-in account. Each outcome goes into
 * a SharedFlow with replay 1. A collector that subscribes later still receives the last result
 * until the matching consume method clears it. When no user is logged in, getUserProfile does
 * nothing and signIn emits a navigateToLogin event instead of sending a request.
 */
package com.telmeno.telmeno.ui.main.my.viewmodel

import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.model.user.UserProfileResponseBean
import com.telmeno.telmeno.ui.user.repository.UserRepository
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.http.response.UiResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class MyViewModel : BaseViewModel() {

    private val repository = UserRepository()

    private val _userProfileResult =
        MutableSharedFlow<UiResult<UserProfileResponseBean?>>(replay = 1)
    val userProfileResult: SharedFlow<UiResult<UserProfileResponseBean?>> =
        _userProfileResult.asSharedFlow()

    private val _signInResult = MutableSharedFlow<UiResult<Int>>(replay = 1)
    val signInResult: SharedFlow<UiResult<Int>> = _signInResult.asSharedFlow()

    private val _navigateToLogin = MutableSharedFlow<Unit>(replay = 1)
    val navigateToLogin: SharedFlow<Unit> = _navigateToLogin.asSharedFlow()

    /**
     * Resetting the replay cache stops an event that was already handled from replaying to the
     * next collector. Call it after reacting to the event.
     */
    fun consumeLoginNavigation() {
        _navigateToLogin.resetReplayCache()
    }

    fun consumeSignInResult() {
        _signInResult.resetReplayCache()
    }
    fun consumeUserProfileResult() {
        _userProfileResult.resetReplayCache()
    }

    fun getUserProfile() {

        // A silent return: nothing is emitted, so observers keep whatever the flow last replayed,
        // if anything.
        if (!AppInfoManager.isLogin()) {
            return
        }

        val params = mapOf(
            "account" to AppInfoManager.loginUserAccount,
            "token" to AppInfoManager.loginToken
        )

        launchRequest(
            { repository.getProfile(params) },
            _userProfileResult
        )
    }


    fun signIn() {
        if (!AppInfoManager.isLogin()) {
            // emit is a suspending call, which is why a coroutine is launched. With replay 1 the
            // event stays cached for a collector that subscribes later.
            viewModelScope.launch {
                _navigateToLogin.emit(Unit)
            }
            return
        }

        val params = mapOf(
            "account" to AppInfoManager.loginUserAccount,
            "token" to AppInfoManager.loginToken,
            "softwareTag" to "Telmeno"
        )

        // A null sign-in response maps to 0 bonus points, so the request lambda always yields an
        // Int.
        launchRequest(
            { repository.signIn(params)?.bonusPoints ?: 0 },
            _signInResult
        )
    }



}
