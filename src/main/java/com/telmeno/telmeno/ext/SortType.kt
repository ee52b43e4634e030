package com.telmeno.telmeno.ext

/**
 * Selects the collator locale in getAllLocalesSortedBy. Country names still come from the default
 * locale.
 */
enum class SortType {
    CHINESE, // 按中文排序
    ENGLISH  // 按英文排序
}
