package com.telmeno.telmeno.ui.user.adapter

/**
 * The adapter runs action each time this row is clicked.
 */
data class UserMenuItem(
    val id: Int,
    val iconRes: Int,         // 图标资源 Id
    val title: String,         // 显示文字
    val action: () -> Unit    // 点击事件
)
