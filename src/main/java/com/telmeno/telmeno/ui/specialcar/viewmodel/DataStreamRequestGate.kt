/*
 * Lets one owner at a time issue data-stream requests: an owner must first be made active, then
 * tryAcquire admits it only while no request is outstanding, and release frees the slot. Every
 * method synchronizes on the instance.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

/**
 * 数据流请求的持有者校验。
 *
 * `activeOwner` 表示希望数据流保持启动的持有者；`requestOwner` 表示当前唯一允许
 * 发起请求的持有者。
 */
class DataStreamRequestGate {
    private var activeOwner: Any? = null
    private var requestOwner: Any? = null

    @Synchronized
    fun activate(candidate: Any) {
        // Replacing the active owner does not clear requestOwner, so a previous owner's request
        // still blocks tryAcquire until it releases.
        activeOwner = candidate
    }

    @Synchronized
    fun deactivate(candidate: Any) {
        if (activeOwner === candidate) activeOwner = null
    }

    @Synchronized
    fun tryAcquire(candidate: Any): Boolean {
        // 仅当 candidate 仍是活跃持有者且没有其他请求持有者时才准入。
        if (activeOwner !== candidate || requestOwner != null) return false
        requestOwner = candidate
        return true
    }

    @Synchronized
    fun release(candidate: Any): Boolean {
        if (requestOwner !== candidate) return false
        requestOwner = null
        return true
    }

    @Synchronized
    fun isActive(candidate: Any): Boolean = activeOwner === candidate

    @Synchronized
    fun clear() {
        activeOwner = null
        requestOwner = null
    }
}
