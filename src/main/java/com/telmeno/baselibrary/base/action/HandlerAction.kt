/*
 * Gives any implementing type a shared main-thread Handler and posting helpers that tag each
 * Runnable with the implementer itself as the token, so removeCallbacks() can cancel everything
 * that object posted in one call.
 */
package com.telmeno.baselibrary.base.action

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 *  MainHandler的操作意图
 *
 */
interface HandlerAction {

    /**
     * 获取Handler
     */
    val handler: Handler get() = HANDLER

    /**
     * 发布Runnable
     */
    fun post(runnable: Runnable): Boolean {
        return postDelayed(runnable, 0)
    }

    /**
     * 发布Runnable在指定传值
     */
    fun postAtTime(runnable: Runnable, uptimeMillis: Long): Boolean {
        // 发送和头部识别有关的信息，以至于所有的回馈事件都能被同时删除。
        return HANDLER.postAtTime(runnable, this, uptimeMillis)
    }

    /**
     * 发布Runnable
     */
    fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean {
        // Negative delays are clamped to 0, so postDelayed(r, -50) is scheduled at the current
        // uptime, like post(r).
        return postAtTime(runnable, SystemClock.uptimeMillis() + if (delayMillis < 0)  0 else delayMillis)
    }

    /**
     * 删除Runnable
     */
    fun removeCallbacks() {
        HANDLER.removeCallbacksAndMessages(this)
    }

    /**
     * Unlike the no-argument version, this removes the runnable whatever token it was posted with.
     */
    fun removeCallbacks(runnable: Runnable) {
        HANDLER.removeCallbacks(runnable)
    }

    companion object {
        /**
         * 创建全局的Handler
         */
        val HANDLER: Handler = Handler(Looper.getMainLooper())
    }

}
