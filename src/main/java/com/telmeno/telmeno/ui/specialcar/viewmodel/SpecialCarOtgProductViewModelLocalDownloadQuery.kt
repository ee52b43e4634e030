/*
 * Looks up stored download records for the connected OTG device in one language, using the device
 * name and serial from OtgDeviceContext at call time.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadManager
import com.telmeno.telmeno.download.SourceVehicleEnum
import kotlinx.coroutines.CoroutineScope

internal class SpecialCarOtgProductViewModelLocalDownloadQuery(
    private val language: String,
    ) : suspend (CoroutineScope) -> List<DownloadInfo> {
    /**
     * The scope argument is unused; it fits the signature of a coroutine block.
     */
    override suspend operator fun invoke(scope: CoroutineScope): List<DownloadInfo> =
        DownloadManager.findByParamsDownloadInfo(
            SourceVehicleEnum.OTG,
            OtgDeviceContext.deviceName(),
            null,
            language,
            OtgDeviceContext.deviceSn(),
        )
}
