/*
 * Filters select items by case-insensitive substring match on content after trimming the query; a
 * blank query returns the list unchanged.
 */
package com.telmeno.telmeno.ui.dialog

import com.telmeno.telmeno.model.SelectItemBean

/**
 * 针对 SelectItemBean 的过滤助手。默认的匹配方式：使用 `content` 字段进行不区分大小写的包含匹配。
 */
fun filterListSelectItems(items: List<SelectItemBean<Any>>, query: String): List<SelectItemBean<Any>> {
    val q = query.trim()
    if (q.isEmpty()) return items
    return items.filter { it.content?.contains(q, ignoreCase = true) == true }
}
