/*
 * Checks account, password, phone and email text against fixed patterns; a match must cover the
 * whole text, and null never passes.
 */
package com.telmeno.telmeno.utils

import android.util.Patterns

/**
 * 账号信息格式校验；null 与空串都不合法
 */
object ValidatorUtils {

    /** 账号：字母开头，6-20 位字母、数字或下划线 */
    private val ACCOUNT_REGEX = Regex("^[A-Za-z][A-Za-z0-9_]{5,19}$")

    /** 密码：6-20 位，同时包含字母和数字，不含空白 */
    private val PASSWORD_REGEX = Regex("^(?=.*[A-Za-z])(?=.*\\d)\\S{6,20}$")

    /** 手机号：5-15 位数字（不含区号） */
    private val PHONE_REGEX = Regex("^\\d{5,15}$")

    fun isAccountValid(account: CharSequence?): Boolean =
        account != null && ACCOUNT_REGEX.matches(account)

    /**
     * For example "abc123" passes, "abcdef" fails the digit lookahead and "abc 123" fails on the
     * space.
     */
    fun isPasswordValid(password: CharSequence?): Boolean =
        password != null && PASSWORD_REGEX.matches(password)

    fun isPhoneValid(phone: CharSequence?): Boolean =
        phone != null && PHONE_REGEX.matches(phone)

    /**
     * Empty text fails before the platform's EMAIL_ADDRESS matcher is built.
     */
    fun isEmailValid(email: CharSequence?): Boolean =
        !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
