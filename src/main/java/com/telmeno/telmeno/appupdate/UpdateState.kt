/*
 * Holds an update's current stage, info, downloaded amount and error text; the defaults describe
 * idle.
 */
package com.telmeno.telmeno.appupdate

data class UpdateState(
    val stage: UpdateStage = UpdateStage.IDLE,
    val info: AppUpdateInfo? = null,
    val downloaded: Long = 0,
    val error: String = "",
)
