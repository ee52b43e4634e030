/*
 * Supplies a new DownloadRepository on each call, so callers never share an instance.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.download.DownloadRepository

private object SpecialCarOtgProductViewModelDownloadRepoFactory : () -> DownloadRepository {
    override fun invoke(): DownloadRepository = DownloadRepository()
}
