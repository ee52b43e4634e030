/*
 * Maps each vehicle group found for a device name to its brand description, keyed by upper-cased
 * input brand, with the lookup run on the IO dispatcher.
 */
package com.telmeno.telmeno.common.vehicle

import com.telmeno.telmeno.telmeno.SdkInfoKtx
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VehicleBrandDisplayResolver {

    suspend fun getChineseTitles(deviceName: String): Map<String, String> {
        // Outside a Chinese app language, no lookup is done.
        if (!SdkInfoKtx.isChineseAppLanguage()) {
            return emptyMap()
        }
        return try {
            withContext(Dispatchers.IO) {
                VinFrontJudgeManager.getVehiclesGroupedInfoByDeviceName(deviceName)
                    .mapNotNull { group ->
                        val mainBrand = group.mainBrand ?: return@mapNotNull null
                        val detail = mainBrand.detail ?: return@mapNotNull null
                        val description = detail.description?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                        // Groups without a main brand, detail or non-blank description are
                        // skipped, and duplicate upper-cased keys keep the last description.
                        group.inputBrand.uppercase() to description
                    }
                    .toMap()
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates; any other failure yields an
            // empty map.
            throw e
        } catch (e: Exception) {
            emptyMap()
        }
    }
}
