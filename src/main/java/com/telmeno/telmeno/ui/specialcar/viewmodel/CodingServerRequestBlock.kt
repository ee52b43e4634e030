/*
 * Runs a coding-server request body, then releases its active key whether the body finishes,
 * throws or is cancelled.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.ui.specialcar.viewmodel.SpecialCarTestViewModel.CodingServerRequestKey

private suspend fun SpecialCarTestViewModel.launchCodingServerRequestBlock(
    requestKey: CodingServerRequestKey,
    block: suspend () -> Unit
) {
    try {
        block()
    } finally {
        synchronized(this) {
            // The key is cleared only if it is still this request's, so a newer request's key
            // stays in place.
            if (activeCodingServerRequestKey == requestKey) {
                activeCodingServerRequestKey = null
            }
        }
    }
}
