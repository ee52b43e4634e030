/*
 * Keeps one process-wide, bounded stack of UI state entries, each keyed by an integer UI type.
 * Callers push entries, then read or remove the newest with peek and pop, and lookups search from
 * the top downward. Every public method is synchronized on this single object, so the list is only
 * read or changed under that lock.
 */
package com.telmeno.telmeno.model.specialcar

import com.telmeno.baselibrary.log.LogUtil

/** UI 堆栈管理类 */
object SpecialCarUIStackManager {
    private val uiStack = mutableListOf<SpecialCarUIStackEntry>() // 堆栈数据结构
    private val maxStackSize = 50 // 最大堆栈深度

    // 深拷贝 extra 的辅助函数
    private fun deepCopyExtra(extra: Map<String, Any?>?): MutableMap<String, Any?>? {
        // Copies only the top-level map into a new HashMap, so later changes to the caller's map
        // do not reach the stored entry; the values themselves are still shared.
        return extra?.let { HashMap(it) }
    }

    /** 查看堆栈顶部元素，不弹出 */
    @Synchronized
    fun peek(): SpecialCarUIStackEntry? {
        val entry = uiStack.lastOrNull()
        if (entry == null) {
            LogUtil.w("堆栈为空，查看返回 null")
        }
        return entry
    }

    /** 压入一个新的 UI 状态到堆栈；已存在相同 UT 的条目时保留旧条目，忽略新推送 */
    @Synchronized
    fun push(
        ut: Int,
        bean: SpecialCarCommonBean?,
        title: String? = null,
        extra: Map<String, Any?>? = null,
        replaceOnDuplicateUt: Boolean = false // 当前未使用
    ) {
        if (bean == null) {
            LogUtil.w("尝试推送的条目 bean 为空，ut=$ut")
        }
        // 检查是否已存在相同 UT 的条目
        val existingIndex = uiStack.indexOfFirst { it.ut == ut }
        // The duplicate check runs before the size check, so a repeated UT neither adds nor evicts
        // anything; pushing UT 3 onto 1, 3, 5 leaves the stack unchanged.
        if (existingIndex != -1) {
            LogUtil.d("发现重复 UT $ut 在堆栈索引 $existingIndex，保留旧条目，忽略新推送")
            return
        }
        // Index 0 is the bottom of the stack, so at 50 entries a new push drops the earliest
        // surviving entry and the size stays 50.
        if (uiStack.size >= maxStackSize) {
            LogUtil.w("堆栈已满，移除最旧条目")
            uiStack.removeAt(0)
        }
        uiStack.add(
            SpecialCarUIStackEntry(
                ut = ut,
                bean = bean,
                title = title,
                timestamp = System.currentTimeMillis(),
                extra = deepCopyExtra(extra)
            )
        )
        LogUtil.d("推送 UT: $ut, 堆栈大小: ${uiStack.size}, 标题: $title, Extra: $extra")
    }

    /** 弹出堆栈顶部元素 */
    @Synchronized
    fun pop(): SpecialCarUIStackEntry? {
        return if (uiStack.isNotEmpty()) {
            val top = uiStack.removeAt(uiStack.lastIndex)
            LogUtil.d("弹出 UT: ${top.ut}, 堆栈大小: ${uiStack.size}")
            top
        } else {
            LogUtil.w("尝试从空堆栈弹出条目")
            null
        }
    }

    /** 清空堆栈 */
    @Synchronized
    fun clear() {
        LogUtil.d("清空堆栈")
        uiStack.clear()
    }

    /** 查找堆栈中最后一个具有指定 UT 的条目 */
    @Synchronized
    fun findLastEntryByUt(ut: Int): SpecialCarUIStackEntry? {
        // Push keeps UTs unique, so at most one entry matches here.
        return uiStack.findLast { it.ut == ut }
    }

    /** 查找堆栈中最后一个符合条件的条目 */
    @Synchronized
    fun findEntry(predicate: (SpecialCarUIStackEntry) -> Boolean): SpecialCarUIStackEntry? {
        return uiStack.findLast { predicate(it) }
    }

    /** 验证堆栈历史（用于调试） */
    @Synchronized
    fun logStackHistory() {
        uiStack.forEach { entry ->
            LogUtil.d(
                "历史条目: ut=${entry.ut}, 标题=${entry.title}, 时间=${entry.timestamp}, extra=${entry.extra}"
            )
        }
    }

    /** 打印堆栈状态（用于调试） */
    @Synchronized
    fun printStack() {
        LogUtil.d("当前堆栈: ${uiStack.map { Pair(it.ut, it.title) }}")
    }
}
