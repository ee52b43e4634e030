/*
 * Suspendable action that has the observer process the help document for the selected item,
 * passing the vehicle's download info, the item's data cast to String (null if it is not a String)
 * and the lifecycle. Any other failure is logged and all dialogs are closed.
 */
package com.telmeno.telmeno.common.specialcar

import androidx.lifecycle.Lifecycle

import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.baselibrary.log.LogUtil

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope

private class SelectedHelpDocAction(
    private val observer: SpecialCarTestHelpDocObserver,
    private val vehicleDownloadInfo: DownloadInfo,
    private val selected: SelectItemBean<Any>,
    private val lifecycle: Lifecycle,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 处理帮助文档
        try {
            observer.processHelpDocument(
                vehicleDownloadInfo,
                selected.data as? String,
                lifecycle
            )
        } catch (e: Exception) {
            // Rethrow cancellation so the coroutine still ends instead of being treated as a
            // failure that closes dialogs.
            if (e is CancellationException) throw e
            LogUtil.e("processHelpDocument failed", e, observer.TAG)
            observer.closeAllDialogs()
        }
    }
}
