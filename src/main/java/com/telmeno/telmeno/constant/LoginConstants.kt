package com.telmeno.telmeno.constant

/**
 * MODE_* and METHOD_* share the numbers 1 to 3 with different meanings (3 is email mode but WeChat
 * login), so the two kinds must not be mixed.
 */
object LoginConstants {

    // 登录模式
    const val MODE_ACCOUNT = 1  // 账号模式
    const val MODE_PHONE = 2    // 验证码模式
    const val MODE_EMAIL = 3    // 邮箱模式

    // 登录方式
    const val METHOD_PWD = 1    // 密码登录
    const val METHOD_PHONE = 2  // 验证码登录
    const val METHOD_WECHAT = 3 // 微信登录
    const val METHOD_EMAIL = 4  // 邮箱验证码登录

    // 账号删除方式
    const val DELETE_METHOD_PHONE = 1
    const val DELETE_METHOD_EMAIL = 2

    // 重置方式
    const val RESET_METHOD_PHONE = 1
    const val RESET_METHOD_EMAIL = 2

    // 客户端
    const val CLIENT_ANDROID = 1

    // 验证码读秒
    const val COUNTDOWN_TIME = 60

    // 默认手机区号
    const val DEFAULT_PHONE_PREFIX = "+86"
}
