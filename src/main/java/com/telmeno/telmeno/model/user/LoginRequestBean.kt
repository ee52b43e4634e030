/*
 * Holds one login request, with nullable fields for account and password, phone, WeChat, email and
 * code credentials, so one bean serves each form and unused fields stay null.
 */
package com.telmeno.telmeno.model.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties, so the bean can pass
 * between Android components.
 */
@Parcelize
data class LoginRequestBean(
    var account: String? = null,
    var password: String? = null,
    var phone: String? = null,
    var phoneCode: String? = null,
    var wechatCode: String? = null,
    var email: String? = null,
    var emailCode: String? = null,
    var code: String? = null,
    var method: Int = 1,
    var client: Int = 1,
    var deviceId: String? = null,
    var softwareTag: String? = null,
    var uuid: String? = null,
    var lang: Int? = null
) : Parcelable
