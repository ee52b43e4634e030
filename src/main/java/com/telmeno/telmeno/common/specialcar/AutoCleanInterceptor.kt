/*
 * Holds per-key pending decisions that a suspending caller can wait on, and ties each one to a
 * page lifecycle. trigger opens a gate for a key, and interceptIfNeeded suspends until complete
 * supplies the decision or the gate is cancelled. Every exit path runs cancel, which removes both
 * the deferred and its observer, so the two maps always hold the same keys.
 */
package com.telmeno.telmeno.common.specialcar

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.CompletableDeferred

class AutoCleanInterceptor {
    private val interceptMap = mutableMapOf<String, CompletableDeferred<Boolean>>()
    private val lifecycleMap = mutableMapOf<String, Pair<LifecycleOwner, DefaultLifecycleObserver>>()

    /**
     * 触发拦截，自动绑定页面生命周期
     */
    fun trigger(key: String, lifecycleOwner: LifecycleOwner) {
        // 如果当前key已有拦截，先取消之前的
        cancel(key)

        val deferred = CompletableDeferred<Boolean>()
        interceptMap[key] = deferred

        val observer = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                cancel(key)
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)
        lifecycleMap[key] = lifecycleOwner to observer
        LogUtil.d(message = "#AutoCleanInterceptor#触发拦截key: $key")
    }

    suspend fun interceptIfNeeded(key: String): Boolean {
        // An untriggered key means no interception, so the caller proceeds with true at once.
        val deferred = interceptMap[key] ?: return true

        return try {
            // If cancel, cancelAll or the page's destruction cancels the deferred first, await
            // throws and the catch turns that into false.
            val result = deferred.await()
            LogUtil.d(message = "#AutoCleanInterceptor#拦截决策: $result 对应key: $key" )
            result
        } catch (e: Exception) {
            LogUtil.d(message = "#AutoCleanInterceptor#拦截出现异常被取消对应key: $key")
            false
        } finally {
            // This waiter's entry is removed after any outcome, so later calls return true until the
            // key is triggered again.
            if (interceptMap[key] === deferred) cancel(key)
        }
    }

    /**
     * Example: trigger("pay", owner), then interceptIfNeeded("pay") suspends; complete("pay",
     * true) resumes it with true. Afterwards interceptIfNeeded("pay") returns true at once,
     * because cancel has already removed the entry.
     */
    fun complete(key: String, decision: Boolean) {
        interceptMap[key]?.let {
            if (!it.isCompleted) it.complete(decision)
        }
        cancel(key)
        LogUtil.d(message = "#AutoCleanInterceptor#完成用户操作key: $key with decision: $decision")
    }

    fun cancel(key: String) {
        interceptMap[key]?.let {
            it.cancel()
        }
        interceptMap.remove(key)

        lifecycleMap[key]?.let { (owner, observer) ->
            owner.lifecycle.removeObserver(observer)
            lifecycleMap.remove(key)
        }

        LogUtil.d(message = "#AutoCleanInterceptor#主动取消指定对应key: $key")
    }

    fun cancelAll() {
        interceptMap.values.forEach { it.cancel() }
        interceptMap.clear()

        lifecycleMap.values.forEach { (owner, observer) ->
            owner.lifecycle.removeObserver(observer)
        }
        lifecycleMap.clear()
        LogUtil.d(message = "#AutoCleanInterceptor#清除所有挂起的拦截任务.")
    }

    fun isIntercepting(key: String): Boolean {
        return interceptMap.containsKey(key)
    }
}
