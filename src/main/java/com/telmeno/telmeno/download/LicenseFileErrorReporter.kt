package com.telmeno.telmeno.download

import com.telmeno.telmeno.R
import com.telmeno.baselibrary.utils.getStringFromResource
import kotlinx.coroutines.CoroutineScope

/**
 * Reports the license download failure through the optional error callback.
 */
class LicenseFileErrorReporter(
    private val onError: ((String) -> Unit)?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With a null callback the safe call skips the call, so the string resource is never read.
        onError?.invoke(getStringFromResource(R.string.license_download_failed))
    }
}
