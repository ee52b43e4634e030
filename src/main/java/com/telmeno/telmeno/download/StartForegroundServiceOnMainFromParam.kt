/*
 * Same foreground service start, used by the parameter-based add path.
 */
package com.telmeno.telmeno.download

internal fun startForegroundServiceOnMainFromParam() {
    DownloadManager.startForegroundService()
}
