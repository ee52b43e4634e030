/*
 * Keeps one pending yes/no decision per string key. trigger opens a slot, interceptIfNeeded
 * suspends on it until complete supplies the answer, and cancel, cancelAll or a later trigger for
 * the same key turn that wait into false. Every method reads and writes the same map.
 */
package com.telmeno.baselibrary.utils

import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.CancellationException

class InterceptorManager {
    private val interceptMap = mutableMapOf<String, CompletableDeferred<Boolean>>()

    /**
     * 开始拦截（会覆盖之前的相同 key 的请求）
     */
    fun trigger(key: String) {
        interceptMap[key]?.cancel() // 取消之前的相同拦截请求
        interceptMap[key] = CompletableDeferred()
    }

    /**
     * 拦截请求
     */
    suspend fun interceptIfNeeded(key: String): Boolean {
        // When no slot exists for the key, nothing is intercepted and false returns at once
        // without suspending.
        val deferred = interceptMap[key] ?: return false
        return try {
            deferred.await() // 等待决策
        } catch (e: CancellationException) {
            false // 被新请求覆盖或外部取消
        } finally {
            // Removes the entry only if it is still this deferred, so a slot opened by a newer
            // trigger during the wait is kept.
            if (interceptMap[key] === deferred) interceptMap.remove(key) // 清理
        }
    }

    /**
     * 完成拦截（给出决策）
     */
    fun complete(key: String, decision: Boolean) {
        // takeIf skips a deferred that has already finished, but the key is removed either way.
        interceptMap[key]?.takeIf { !it.isCompleted }?.complete(decision)
        interceptMap.remove(key)
    }

    /**
     * 取消指定key的拦截
     */
    fun cancel(key: String) {
        interceptMap[key]?.cancel()
        interceptMap.remove(key)
    }

    /**
     * 取消所有拦截请求
     */
    fun cancelAll() {
        interceptMap.values.forEach { it.cancel() }
        interceptMap.clear()
    }

    /**
     * 检查是否有指定key的活跃拦截
     */
    fun isIntercepting(key: String): Boolean = interceptMap.containsKey(key)

}
