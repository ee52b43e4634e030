package com.telmeno.telmeno.download

import com.telmeno.telmeno.db.download.entity.DownloadInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the restart action for one unfinished download item.
 */
class RestartDownloadItemTask(
    private val action: suspend (DownloadInfo) -> Unit,
    private val item: DownloadInfo
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs the action on the item bound at construction; the scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        action(item)
    }
}
