/*
 * Represents an update check outcome: already latest, an update available with its details, or an
 * error message.
 */
package com.telmeno.telmeno.appupdate

/** 检查更新的结果。 */
sealed class CheckResult {
    object Latest : CheckResult()
    data class Available(val info: AppUpdateInfo) : CheckResult()
    data class Error(val message: String) : CheckResult()
}
