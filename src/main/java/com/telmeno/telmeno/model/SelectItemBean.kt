package com.telmeno.telmeno.model

import java.io.Serializable

/**
 * @param content 标题
 * @param iconRes 图标资源ID（选填）
 * @param data 关联的实体数据（选填）
 * @param isSelect 是否选中
 * @param title 底部小识到
 */
data class SelectItemBean<T>(
    var content: String,
    var id: String = "",
    var isSelect: Boolean = false,
    var iconRes: Int? = null,
    var data: T? = null,
    var rightIconRes: Int? = null,
    var title: String? = null
): Serializable
