package com.telmeno.baselibrary.base.activity

/**
 * 网络请求核心封装（挂起函数）
 */
internal suspend inline fun executeApiData(crossinline block: suspend () -> Any?) =
    block()
