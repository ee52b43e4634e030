package com.telmeno.telmeno.model.specialcar

/** 定义一个数据类来存储每个 UI 状态 */
data class SpecialCarUIStackEntry(
    val ut: Int, // 必存，Int 类型，表示 UI 类型
    val bean: SpecialCarCommonBean?, // 必存，SpecialCarCommonBean 类型，表示数据对象
    val title: String? = null, // 非必存，String 类型，UI 标题
    val timestamp: Long = System.currentTimeMillis(), // 非必存（默认存），Long 类型，时间戳
    var extra: MutableMap<String, Any?>? = null // 非必存，Map 类型，额外信息
)
