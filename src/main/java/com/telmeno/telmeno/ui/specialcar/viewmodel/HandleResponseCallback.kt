/*
 * Dispatches device responses for the special-car test page by command number. An init result
 * whose status is 12 posts an exit tip. An un-init response runs the registered un-init callback.
 * A leave-mode response ends interception, posts a waiting tip, then either goes back or forwards
 * a button click. Other command numbers are ignored.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.baselibrary.ext.gson
import com.telmeno.dal.CommonBean
import com.google.gson.reflect.TypeToken

/**
 * Handle device response for the special-car test page.
 * 501: init result, 502: un-init, 505: leave mode.
 */
suspend fun SpecialCarTestViewModel.handleResponseCallback(cmd: Int, msg: String?) {
    when (cmd) {
        501 -> {
            SpecialCarManager.printLog("初始化专车结果:$msg")

            val commonBean: CommonBean? =
                msg?.let { gson(true).fromJson<CommonBean>(it, object : TypeToken<CommonBean>() {}.type) }
            // A null msg leaves commonBean null, so no tip is posted.
            if (commonBean?.status == 12) {
                tipLiveData.postValue(
                    Pair(
                        SpecialCarTestViewModel.TIP_TYPE_EXIT, getStringFromResource(R.string.special_car_init_fail)
                    )
                )
            }
        }

        502 -> {
            mOnSvUnInitCallback?.invoke()
        }

        505 -> {
            completeIntercept(false)
            tipLiveData.postValue(
                Pair(
                    SpecialCarTestViewModel.TIP_TYPE_EXIT_WAITING, getStringFromResource(R.string.exiting_please_wait)
                )
            )
            if (_curSpecialCarCommonBean.value?.data?.wu == true) {
                clickBack()
            } else {
                // Uses 0 when the current bean, its data or ut is null.
                SpecialCarManager.handleButtonClick(
                    curSpecialCarCommonBean.value?.data?.ut ?: 0, 0
                )
            }
        }
    }
}
