package com.telmeno.baselibrary.utils

import android.app.Activity
import android.os.SystemClock
import com.telmeno.baselibrary.R
import com.telmeno.baselibrary.helper.ActivityManager
import com.telmeno.baselibrary.widget.toast.TipsToast

/**
 * 返回键退出：两次返回之间不超过 [EXIT_INTERVAL] 毫秒才退出
 */
object AppExit {

    private const val EXIT_INTERVAL = 2000L

    private var lastBackTime = 0L

    /**
     * With [exitApp] the second back press closes every activity; without it the task only moves
     * to the background.
     */
    fun onBackPressed(activity: Activity, exitApp: Boolean = false) {
        val now = SystemClock.elapsedRealtime()
        if (lastBackTime == 0L || now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now
            TipsToast.showTips(R.string.are_you_sure_you_want_to_exit)
            return
        }
        lastBackTime = 0L
        if (exitApp) {
            ActivityManager.finishAllActivity()
        } else {
            activity.moveTaskToBack(true)
        }
    }
}
