/*
 * Shows the given error text as a toast, or the generic feedback failure string when it is null.
 */
package com.telmeno.telmeno.ui.help.activity

import com.telmeno.telmeno.R

internal suspend fun showFeedbackError(
    activity: HelpFeedBackActivity,
    error: String?
) {
    activity.showToast(error ?: activity.getString(R.string.feedback_fail_tip))
}
