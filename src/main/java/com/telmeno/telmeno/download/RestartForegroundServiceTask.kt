/*
 * A suspend task that ignores its scope and has DownloadManager start the foreground download
 * service.
 */
package com.telmeno.telmeno.download

import kotlinx.coroutines.CoroutineScope

/**
 * Starts the foreground download service.
 */
class RestartForegroundServiceTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DownloadManager.startForegroundService()
    }
}
