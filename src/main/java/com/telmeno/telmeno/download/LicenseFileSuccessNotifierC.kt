package com.telmeno.telmeno.download

import kotlinx.coroutines.CoroutineScope

/**
 * Invokes the optional success callback of the license-file download.
 */
class LicenseFileSuccessNotifierC(
    private val onSuccess: (() -> Unit)?
) : suspend (CoroutineScope) -> Unit {
    /**
     * A null callback makes this a no-op; the scope is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        onSuccess?.invoke()
    }
}
