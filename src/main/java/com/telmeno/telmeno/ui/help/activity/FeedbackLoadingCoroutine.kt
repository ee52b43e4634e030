/*
 * Toggles the feedback screen's loading indicator; only the clearing branch also resets the
 * activity's feedbackBusy flag.
 */
package com.telmeno.telmeno.ui.help.activity

internal suspend fun applyFeedbackBusy(busy: Boolean, activity: HelpFeedBackActivity) {
    if (busy) {
        activity.showLoading()
    } else {
        activity.dismissLoading()
        activity.feedbackBusy = false
    }
}
