/*
 * Fetches free storage bytes on the IO dispatcher, then emits them to the model's available-space
 * flow.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class SpecialCarOtgProductViewModelAvailableSpaceEmitter(
    private val model: SpecialCarOtgProductViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val bytes =
            withContext(Dispatchers.IO, SpecialCarOtgProductViewModelAvailableSpaceQuery(model))
        // A failed query emits null rather than skipping the emission.
        model._availableSpaceBytes.emit(bytes)
    }
}
