/*
 * Starts the download foreground service; callers invoke it on the main dispatcher.
 */
package com.telmeno.telmeno.download

internal fun startForegroundServiceOnMain() {
    DownloadManager.startForegroundService()
}
