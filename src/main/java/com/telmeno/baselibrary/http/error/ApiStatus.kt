/*
 * Maps server status codes to singleton statuses. Each has an optional message resource and flags
 * telling callers whether the call succeeded, should toast, needs login or needs an upgrade.
 * from() looks a code up among the object subclasses and falls back to Fail.
 */
package com.telmeno.baselibrary.http.error

import androidx.annotation.StringRes
import com.telmeno.baselibrary.R
import com.telmeno.baselibrary.utils.getStringFromResource

sealed class ApiStatus(val code: Int, @StringRes val messageRes: Int?) {

    open val isSuccess: Boolean = false
    /**
     * True exactly when a message resource exists, so UploadNotAllowed shows no toast;
     * TokenExpired overrides it to false.
     */
    open val needToast:Boolean = (messageRes != null)
    open val needLogin:Boolean = false
    open val needUpgrade:Boolean = false

    /**
     * Resolved on every read; empty when messageRes is null or the resource lookup returns null.
     */
    val message: String
        get() = messageRes?.let { getStringFromResource(it) } ?: ""


    companion object {
        fun from(code: Int): ApiStatus {
            // sealedSubclasses is Kotlin reflection, which needs kotlin-reflect at runtime and is
            // rescanned on each call; mapNotNull drops non-object subclasses. Example: from(118)
            // gives TokenExpired, while from(9) matches nothing and gives Fail.
            return ApiStatus::class.sealedSubclasses
                .mapNotNull { it.objectInstance }
                .firstOrNull { it.code == code } ?: Fail // 兜底也是安全的
        }
    }

    // ===== 以下是全部字段（除通用外）=====
    object Success : ApiStatus(0, null) {
        /**
         * Besides AccountNotActive, this is the only status whose isSuccess is true.
         */
        override val isSuccess = true
    }

    /**
     * Also the fallback for from(), so an unknown code is reported as code 1 with this message.
     */
    object Fail : ApiStatus(1, R.string.status_fail)

    object Timeout : ApiStatus(2, R.string.status_timeout)

    object ParamError : ApiStatus(3, R.string.status_param_error)

    object VerifyError : ApiStatus(4, R.string.status_verify_error)

    object FileEmpty : ApiStatus(5, R.string.status_file_empty)

    object NotExist : ApiStatus(6, R.string.status_not_exist)

    object TypeConvertError : ApiStatus(7, R.string.status_type_convert_error)

    object NeedUpgrade : ApiStatus(8, R.string.status_need_upgrade){
        /**
         * The only status with needUpgrade set.
         */
        override val needUpgrade = true
    }

    object DataNotFound : ApiStatus(11, R.string.status_data_not_found)

    object RequestTooFrequent : ApiStatus(12, R.string.status_request_too_frequent)

    object SnNotExist : ApiStatus(13, R.string.status_sn_not_exist)

    object VerifyCodeMismatch : ApiStatus(100, R.string.status_verify_code_mismatch)

    object UserAlreadyExist : ApiStatus(101, R.string.status_user_already_exist)

    object LoginFailed : ApiStatus(102, R.string.status_login_failed)

    object UserNotExist : ApiStatus(103, R.string.status_user_not_exist)

    object PasswordError : ApiStatus(104, R.string.status_password_error)

    object AlreadySigned : ApiStatus(105, R.string.status_already_signed)

    object OrderInvalid : ApiStatus(107, R.string.status_order_invalid)

    object OrderPaid : ApiStatus(108, R.string.status_order_paid)

    object PointNotEnough : ApiStatus(110, R.string.status_point_not_enough)

    object AccountException : ApiStatus(111, R.string.status_account_exception)

    object DashboardPurchased : ApiStatus(112, R.string.status_dashboard_purchased)

    object ProductNotExist : ApiStatus(113, R.string.status_product_not_exist)

    object PhoneInvalid : ApiStatus(115, R.string.status_phone_invalid)

    object EmailInvalid : ApiStatus(116, R.string.status_email_invalid)

    object AccountNotActive : ApiStatus(117, R.string.status_account_not_active){
        override val isSuccess = true //登录成功但账号未激活
    }

    object TokenExpired : ApiStatus(118, R.string.status_token_expired){
        override val needToast = false
        /**
         * The only status that requires login, and it skips the toast even though it has a
         * message.
         */
        override val needLogin = true
    }

    object VerifyCodeTimeout : ApiStatus(119, R.string.status_verify_code_timeout)

    object PhoneAlreadyBind : ApiStatus(120, R.string.status_phone_already_bind)

    object EmailAlreadyBind : ApiStatus(121, R.string.status_email_already_bind)

    object SmsSendFail : ApiStatus(122, R.string.status_sms_send_fail)

    object SmsTooFrequent : ApiStatus(123, R.string.status_sms_too_frequent)

    /**
     * A null resource makes needToast false and message empty.
     */
    object UploadNotAllowed : ApiStatus(200, null)

    object AttachmentAddFail : ApiStatus(201, R.string.status_attachment_add_fail)

    object FileNotFound : ApiStatus(301, R.string.status_file_not_found)

    object DeviceNotExist : ApiStatus(701, R.string.status_device_not_exist)

    object DeviceActiveFail : ApiStatus(702, R.string.status_device_active_fail)

    object DeviceNotActive : ApiStatus(703, R.string.status_device_not_active)

    object DeviceIllegal : ApiStatus(704, R.string.status_device_illegal)

    object NoPermission : ApiStatus(705, R.string.status_no_permission)

    object ProductBuyRepeat : ApiStatus(706, R.string.status_product_buy_repeat)

    object OrderRepeatGenerate : ApiStatus(707, R.string.status_order_repeat_generate)

    /**
     * Declared out of numeric order, which does no harm because every code here is unique and
     * from() matches by code.
     */
    object NotSupport : ApiStatus(10, R.string.status_not_support)
}
