/*
 * Supplies a new, empty DownloadDetailsAdapter as a no-argument function object each time it is
 * invoked.
 */
package com.telmeno.telmeno.ui.download.activity

import com.telmeno.telmeno.ui.download.adapter.DownloadDetailsAdapter

private object DownloadDetailsAdapterFactory : () -> DownloadDetailsAdapter {
    override fun invoke(): DownloadDetailsAdapter = DownloadDetailsAdapter()
}
