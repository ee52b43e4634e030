/*
 * Holds one fault code, a nullable level, define text and an optional payload.
 */
package com.telmeno.telmeno.ui.report.model

data class ReportFaultCodeBean<T>(var code: String, var level: Level?, var define: String, var data: T? = null) {
    enum class Level {
        Level1, Level2, Level3
    }
}
