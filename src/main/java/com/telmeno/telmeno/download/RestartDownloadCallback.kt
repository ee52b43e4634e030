/*
 * Wraps an optional suspend action so that it runs on the main dispatcher; a null action gives a
 * callback that does nothing.
 */
package com.telmeno.telmeno.download

import com.telmeno.telmeno.db.download.entity.DownloadInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun restartDownloadCallback(action: (suspend (DownloadInfo) -> Unit)?): suspend (DownloadInfo) -> Unit =
    { info: DownloadInfo ->
        if (action != null) {
            withContext(Dispatchers.Main) {
                action(info)
            }
        }
    }
