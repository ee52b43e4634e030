/*
 * Resets the page parameters and then emits true on _finishPage so that observers close the page.
 * The reset must come first so that the page closes with cleared state. Any failure other than
 * cancellation is only logged.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.specialcar.SpecialCarManager

import java.util.concurrent.CancellationException

//重置并退出页面
suspend fun SpecialCarTestViewModel.dealDiagExit() {
    try {

        // 1. 重置页面参数
        reset()

        // 2. 通知退出页面
        _finishPage.emit(true)
    } catch (e: Exception) {
        if (e !is CancellationException) {
            SpecialCarManager.printLog("❌ 重置并退出页面失败：${e.message}")
            e.printStackTrace()
        }
    }
}
