/*
 * Signals that an uninstall has finished by completing the given deferred, which releases any
 * coroutine awaiting it.
 */
package com.telmeno.telmeno.download

import com.telmeno.telmeno.db.download.entity.DownloadInfo
import kotlinx.coroutines.CompletableDeferred

/**
 * 完成卸载。
 *
 */
suspend fun completeUninstall(
    info: DownloadInfo,
    uninstallCompleted: CompletableDeferred<Unit>,
) {
    uninstallCompleted.complete(Unit)
}
