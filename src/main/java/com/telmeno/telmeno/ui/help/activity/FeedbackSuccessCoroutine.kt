/*
 * After a successful feedback submission, resets the view model, shows a success toast, hides the
 * loading indicator and closes the screen.
 */
package com.telmeno.telmeno.ui.help.activity

import com.telmeno.telmeno.R

internal suspend fun applyFeedbackSuccess(activity: HelpFeedBackActivity) {
    activity.mViewModel.resetData()
    activity.showToast(activity.getString(R.string.feedback_success_tip))
    activity.dismissLoading()
    activity.finish()
}
