/*
 * Tracks which sender tag currently owns OBD sending, so that only that owner stops or cancels it.
 * requestSession replaces the owner unconditionally. clearSessionIfActive, markCancelled,
 * safeExecuteStop and cancelSending clear the owner only while the given tag still matches, and
 * the last two can be forced. Each check and the clear that follows it run under one lock on this
 * object, so they happen as one step. The stop work itself runs after that lock is released.
 */
package com.telmeno.telmeno.common.devices.manager

import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.baselibrary.log.LogUtil

/**
 * OBD发送管理中心
 * 负责统筹管理当前的活动 Tag。
 */
object ObdCommandManager {
    const val TAG = "ObdCommandManager"

    // 当前活动的 Tag
    // 使用 volatile 确保多线程下的可见性
    @Volatile
    var activeSessionTag: String? = null

    /**
     * 登记一个新的发送会话。
     * 它会覆盖旧的 Tag。
     */
    @Synchronized
    fun requestSession(tag: String) {
        LogUtil.d("requestSession: new active tag = $tag, old = $activeSessionTag", tag = TAG)
        activeSessionTag = tag
    }

    /**
     * 若指定 Tag 是当前活动的 Tag，则清除它并返回 true。
     */
    @Synchronized
    fun clearSessionIfActive(tag: String): Boolean {
        return if (activeSessionTag == tag) {
            activeSessionTag = null
            true
        } else {
            false
        }
    }

    /**
     * 判断指定 Tag 是否为当前活动的 Tag。
     */
    @Synchronized
    fun isSessionActive(tag: String): Boolean {
        return activeSessionTag == tag
    }

    /**
     * 标记指定 Tag 的发送会话已经结束或被取消。
     * 相当于声明：“我已经退场了”。
     */
    fun markCancelled(tag: String) {
        // The @Synchronized methods lock this same object and JVM monitors are reentrant, so
        // nesting does not block; the boolean result is discarded.
        synchronized(this) {
            clearSessionIfActive(tag)
        }
    }

    /**
     * 安全执行停止指令逻辑。
     * 只有当调用方 tag 是当前活跃的 tag 时，才会真正执行 stopAction。
     *
     * @param tag 调用方的标识
     * @param force 是否强制执行停止指令（无视当前活动 tag 是谁）
     * @param stopAction 具体的停止发送逻辑块
     */
    inline fun safeExecuteStop(tag: String, force: Boolean = false, stopAction: () -> Unit) {
        // Because the function is inline, stopAction's body is copied into the caller. The lock
        // covers only the check and clear, so stopAction runs unlocked and another tag can
        // register meanwhile.
        val executed = synchronized(this) {
            if (force || isSessionActive(tag)) {
                // With force and a different active tag, this clear does nothing, so the other
                // session stays active while stopAction still runs.
                clearSessionIfActive(tag)
                true
            } else {
                false
            }
        }

        if (executed) {
            LogUtil.d("safeExecuteStop executed for $tag", tag = TAG)
            stopAction.invoke()
        } else {
            // activeSessionTag is read here outside the lock, so the logged value may already have
            // changed.
            LogUtil.w("safeExecuteStop ignored for $tag: current active is $activeSessionTag", tag = TAG)
        }
    }

    /**
     * 专门用于对接 cancelSending 的便捷方法
     */
    fun cancelSending(tag: String, force: Boolean = false) {
        // Same ownership check as safeExecuteStop, with the global cancel as the fixed stop
        // action.
        val executed = synchronized(this) {
            if (force || isSessionActive(tag)) {
                clearSessionIfActive(tag)
                true
            } else {
                false
            }
        }

        if (executed) {
            LogUtil.d("safeExecuteStop executed for $tag", tag = TAG)
            // Called outside the lock, with the SDK's telmeno instance.
            globalCancelSending(TelmenoSDK.telmeno)
        } else {
            LogUtil.w("safeExecuteStop ignored for $tag: current active is $activeSessionTag", tag = TAG)
        }
    }

    /**
     * Renamed on the JVM because the var's own getter already compiles to getActiveSessionTag().
     */
    @JvmName("activeSessionTagValue") fun getActiveSessionTag(): String? = activeSessionTag
}
