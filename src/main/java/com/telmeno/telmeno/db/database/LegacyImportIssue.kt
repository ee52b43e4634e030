package com.telmeno.telmeno.db.database

/**
 * 旧数据库导入时跳过的一行：来源表、行号与原因
 */
data class LegacyImportIssue(
    val table: String,
    val rowId: Long?,
    val reason: String
)
