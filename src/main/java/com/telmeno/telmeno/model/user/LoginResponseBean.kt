/*
 * Carries a login reply: the status that IApiStatus requires, plus the token, account and account
 * type, each null until set.
 */
package com.telmeno.telmeno.model.user

import android.os.Parcelable
import com.telmeno.baselibrary.http.response.IApiStatus
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginResponseBean(
    override var status: Int? = null,
    var token: String? = null,
    var account: String? = null,
    var accountType: Int? = null
) : Parcelable, IApiStatus
